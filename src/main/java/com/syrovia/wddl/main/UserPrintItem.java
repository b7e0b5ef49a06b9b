/*
 * A print-list row showing a user's name and number; a click makes its index the new printIndex
 * and redraws, so printing starts from this user.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.model.User;

/**
 * 待打印的用户行：名称与编号；点击后从这一行开始打印。
 */
class UserPrintItem extends MenuItem2 {
    final PrintElectricityActivity activity;
    final int index;

    UserPrintItem(PrintElectricityActivity activity, User user, int index) {
        super(user.getUserName(), user.getUserNumber());
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.printIndex = index;
        activity.refreshPrintList();
    }
}
