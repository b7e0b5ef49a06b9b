/*
 * Checks DzPrinterManager's connection state at every click rather than caching it, so a printer
 * that drops between clicks is caught before printLabel runs.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.common.ToastUtils;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.PrinterActivity;
import com.syrovia.wddl.R;

/**
 * 打印按钮：没有连接打印机时打开打印机界面，否则打印。
 */
class PrintButtonListener implements View.OnClickListener {
    final PrintElectricityActivity activity;

    PrintButtonListener(PrintElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DzPrinterManager.isNotConnected()) {
            // Nothing here retries printLabel after connecting; the user presses print again once
            // the printer screen is closed.
            PrinterActivity.start(activity, null);
            ToastUtils.showToast(R.string.msg_connect_printer_first);
        } else {
            activity.printLabel();
        }
    }
}
