/*
 * Base splash screen that asks for system permissions and then hands off to a subclass. onCreate
 * either closes at once, when the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, or shows the
 * splash layout. requestPermissions2 asks for the required and optional permissions as one array.
 * Its callback records the result in splashStatus and posts proceedToNext after a delay.
 * proceedToNext acts on that status and then sets it to -1, so later posted or click-triggered
 * calls do nothing. Back press sets the same -1 before finishing, which cancels any pending
 * hand-off.
 */
package com.syrovia.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syrovia.common.CommonResourceIds;
import com.syrovia.common.DzArrays;
import com.syrovia.common.PermissionHelper;

/**
 * 闪屏页面的基类。<br>
 * 负责申请系统权限，并在申请结束后跳转。
 */
public abstract class DzSplashActivity extends DzActivity {
    /**
     * Permissions that must be granted, placed first in the combined request; may be null, which
     * counts as zero entries.
     */
    protected final String[] requiredPermissions;
    /**
     * Permissions placed after the required ones in the combined request; a denial here still lets
     * startup continue.
     */
    protected final String[] optionalPermissions;

    /**
     * Set from an overridable getter during construction, so a subclass override runs before the
     * subclass's own fields are initialised and should return a constant.
     */
    protected final int successDelayMillis = getSuccessDelay();
    protected final int failureDelayMillis = getFailureDelay();
    /**
     * 0 means still waiting, 1 all granted, 2 a required permission denied, 3 only an optional one
     * denied, and -1 handled or cancelled.
     */
    protected int splashStatus = 0;

    protected boolean shouldApplyDelay() {
        return true;
    }

    protected boolean shouldCheckRelaunch() {
        return true;
    }

    /**
     * 发起系统权限申请成功后延迟跳转的延迟时间，毫秒为单位
     */
    protected int getSuccessDelay() {
        return 1500;
    }

    /**
     * 发起系统权限申请失败后延迟跳转的延迟时间，毫秒为单位
     */
    protected int getFailureDelay() {
        return 800;
    }

    /**
     * 构造闪屏页面的基类。
     *
     * @param requiredPermissions 应用启动前必须获得的系统权限（通过 android.Manifest.permission 获得）。
     * @param optionalPermissions 应用启动前可选获得的系统权限。
     */
    public DzSplashActivity(String[] requiredPermissions, String[] optionalPermissions) {
        this.requiredPermissions = requiredPermissions;
        this.optionalPermissions = optionalPermissions;
    }

    @Override
    public void onBackPressed() {
        // Marking the status as -1 first makes any proceedToNext already posted by the permission
        // callback return without acting.
        splashStatus = -1;
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlers = new Handler[0];
        // A masked non-zero flag means an existing task was only brought forward, so this splash
        // instance is dropped instead of running the permission flow again.
        if (shouldCheckRelaunch() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 已有任务被带到前台时，直接关闭这个闪屏界面。
            finish();
        } else {
            setContentView(R.layout.activity_splash);
        }
    }

    /**
     * 启动界面点击响应。
     */
    public void onSplashClick(View v) {
        // Clicks are ignored until a permission result exists; after that, a click skips the
        // remaining delay, and the later posted call sees -1 and returns.
        if (splashStatus != 0) {
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    proceedToNext();
                }
            }, 10);
        }
    }

    protected void requestPermissions2() {
        int offset, total;
        String[] permissions;
        // offset is the number of required permissions and so the index where optional ones start.
        // Example: 2 required and 3 optional give offset 2 and total 5.
        if (this.requiredPermissions == null) {
            offset = 0;
        } else {
            offset = this.requiredPermissions.length;
        }
        if (this.optionalPermissions == null) {
            total = offset;
        } else {
            total = offset + this.optionalPermissions.length;
        }
        permissions = new String[total];
        DzArrays.copyObjectsInto(permissions, 0, this.requiredPermissions);
        DzArrays.copyObjectsInto(permissions, offset, this.optionalPermissions);
        // Copied into a final local so the anonymous callback can compare failure indexes against
        // it.
        final int firstOptionalIndex = offset;
        PermissionHelper.requestPermissions(this, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                splashStatus = 1;
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceedToNext();
                    }
                }, shouldApplyDelay() ? successDelayMillis : 0);
            }

            @Override
            public void onFailed(String[] permissions, int index) {
                // Indexes below the boundary are required permissions. With 2 required, a failure
                // at index 1 gives 2 (dialog), and a failure at index 2 gives 3 (continue).
                splashStatus = index < firstOptionalIndex ? 2 : 3;
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceedToNext();
                    }
                }, shouldApplyDelay() ? failureDelayMillis : 0);
            }
        });
    }

    protected abstract void onSplashFinished(int reason);

    protected void showPermissionDeniedDialog(int reason) {
        DialogUtils.showCloseDialog(this, StringResourceIds.app_name,
                ResourceUtils.getFormattedString(CommonResourceIds.DzCommon_shouldShowRequestPermissionRationale, ResourceUtils.getString(StringResourceIds.DzCommon_readWriteExternalStorage)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        finish();
                    }
                });
    }

    protected void proceedToNext() {
        // Read into a local so the later reset to -1 cannot change which branch runs.
        int reason = splashStatus;
        if (reason == -1) {
            return;
        }
        if (reason == 1) {
            onSplashFinished(reason);
        } else if (reason == 2) {
            showPermissionDeniedDialog(reason);
        } else if (reason == 3) {
            onSplashFinished(reason);
        }
        // Reset after dispatch so this method acts at most once per status set.
        splashStatus = -1;
    }
}
