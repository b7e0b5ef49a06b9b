/*
 * Each click starts AgreementActivity with an explicit intent; the about screen serves as both
 * context and launcher.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.view.View;

/**
 * 软件声明：打开声明网页。
 */
class AgreementClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }
}
