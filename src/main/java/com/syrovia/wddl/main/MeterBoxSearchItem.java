/*
 * A search result row for a meter box; a click returns it as the "meterBox" extra with RESULT_OK
 * and finishes SearchActivity.
 */
package com.syrovia.wddl.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.model.MeterBox;

/**
 * 搜索到的表箱：名称，编号与用户数；点击后把表箱（meterBox）交回给打开搜索的一方。
 */
class MeterBoxSearchItem extends MenuItem2 {
    final SearchActivity activity;
    final MeterBox meterBox;
    /**
     * Shown as a second line under the value; initView reads it each time the row view is built,
     * so set it before the list is drawn.
     */
    String userCount;

    MeterBoxSearchItem(SearchActivity activity, String name, MeterBox meterBox) {
        super(name);
        this.activity = activity;
        this.meterBox = meterBox;
    }

    void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        // The base class builds the row first, then its value TextView is overwritten with the
        // value and userCount on two lines.
        View view = super.initView(convertView, parent);
        ((TextView) view.findViewById(ViewIds.listitem_value)).setText(getValue() + "\n" + userCount);
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("meterBox", meterBox));
        activity.finish();
    }
}
