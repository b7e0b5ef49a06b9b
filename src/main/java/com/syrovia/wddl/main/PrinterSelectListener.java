/*
 * Title-bar button that opens the printer screen through PrinterActivity.start with a null second
 * argument, whatever the connection state.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.view.PrinterActivity;

/**
 * 标题栏的打印机按钮：打开打印机界面。
 */
class PrinterSelectListener implements View.OnClickListener {
    final PrintElectricityActivity activity;

    PrinterSelectListener(PrintElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrinterActivity.start(activity, null);
    }
}
