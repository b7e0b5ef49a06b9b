/*
 * Runs on a WorkThread: reads the saved court list from ConfigPreferences as JSON, flattens every
 * meter box's users into one list, then hands storage, allUsers and courtsList to
 * PrintElectricityActivity and ends the thread.
 */
package com.syrovia.wddl.main;

import com.alibaba.fastjson.JSON;
import com.syrovia.common.ConfigPreferences;
import com.syrovia.common.WorkThread;
import com.syrovia.view.ResourceUtils;
import com.syrovia.wddl.R;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 在工作线程中读出保存的楼盘列表（courtsList）及其全部用户，供打印后记录打印次数。
 */
class PrintLoader extends WorkThread {
    final PrintElectricityActivity activity;

    PrintLoader(PrintElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void init2() {
        ConfigPreferences storage = ConfigPreferences.getInstance(activity);
        // A missing key falls back to "[]", which gives an empty court list and so an empty
        // allUsers.
        List<Courts> courtsList = JSON.parseArray((String) storage.get(ResourceUtils.getString(R.string.courtsList), "[]"), Courts.class);
        List<User> allUsers = new ArrayList<>();
        for (Courts courts : courtsList) {
            // Courts without meter boxes and boxes without a user list are skipped rather than
            // failing.
            if (courts.getMeterBoxes() == null) continue;
            for (MeterBox meterBox : courts.getMeterBoxes()) {
                if (meterBox.getUserList() != null) allUsers.addAll(meterBox.getUserList());
            }
        }
        // The activity's fields are assigned together at the end, after parsing and flattening are
        // done.
        activity.storage = storage;
        activity.allUsers = allUsers;
        activity.courtsList = courtsList;
        quit();
    }
}
