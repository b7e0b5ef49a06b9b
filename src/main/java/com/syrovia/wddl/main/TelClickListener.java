/*
 * A click shows an alert titled with the number from telView, with a cancel button and the call
 * options; picking any option other than cancel dials that number.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.view.ResourceUtils;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.wddl.R;

/**
 * 电话：确认后拨打所示号码。
 */
class TelClickListener implements View.OnClickListener {
    final AboutActivity activity;

    TelClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read once at click time and captured as final, so the dialog dials the number shown when
        // it opened.
        final String phone = activity.telView.getText().toString();
        activity.alertView = new AlertView(phone, null, ResourceUtils.getString(R.string.DzCommon_cancel),
                ResourceUtils.getStringArray2(R.array.dzview_dialog_call), null, activity, AlertView.Style.Alert, (o, position) -> {
            // -1 为取消按钮
            if (position != -1) activity.callPhone(phone);
        });
        activity.alertView.show();
    }
}
