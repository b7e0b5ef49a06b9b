/*
 * A click passes whatever text emailView currently shows to AboutActivity.sendEmail, so the
 * address is read at click time.
 */
package com.syrovia.wddl.main;

import android.view.View;

/**
 * 邮箱：以邮件客户端写信给所示地址。
 */
class EmailClickListener implements View.OnClickListener {
    final AboutActivity activity;

    EmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmail(activity.emailView.getText().toString());
    }
}
