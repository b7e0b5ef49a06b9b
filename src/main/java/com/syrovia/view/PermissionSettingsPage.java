/*
 * A list page showing each supported runtime permission as a row, with an allowed or not-allowed
 * value in green or red. loadPermissions reads the list from a string resource and filters it by
 * SDK level. buildPermissionItems turns the list into header, item and footer groups. Tapping any
 * row opens the app's system settings and rebuilds the rows on return, so grant states refresh
 * without reloading the list. The static item mode set by startWithMode is read whenever the rows
 * are built.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.PermissionHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.view.menu.ItemMode;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem2;

import java.util.List;

/**
 * 手机APP权限管理页面
 */
public class PermissionSettingsPage extends DzItemListActivity {

    /**
     * This field is static, so startWithMode can set it outside any instance. All pages share it,
     * and the last value stored is the one used by the next build.
     */
    private static ItemMode itemMode = ItemMode.Rectangle;

    private List<String> permissions;

    /**
     * The constructor is private, so pages are created only through start or startWithMode.
     */
    private PermissionSettingsPage(DzActivity.ActivityCallback callback) {
        super(callback);
    }

    private void loadPermissions() {
        // Both resource strings are split into lists. Below API 31, the Bluetooth scan and connect
        // permissions are dropped. From API 31 on, every entry of the second list is removed
        // instead. For example, on API 30 the list [CAMERA, BLUETOOTH_SCAN] becomes [CAMERA].
        // remove drops only the first occurrence of a name, while removeAll drops every
        // occurrence.
        permissions = DzArrayList.fromArray(StringUtils.splitMulti(ResourceUtils.getString(StringResourceIds.setting_supported_permissions)));
        List<String> unsupportedPermissions = DzArrayList.fromArray(StringUtils.splitMulti(ResourceUtils.getString(StringResourceIds.setting_android_12_unsupported_permissions)));

        if (Build.VERSION.SDK_INT < 31) {
            if (!DzArrays.isNullOrEmptyCollection(permissions)) {
                permissions.remove("android.permission.BLUETOOTH_SCAN");
                permissions.remove("android.permission.BLUETOOTH_CONNECT");
            }
        } else {
            if (!DzArrays.isNullOrEmptyCollection(unsupportedPermissions) && !DzArrays.isNullOrEmptyCollection(permissions)) {
                permissions.removeAll(unsupportedPermissions);
            }
        }
    }

    public static void start(Context context, DzActivity.ActivityCallback callback) {
        startWithMode(context, ItemMode.Rectangle, callback);
    }

    public static void startWithMode(Context context, ItemMode itemMode, DzActivity.ActivityCallback callback) {
        // The mode is stored after the start call returns. Rows are built only in onPostCreate2,
        // which reads whatever value is in the static field at that time.
        DzListViewActivity.start(context, new PermissionSettingsPage(callback));
        PermissionSettingsPage.itemMode = itemMode;
    }

    private final String bluetoothScanPermission = "android.permission.BLUETOOTH_SCAN";
    private final String bluetoothConnectPermission = "android.permission.BLUETOOTH_CONNECT";

    /**
     * Rebuilds every row from the current permissions list. Each permission is checked on its own
     * at build time, and the result picks both the value text and its color. This method is called
     * again from the settings-return callback, so it must only read state, never reload the list.
     */
    private void buildPermissionItems() {

        itemListActivity.setTitle(StringResourceIds.DzCommon_privacy_app_permission);

        ItemsBuilder builder = new ItemsBuilder(itemMode);

        if (!DzArrays.isNullOrEmptyCollection(permissions)) {
            for (String permission : permissions) {

                builder.addHeader();

                boolean granted = PermissionHelper.hasPermissions(itemListActivity, new String[]{permission});
                final MenuItem2 menuItem = new MenuItem2(PermissionHelper.getPermissionDescription(permission), ResourceUtils.getString(granted ? StringResourceIds.DzCommon_enable /*允许*/ : StringResourceIds.DzCommon_not_enabled)) {

                    @Override
                    public void onClick(View target) {
                        // The callback ignores the request code, result code and intent. Any
                        // return from the settings screen triggers a full rebuild, because grants
                        // may have changed there.
                        PermissionHelper.openAppSettings(itemListActivity, new CmActivity.ActivityResultCallback() {
                            @Override
                            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                                buildPermissionItems();
                            }
                        });
                    }
                };
                builder.addItem(menuItem.setValueColor(ResourceUtils.getColor2(granted ? ColorResources.DZ_GREEN_COLOR : ColorResources.iOS_image_red)));
                builder.addFooter();
            }
        }
        // This is reached even when the list is null or empty. The page then shows only its title,
        // with no rows.
        setItems(builder);
    }

    @Override
    public void onPostCreate2(DzActivity activity, Bundle savedInstanceState) {
        super.onPostCreate2(activity, savedInstanceState);

        // When the page is recreated from saved state, the whole application is restarted and no
        // rows are built. Only a fresh start loads and builds the permission list.
        if (savedInstanceState != null) {
            DzApplication.restartApp();
        } else {
            loadPermissions();
            buildPermissionItems();
        }
    }
}
