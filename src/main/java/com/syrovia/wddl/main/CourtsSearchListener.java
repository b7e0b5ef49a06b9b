/*
 * On each text change, rebuilds filteredCourts from courtsList through the activity's
 * filterCourts, sorts it by court name, then redraws the list.
 */
package com.syrovia.wddl.main;

import com.syrovia.view.SearchView;
import com.syrovia.wddl.model.IFilter;

import java.util.Collections;

/**
 * 楼盘搜索：按名称过滤楼盘，排序后刷新列表。
 */
class CourtsSearchListener implements SearchView.OnTextChangeListener {
    final CourtsActivity activity;

    CourtsSearchListener(CourtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        activity.filteredCourts = activity.filterCourts(activity.courtsList, text);
        // Sorts in place the list that filterCourts returned.
        Collections.sort(activity.filteredCourts, new IFilter.CourtsFilter.CourtsNameComparator());
        activity.refreshList();
    }
}
