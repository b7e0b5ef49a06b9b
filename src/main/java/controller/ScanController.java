/*
 * Holds one ToneGenerator on the notification stream at volume 80: open creates it once,
 * onScanSuccess plays a 100 ms beep, and close releases it; beeps before open or after close do
 * nothing.
 */
package controller;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 扫描头的提示：扫描成功时响一声。
 */
public class ScanController {
    private ToneGenerator tone;

    public void open(Context context) {
        if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
    }

    public void close() {
        if (tone != null) tone.release();
        tone = null;
    }

    public void onScanSuccess() {
        if (tone != null) tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
    }
}
