/*
 * Subclasses supply open, close, startScan and the callback hookup; the enabled flag starts false
 * and only subclasses can change it.
 */
package scanner;

import android.content.Context;

import scan.decoder.ScanCallback;

/**
 * 扫描头解码器：打开、关闭、触发一次扫描，结果经 ScanCallback 报告。
 */
public abstract class BaseDecoder {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A false return makes DecoderScanner.create give up on this decoder.
     */
    public abstract boolean open(Context context);

    public abstract void close();

    public abstract boolean startScan();

    public abstract void setScanCallback(ScanCallback callback);
}
