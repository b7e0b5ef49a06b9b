/*
 * Adapts PermissionHelper's permission requests, and simple device-state checks, for Bluetooth,
 * location, camera and storage into a two-method callback. Each failure is turned into a localized
 * message from ResourceUtils. Every method tolerates a null callback. The check methods answer
 * synchronously, while the request methods answer whenever PermissionHelper invokes its own
 * callback. Each failure handler calls PermissionHelper's default onFailed before reporting its
 * message.
 */
package com.syrovia.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.syrovia.view.CmActivity;
import com.syrovia.view.ResourceUtils;

public class PermissionHelper2 {

    /**
     * onFailed2 receives the user-facing message string. It is null only in the case where
     * requestBluetoothScanPermission skips its request below API 31.
     */
    public abstract static class PermissionCallback {
        // 获得权限
        public abstract void onSuccess2();
        // 无此权限
        public abstract void onFailed2(String message);
    }

    /**
     * 检查打开的蓝牙权限
     */
    public static void checkBluetooth(PermissionCallback callback) {
        // A missing adapter (the device has no Bluetooth) and a disabled adapter are reported with
        // the same message, and the callback runs on the caller's thread before this method
        // returns.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            if (callback != null) {
                callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_enable_bluetooth_for_use_printer));
            }
        } else {
            if (callback != null) {
                callback.onSuccess2();
            }
        }
    }

    /**
     * 蓝牙权限
     * Bluetooth, BluetoothAdmin
     */
    public static void requestBluetoothPermission(CmActivity activity, PermissionCallback callback) {
        // Requests the legacy BLUETOOTH and BLUETOOTH_ADMIN pair in one call. Only success or
        // failure is forwarded; the permission arrays and request code are not passed on.
        PermissionHelper.requestPermissions(activity, new String[]{android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                if (callback != null) {
                    callback.onSuccess2();
                }
            }

            @Override
            public void onFailed(String[] permissions, int requestCode) {
                // The base call comes first, so PermissionHelper's own failure handling runs
                // before the Bluetooth-permission message is delivered.
                super.onFailed(permissions, requestCode);
                if (callback != null) {
                    callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_bluetooth_permission_for_use_priter));
                }
            }
        });
    }

    /**
     * 检查 蓝牙扫描 和 连接 权限
     */
    public static void requestBluetoothScanPermission(CmActivity activity, PermissionCallback callback) {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist from API 31. Below that no request is made
        // and onFailed2(null) is reported, so a null message separates this case from an actual
        // denial.
        if (Build.VERSION.SDK_INT < 31) {
            if (callback != null) callback.onFailed2(null);
            return;
        }

        PermissionHelper.requestPermissions(activity, new String[]{android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                if (callback != null) {
                    callback.onSuccess2();
                }
            }

            @Override
            public void onFailed(String[] permissions, int requestCode) {
                // Reports the nearby-devices message, which differs from the one the legacy
                // Bluetooth request uses.
                super.onFailed(permissions, requestCode);
                if (callback != null) {
                    callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_nearby_device_permission_for_use_priter));
                }
            }
        });
    }

    /**
     * 摄像头权限
     */
    public static void requestCameraPermission(CmActivity activity, PermissionCallback callback) {
        // Uses the single-permission overload, unlike the other requests here.
        PermissionHelper.requestPermission(activity, android.Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                if (callback != null) {
                    callback.onSuccess2();
                }
            }

            @Override
            public void onFailed(String[] permissions, int requestCode) {
                super.onFailed(permissions, requestCode);
                if (callback != null) {
                    callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_camera_permission_for_scan_code));
                }
            }
        });
    }

    /**
     * 申请储存权限
     */
    public static void requestStoragePermission(CmActivity activity, PermissionCallback callback) {
        // API 33 and above ask only for READ_MEDIA_IMAGES; older systems ask for external-storage
        // read and write together. The anonymous callback's parameter of the same name shadows
        // this local array.
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES} : new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.requestPermissions(activity, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                if (callback != null) callback.onSuccess2();
            }

            @Override
            public void onFailed(String[] permissions, int requestCode) {
                super.onFailed(permissions, requestCode);
                if (callback != null) callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_message_no_permission_write_read));
            }
        });
    }

    /**
     * 检查打开的定位功能
     */
    public static void checkLocationEnabled(Context context, PermissionCallback callback) {
        // Only tests whether location services are switched on via LocationUtils; it grants
        // nothing, and it answers before returning, like checkBluetooth.
        if (!LocationUtils.isLocationEnabled(context)) {
            if (callback != null) {
                callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_enable_location_for_search_printer));
            }
        } else {
            if (callback != null) {
                callback.onSuccess2();
            }
        }
    }

    /**
     * 定位权限
     */
    public static void requestLocationPermission(final CmActivity activity, final PermissionCallback callback) {
        // Fine and coarse location are requested together. A denial reports the
        // location-permission message, distinct from the location-disabled message used by
        // checkLocationEnabled.
        PermissionHelper.requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        if (callback != null) {
                            callback.onSuccess2();
                        }
                    }

                    @Override
                    public void onFailed(String[] permissions, int requestCode) {
                        super.onFailed(permissions, requestCode);
                        if (callback != null) {
                            callback.onFailed2(ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_location_permission_for_search_printer));
                        }
                    }
                });
    }
}
