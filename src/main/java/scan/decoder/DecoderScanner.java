/*
 * The constructor fixes which decoder kind to use; create opens that decoder on the application
 * context and, only if it opens, registers itself as the callback and returns itself as the
 * controller, otherwise null. Results then flow from the decoder to onScanResult and on to the
 * handler passed to create.
 */
package scan.decoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syrovia.view.ContextUtils;

import app.scan.ScanController;
import app.scan.ScannerSelector;
import scanner.BaseDecoder;

/**
 * 把 PDA 内置扫描头接到 ScannerSelector：能打开才可用；扫描成功的文本以 pdaScannedResult 发给处理器。
 * 与 PdaScanner 相同，onStop 触发一次扫描，onStart 关闭扫描头。
 */
public class DecoderScanner extends ScannerSelector implements ScanCallback {
    protected static final int HONEYWELL = 1;
    protected static final int IDATA = 2;
    protected static final int KEYBOARD_EMULATOR = 3;

    private final int kind;
    private BaseDecoder decoder;
    /**
     * Null until create succeeds; onScanResult sends through it.
     */
    private Handler handler;

    protected DecoderScanner(int kind) {
        this.kind = kind;
    }

    public ScanController create(Handler resultHandler) {
        Context context = ContextUtils.getApplicationContext();
        // Returns null, as every failure path in create does.
        if (context == null) return null;
        try {
            decoder = kind == HONEYWELL ? HoneywellDecoder.getInstance()
                    : kind == IDATA ? IdataDecoder.getInstance() : KeyboardEmulatorDecoder.getInstance();
            // decoder stays assigned even when open fails, but the callback and the handler are
            // not set.
            if (!decoder.open(context)) return null;
        } catch (Throwable e) {
            // 设备上没有该扫描头的库
            return null;
        }
        handler = resultHandler;
        decoder.setScanCallback(this);
        return this;
    }

    @Override
    public void onScanResult(result.ScanResult result) {
        // Failed scans and results without text are dropped without sending a message.
        if (result.getResultCode() != 1 || result.getBarcodeData() == null) return;
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("pdaScannedResult", result.getBarcodeData());
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onStart() {
        decoder.close();
    }

    @Override
    public void onStop() {
        decoder.startScan();
    }
}
