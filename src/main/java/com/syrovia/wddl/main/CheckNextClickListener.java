/*
 * Collects the checked meter boxes, or the checked users when the activity has a meterBox, and
 * opens PrintElectricityActivity with that list plus the activity's courts and flag.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.view.View;

import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.ArrayList;

/**
 * 下一步：以选中的表箱（meterBoxes）或用户（users）打开打印界面，带上楼盘与 flag；没有选中项时不动作。
 */
class CheckNextClickListener implements View.OnClickListener {
    final CheckDataActivity activity;

    CheckNextClickListener(CheckDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the selection is known and is simply dropped when nothing is
        // checked.
        Intent intent = new Intent(activity, PrintElectricityActivity.class)
                .putExtra("courts", activity.courts).putExtra("flag", activity.flag);
        if (activity.meterBox == null) {
            ArrayList<MeterBox> meterBoxes = new ArrayList<>();
            for (MeterBox meterBox : activity.meterBoxList) if (meterBox.isChecked()) meterBoxes.add(meterBox);
            // An empty selection returns before startActivity, so the print screen is not opened
            // with zero rows.
            if (meterBoxes.isEmpty()) return;
            intent.putExtra("meterBoxes", meterBoxes);
        } else {
            ArrayList<User> users = new ArrayList<>();
            for (User user : activity.userList) if (user.isChecked()) users.add(user);
            if (users.isEmpty()) return;
            intent.putExtra("users", users);
        }
        activity.startActivity(intent);
    }
}
