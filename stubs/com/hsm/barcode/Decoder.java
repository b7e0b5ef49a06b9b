// Stand-in for the Honeywell scan engine SDK (a PDA's built-in scanner), which no registry serves:
// the members the Honeywell decoder calls. There is no engine here, so a decode never finds a code.
package com.hsm.barcode;

import listener.DecodeListener;

public class Decoder {
    private DecodeListener listener;

    public void connectDecoderLibrary() {
    }

    public void disconnectDecoderLibrary() {
    }

    public void setExposureSettings(int[] settings) {
    }

    public void setExposureMode(int mode) {
    }

    public void a(DecodeListener listener) {
        this.listener = listener;
    }

    public void waitForDecode(int timeoutMillis) {
        try {
            Thread.sleep(timeoutMillis);
        } catch (InterruptedException ignored) {
        }
    }

    public byte[] getBarcodeByteData() {
        return null;
    }

    public int getBarcodeLength() {
        return 0;
    }

    public byte getBarcodeCodeID() {
        return 0;
    }
}
