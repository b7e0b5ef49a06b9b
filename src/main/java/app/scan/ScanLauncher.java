/*
 * Opens the camera scanning screen once the camera permission is granted, and routes its outcome
 * back to a ResultCallback. scanWithPermission resolves a CmActivity from the given context or
 * from the application's top activity, asks PermissionHelper2 for the camera permission, and on
 * success calls startScanActivity. startScanActivity copies DecodeOptions fields into intent
 * extras for HuaWeiCaptureActivity and starts it through DzActivity.startForResult, whose cancel
 * and ok callbacks become onError and onResult.
 */
package app.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrovia.common.DzApplication;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.PermissionHelper;
import com.syrovia.common.PermissionHelper2;
import com.syrovia.common.StringUtils;
import com.syrovia.scanner.android.HuaWeiCaptureActivity;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.alertView.view.AlertView;

/**
 * 扫码启动类
 */
public class ScanLauncher extends ScanController {
    /**
     * 请求权限
     */
    @Override
    public void scanWithPermission(Context context, final DecodeOptions options, final ResultCallback callback) {
        // The permission request and the alert both need a CmActivity; if neither the context nor
        // the top activity is one, the method returns and the callback is never invoked.
        final CmActivity activityRef;
        if (context instanceof CmActivity) {
            activityRef = (CmActivity)context;
        } else {
            Activity activity = DzApplication.getTopActivity();
            activityRef = activity instanceof CmActivity ? (CmActivity)activity : null;
        }
        if (activityRef == null) {
            return;
        }
        PermissionHelper2.requestCameraPermission(activityRef, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onFailed2(String message) {
                // A refused request shows the helper's message in a one-button alert; the callback
                // is not called on this path.
                new AlertView(null, message, null, null, new String[]{ResourceUtils.getString(StringIds.DzCommon_confirm)}, activityRef, AlertView.Style.Alert, null).show();
            }

            @Override
            public void onSuccess2() {
                // The permission is checked again after the helper reports success; if it is still
                // missing, the no-permission message is toasted only when it is non-empty, and no
                // scan starts.
                if (PermissionHelper.checkCameraPermission(activityRef)) {
                    startScanActivity(activityRef, options, callback);
                    return;
                }
                String message = PermissionHelper.getNoPermissionMessage(Manifest.permission.CAMERA);
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    /**
     * 实际启动扫码
     */
    public void startScanActivity(Context context, DecodeOptions options, final ResultCallback callback) {
        Intent intent = new Intent("com.syrovia.scanner.android.SCAN");
        intent.setClass(context, HuaWeiCaptureActivity.class);
        // Extras are added only for options that are set: formats and charset when non-null, and
        // cameraIndex only when above zero, so 0 or a negative index leaves the screen's default.
        // The two boolean options are always sent.
        if (options.formats != null) {
            intent.putExtra("supportScanType", options.formats);
        }
        if (options.charset != null) {
            intent.putExtra("scanMiddleTitleName", options.charset);
        }
        if (options.cameraIndex > 0) {
            intent.putExtra("scanLayout", options.cameraIndex);
        }
        intent.putExtra("enableManualInput", options.tryHarder);
        intent.putExtra("scanResultDetailInfo", options.pureBarcode);
        DzActivity.startForResult(intent, context, new DzActivity.ActivityCallback() {
            @Override
            public void onCancel(Activity a) {
                super.onCancel(a);
                callback.onError(null);
            }

            @Override
            public void onOk(Activity a, Object o) {
                super.onOk(a, o);
                // The screen must return a ScanResult as its result object, because it is cast
                // here without a check.
                callback.onResult((ScanResult)o);
            }
        });
    }
}
