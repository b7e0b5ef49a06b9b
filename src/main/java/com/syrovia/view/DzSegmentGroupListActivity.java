/*
 * Base callback for a grouped list screen with a segmented control. It holds the group list
 * activity, its list view and the segment view, and offers empty hooks for segment changes and
 * three title buttons for subclasses to override. It passes null as the parent to the forwarding
 * base.
 */
package com.syrovia.view;

import android.view.View;

import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView.OnChangeType;

/**
 * 带有分段选择控件的分组列表Activity回调基类。
 */
public abstract class DzSegmentGroupListActivity extends DzActivity.ForwardingActivityCallback {

    protected DzGroupListActivity groupListActivity;
    protected DzListView listView;
    protected IOSSegmentView segmentView;

    /**
     * 分类选项发生变动
     */
    protected void onSegmentChanged(View view, int wigetId, int id, OnChangeType changeType) {
    }

    /**
     * 标题按钮1发生了点击
     */
    protected void onTitleOptionClick(View v) {
    }

    /**
     * 标题按钮2发生了点击
     */
    protected void onTitleOption2Click(View v) {
    }

    /**
     * 标题按钮3发生了点击
     */
    protected void onTitleOption3Click(View v) {
    }

    protected DzSegmentGroupListActivity() {
        super(null);
    }
}
