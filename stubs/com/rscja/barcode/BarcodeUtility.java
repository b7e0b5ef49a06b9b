// Stand-in for the Chainway keyboard-emulator barcode SDK (a PDA's built-in scanner service), which
// no registry serves: the members the keyboard-emulator decoder calls. The device service would
// send each code as a broadcast with the action and extra set through l(). This host has no such
// device, so opening the module fails; a test that makes one present shadows r().
package com.rscja.barcode;

import android.content.Context;

public class BarcodeUtility {
    public enum ModuleType {
        BARCODE_2D
    }

    private static final BarcodeUtility instance = new BarcodeUtility();

    String resultAction;
    String resultExtra;

    public static BarcodeUtility t() {
        return instance;
    }

    /** Result broadcast action and extra. */
    public void l(Context context, String action, String extra) {
        resultAction = action;
        resultExtra = extra;
    }

    /** Open, close and trigger the module. */
    public void r(Context context, ModuleType type) {
        throw new IllegalStateException("No barcode module on this device");
    }

    public void p(Context context, ModuleType type) {
    }

    public void s(Context context, ModuleType type) {
    }

    /** Output settings of the device service. */
    public void b(Context context, boolean value) {
    }

    public void j(Context context, boolean value) {
    }

    public void o(Context context, boolean value) {
    }

    public void c(Context context, boolean value) {
    }

    public void f(Context context, boolean value) {
    }

    public void k(Context context, boolean value) {
    }

    public void m(Context context, boolean value) {
    }

    public void q(Context context, boolean value) {
    }

    public void e(Context context, int value) {
    }

    public void d(Context context, int value) {
    }

    public void h(Context context, int value) {
    }

    public void a(Context context, int value) {
    }

    public void n(Context context, String value) {
    }

    public void i(Context context, String value) {
    }

    public void g(Context context, String value) {
    }
}
