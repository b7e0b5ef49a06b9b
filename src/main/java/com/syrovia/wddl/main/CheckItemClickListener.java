/*
 * Flips the checked flag of the tapped row, either a MeterBox or a User, and redraws the list.
 */
package com.syrovia.wddl.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

/**
 * 点击一行：切换该表箱或用户的选中状态。
 */
class CheckItemClickListener implements AdapterView.OnItemClickListener {
    final CheckDataActivity activity;

    CheckItemClickListener(CheckDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item that is not a MeterBox is cast to User, so the list may hold only these two
        // types; notifyDataSetChanged then redraws the check mark.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MeterBox) {
            ((MeterBox) item).setChecked(!((MeterBox) item).isChecked());
        } else {
            ((User) item).setChecked(!((User) item).isChecked());
        }
        ((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
    }
}
