/*
 * Checks and requests Android runtime permissions for a CmActivity, maps permission names to
 * localized explanatory strings, and on some ROMs probes the camera directly.
 * checkAndRequestPermissions first scans the list and reports success at once when everything is
 * granted. Otherwise it shows a PermissionTipDialog, asks the activity for the permissions, and
 * reports the outcome from the result callback. The camera helpers share one static Camera field:
 * openCamera reuses it when set, testCameraOpen and isCameraPermitted fill it, and releaseCamera
 * frees the device and clears the field.
 */
package com.syrovia.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.syrovia.view.CmActivity;
import com.syrovia.view.PermissionTipDialog;
import com.syrovia.view.ResourceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class PermissionHelper {

    /**
     * Single-permission shortcut: wraps the name in a one-element array and passes no tips.
     */
    public static void requestPermission(final CmActivity activity, String permission, final PermissionCallback callback) {
        PermissionHelper.checkAndRequestPermissions(activity, new String[]{permission}, null, callback);
    }

    public static void requestPermissions(final CmActivity activity, final String[] permissions, final PermissionCallback callback) {
        PermissionHelper.checkAndRequestPermissions(activity, permissions, null, callback);
    }

    /**
     * Results arrive only through callback, which may be null. A null or empty array counts as
     * success at once, and that same array is handed to onSuccess. Otherwise the dialog and the
     * request run only when at least one permission is missing. Any throwable during the check or
     * the request is reported as onFailed with index -1.
     */
    @SuppressLint("NewApi")
    public static void checkAndRequestPermissions(final CmActivity activity, final String[] permissions, final String[] tips, final PermissionCallback callback) {
        if (permissions == null || permissions.length == 0) {
            if (callback != null) callback.onSuccess(permissions);

        } else {
            // Rebuilds permissionLabelMap from the two parallel arrays on every call that has
            // permissions to check.
            initPermissionLabels();
            // 检查是否已获取所有权限，空权限名视为已获取
            try {
                // The scan stops at the first non-empty name that is not granted, so i ends at
                // that index, or at permissions.length when every entry passes. For ["", CAMERA]
                // with CAMERA granted, both tests skip the empty name, i reaches 2 and success is
                // reported immediately.
                int i = 0;
                while (i < permissions.length) {
                    // When isMiui is true, each non-empty name is also checked through
                    // PermissionChecker, using the app's own uid as both pid and uid plus the app
                    // package name. Failing either this test or checkSelfPermission below ends the
                    // scan.
                    if (RomDetector.isMiui() && !StringUtils.isEmpty(permissions[i])
                            && PermissionChecker.checkPermission(activity, permissions[i], android.os.Process.myUid(), android.os.Process.myUid(), DzApplication.getAppPackageInfo().packageName) != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    if (!StringUtils.isEmpty(permissions[i]) && activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    i++;
                }

                if (i >= permissions.length) {
                    if (callback != null) callback.onSuccess(permissions);
                    return;
                }

                // The tip dialog is shown before the request and dismissed in the result callback,
                // so it stays up while the request is pending. The whole array is requested,
                // including entries that were already granted.
                final PermissionTipDialog Tip = new PermissionTipDialog(activity, permissions);
                Tip.showDialog();

                activity.requestPermissionsWithCallback(permissions, new CmActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionsResultReceived(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        // 权限申请结果已返回
                        Tip.dismissDialog();
                        // A null or empty result array is reported as onFailed with index -1.
                        if (!DzArrays.isNullOrEmptyInts(grantResults)) {
                            // The first result that is not granted ends the callback. onFailed
                            // receives that index, but only when the name at that index is
                            // non-empty; for an empty name, no callback runs. Example: results
                            // [GRANTED, DENIED] give onFailed(permissions, 1).
                            for (int i = 0; i < grantResults.length; i++) {
                                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    if (!StringUtils.isEmpty(permissions[i])) {
                                        if (callback != null) {
                                            callback.onFailed(permissions, i);
                                        }
                                    }
                                    return;
                                }
                            }
                            // Reached only when every entry in grantResults was granted.
                            if (callback != null) callback.onSuccess(permissions);
                        } else {
                            if (callback != null) callback.onFailed(permissions, -1);
                        }
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
                if (callback != null) callback.onFailed(permissions, -1);
            }

        }

    }


    /**
     * Subclasses must implement onSuccess; onFailed is optional. onFailed receives the requested
     * array and the index of the first refused permission, or -1 when no single index applies.
     */
    public static abstract class PermissionCallback {
        public abstract void onSuccess(String[] permissions);
        public void onFailed(String[] Permissions, int GrantResult) {}
    }

    /**
     * Parallel arrays: entry i of permissionLabels is the label for entry i of permissions.
     * initPermissionLabels indexes both with the same i, so they must keep the same length and
     * order. The labels are read through DzConfig when the class is initialized.
     */
    private static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CALL_PHONE
    };

    private static String[] permissionLabels = {
            DzConfig.getString(CommonResourceIds.DzCommon_permission_external_storage),
            DzConfig.getString(CommonResourceIds.DzCommon_permission_external_storage),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_bluetooth),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_bluetooth),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_location),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_location),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_network),
            DzConfig.getString(CommonResourceIds.DzCommon_permission_wake_lock),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_camera),
            DzConfig.getString(CommonResourceIds.DzCommon_privacy_microphone),
            DzConfig.getString(CommonResourceIds.DzCommon_permission_network_state),
            DzConfig.getString(CommonResourceIds.DzCommon_permission_call_phone)
    };

    private static Boolean cameraAvailable = true;
    /**
     * Camera handle shared by the camera helpers. It stays set after a successful testCameraOpen
     * until releaseCamera or isCameraPermitted clears it.
     */
    private static Camera camera = null;

    /**
     * Returns the held handle instead of opening the camera again, so the probes within one check
     * reuse one connection. Camera.open() may throw when the camera cannot be opened.
     */
    public static Camera openCamera() {
        return null == camera ? Camera.open() : camera;
    }


    /**
     * Maps a permission to the message shown when it is refused. The two location permissions
     * share one message, as do the two older bluetooth permissions, the two storage permissions,
     * and the two nearby-device permissions. Empty or unlisted names give null. The first four
     * groups read from DzConfig and the rest from ResourceUtils.
     */
    public static String getNoPermissionMessage(String permission) {
        if (StringUtils.isEmpty(permission)) return null;

        if (StringUtils.equalsNullSafe(Manifest.permission.CAMERA, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_not_camera_permission_for_camera);

        if (StringUtils.equalsNullSafe(Manifest.permission.RECORD_AUDIO, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_not_microphone_permission_for_asr);

        if (StringUtils.equalsNullSafe(Manifest.permission.ACCESS_FINE_LOCATION, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.ACCESS_COARSE_LOCATION, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_not_enable_location_for_local_area_network2);

        if (StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_ADMIN, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_not_bluetooth_permission_for_use_priter);

        if (StringUtils.equalsNullSafe(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.READ_EXTERNAL_STORAGE, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_message_no_permission_write_read);

        if (StringUtils.equalsNullSafe(Manifest.permission.CALL_PHONE, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_message_no_permission_call_phone);

        if (StringUtils.equalsNullSafe(Manifest.permission.INTERNET, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_message_no_permission_internet);

        if (StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_SCAN, permission)||
                StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_CONNECT, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_privacy_not_nearby_device_permission_for_use_priter);



        return null;
    }

    /**
     * Uses the same grouping as getNoPermissionMessage but returns the short description of the
     * permission. INTERNET has no entry here, so it yields null.
     */
    public static String getPermissionDescription(String permission) {
        if (StringUtils.isEmpty(permission)) return null;

        if (StringUtils.equalsNullSafe(Manifest.permission.CAMERA, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_camera);

        if (StringUtils.equalsNullSafe(Manifest.permission.RECORD_AUDIO, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_microphone);

        if (StringUtils.equalsNullSafe(Manifest.permission.ACCESS_FINE_LOCATION, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.ACCESS_COARSE_LOCATION, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_location);

        if (StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_ADMIN, permission))
            return DzConfig.getString(CommonResourceIds.DzCommon_privacy_bluetooth);

        if (StringUtils.equalsNullSafe(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)
                || StringUtils.equalsNullSafe(Manifest.permission.READ_EXTERNAL_STORAGE, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_external_storage);

        if (StringUtils.equalsNullSafe(Manifest.permission.CALL_PHONE, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_call_phone);

        if (StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_SCAN, permission) ||
                StringUtils.equalsNullSafe(Manifest.permission.BLUETOOTH_CONNECT, permission))
            return ResourceUtils.getString(CommonResourceIds.DzCommon_permission_nearby_device);


        return null;
    }


    /**
     * Only when isOppo or isVivo is true is the camera actually opened first. If opening fails,
     * parameters cannot be set, or the reflected permission flag is false, the method returns
     * false, and every exit from that block releases the camera. Otherwise, or once the probes
     * pass, the answer comes from hasPermissions for CAMERA.
     */
    public static boolean checkCameraPermission(CmActivity activity) {
        try {
            if (RomDetector.isOppo() || RomDetector.isVivo()) {
                boolean cameraAvailable = PermissionHelper.testCameraOpen();
                if (!cameraAvailable) {
                    PermissionHelper.releaseCamera();
                    return false;
                }
                boolean cameraPermitted = PermissionHelper.isCameraPermitted();
                if (!cameraPermitted) {
                    PermissionHelper.releaseCamera();
                    return false;
                }
                PermissionHelper.releaseCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The release is limited to those ROMs because only they opened the camera inside the
            // try.
            if (RomDetector.isOppo() || RomDetector.isVivo()) {
                PermissionHelper.releaseCamera();
            }
            return false;
        }
        return PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Runs the same scan as checkAndRequestPermissions but never requests anything. It returns
     * true for null or empty input, or when every non-empty name passes both checks. Any throwable
     * during the checks gives false.
     */
    public static boolean hasPermissions(final CmActivity activity, final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        // 检查是否已获取所有权限，空权限名视为已获取
        try {
            int i = 0;
            while (i < permissions.length) {
                if (RomDetector.isMiui() && !StringUtils.isEmpty(permissions[i])
                        && PermissionChecker.checkPermission(activity, permissions[i], android.os.Process.myUid(), android.os.Process.myUid(), DzApplication.getAppPackageInfo().packageName) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                if (!StringUtils.isEmpty(permissions[i]) && activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                i++;
            }

            if (i >= permissions.length) {
                return true;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Opens or reuses the camera and writes its own parameters back; an exception is the only
     * failure signal. On success the camera stays open in the shared field for the next probe, and
     * the caller must release it. Either result is also stored in cameraAvailable.
     */
    public static boolean testCameraOpen() {
        boolean available = true;
        Camera.Parameters mParameters;
        try {
            camera = PermissionHelper.openCamera();
            mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {//如果无法访问，会抛出异常,使用try-catch不一定够，因为如果没有打开相机的权限，camera.open()不会返回null,而是返回一个可以执行setParameters但是对应的方法不排除会产生异常
            available = false;
            PermissionHelper.releaseCamera();
        }
        cameraAvailable = available;
        return available;
    }

    /**
     * Reads the private mHasPermission field of the Camera object by reflection, then releases the
     * camera and clears the handle. Any exception, including NoSuchFieldException when that field
     * does not exist, releases the camera and returns true. In that case checkCameraPermission
     * falls through to hasPermissions.
     */
    public static boolean isCameraPermitted() {
        try {
            camera = PermissionHelper.openCamera();
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            boolean perm = (boolean) field.get(camera);
            if (null != camera) {
                camera.release();
            }
            camera = null;
            return perm;
        } catch (Exception e) {
            e.printStackTrace();
            PermissionHelper.releaseCamera();
            return true;
        }
    }

    /**
     * The field is cleared even when release throws, so a later openCamera opens a fresh camera
     * rather than returning the old handle.
     */
    public static void releaseCamera() {
        try {
            if (null != camera)
                camera.release();
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
    }

    public static void openAppSettings(CmActivity activity, CmActivity.ActivityResultCallback callback) {
        openAppSettingsForPackage(activity, DzApplication.getApplication().getPackageName(), callback);
    }

    /**
     * Builds the system app-details settings intent with a "package" URI for the given name and
     * starts it through CmActivity's result-callback mechanism. openAppSettings passes the app's
     * own package.
     */
    public static void openAppSettingsForPackage(CmActivity activity, String packageName, CmActivity.ActivityResultCallback callback) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivityWithCallback(intent, callback);
    }

    private static Map<String, String> permissionLabelMap;

    /**
     * A fresh map replaces the previous one on each call. The loop relies on permissionLabels
     * being at least as long as permissions.
     */
    private static void initPermissionLabels() {
        permissionLabelMap = new HashMap<String, String>();

        for (int i = 0; i < permissions.length; ++i) {
            permissionLabelMap.put(permissions[i], permissionLabels[i]);
        }
    }
}
