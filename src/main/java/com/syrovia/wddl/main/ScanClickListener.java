/*
 * Starts a scan and, when its handler receives a message, writes the "resultText" string into the
 * search box, whose own text listener then filters the lists.
 */
package com.syrovia.wddl.main;

import android.view.View;

import app.scan.ScanController;
import com.syrovia.view.HandlerUtils;

/**
 * 扫描按钮：扫描结果（resultText）填入搜索框，由搜索框过滤列表。
 */
class ScanClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ScanClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanController.startScan(activity, HandlerUtils.newHandler(msg -> {
            activity.searchView.getEtSearch().setText(msg.getData().getString("resultText"));
            return true;
        }));
    }
}
