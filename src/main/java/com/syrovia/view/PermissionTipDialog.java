/*
 * Shows a non-cancelable dialog near the top of the screen explaining why a set of Android
 * permissions is requested. The constructor stores the permission names. showDialog creates and
 * shows an AlertDialog, swaps in a custom layout, sizes and places the window, and fills its text
 * view with buildTipMessage. buildTipMessage maps each permission through getPermissionTip and
 * joins the distinct tips one per line. dismissDialog closes the dialog only if it exists and is
 * showing.
 */
package com.syrovia.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovia.common.CommonResourceIds;
import com.syrovia.common.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTipDialog {

    private final Activity activity;
    private final List<String> permissions;
    private AlertDialog dialog;

    public PermissionTipDialog(Activity activity, String[] permissionArray) {
        this.activity = activity;
        // A null array is stored as an empty list, which yields an empty message.
        if (permissionArray != null) {
            this.permissions = Arrays.asList(permissionArray);
        } else {
            this.permissions = new ArrayList<>();
        }
    }

    // ---------- 公共方法 ----------
    public static String getPermissionTip(String permission) {
        // A null or empty name yields an empty string, as does any name matching none of the
        // checks below.
        if (StringUtils.isEmpty(permission)) {
            return "";
        }

        if (StringUtils.equalsNullSafe(Manifest.permission.CAMERA, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_camera);
        }


        if (StringUtils.equalsNullSafe(Manifest.permission.RECORD_AUDIO, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_record_audio);
        }

        // Related permissions share one tip, so fine and coarse location both map to the location
        // text.
        if (StringUtils.equalsNullSafe(Manifest.permission.ACCESS_FINE_LOCATION, permission) ||
                StringUtils.equalsNullSafe(Manifest.permission.ACCESS_COARSE_LOCATION, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_location);
        }

        if (StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH, permission) ||
                StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_ADMIN, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_blutooth);
        }

        if (StringUtils.equalsNullSafe(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission) ||
                StringUtils.equalsNullSafe(Manifest.permission.READ_EXTERNAL_STORAGE, permission) ||
                StringUtils.equalsNullSafe(Manifest.permission.READ_MEDIA_IMAGES, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_read_external_storage);
        }

        if (StringUtils.equalsNullSafe(Manifest.permission.CALL_PHONE, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_call_phone);
        }

        if (StringUtils.equalsNullSafe(Manifest.permission.INTERNET, permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_message_no_permission_internet);
        }

        if (StringUtils.equalsNullSafe("android.permission.BLUETOOTH_SCAN", permission)
                ||StringUtils.equalsNullSafe("android.permission.BLUETOOTH_CONNECT", permission)) {
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_tip_bluetooth_scan);
        }
        return "";
    }

    private String buildTipMessage() {
        if (this.permissions == null || this.permissions.size() == 0) {
            return "";
        }

        // Tips are de-duplicated in first-seen order. For example, CAMERA, ACCESS_FINE_LOCATION
        // and ACCESS_COARSE_LOCATION give two lines: the camera tip, then the location tip.
        List<String> list = new ArrayList();
        for (int i = 0; i < this.permissions.size(); i++) {
            String tip = getPermissionTip(this.permissions.get(i));
            if (!list.contains(tip)) {
                list.add(tip);
            }
        }

        return TextUtils.join("\n", list);
    }

    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void showDialog() {
        // The window content is set after show(), once the AlertDialog has created its own
        // content, so the custom layout replaces that content.
        this.dialog = new AlertDialog.Builder(this.activity).create();
        this.dialog.setCancelable(false);
        this.dialog.show();

        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.layout_dialog_permission);
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_agreement);
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // The width is 85% of the display width, truncated; for example, 1080 px gives 918 px.
            attributes.width = (int) (point.x * 0.85);
            attributes.y = 60;
            window.setAttributes(attributes);
            // 48 is Gravity.TOP, so with y = 60 the dialog sits 60 px below the top edge.
            window.setGravity(48);
            // The layout must contain a TextView with this id; it receives one tip per line.
            TextView content = (TextView) window.findViewById(ViewIds.tv_content);
            content.setText(this.buildTipMessage());
        }

    }
}
