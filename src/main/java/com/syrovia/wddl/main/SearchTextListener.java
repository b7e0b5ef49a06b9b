/*
 * On each text change, gathers the users of every meter box, keeps the text as searchText, filters
 * meter boxes and users by it and redraws the list.
 */
package com.syrovia.wddl.main;

import com.syrovia.view.SearchView;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 表箱与用户搜索：按文字过滤楼盘的表箱及其全部用户，然后刷新列表。
 */
class SearchTextListener implements SearchView.OnTextChangeListener {
    final SearchActivity activity;

    SearchTextListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        List<User> users = new ArrayList<>();
        // Users are rebuilt from meterBoxes on every change, so edits to a box's user list show up
        // in the next search.
        for (MeterBox meterBox : activity.meterBoxes) {
            users.addAll(meterBox.getUserList());
        }
        activity.searchText = text;
        activity.filteredMeterBoxes = activity.filterMeterBoxes(activity.meterBoxes, text);
        activity.filteredUsers = activity.filterUsers(users, text);
        activity.refreshList();
    }
}
