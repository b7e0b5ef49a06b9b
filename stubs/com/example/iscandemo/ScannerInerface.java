// Stand-in for the iScan PDA scanner SDK, which no registry serves: the members the PDA scanner
// calls. The device's scanner service sends each code as an android.intent.action.SCANRESULT
// broadcast with a "value" extra; here only such a broadcast delivers a code.
package com.example.iscandemo;

import android.content.Context;

public class ScannerInerface {
    public ScannerInerface(Context context) {
    }

    public void open() {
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
