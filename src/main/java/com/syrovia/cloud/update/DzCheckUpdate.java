/*
 * Checks a server for a newer build of the app and, if one exists, offers to download and install
 * it. A public check overload resolves the context and file name, then checkUpdate fetches the
 * version JSON at URL_HEAD + appName + _V.html with caching off. VersionInfo.parseVersion turns
 * the body into a record whose versionCode is compared with the installed package's. A higher
 * remote code leads to showCheckDownloadDialog, whose positive button runs showDownloadDialog and
 * startDownload, which fetches URL_HEAD + appName + .apk and hands the file to the installer. The
 * fields updateDialog and remoteRequest are shared by all these callbacks, and clearing
 * remoteRequest makes later callbacks do nothing.
 */
package com.syrovia.cloud.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.ReflectUtils;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.StringResourceIds;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.IBasicRequest;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import network.NetworkUtils;
import network.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供版本更新检查和下载功能；<br>
 * 提供的版本信息Json格式文件存取位置:URL_HEAD + appName + _V.html;<br>
 */
public class DzCheckUpdate {
    public static final DzLog Log = DzLog.getLogger("DzCheckUpdate");

    /**
     * Read once when the class loads; being public and non-final it can be reassigned, and every
     * later check and download builds its URLs from the current value.
     */
    public static String URL_HEAD = ResourceUtils.getString(StringResourceIds.dzview_check_update_url);
    private static final String URL_TAIL = "_V.html";

    private static final String APK_EXT = ".apk";

    /**
     * Version record read from the server's JSON; a record counts as usable only when versionCode
     * is non-zero and versionName is non-empty.
     */
    public static class VersionInfo {
        private static final String VERSION_CODE = "versionCode";
        private static final String VERSION_NAME = "versionName";
        private static final String DESCREPTION = "description";

        public int versionCode;
        public String versionName;
        public String description;

        /**
         * 将JSON格式字符串转化为版本信息类；
         *
         * @param versionString JSON格式字符串；
         * @return 转换后的版本信息类；
         */
        public static VersionInfo parseVersion(String versionString) {
            // Missing keys keep their defaults (0 or null), so a body with only a versionName
            // fails isEmpty and yields null; malformed JSON, or a value that cannot be read as the
            // needed type, throws JSONException, is logged and also yields null, so callers get
            // either null or a usable record.
            try {
                JSONObject json = new JSONObject(versionString);
                VersionInfo versionInfo = new VersionInfo();

                if (json.has(VERSION_CODE)) versionInfo.versionCode = json.getInt(VERSION_CODE);

                if (json.has(VERSION_NAME)) versionInfo.versionName = json.getString(VERSION_NAME);

                if (json.has(DESCREPTION)) versionInfo.description = json.getString(DESCREPTION);

                if (!versionInfo.isEmpty()) return versionInfo;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.error("Error to Parse the JsonString : " + versionString);
            }
            return null;
        }

        /**
         * 判断版本信息是否为空；
         *
         * @return 如果不合法则返回true，否则返回false；
         */
        public boolean isEmpty() {
            // True when versionCode is 0 or versionName is null or empty; description is not
            // checked and may stay null.
            return (versionCode == 0 || TextUtils.isEmpty(versionName));
        }
    }

    /**
     * Remote version from the latest successful check, read again by the dialogs to show its
     * versionName.
     */
    private VersionInfo newVersion;

    private DialogUtils.ProgressHolder progressInfo;
    private AlertDialog updateDialog;

    /**
     * The request in flight, either the version check or the APK download. Callbacks act only
     * while it is non-null, and cancel buttons clear it, so late callbacks of a cancelled or
     * already handled request are ignored.
     */
    private IBasicRequest remoteRequest;

    private String appName;

    /**
     * Set by check; checkUpdate reads it to decide whether a wait dialog is shown.
     */
    private boolean isManual;

    /**
     * Sends the version request on NoHttp's shared request queue, with caching disabled both by
     * cache mode and by RequestHelper, so a stale cached file cannot hide a new release.
     */
    private void checkUpdate(String urlString, final Context context) {
        if (isManual) {
            showCheckUpdateDialog(context);
        } else {
            // Automatic check: with no dialog, the response handlers skip every dialog update and
            // error toast, so only an available update becomes visible.
            updateDialog = null;
        }
        try {
            Request<String> stringRequest = NoHttp.createStringRequest(urlString);
            stringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
            RequestHelper.setCacheEnabled(stringRequest,false);
            RequestQueue requestQueue = NoHttp.getRequestQueueInstance();
            // Stored before queueing so the listener and the cancel button agree on which request
            // is live.
            remoteRequest = stringRequest;
            requestQueue.add(1, stringRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Ignore a response arriving after the user cancelled or after another handler
                    // already consumed this request.
                    if (remoteRequest == null) return;

                    remoteRequest = null;

                    if (response.responseCode() == 200) {
                        newVersion = VersionInfo.parseVersion(response.get());

                        PackageInfo info = DzApplication.getPackageInfoOf(context);
                        // Also covers missing installed package info; any of these ends the check,
                        // closing the wait dialog if there is one.
                        if (info == null || newVersion == null || newVersion.isEmpty()) {
                            Log.error("Failed to check update for invalid version info!");
                            if (updateDialog != null) updateDialog.dismiss();
                            return;
                        }

                        // Only a strictly higher remote code counts: installed 12 against remote
                        // 12 takes the no-update branch, which shows something only when a manual
                        // dialog exists.
                        if (info.versionCode < newVersion.versionCode) {
                            showCheckDownloadDialog(context, newVersion);
                        } else if (updateDialog != null) {
                            setNoUpdateStage(context);
                        }
                    } else {
                        // Non-200 statuses count as a failed request and are reported only in
                        // manual mode.
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                            ToastUtils.showToast(StringResourceIds.dzview_msg_error_requesthttp);
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // Same live-request guard as onSucceed, so a failure after cancel shows no
                    // toast.
                    if (remoteRequest != null) {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                            ToastUtils.showToast(StringResourceIds.dzview_msg_error_requesthttp);
                        }
                        remoteRequest = null;
                    }
                }

                @Override
                public void onFinish(int what) {

                }
            });
        } catch (Exception e) {
            Log.error("DzCheckUpdate.checkUpdate() failed for " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the wait dialog is gone, for example closed by the user; otherwise reuses it
     * to say the app is current and turns its negative button into a close button with a
     * DialogUtils countdown of 5.
     */
    private void setNoUpdateStage(Context context) {
        if (updateDialog == null || !updateDialog.isShowing()) return;

        // 显示当前是最新版本提示
        updateDialog.setMessage(context.getString(StringResourceIds.dzview_msg_no_update));

        // 显示关闭按钮
        DialogUtils.setButtonWithListener(updateDialog,
                AlertDialog.BUTTON_NEGATIVE, StringResourceIds.str_close, DialogUtils.emptyClickListener);
        DialogUtils.startCountdown(updateDialog, AlertDialog.BUTTON_NEGATIVE, 5);
    }

    /**
     * The prompt text uses newVersion's name and gets a no-Wi-Fi note appended when NetworkUtils
     * reports no Wi-Fi connection.
     */
    private void showCheckDownloadDialog(Context context, VersionInfo versionInfo) {
        String versionText = ResourceUtils.getFormattedText(StringResourceIds.dzview_msg_update_info, newVersion.versionName);
        if (!NetworkUtils.isWifiConnected(context)) versionText += ("\n\n" + ResourceUtils.getString(StringResourceIds.dzview_msg_no_wifi_info));

        // 显示提示框
        if (updateDialog == null || !updateDialog.isShowing()) {
            Activity dzContext = DzApplication.getTopActivity();
            if (dzContext != null) {
                context = dzContext;
            }
            if (DzApplication.isActivityStateIn(dzContext, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12})) {
                updateDialog = DialogUtils.showConfirmDialog(context,
                        StringResourceIds.dzview_title_check_update, versionText,
                        null, null);
    
                // The new prompt's negative button gets a DialogUtils countdown of 10.
                DialogUtils.startCountdown(updateDialog, AlertDialog.BUTTON_NEGATIVE, 10);
            }
        } else {
            // A manual wait dialog that is still open is reused: its message becomes the prompt
            // and its cancel-check button becomes a plain cancel button.
            updateDialog.setMessage(versionText);

            // 显示取消按钮
            DialogUtils.setButtonWithListener(updateDialog,
                    AlertDialog.BUTTON_NEGATIVE, StringResourceIds.DzCommon_cancel, DialogUtils.emptyClickListener);
        }

        // In either branch the positive button starts the download, using the context chosen
        // above.
        final Context fContext = context;
        DialogUtils.setButtonWithListener(updateDialog, AlertDialog.BUTTON_POSITIVE,
                StringResourceIds.dzview_str_download_new, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog(fContext);
                    }
                });
    }

    private void showCheckUpdateDialog(Context context) {
        updateDialog = DialogUtils.showCloseDialog(context, StringResourceIds.dzview_title_check_update,
                context.getString(StringResourceIds.dzview_msg_check_update),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (remoteRequest != null) {
                            remoteRequest.cancel();
                            remoteRequest = null;
                        }
                    }
                });
        DialogUtils.setButtonText(updateDialog, AlertDialog.BUTTON_NEGATIVE, context.getString(StringResourceIds.dzview_str_cancel_check));
    }

    /**
     * Replaces the prompt with a progress dialog whose cancel button cancels the live download.
     */
    private void showDownloadDialog(final Context context) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        progressInfo = DialogUtils.createProgressDialog(context, ResourceUtils.getFormattedString(StringResourceIds.dzview_str_download_new, newVersion.versionName),
                context.getString(StringResourceIds.dzview_msg_downloading), context.getString(StringResourceIds.dzview_str_cancel_download),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (remoteRequest != null) {
                            remoteRequest.cancel();
                            remoteRequest = null;
                        }
                    }
                });
        // From here updateDialog is the progress dialog, so the download callbacks dismiss it.
        updateDialog = progressInfo.dialog;

        startDownload(context);
    }

    /**
     * Target folder is the Download subfolder of the app's external files dir for the
     * DzCommon_app_path resource, created if needed; the file gets a name from
     * DzApplication.createTempFileName with the .apk extension.
     */
    private void startDownload(final Context context) {
        try {
            String path = ResourceUtils.getString(StringResourceIds.DzCommon_app_path);
            path = DzFileUtils.addTrailingSeparator(DzApplication.getContext().getExternalFilesDir(path).getAbsolutePath()) + "Download";
            DzFileUtils.make(path);

            DownloadRequest mRequest = NoHttp.createDownloadRequest(URL_HEAD + appName + APK_EXT,
                    path,
                    DzApplication.createTempFileName(path, APK_EXT),
                    false, false);
            RequestHelper.setCacheEnabled(mRequest,false);

            // Marks the download as live so the listener reacts and the cancel button can stop it.
            remoteRequest = mRequest;
            DownloadQueue queue = NoHttp.getDownloadQueueInstance();

            queue.add(1, mRequest, new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {
                    // Errors are reported only while the download is still live, not after a
                    // cancel.
                    if (remoteRequest != null) {
                        updateDialog.dismiss();
                        ToastUtils.showToast(StringResourceIds.dzview_msg_error_requesthttp);
                        remoteRequest = null;
                    }
                }

                @Override
                public void onFinish(int what, String filePath) {
                    // Fills the bar, closes the dialog and passes the saved file to
                    // DzFileUtils.installApk; clearing remoteRequest afterwards stops a second
                    // finish callback from repeating this.
                    if (remoteRequest != null) {
                        progressInfo.setProgress(100);
                        updateDialog.dismiss();
                        DzFileUtils.installApk(context, filePath);
                        remoteRequest = null;
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Progress after a cancel is dropped so a closed dialog is not updated.
                    if (remoteRequest == null) return;
                    progressInfo.setProgress(progress);
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (remoteRequest == null) return;
                    progressInfo.setProgress(0);
                }

                // Cancelling is handled by the progress dialog's button, which already cleared
                // remoteRequest.
                @Override
                public void onCancel(int what) {

                }
            });
        } catch (Exception e) {
            Log.error("DzCheckUpdate.startDownload() failed for " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 检查更新；
     */
    public void check() {
        // Automatic check: no context, so the application context and configured APK name are
        // used.
        check(null, false);
    }

    /**
     * 检查更新；
     *
     * @param context 上下文；
     */
    public void check(Context context) {
        // A caller-supplied context means a user-started check.
        check(context, true);
    }

    /**
     * 检查更新；
     *
     * @param context  上下文；
     * @param isManual 是否为用户主动调用；
     */
    public void check(Context context, boolean isManual) {
        // Falls back to the application context; with no context at all no check runs.
        if (context == null) {
            context = DzApplication.getContext();
        }
        if (context == null) return;

        // The dzview_update_apk_name resource wins; otherwise the package name is passed through
        // ReflectUtils.getNameWithoutPrefix.
        String appName = ResourceUtils.getString(StringResourceIds.dzview_update_apk_name);
        if (TextUtils.isEmpty(appName)) {
            appName = ReflectUtils.getNameWithoutPrefix(context.getPackageName());
        }

        check(context, appName, isManual);
    }

    /**
     * 检查更新；
     *
     * @param context 上下文；
     * @param appName 应用程序名称；
     */
    public void check(Context context, String appName) {
        // Explicit name, always treated as user-started.
        check(context, appName, true);
    }

    /**
     * 检查更新；
     *
     * @param context  上下文；
     * @param appName  应用程序名称；
     * @param isManual 是否为用户主动调用；
     */
    public void check(Context context, String appName, boolean isManual) {
        if (context == null) {
            context = DzApplication.getContext();
        }
        // A null or empty name returns silently, even for a manual check.
        if (context == null || TextUtils.isEmpty(appName)) return;

        // When offline only a manual check shows a toast.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (isManual) ToastUtils.showToast(StringResourceIds.dzview_msg_not_open_network);
            return;
        }

        // Kept on the instance because startDownload builds the APK URL from appName and
        // checkUpdate reads isManual.
        this.appName = appName;
        this.isManual = isManual;

        // 请求检查
        checkUpdate(URL_HEAD + appName + URL_TAIL, context);
    }
}
