/*
 * Hosts a list under an iOS-style segment control and forwards its events to the callback
 * inherited from DzActivity, but only when that callback is a DzSegmentGroupListActivity. onCreate
 * inflates the layout, registers itself as the segment listener and then gives the callback this
 * activity, the list and the segment view, so the callback can drive them. Segment changes and the
 * three title option clicks are passed on to it. Any other callback type receives none of this.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView;

import event.OnChangedListener;

@SuppressLint("HandlerLeak")
public class DzGroupListActivity extends DzActivity implements OnChangedListener {
    protected IOSSegmentView segmentView;
    protected DzListView listView;

    @Override
    public void onChanged(View segmentView, int newSegment, int oldSegment, IOSStyleView.OnChangeType changeType) {
        if (callback instanceof DzSegmentGroupListActivity) {
            ((DzSegmentGroupListActivity) callback).onSegmentChanged(segmentView, newSegment, oldSegment, changeType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grouplist_ios);

        listView = findViewById(ViewIds.lv_listview);

        segmentView = findViewById(ViewIds.lv_group);
        segmentView.setOnChangedListener(this);

        if (callback instanceof DzSegmentGroupListActivity) {
            ((DzSegmentGroupListActivity) callback).groupListActivity = this;
            ((DzSegmentGroupListActivity) callback).listView = this.listView;
            ((DzSegmentGroupListActivity) callback).segmentView = this.segmentView;
        }
    }

    @Override
    public void onTitleOption2Click(View v) {
        // super runs first, so the base title option handling is done before the callback sees the
        // click. The same order holds for the other two options below.
        super.onTitleOption2Click(v);
        if (callback instanceof DzSegmentGroupListActivity) {
            ((DzSegmentGroupListActivity) callback).onTitleOption2Click(v);
        }
    }

    @Override
    public void onTitleOption3Click(View v) {
        super.onTitleOption3Click(v);
        if (callback instanceof DzSegmentGroupListActivity) {
            ((DzSegmentGroupListActivity) callback).onTitleOption3Click(v);
        }
    }

    @Override
    public void onTitleOptionClick(View v) {
        super.onTitleOptionClick(v);
        if (callback instanceof DzSegmentGroupListActivity) {
            ((DzSegmentGroupListActivity) callback).onTitleOptionClick(v);
        }
    }
}
