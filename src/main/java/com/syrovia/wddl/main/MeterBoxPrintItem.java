/*
 * A print-list row for one meter box, showing its name and number; a click stores the row's
 * position as printIndex and redraws the print list, so PrintTask later starts its pages from that
 * row.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.model.MeterBox;

/**
 * 待打印的表箱行：名称与编号；点击后从这一行开始打印。
 */
class MeterBoxPrintItem extends MenuItem2 {
    final PrintElectricityActivity activity;
    final int index;

    MeterBoxPrintItem(PrintElectricityActivity activity, MeterBox meterBox, int index) {
        super(meterBox.getMeterBoxName(), meterBox.getMeterBoxNumber());
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.printIndex = index;
        activity.refreshPrintList();
    }
}
