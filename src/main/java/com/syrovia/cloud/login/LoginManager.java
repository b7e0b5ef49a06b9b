/*
 * Keeps the app's single cloud login state in static fields guarded by DzApplication.lock,
 * restores it and the last hello reply from the private directory in init, and writes them back
 * through main-thread runnables delayed by 100 ms. hello, login, version and logout send requests
 * through ApiResult, and their listener callbacks update sLoginStatus, post WhatLoginState or
 * WhatLoginInfo on piLoginChanged, and pass version changes on to the user, model and cloud-label
 * managers. init must run first, because it sets sInitStage and registers the handler that repeats
 * hello once per day while the app is visible; fini runs pending saves and removes that handler.
 * Per-account copies of the status are also written under AppPaths.remoteDir, and offline lookups
 * and cached auto-login read them back.
 */
package com.syrovia.cloud.login;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.model.ModelManager;
import com.syrovia.cloud.print.Print;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.ConfigPreferences;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.RomDetector;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.ByteUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.view.DefaultView;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import app.label.AppPaths;
import network.NetworkUtils;
import app.color2.StringResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members are declared, so every caller shares one login state and one pending login
 * request.
 */
public abstract class LoginManager {
    /**
     * setLoginResult and setLoginStatus choose WhatLoginState when loginType differs and
     * WhatLoginInfo when only other content differs; the callbacks in hello and version post
     * WhatLoginInfo together with the updated LoginResult.
     */
    public static final int WhatLoginState = 11; // 登录状态变化
    public static final int WhatLoginInfo = 12; // 登录信息变化
    public static final int WhatModelChanged = 51;
    public static final int WhatUserChanged = 52;

    /**
     * version sends the current login ID under this key as a GET parameter.
     */
    public static final String sLoginIDName = "loginID"; // HTTP口令参数名

    /**
     * Read once at class load; both the configured value and the built-in fallback pass through
     * StringUtils.decodeAlphabet, and every endpoint path below is appended to the result.
     */
    public static final String sCloudURL = StringUtils.decodeAlphabet(DzConfig.getString(StringResources.cloud_url, StringUtils.decodeAlphabet("https://cloud.example:3643"))); // 云端登录地址
    /**
     * The same file name serves for the active state in the private path and for each account's
     * copy in its directory under AppPaths.remoteDir.
     */
    public static final String fnLoginStatus = "LoginStatus.bin"; // 私有目录下登录状态的保存文件名
    public static final String fnHelloResult = "HelloResult.bin"; // 私有目录下云端连接信息的保存文件名

    public static final EventDispatcher piLoginChanged = new EventDispatcher(); // 登录状态或登录信息变化的通知

    /**
     * Some paths replace this object (init, the cached branch of login, setLoginStatus, the
     * auto-login rollback) and others change its loginResult in place. Every getter dereferences
     * loginResult, so it must not be null; init makes sure of this for restored data.
     */
    protected static Login.LoginStatus sLoginStatus = new Login.LoginStatus(); // 当前的登录状态，如果成功登录，里面包含了用于操作和显示的一些基础信息
    protected static Login.HelloResult sHelloResult = new Login.HelloResult(); // 保存连接云端的基础信息
    /**
     * 0 before init, 1 while the saved files are read, 2 once they are restored. setLoginResult
     * and setLoginStatus schedule a save only at stage 2 or later, so a call made before restore
     * finishes changes memory only. It is volatile because those methods read it outside the lock.
     */
    protected static volatile int sInitStage = 0;

    /**
     * GlobalManager.sPrivatePath must already be set, since both file paths are built from it.
     * When parsing yields null, the default empty state is kept.
     */
    public static void init(Context context) {
        sInitStage = 1;

        String privatePath = GlobalManager.sPrivatePath;
        // 恢复上次登录的状态
        Login.LoginStatus lastLoginStatus = Base.parse(DzFileUtils.readPathText(privatePath + fnLoginStatus), Login.LoginStatus.class);
        if (lastLoginStatus != null) {
            // A saved status without loginResult gets an empty one, because every getter reads
            // sLoginStatus.loginResult without a null check.
            if (lastLoginStatus.loginResult == null)
                lastLoginStatus.loginResult = new Login.LoginResult();
            sLoginStatus = lastLoginStatus;
        }
        // 恢复上次连接云端的信息
        Login.HelloResult lastHelloResult = Base.parse(DzFileUtils.readPathText(privatePath + fnHelloResult), Login.HelloResult.class);
        if (lastHelloResult != null)
            sHelloResult = lastHelloResult;

        // Stage 2 is set before hello, so any state change its reply makes is saved to disk.
        sInitStage = 2;

        // 立即连接云端
        hello();

        // 自动检查是否需要重新连接云端
        DzApplication.registerEventHandler(sAutoHelloHandler = HandlerUtils.newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 2:
                        if (DzApplication.getVisibility() == DzApplication.Visibility.Visible) {
                            // 屏幕打开时才做检查
                            synchronized (DzApplication.lock) {
                                // sLastHelloDate holds the day string of the last hello. For
                                // example, a stamp from yesterday differs from today's string, so
                                // hello runs once, and later messages that day find the strings
                                // equal and do nothing.
                                if (!StringUtils.equalsNullSafe(sLastHelloDate, DzTime.formatNow(DzTime.TimeFormat.Day)))
                                    hello();
                            }
                        }
                        break;
                }
                // Returning true marks every message as handled, including codes other than 2.
                return true;
            }
        }));
    }

    /**
     * Pending saves run synchronously here so that a change scheduled in the last 100 ms still
     * reaches disk. The runnables take DzApplication.lock again, which works because Java monitors
     * are reentrant.
     */
    public static void fini() {
        Runnable r;
        synchronized (DzApplication.lock) {
            // 如果有已调度的保存数据操作，立即执行
            if ((r = sAutoSaveRunnable) != null) {
                r.run();
                sAutoSaveRunnable = null;
            }
            if ((r = sAutoSaveHelloRunnable) != null) {
                r.run();
                sAutoSaveHelloRunnable = null;
            }
            // After this the daily check stops until init registers a new handler.
            DzApplication.eventDispatcher.removeHandler(sAutoHelloHandler);
            sAutoHelloHandler = null;
        }
    }

    /**
     * Set by init and cleared by fini.
     */
    protected static Handler sAutoHelloHandler;

    // 只能工作在主线程上的自动保存函数
    protected static Runnable sAutoSaveRunnable = null;

    // 只能工作在主线程上的自动保存连接信息的函数
    protected static Runnable sAutoSaveHelloRunnable = null;

    // 保存登录状态
    protected static void saveLoginStatus() {
        // Several calls within 100 ms produce one write: only the first call posts a runnable, and
        // later calls see it pending and return. The runnable takes a snapshot of the user ID and
        // the serialized status under the lock, then writes outside it.
        synchronized (DzApplication.lock) {
            // 延迟大约100毫秒再保存数据，这样可以合并调用次数
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String loginID, loginStatus;
                        synchronized (DzApplication.lock) {
                            // Cleared first, under the lock, so a change made after the snapshot
                            // schedules a new save instead of being lost.
                            sAutoSaveRunnable = null;
                            loginID = getLoginUserID();
                            loginStatus = sLoginStatus.toString(false);
                        }
                        // The private-path copy is always written; the per-account copy is written
                        // only when getLoginUserID returns an ID, which requires a successful
                        // login.
                        DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnLoginStatus, loginStatus);
                        if (!TextUtils.isEmpty(loginID)) {
                            // The directory is named by getLoginUserID, so login types 1 and 5 use
                            // the factory ID's directory. getCloudTemplateInfo,
                            // getPrinterFactoryID and the cache scan in login read these copies
                            // back.
                            String localPath = DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + loginID);
                            DzFileUtils.make(localPath);
                            DzFileUtils.writeFileText(localPath + fnLoginStatus, loginStatus);
                        }
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    protected static void saveHelloResult() {
        // Uses the same 100 ms merging as saveLoginStatus but writes only sHelloResult, which init
        // reads back.
        synchronized (DzApplication.lock) {
            // 延迟大约100毫秒再保存数据，这样可以合并调用次数
            if (sAutoSaveHelloRunnable == null) {
                sAutoSaveHelloRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String helloResult;
                        synchronized (DzApplication.lock) {
                            sAutoSaveHelloRunnable = null;
                            helloResult = sHelloResult.toString(false);
                        }
                        DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnHelloResult, helloResult);
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveHelloRunnable, 100);
            }
        }
    }

    // 获取是否登录云端的标记
    public static boolean isLoginCloud() {
        // Getters take DzApplication.lock because request callbacks replace or change
        // sLoginStatus.
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult.isSuccessLogin();
        }
    }

    // 获取登录的类型
    public static int getLoginType() {
        // Returns the raw type even when not logged in, for example 90 while a login request is
        // pending, or 91 after a login fails with status 11.
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult.loginType;
        }
    }

    // 获取当前登录的登录口令
    public static String getLoginID() {
        synchronized (DzApplication.lock) {
            // Returns null instead of a stale ID when the result is not a successful login; hello
            // sends an empty string in that case.
            if (!sLoginStatus.loginResult.isSuccessLogin())
                return null;
            return sLoginStatus.loginResult.loginID;
        }
    }

    public static Login.LoginStatus getLoginStatus() {
        synchronized (DzApplication.lock) {
            // Returns the shared instance itself; login and setLoginStatus install a new object
            // instead of editing it, so a reference held here keeps the old values.
            return sLoginStatus;
        }
    }

    // 获取当前登录用于显示的名称：登录类型为1时显示工厂名，否则显示用户名
    public static String getLoginShown() {
        synchronized (DzApplication.lock) {
            if (!sLoginStatus.loginResult.isSuccessLogin())
                return null;

            if (sLoginStatus.loginResult.loginType == 1)
                return sLoginStatus.loginResult.factoryName;

            return sLoginStatus.loginResult.username;
        }
    }

    // 获取当前登录的用户ID，未成功登录时返回null
    public static String getLoginUserID() {
        synchronized (DzApplication.lock) {
            if (!sLoginStatus.loginResult.isSuccessLogin()) {
                return null;
            }
            Login.LoginResult loginResult = sLoginStatus.loginResult;

            if (loginResult.loginType == 1 || loginResult.loginType == 5) {
                // 这两种登录类型以工厂ID作为登录用户ID
                return loginResult.factoryID;
            } else {
                return loginResult.userID;
            }
        }
    }

    /**
     * Follows canUploadTemplate, so deletion is allowed exactly for login types 1, 2 and 3.
     */
    public static boolean canDeleteTemplate() {
        return canUploadTemplate();
    }

    public static boolean canDeleteLocalTemplate() {
        return true;
    }

    public static boolean canDeleteOnlineTemplate() {
        return false;
    }

    public static boolean canUploadTemplate() {
        // Only loginType is checked, not isSuccessLogin; for example, type 90 during a pending
        // login gives false.
        synchronized (DzApplication.lock) {
            int loginType = sLoginStatus.loginResult.loginType;
            if (loginType == 1 || loginType == 2 || loginType == 3)
                return true;
        }
        return false;
    }

    /**
     * 获取登录的摘要信息
     */
    public static Login.LoginResult getLoginResult() {
        synchronized (DzApplication.lock) {
            // Returns the live object, so a caller that changes its fields changes the current
            // state without a save or a notification.
            return sLoginStatus.loginResult;
        }
    }

    /**
     * 获取登录的工厂ID，对于未登录或者无效的情况返回null
     */
    public static String getLoginFactoryID() {
        synchronized (DzApplication.lock) {
            if (!sLoginStatus.loginResult.isSuccessLogin())
                return null;

            return sLoginStatus.loginResult.factoryID;
        }
    }

    /**
     * 根据本地保存的登录状态获取模板对应的工厂ID和用户ID
     */
    public static boolean getCloudTemplateInfo(String userID, Print.TemplateInfo out) {
        // Reads the per-account copy written by saveLoginStatus, so it works for accounts other
        // than the current one and without network. It returns false when the ID is empty, out is
        // null, or no parsed status with a loginResult exists.
        if (TextUtils.isEmpty(userID) || out == null)
            return false;

        String localPath = AppPaths.remoteDir + userID;
        Login.LoginStatus loginStatus = Base.parse(DzFileUtils.readPathText(DzFileUtils.addTrailingSeparator(localPath) + fnLoginStatus), Login.LoginStatus.class);
        if (loginStatus == null || loginStatus.loginResult == null)
            return false;

        out.factoryID = loginStatus.loginResult.factoryID;
        out.userID = loginStatus.loginResult.userID;
        return true;
    }

    /**
     * 获取打印机对应的工厂信息<br>
     * 获取不到返回null
     */
    public static Login.LoginResult getPrinterFactoryID(String deviceId) {
        // Two lookups follow: first the directory named by the factory ID, which is where
        // saveLoginStatus writes for types 1 and 5, then a scan of every cloud user directory that
        // compares factoryID loosely.
        String factoryID = ModelManager.getPrinterFactoryID(deviceId);
        if (TextUtils.isEmpty(factoryID))
            return null;

        try {
            // 先直接查找工厂ID对应目录下的LoginStatus.bin
            Login.LoginStatus loginStatus = Base.parse(DzFileUtils.readPathText(DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + factoryID) + LoginManager.fnLoginStatus), Login.LoginStatus.class);
            if (loginStatus != null && loginStatus.loginResult != null)
                return loginStatus.loginResult;

            // 否则遍历本地的所有登录记录，查找工厂ID一致的记录
            for (String userID : LabelsManager.listCloudUserIDs()) {
                loginStatus = Base.parse(DzFileUtils.readPathText(DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + userID) + LoginManager.fnLoginStatus), Login.LoginStatus.class);

                if (loginStatus == null)
                    continue;

                if (loginStatus.loginResult == null)
                    continue;

                if (!StringUtils.equalsLoose(factoryID, loginStatus.loginResult.factoryID))
                    continue;

                return loginStatus.loginResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 最近一次发送Hello消息的日期，自动检查时每天最多连接一次云端
     */
    protected static String sLastHelloDate;

    /**
     * Sends device and app details and the current login ID to the hello endpoint. Returns whether
     * ApiResult.request returned a request, not whether the call succeeded.
     */
    public static boolean hello() {
        Login.HelloRequest params = new Login.HelloRequest();
        if (StringUtils.isEmpty(params.loginID = getLoginID())) {
            params.loginID = "";
        }
        params.clientID = getClientID();
        params.clientOS = getClientOS();
        params.clientType = getClientType();
        params.appName = getAppName();
        params.appVersion = getAppVersion();
        params.printerSerialNo = getPrinterSerialNo();
        // The saved area setting is sent only when it is non-empty; otherwise locateAreaName keeps
        // the HelloRequest default.
        String areaName = (String) ConfigPreferences.getInstance(DzApplication.getContext()).get("area", "");
        if(!StringUtils.isEmpty(areaName)) {
            params.locateAreaName = areaName;
        }
        // The date is stamped before any reply arrives, so a failed hello still counts for today's
        // automatic check.
        synchronized (DzApplication.lock) {
            sLastHelloDate = DzTime.formatNow(DzTime.TimeFormat.Day);
        }
        return ApiResult.request(sCloudURL + "/api/login/hello", params, RequestMethod.GET, Login.HelloResult.class, new ApiResult.Listener<Login.HelloResult>() {

            @Override
            public void onFailed(ApiResult result) {
                // Failures are ignored while not logged in; of the rest, only the four listed
                // codes reset the session.
                if (!isLoginCloud())
                    return;

                int statusCode = result.statusCode;
                if (statusCode == 9 || statusCode == 12 || statusCode == 19 || statusCode == 20) {
                    // 登录过期
                    super.onFailed(result);
                    synchronized (DzApplication.lock) {
                        // Posting and saving only when the type actually changes keeps repeated
                        // expiry replies from sending duplicate notifications.
                        if (sLoginStatus.loginResult.loginType != 0) {
                            sLoginStatus.loginResult.loginType = 0;
                            piLoginChanged.post(WhatLoginState);
                            saveLoginStatus();
                        }
                    }
                }
            }

            @Override
            public void onSucceed(Login.HelloResult result) {
                super.onSucceed(result);
                // The reply is stored and saved even when not logged in, because it also supplies
                // the Bluetooth pattern and tokens.
                sHelloResult = result;
                BluetoothPrinter.asciiRegex = result.laAllowPattern;

                saveHelloResult();

                byte[] helloToken = ByteUtils.toBytes(result.helloToken);
                byte[] loginToken = ByteUtils.toBytes(result.loginToken);
                // setKeys is called only when both tokens convert to byte arrays.
                if (helloToken != null && loginToken != null)
                    BluetoothPrinter.setKeys(helloToken, loginToken);

                if (!isLoginCloud()) {
                    // 不是登录云端的连接无需处理
                    return;
                }

                // A change in any of the three versions copies them and the login ID, then tells
                // the user, model and label managers to refresh. If only the login ID differs, the
                // else branch updates it alone and the managers are not called.
                if (!StringUtils.equalsLoose(result.userVersion, sLoginStatus.loginResult.userVersion) ||
                        !StringUtils.equalsLoose(result.modelVersion, sLoginStatus.loginResult.modelVersion) ||
                        !StringUtils.equalsLoose(result.templateVersion, sLoginStatus.loginResult.templateVersion)) {
                    Login.LoginResult loginResult;
                    synchronized (DzApplication.lock) {
                        loginResult = sLoginStatus.loginResult;
                        loginResult.loginID = result.loginID;
                        loginResult.userVersion = result.userVersion;
                        loginResult.modelVersion = result.modelVersion;
                        loginResult.templateVersion = result.templateVersion;
                        piLoginChanged.post(WhatLoginInfo, loginResult);
                        saveLoginStatus();
                    }
                    // The managers are called after the lock is released, so their work does not
                    // run while holding it.
                    UserManager.sUserManager.onLoginChanged(loginResult);
                    ModelManager.sModelManager.onLoginChanged(loginResult);
                    LabelsManager.sCloudLabels.onLoginChanged(loginResult);

                } else if (!StringUtils.equalsLoose(result.loginID, sLoginStatus.loginResult.loginID)) {
                    synchronized (DzApplication.lock) {
                        sLoginStatus.loginResult.loginID = result.loginID;
                        piLoginChanged.post(WhatLoginInfo, sLoginStatus.loginResult);
                        saveLoginStatus();
                    }
                }
            }
        }) != null;
    }

    /**
     * Controls only the toasts shown by login and its callbacks.
     */
    public static void setEnableShowToast(boolean enable) {
        enableShowToast = enable;
    }

    protected static boolean enableShowToast = true;

    /**
     * Manual login: no scan of cached statuses, and no rollback on failure codes of 90 or above.
     */
    public static boolean login(String factoryUser, String userName, String userPass) {
        return login(factoryUser, userName, userPass, false);
    }

    /**
     * 登录系统<br>
     * password 为空时，使用默认的密码
     */
    public static boolean login(String factoryName, String username, String password, final boolean loginAuto) {
        // Only one login request is tracked. A new call cancels the previous one, and the
        // callbacks compare sLoginRequest with their own request, so a late reply from a replaced
        // request is dropped.
        if (sLoginRequest != null) {
            sLoginRequest.cancel();
            sLoginRequest = null;
        }

        if (TextUtils.isEmpty(password)) {
            password = StringUtils.encodeAccount(null);
        }

        // 保存当前的登录状态
        final Login.LoginStatus prevLoginStatus = (Login.LoginStatus) getLoginStatus().clone();

        // 先尝试使用本地登录信息
        final BooleanValue cacheUsed = new BooleanValue();
        // Auto-login first looks for a saved status that was successful and matches the given
        // credentials, and installs it at once so the app works offline. Without a factory name,
        // username is matched against the saved factoryName and the saved username must be empty,
        // which is the form a factory-only account is stored in.
        if (loginAuto && !TextUtils.isEmpty(username)) {
            for (String userID : LabelsManager.listCloudUserIDs()) {
                Login.LoginStatus lastLoginStatus = Base.parse(DzFileUtils.readPathText(DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + userID) + LoginManager.fnLoginStatus), Login.LoginStatus.class);
                if (lastLoginStatus == null)
                    continue;

                if (lastLoginStatus.loginResult == null)
                    continue;

                if (!lastLoginStatus.loginResult.isSuccessLogin())
                    continue;

                boolean loginMatched;
                if (TextUtils.isEmpty(factoryName)) {
                    loginMatched = StringUtils.equalsLoose(lastLoginStatus.loginResult.factoryName, username) &&
                            TextUtils.isEmpty(lastLoginStatus.loginResult.username) &&
                            StringUtils.equalsLoose(lastLoginStatus.inputPassword, password);
                } else {
                    loginMatched = StringUtils.equalsLoose(lastLoginStatus.loginResult.factoryName, factoryName) &&
                            StringUtils.equalsLoose(lastLoginStatus.loginResult.username, username) &&
                            StringUtils.equalsLoose(lastLoginStatus.inputPassword, password);
                }
                if (!loginMatched)
                    continue;

                // The cached status is installed and announced at once; if there is no network,
                // the method returns true without contacting the cloud.
                synchronized (DzApplication.lock) {
                    // 直接更新登录状态
                    sLoginStatus = lastLoginStatus;
                }
                UserManager.sUserManager.onLoginChanged(lastLoginStatus.loginResult);
                ModelManager.sModelManager.onLoginChanged(lastLoginStatus.loginResult);
                LabelsManager.sCloudLabels.onLoginChanged(lastLoginStatus.loginResult);
                piLoginChanged.post(WhatLoginState);
                // 如果没有联网，无需继续登录操作
                if (!NetworkUtils.isNetworkConnected(null))
                    return true;

                // 标记已经使用了缓存
                cacheUsed.value = true;
                // cacheUsed later stops the type 90 mark, the second success toast and the
                // rollback on auto-login failure.
                break;
            }
        }

        // 保存指定的登录信息
        Login.LoginRequest params = new Login.LoginRequest();
        params.factoryName = factoryName;
        params.username = username;
        params.password = password;
        params.loginAuto = loginAuto;
        params.clientID = getClientID();
        params.clientOS = getClientOS();
        params.clientType = getClientType();
        params.appName = getAppName();
        params.appVersion = getAppVersion();
        params.printerSerialNo = getPrinterSerialNo();
        params.printerSerialNo = getPrinterSerialNo();
        params.uniDevID = DzApplication.getUniqueDeviceId();
        sLoginRequest = ApiResult.request(sCloudURL + "/api/login", params, Login.LoginResult.class, new ApiResult.Listener<Login.LoginResult>() {

            @Override
            public void onSucceed(Login.LoginResult result) {
                // mRequest is this listener's own request; a mismatch means login or logout has
                // since replaced or cancelled it.
                if (sLoginRequest != mRequest)
                    return;

                sLoginRequest = null;
                super.onSucceed(result);

                // 成功登录，保存当前的登录状态
                if (setLoginResult(result)) {
                    // The managers refresh only when setLoginResult accepted the result; a null
                    // result takes the error branch below.
                    UserManager.sUserManager.onLoginChanged(result);
                    ModelManager.sModelManager.onLoginChanged(result);
                    if (LabelsManager.sCloudLabels.onLoginChanged(result)) {
                        // 发起了同步操作的提示
                        if (enableShowToast)
                            ToastUtils.showToast(StringResources.DzDataController_msg_login_success_sync);
                    } else if (!cacheUsed.value && enableShowToast) { // 如果之前使用过缓存，这里就没有必要提示了
                        // 仅提示登录成功
                        ToastUtils.showToast(StringResources.msg_login_success_only);
                    }
                    piLoginChanged.post(WhatLoginState);
                    // 存储登录信息
                    saveLoginStatus();
                } else {
                    // A null result counts as an unknown error; the state is left as it was and
                    // only a notification is posted.
                    if (enableShowToast)
                        ToastUtils.showToast(StringResources.api_error_unknownError);
                    piLoginChanged.post(WhatLoginState);
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if (sLoginRequest != mRequest) {
                    return;
                }

                sLoginRequest = null;
                // For auto-login, status codes of 90 or above restore the status saved before the
                // call, unless a cached login was installed, which is then kept. super.onFailed is
                // skipped on this path.
                if (loginAuto && result.statusCode >= 90) {
                    if (!cacheUsed.value) {
                        synchronized (DzApplication.lock) {
                            sLoginStatus = prevLoginStatus;
                            saveLoginStatus();
                        }
                        piLoginChanged.post(WhatLoginState);
                    }
                    return;
                }

                // 登录错误，保存当前的登录状态
                super.onFailed(result);

                int loginType;
                // Status 11 sets type 91, the marker the existing comment calls invalid; every
                // other failure sets type 0.
                if (result.statusCode == 11) {
                    // 失效
                    loginType = 91;
                } else {
                    loginType = 0;
                }

                synchronized (DzApplication.lock) {
                    if (sLoginStatus.loginResult.loginType != loginType) {
                        sLoginStatus.loginResult.loginType = loginType;
                        saveLoginStatus();
                    }
                }
                piLoginChanged.post(WhatLoginState);
            }
        });

        // Reached only when the request was created. Type 90 marks a login in progress unless a
        // cached login is already active.
        if (sLoginRequest != null) {
            synchronized (DzApplication.lock) {
                // 标记正在登录账号
                if (!cacheUsed.value) {
                    sLoginStatus.loginResult.loginType = 90;
                }
                // The entered credentials are recorded on manual login, or on auto-login when no
                // username is stored yet, and only when one of them differs. For example, a manual
                // login with a new password installs a clone that carries the new inputs, so a
                // reference earlier taken from getLoginStatus keeps the old values.
                if ((!loginAuto || TextUtils.isEmpty(sLoginStatus.inputUserName)) && (!StringUtils.equalsNullSafe(sLoginStatus.inputFactory, params.factoryName) ||
                        !StringUtils.equalsNullSafe(sLoginStatus.inputUserName, params.username) ||
                        !StringUtils.equalsNullSafe(sLoginStatus.inputPassword, params.password))) {
                    Login.LoginStatus loginStatus = (Login.LoginStatus) sLoginStatus.clone();
                    loginStatus.inputFactory = params.factoryName;
                    loginStatus.inputUserName = params.username;
                    loginStatus.inputPassword = params.password;
                    sLoginStatus = loginStatus;
                    saveLoginStatus();
                }
            }
            return true;
        }
        // Request creation failed: an unknown error is reported and loginType is left unchanged.
        if (enableShowToast) {
            ToastUtils.showToast(StringResources.api_error_unknownError);
        }
        piLoginChanged.post(WhatLoginState);
        return false;
    }

    /**
     * 检查用户版本信息<br>
     * 包括用户信息、型号和模板的版本<br>
     * 不一致时，更新登录信息并通知各管理器进行更新
     */
    public static boolean version() {
        // Returns false without sending anything when not logged in; otherwise returns whether the
        // request was created.
        if (!isLoginCloud()) {
            // 未登录云端无需检查云端版本信息
            return false;
        }

        Map<String, String> params = new HashMap<>();
        params.put(sLoginIDName, getLoginID());
        return ApiResult.request(sCloudURL + "/api/version", params, RequestMethod.GET, Login.UserVersion.class, new ApiResult.Listener<Login.UserVersion>() {
            @Override
            public void onFailed(ApiResult result) {
                // 普通错误则直接返回，会话错误才交给默认处理
                int statusCode = result.statusCode;
                // Only these codes reach the default handler; unlike hello, loginType is not reset
                // here.
                if (statusCode == 9 || statusCode == 12 || statusCode == 19 || statusCode == 20) {
                    // 登录过期
                    super.onFailed(result);
                }
            }

            @Override
            public void onSucceed(Login.UserVersion versionInfo) {
                super.onSucceed(versionInfo);

                if (!isLoginCloud()) {
                    // 不是登录云端的连接无需处理
                    return;
                }

                // Unlike hello, the login ID is not touched: only the three versions are compared
                // and copied.
                if (!StringUtils.equalsLoose(versionInfo.userVersion, sLoginStatus.loginResult.userVersion) ||
                        !StringUtils.equalsLoose(versionInfo.modelVersion, sLoginStatus.loginResult.modelVersion) ||
                        !StringUtils.equalsLoose(versionInfo.templateVersion, sLoginStatus.loginResult.templateVersion)) {
                    Login.LoginResult loginResult;
                    synchronized (DzApplication.lock) {
                        loginResult = sLoginStatus.loginResult;
                        loginResult.userVersion = versionInfo.userVersion;
                        loginResult.modelVersion = versionInfo.modelVersion;
                        loginResult.templateVersion = versionInfo.templateVersion;
                        piLoginChanged.post(WhatLoginInfo, loginResult);
                        saveLoginStatus();
                    }
                    UserManager.sUserManager.onLoginChanged(loginResult);
                    ModelManager.sModelManager.onLoginChanged(loginResult);
                    LabelsManager.sCloudLabels.onLoginChanged(loginResult);
                }
            }
        }) != null;
    }

    /**
     * 注销当前登录用户
     */
    public static void logout() {
        // The pending login is cancelled first so that its reply cannot undo the logout. Only
        // loginType is reset; the entered credentials and the other result fields stay in the
        // status.
        if (sLoginRequest != null) {
            sLoginRequest.cancel();
            sLoginRequest = null;
        }

        synchronized (DzApplication.lock) {
            sLoginStatus.loginResult.loginType = 0;
            piLoginChanged.post(WhatLoginState);
            // 存储登录信息
            saveLoginStatus();
        }
    }

    /**
     * 设置指定的登录信息<br>
     * 有变化时发出通知，并在初始化完成后保存登录状态
     */
    public static boolean setLoginResult(Login.LoginResult newLoginResult) {
        // A different type posts WhatLoginState. With the same type, different serialized content
        // posts WhatLoginInfo, and identical content returns true with no post and no save. For
        // example, current type 90 and new type 1 gives WhatLoginState.
        if (newLoginResult == null) {
            return false;
        }

        String sLoginResult = newLoginResult.toString(false);
        int what = 0;
        synchronized (DzApplication.lock) {
            if (newLoginResult.loginType != sLoginStatus.loginResult.loginType) {
                what = WhatLoginState;
            } else if (sLoginResult.equals(sLoginStatus.loginResult.toString(false))) {
                return true;
            } else {
                what = WhatLoginInfo;
            }
            sLoginStatus.loginResult = newLoginResult;
        }
        piLoginChanged.post(what);
        if (sInitStage >= 2) {
            // 存储登录信息
            saveLoginStatus();
        }
        return true;
    }

    /**
     * Empty input returns false; if parsing yields null, the other overload also returns false.
     */
    public static boolean setLoginResult(String loginResult) {
        if (TextUtils.isEmpty(loginResult)) {
            return false;
        }

        return setLoginResult(Base.parse(loginResult, Login.LoginResult.class));
    }

    /**
     * Follows the same rules as setLoginResult but compares and replaces the whole status,
     * credentials included. loginStatus.loginResult must be non-null, because its type is read
     * without a check.
     */
    public static boolean setLoginStatus(Login.LoginStatus loginStatus) {
        if (loginStatus == null) {
            return false;
        }

        String sLoginResult = loginStatus.toString(false);
        int what = 0;
        synchronized (DzApplication.lock) {
            if (loginStatus.loginResult.loginType != LoginManager.sLoginStatus.loginResult.loginType) {
                what = WhatLoginState;
            } else if (sLoginResult.equals(LoginManager.sLoginStatus.toString(false))) {
                return true;
            } else {
                what = WhatLoginInfo;
            }
            LoginManager.sLoginStatus = loginStatus;
        }
        piLoginChanged.post(what);
        if (sInitStage >= 2) {
            // 存储登录信息
            saveLoginStatus();
        }
        return true;
    }

    public static String getClientID() {
        // 格式：设备序列号@Build.DISPLAY@机型名@屏幕宽x高
        String marketName = RomDetector.getMarketingName();
        if (TextUtils.isEmpty(marketName))
            marketName = Build.MODEL;

        DisplayMetrics displayMetrics = DzApplication.getContext().getResources().getDisplayMetrics();
        return DzApplication.getSerialNumber() + "@" + Build.DISPLAY + "@" + marketName + "@" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
    }

    public static String getClientType() {
        return Build.MODEL;
    }

    public static String getClientOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * For example, SDK level 33 with release "13" gives "33@13".
     */
    public static String getClientVersion() {
        return Build.VERSION.SDK_INT + "@" + getClientOS();
    }

    public static String getAppName() {
        return ResourceUtils.getString(StringResources.app_name_upload);
    }

    public static String getAppVersion() {
        String s;
        // The RomDetector checks run in order and the first one that is true picks the prefix; the
        // version name follows it.
        if (RomDetector.isHuaweiMate()) {
            s = "HOM_";
        } else if (RomDetector.isHarmonyOs()) {
            s = "HOO_";
        } else {
            s = "And_";
        }
        return s + DzApplication.getVersionName(false);
    }

    public static String getPrinterSerialNo() {
        // Null when no printer has been recorded; hello and login send this value as it is.
        DzPrinterInfo printerInfo = DzPrinterInfo.getLastPrinterInfo();
        return printerInfo == null ? null : printerInfo.mDeviceName;
    }

    // 保存最后呼叫的请求
    protected static Request<String> sLoginRequest = null;

    protected static DefaultView sLoginBusyView = null;

}
