/*
 * Reads addressView's text at click time and passes it to navigateToMap, so the address shown at
 * that moment is used.
 */
package com.syrovia.wddl.main;

import android.view.View;

/**
 * 地址：以地图应用导航到所示地址。
 */
class AddressClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AddressClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToMap(activity, activity.addressView.getText().toString());
    }
}
