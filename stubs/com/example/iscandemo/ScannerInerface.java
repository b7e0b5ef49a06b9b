// Stand-in for the iScan PDA scanner SDK, which no registry serves: the members the PDA scanner
// calls. The device's scanner service sends each code as an android.intent.action.SCANRESULT
// broadcast with a "value" extra. This host has no such device, so opening fails; a test that
// makes one present shadows open().
package com.example.iscandemo;

import android.content.Context;

public class ScannerInerface {
    public ScannerInerface(Context context) {
    }

    public void open() {
        throw new IllegalStateException("No iScan scanner service on this device");
    }

    public void close() {
    }

    public void setOutputMode(int mode) {
    }

    public void timeOutSet(int millis) {
    }

    public void scan_start() {
    }
}
