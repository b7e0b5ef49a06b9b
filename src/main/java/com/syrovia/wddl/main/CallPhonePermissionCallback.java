/*
 * Once PermissionHelper reports the permission granted, onSuccess starts ACTION_CALL with a tel:
 * URI, which places the call directly instead of opening the dialer. Other outcomes keep the base
 * behavior.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.net.Uri;

import com.syrovia.common.PermissionHelper;

/**
 * 获得拨打电话的权限后拨号。
 */
class CallPhonePermissionCallback extends PermissionHelper.PermissionCallback {
    final AboutActivity activity;
    final String phone;

    CallPhonePermissionCallback(AboutActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String[] permissions) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
