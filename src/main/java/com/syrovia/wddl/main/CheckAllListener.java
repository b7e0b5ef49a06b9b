/*
 * Toggles all rows of the check screen: meter boxes while no meterBox is chosen, otherwise that
 * box's users; afterwards it redraws the list through its adapter.
 */
package com.syrovia.wddl.main;

import android.view.View;
import android.widget.BaseAdapter;

import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

/**
 * 全选：全部已选中时全部取消，否则全部选中。
 */
class CheckAllListener implements View.OnClickListener {
    final CheckDataActivity activity;

    CheckAllListener(CheckDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.meterBox == null) {
            // Example: with three items, two of them checked, allChecked ends false and all three
            // become checked; if all three are checked, all become unchecked. An empty list
            // changes nothing.
            boolean allChecked = true;
            for (MeterBox meterBox : activity.meterBoxList) allChecked &= meterBox.isChecked();
            for (MeterBox meterBox : activity.meterBoxList) meterBox.setChecked(!allChecked);
        } else {
            boolean allChecked = true;
            for (User user : activity.userList) allChecked &= user.isChecked();
            for (User user : activity.userList) user.setChecked(!allChecked);
        }
        ((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
    }
}
