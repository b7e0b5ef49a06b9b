/*
 * Provides an Application base class that tracks activity lifecycle states, derives an app-wide
 * visibility state, chooses the UI language, and offers static helpers for package info, storage
 * paths, temp names, device identifiers and small private files. Lifecycle callbacks feed
 * recordActivityState, which keeps an ordered activity list and a per-activity state map under
 * stateLock. Those callbacks, the screen broadcast receiver and onCreate all call
 * scheduleVisibilityUpdate, whose runnable is posted through HandlerUtils.getMainHandler(). That
 * runnable polls foreground and screen state and posts events 2 and 3 through eventDispatcher.
 * Language selection reads supported names from DzConfig, applies the preferred or system locale
 * to resources in initLanguage, and exits the process when an automatic locale later changes
 * incompatibly. First-start agreement handling runs from onActivityCreated and reports its outcome
 * on startupEvents.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.syrovia.view.AgreementDialog;
import com.syrovia.view.CmActivity;
import com.syrovia.view.ContextUtils;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.WindowUtils;

import initializer.ActivityInitializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * Static state (activity list, visibility, language, counters) is shared by all instances; the
 * constructor overwrites instance, so the most recently constructed object is the one static
 * helpers use.
 */
@SuppressLint("NewApi")
public class DzApplication extends Application implements CmActivity.ActivityLifecycleCallbacks {

    /**
     * 语言常量
     */
    public enum Language {
        /**
         * AUTO has no locale, code or charset; fromLocale never returns it because every
         * comparison helper returns false when only one side is null, and initLanguage treats its
         * null locale as a signal to fall back to the system language.
         */
        AUTO(null, R.string.DzCommon_language_auto, null, null),
        /**
         * Each constant pairs a Locale with a display-name string resource, a short code and a
         * charset name; the charset is what getCharsetName returns once this constant is the
         * active language, e.g. KOREAN gives EUC-KR.
         */
        SIMPLIFIED_CHINESE(new Locale.Builder().setLanguage("zh").setScript("Hans").setRegion("CN").build(), R.string.DzCommon_language_SIMPLIFIED_CHINESE, "zh", "GBK"),
        TRADITIONAL_CHINESE(new Locale.Builder().setLanguage("zh").setScript("Hant").setRegion("TW").build(), R.string.DzCommon_language_TRADITIONAL_CHINESE, "tc", "BIG5"),
        ENGLISH(Locale.US, R.string.DzCommon_language_ENGLISH, "en", "ISO8859-1"),
        KOREAN(Locale.KOREA, R.string.DzCommon_language_KOREAN, "kr", "EUC-KR"),
        PORTUGAL(new Locale("pt", "PT"), R.string.DzCommon_language_PORTUGAL, "pt", "ISO-8859-1"),
        JAPANESE(Locale.JAPAN, R.string.DzCommon_language_JAPANESE, "jp", "Shift_JIS"),
        GERMAN(Locale.GERMANY, R.string.DzCommon_language_GERMAN, "de", "ISO-8859-1"),
        ITALIAN(Locale.ITALIAN, R.string.DzCommon_language_ITALIAN, "it", "ISO-8859-1"),
        FRANCE(Locale.FRANCE, R.string.DzCommon_language_FRANCE, "fr", "ISO-8859-1"),
        SPANISH(new Locale("es", "ES"), R.string.DzCommon_language_SPANISH, "es", "ISO-8859-1"),
        RUSSIA(new Locale("ru", "RU"), R.string.DzCommon_language_RUSSIA, "ru", "ISO-8859-1"),
        NEDERLANDS(new Locale("nl", "NL"), R.string.DzCommon_language_NEDERLANDS, "nl", "ISO8859-1"),
        NORWAY(new Locale("no", "NO"), R.string.DzCommon_language_NORWAY, "no", "ISO8859-1"),
        VIETNAM(new Locale("vi", "VN"), R.string.DzCommon_language_VIETNAM, "vi", "ISO8859-1");

        Language(Locale locale, int strId, String code, String charset) {
            this.locale = locale;
            this.nameResId = strId;
            this.code = code;
            this.charset = charset;
        }

        /**
         * Returns the first supported language, in enum declaration order, that matches locale
         * under the comparison mode named by DzCommon_supportlocale_equalstype; null when none
         * matches or locale is null. Example in language mode: zh_HK is traditional (no script,
         * region HK), so it fails against SIMPLIFIED_CHINESE and matches TRADITIONAL_CHINESE.
         */
        public static Language fromLocale(Locale locale) {
            if (locale == null) return null;

            // Modes: language compares the language plus the simplified/traditional Chinese split,
            // region compares only the country, and all, any other value or an empty value
            // compares language and country.
            String equalsType = DzConfig.getString(R.string.DzCommon_supportlocale_equalstype);
            for (Language lan : getSupportedLanguages()) {
                if (!StringUtils.isEmpty(equalsType)) {
                    switch (equalsType) {
                        case "language":
                            if (isCompatibleLocale(locale, lan.locale)) {
                                return lan;
                            }
                            break;
                        case "region":
                            if (isSameCountry(locale, lan.locale)) {
                                return lan;
                            }
                            break;
                        case "all":
                        default:
                            if (isSameLocale(locale, lan.locale)) {
                                return lan;
                            }
                            break;
                    }
                } else {
                    if (isSameLocale(locale, lan.locale)) {
                        return lan;
                    }
                }
            }
            return null;
        }

        public static boolean isChineseLocale(Locale locale) {
            if (locale == null) return false;
            // Only the language subtag decides; script and region are ignored here.
            if (DzArrays.containsString(new String[]{"zh"}, locale.getLanguage())) return true;
            return false;
        }

        /**
         * True only when both are Chinese and fall on the same side of the simplified/traditional
         * split; zh_CN and zh_SG match, zh_CN and zh_TW do not.
         */
        public static boolean isSameChineseLocale(Locale one, Locale two) {
            if (one == null || two == null) return false;
            if (!isChineseLocale(one) || !isChineseLocale(two)) return false;
            if (isSimplifiedChinese(one) && isSimplifiedChinese(two)) return true;
            if (isTraditionalChinese(one) && isTraditionalChinese(two)) return true;
            return false;
        }

        public static boolean isSimplifiedChinese(Locale locale) {
            if (locale == null) return false;
            if (!DzArrays.containsString(new String[]{"zh"}, locale.getLanguage())) return false;
            // An explicit script wins; without one, any region other than HK, MO or TW counts as
            // simplified, so plain zh with no region is simplified.
            if (DzArrays.containsString(new String[]{"Hans"}, locale.getScript())) return true;
            if (DzArrays.containsString(new String[]{"Hant"}, locale.getScript())) return false;
            if (!DzArrays.containsString(new String[]{"HK", "MO", "TW"}, locale.getCountry())) return true;
            return false;
        }

        public static boolean isTraditionalChinese(Locale locale) {
            if (locale == null) return false;
            if (!DzArrays.containsString(new String[]{"zh"}, locale.getLanguage())) return false;
            if (DzArrays.containsString(new String[]{"Hant"}, locale.getScript())) return true;
            if (DzArrays.containsString(new String[]{"Hans"}, locale.getScript())) return false;
            // Without a script, only the HK, MO and TW regions count as traditional, so this
            // method and isSimplifiedChinese never both return true for one locale.
            if (DzArrays.containsString(new String[]{"HK", "MO", "TW"}, locale.getCountry())) return true;
            return false;
        }

        /**
         * Null only for AUTO, whose code and charset are null too; getCharsetName checks for AUTO
         * before reading charset.
         */
        public final Locale locale;
        public final int nameResId;
        public final String code;
        public final String charset;
    }

    /**
     * The scheduled runnable maps these as follows: Hidden when the process is not in the
     * foreground, otherwise Locked for any screen state other than Visible, so a screen that is
     * off while the app is foreground is reported as Locked.
     */
    public enum Visibility {
        Hidden,         // 后台或熄屏。
        Visible,        // 前台可见。
        Locked,         // 前台不可见（锁屏）。
    }

    /**
     * Mutable holder so recordActivityState can update a tracked activity's state in place without
     * re-putting the map entry.
     */
    public static class ActivityState {
        /**
         * Holds the latest recorded lifecycle number, 1 to 15 while tracked; 0 is also what
         * getActivityState returns for an activity that is not tracked.
         */
        public int state = 0;
    }

    // 日志输出对象。
    public static final DzLog log = DzLog.getLogger("DzApplication");
    // 事件处理对象。
    public static final EventDispatcher eventDispatcher = new EventDispatcher();
    // 业务锁。
    public static final Object lock = eventDispatcher;
    // 应用程序实例。
    public static Application instance = null;
    // 首次启动配置信息对象。
    public static ConfigPreferences preferences;

    /**
     * 注册事件处理程序。
     *
     * @param msgHandler 事件处理程序。
     */
    public static void registerEventHandler(Handler msgHandler) {
        // The screen receiver is registered first so that visibility events (2) and
        // active-activity events (3) start being produced; registerScreenReceiver returns at once
        // after its first successful call.
        registerScreenReceiver();
        eventDispatcher.addHandler(msgHandler);
    }

    protected static volatile int liveCount = 0;

    /**
     * 是否为Debug模式。
     *
     * @return 是否为Debug模式。
     */
    public static boolean isDebugMode() {
        // True if any of three independent checks passes: the manifest debuggable flag, the
        // DzCommon_debuggable config value, or a debug signing certificate; all report false
        // before an Application is available.
        if (instance == null) {
            return false;
        }
        if (isAppDebuggable()) {
            return true;
        }
        if (isDebugConfig()) {
            return true;
        }
        return isDebugSigned();
    }

    /**
     * 当前的可否可见。
     */
    protected static Visibility visibility = Visibility.Visible;

    /**
     * Debug证书的签名主体。
     */
    protected static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * 检查当前程序是否已经签名了Debug证书。
     *
     * @return 是否已经签名了Debug证书。
     */
    public static boolean isDebugSigned() {
        if (instance == null) return false;
        try {
            PackageManager packageManager = instance.getPackageManager();
            String packageName = instance.getPackageName();
            // GET_SIGNATURES returns the package's signing certificates; each is parsed as X.509
            // so its subject can be compared.
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray()));
                // X500Principal.equals compares distinguished names in canonical form against the
                // fixed CN=Android Debug,O=Android,C=US subject; one matching signer is enough.
                if (cert.getSubjectX500Principal().equals(DzApplication.debugPrincipal)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            // Ignore
        }
        // Any failure, such as a missing package or an unparsable certificate, yields false.
        return false;
    }

    /**
     * 是否配置为Debug模式。
     *
     * @return 是否配置为Debug模式。
     */
    public static boolean isDebugConfig() {
        if (instance == null) return false;
        return DzConfig.getBoolean(R.string.DzCommon_debuggable);
    }

    /**
     * 是否为调试环境的。
     *
     * @return 是否为调试环境的。
     */
    public static boolean isAppDebuggable() {
        if (instance == null) return false;
        try {
            ApplicationInfo applicationInfo = instance.getApplicationInfo();
            // The FLAG_DEBUGGABLE bit reflects whether the installed build is marked debuggable.
            return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            // Ignore
        }
        return false;
    }

    /**
     * 获取应用软件的版本名称。
     *
     * @param appendVersionCode 是否附加版本号。
     * @return 应用软件版本名称。
     */
    public static String getVersionName(boolean appendVersionCode) {
        PackageInfo packageInfo = getAppPackageInfo();
        if (packageInfo == null) return null;
        // With appendVersionCode the result looks like 2.1.0(210) for versionName 2.1.0 and
        // versionCode 210; null when package info cannot be read.
        return appendVersionCode ? packageInfo.versionName + "(" + packageInfo.versionCode + ")" : packageInfo.versionName;
    }

    /**
     * 获取应用程序安装包信息。
     *
     * @return 应用程序安装包信息。
     */
    public static PackageInfo getAppPackageInfo() {
        return getPackageInfoOf(getContext());
    }

    /**
     * 获取指定应用程序安装包信息。
     *
     * @param context 程序上下文。
     * @return 指定应用程序安装包信息。
     */
    public static PackageInfo getPackageInfoOf(Context context) {
        if (context == null) return null;
        // Resolves the context's own package; a null context yields null here rather than falling
        // back to the application.
        return getPackageInfoByName(context, context.getPackageName());
    }

    /**
     * 获取指定应用程序安装包信息。
     *
     * @param context 程序上下文。
     * @param pkgName 安装包名称。
     * @return 指定应用程序安装包信息。
     */
    public static PackageInfo getPackageInfoByName(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return null;

        // Unlike getPackageInfoOf, a null context here falls back to the application context.
        if (context == null) {
            context = getContext();
            if (context == null) return null;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 asks for only the basic fields, which include versionName and versionCode.
            return packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and reported as null; other runtime exceptions from the
            // package manager propagate.
            log.errorFormat("", "DzApplication.getPackageInfo(%s) failed for NameNotFoundException", pkgName);
        }

        return null;
    }

    /**
     * Activities in the order they were first recorded; an activity is appended once and stays in
     * place until a destroy state removes it, so the last element is the most recently first-seen
     * live activity, not necessarily the one on screen.
     */
    protected static List<Activity> activities = null;

    /**
     * Latest state per activity, kept in step with activities under stateLock.
     */
    protected static Map<Activity, ActivityState> activityStates = null;

    protected static boolean lifecycleRegistered = false;

    /**
     * Lazily built set of destroy states that remove an activity from tracking.
     */
    protected static int[] ignoredStates = null;

    /**
     * 记录Activity状态改变的状态。
     *
     * @param activity Activity对象。
     * @param state    Activity的最新状态。
     */
    protected static void recordActivityState(Activity activity, int state) {
        // Only states 1 to 18 are accepted; 0 and anything outside the range are ignored, so the
        // untracked value can never be stored.
        if (activity == null || state <= 0 || state >= 19) return;

        // Both collections are created and changed only under stateLock, which getActivityState
        // and getTopActivity also take.
        synchronized (stateLock) {
            if (activities == null) {
                activities = new LinkedList<>();
            }

            if (activityStates == null) {
                activityStates = new HashMap<>();
            }

            if (ignoredStates == null) {
                // 销毁前、销毁、销毁后的状态。
                ignoredStates = new int[]{16, 17, 18};
            }

            // A destroy state (16, 17 or 18) drops the activity from both structures; a later
            // non-destroy state for the same object would add it back at the end.
            if (DzArrays.containsInt(ignoredStates, state)) {
                activities.remove(activity);
                activityStates.remove(activity);
            } else {
                // The contains check keeps the list free of duplicates, so repeated states for one
                // activity do not move it.
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }

                ActivityState activityState = activityStates.get(activity);
                if (activityState == null) {
                    activityState = new ActivityState();
                    activityState.state = state;
                    activityStates.put(activity, activityState);
                } else {
                    activityState.state = state;
                }
            }
        }
    }

    protected static void registerLifecycleCallbacks() {
        int sdkVer = Build.VERSION.SDK_INT;
        // Registration happens at most once; the flag is set even below Android Q, where nothing
        // is registered, so the call is not repeated there.
        if (lifecycleRegistered) return;

        // The pre/post callbacks exist only from API 29; they record numbers around each phase:
        // 1/3 create, 4/6 start, 7/9 resume, 10/12 pause, 13/15 stop, 16/18 destroy. The middle
        // numbers 2, 5, 8, 11, 14 and 17 come from this class's own onActivity methods.
        if (sdkVer >= Build.VERSION_CODES.Q) {
            getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // activity生命周期的变化的回调：onActivityPreCreated。
                    // 表示 activity 即将 onCreate 活动;
                    recordActivityState(activity, 1);
                }

                @Override
                public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // activity生命周期的变化的回调：onActivityPostCreated。
                    // 表示 activity 已经 onCreate 活动;
                    recordActivityState(activity, 3);
                }

                @Override
                public void onActivityPreStarted(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPreStarted。
                    // 表示 activity 即将 onStart 活动;
                    recordActivityState(activity, 4);
                }

                @Override
                public void onActivityPostStarted(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPostStarted。
                    // 表示 activity 已经 onStart 活动;
                    recordActivityState(activity, 6);
                }

                @Override
                public void onActivityPreResumed(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPreResumed。
                    // 表示 activity 即将 onResume 活动;
                    recordActivityState(activity, 7);
                }

                @Override
                public void onActivityPostResumed(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPostResumed。
                    // 表示 activity 已经 onResume 活动;
                    recordActivityState(activity, 9);
                }

                @Override
                public void onActivityPrePaused(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPrePaused。
                    // 表示 activity 即将 onPause 活动;
                    recordActivityState(activity, 10);
                }

                @Override
                public void onActivityPostPaused(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPostPaused。
                    // 表示 activity 已经 onPause 活动;
                    recordActivityState(activity, 12);
                }

                @Override
                public void onActivityPreStopped(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPreStopped。
                    // 表示 activity 即将 onStop 活动;
                    recordActivityState(activity, 13);
                }

                @Override
                public void onActivityPostStopped(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPostStopped。
                    // 表示 activity 已经 onStop 活动;
                    recordActivityState(activity, 15);
                }

                // Saving instance state is not recorded and leaves the tracked value unchanged.
                @Override
                public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    // activity生命周期的变化的回调：onActivityPreSaveInstanceState。
                    // 表示 activity 即将 onSaveInstanceState 活动;
                }

                @Override
                public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    // activity生命周期的变化的回调：onActivityPostSaveInstanceState。
                    // 表示 activity 已经 onSaveInstanceState 活动;
                }

                @Override
                public void onActivityPreDestroyed(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPreDestroyed。
                    // 表示 activity 即将 onDestroy 活动;
                    recordActivityState(activity, 16);
                }

                @Override
                public void onActivityPostDestroyed(@NonNull Activity activity) {
                    // activity生命周期的变化的回调：onActivityPostDestroyed。
                    // 表示 activity 已经 onDestroy 活动;
                    recordActivityState(activity, 18);
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // 该回调在每个Activity调用onCreate时调用;
                }

                // Start, resume, pause and stop each ask for a visibility re-check; calls made
                // while a check is pending are dropped by scheduleVisibilityUpdate.
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // 该回调在每个Activity调用onStart时调用;
                    scheduleVisibilityUpdate(100);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // 该回调在每个Activity调用onResume时调用;
                    scheduleVisibilityUpdate(100);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    // 该回调在每个Activity调用onPause时调用;
                    scheduleVisibilityUpdate(100);
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // 该回调在每个Activity调用onStop时调用;
                    scheduleVisibilityUpdate(100);
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    // 该回调在每个Activity调用onSaveInstanceState时调用;
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // 该回调在每个Activity调用onDestroy时调用;
                }
            });
        }

        lifecycleRegistered = true;
    }

    /**
     * 注册屏幕接收器。
     */
    public static void registerScreenReceiver() {
        // The flag is tested and set under lock so concurrent callers register one receiver; if no
        // Application is available yet the flag stays false and a later call tries again.
        synchronized (lock) {
            if (screenReceiverRegistered) return;
            if (getApplication() == null) return;
            screenReceiverRegistered = true;
        }

        // 监听Android系统的屏幕打开和关闭事件的系统Action。
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT arrives when the keyguard is dismissed, letting a Locked state return to
        // Visible.
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);

        // 监听Android系统的屏幕打开和关闭事件的接收器。
        BroadcastReceiver screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (log.isVerboseEnabled())
                    log.verbose("On screen action: " + intent.getAction());
                // The action is not inspected; every broadcast triggers the same delayed re-check.
                scheduleVisibilityUpdate(100);
            }
        };

        // SCREEN_ON and SCREEN_OFF are delivered only to receivers registered in code, as this one
        // is.
        getApplication().registerReceiver(screenReceiver, screenFilter);
        // Lifecycle callbacks are registered alongside the receiver so both sources feed
        // scheduleVisibilityUpdate.
        registerLifecycleCallbacks();
    }

    /**
     * 检测当前APP是否可见，是否处于前台。
     *
     * @return 是否前台应用程序。
     */
    public static boolean isAppForeground() {
        try {
            ActivityManager.RunningAppProcessInfo activityThread = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(activityThread);
            // getMyMemoryState fills importance for this process; lower numbers are more
            // important, so any value up to IMPORTANCE_VISIBLE counts as foreground. A pid of 0
            // skips this check and falls through to the task check.
            if (activityThread.pid != 0 && activityThread.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) { // IMPORTANCE_VISIBLE = 200;
                return true;
            }

            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The second check looks only at the first task returned.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }

            ActivityManager.RunningTaskInfo top = tasks.get(0);

            // A task whose string form contains isVisible=false is treated as not visible; when
            // that text is absent the decision falls to the package comparison.
            if (top.toString().contains("isVisible=false")) return false;

            if (top.baseActivity == null) {
                return false;
            }

            // Foreground when the task's base activity belongs to this package.
            return top.baseActivity.getPackageName().equals(getContext().getPackageName());
        } catch (Throwable e) {
            // Any exception, for example from a null context, is treated as foreground.
            return true;
        }
    }

    /**
     * 更新可见状态的Tick计数器。
     */
    protected static int visibilityTicks = 0;

    /**
     * 屏幕接收器是否已注册。
     */
    protected static boolean screenReceiverRegistered = false;

    /**
     * 当前的活动对象。
     */
    protected static Activity currentActivity = null;

    /**
     * 安排一个可见状态更新延时执行动作。
     *
     * @param delayMillis 延时时间(ms)。
     */
    public static void scheduleVisibilityUpdate(long delayMillis) {
        // visibilityTicks above 0 means a polling run is already pending, so this request is
        // dropped; otherwise it arms 5 ticks and starts one runnable after delayMillis.
        synchronized (lock) {
            if (DzApplication.visibilityTicks > 0) return;
            DzApplication.visibilityTicks = 5;
        }

        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run consumes one tick and reposts itself 100 ms later while ticks remain.
                // Trace with no change: run 1 drops ticks 5 to 4 and the equal-state branch clamps
                // them to 1; run 2 drops them to 0 and reposts; run 3 finds 0 and stops.
                synchronized (lock) {
                    if (DzApplication.visibilityTicks > 0) {
                        --DzApplication.visibilityTicks;
                        HandlerUtils.getMainHandler().postDelayed(this, 100);
                    }
                }

                try {
                    Visibility visibility;

                    if (!isAppForeground()) {
                        visibility = Visibility.Hidden;
                    } else {
                        visibility = getScreenVisibility() != Visibility.Visible ? Visibility.Locked : DzApplication.Visibility.Visible;
                    }

                    // A new visibility is committed only on a run where ticks have reached 0, so a
                    // steady change is committed on run 5, 400 ms after run 1; seeing the old
                    // value on an earlier run clamps ticks to 1, ending the burst within two more
                    // runs.
                    if (visibility != DzApplication.visibility) {
                        if (DzApplication.visibilityTicks <= 0) {
                            DzApplication.visibility = visibility;
                            if (log.isDebugEnabled())
                                log.debug("Application's visibility is changed to " + visibility);
                            // 2: 应用可见状态改变。
                            eventDispatcher.post(2, visibility);
                        }
                    } else {
                        if (DzApplication.visibilityTicks > 1)
                            DzApplication.visibilityTicks = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Independently of visibility, every run compares the top window's activity
                    // with currentActivity and posts event 3 when it differs.
                    Activity activeActivity = WindowUtils.getTopActivity();

                    if (activeActivity != DzApplication.currentActivity) {
                        DzApplication.currentActivity = activeActivity;
                        if (log.isDebugEnabled())
                            log.debug("Active activity is changed to " + DzApplication.currentActivity);
                        // 3: 当前活动对象改变。
                        eventDispatcher.post(3, DzApplication.currentActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * 获取当前屏幕的可见状态。
     *
     * @return 熄屏为Hidden，锁屏为Locked，否则为Visible。
     */
    public static Visibility getScreenVisibility() {
        // Screen off gives Hidden; screen on with the keyguard in restricted input mode gives
        // Locked; otherwise Visible.
        if (((PowerManager) getApplication().getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            if (((KeyguardManager) getApplication().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                return Visibility.Locked;
            }
            return Visibility.Visible;
        }
        return Visibility.Hidden;
    }

    /**
     * 当前是否有BLE蓝牙模块。
     *
     * @return 当前是否有BLE模块。
     */
    public static boolean hasBluetoothLe() {
        // Unlike hasUsbHost this has no exception guard, so a missing Application surfaces as an
        // exception to the caller.
        return DzApplication.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 当前是否有USB Host。
     *
     * @return 当前是否有USB Host。
     */
    public static boolean hasUsbHost() {
        try {
            return DzApplication.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        } catch (Throwable e) {
            log.error(e.getMessage());
        }
        return false;
    }

    /**
     * 获取当前的应用程序的存储主目录。
     *
     * @param exportable 是否可导出的存储目录。
     * @return 正常存储目录或可导出目录。
     */
    public static String getStoragePath(boolean exportable) {
        String path;

        // Exportable storage lives under the app-specific external files directory, in a subfolder
        // named by DzCommon_app_path or, when that is empty, by app_name.
        if (exportable) {
            try {
                String subPath = ResourceUtils.getString(R.string.DzCommon_app_path);
                if (TextUtils.isEmpty(subPath)) subPath = ResourceUtils.getString(R.string.app_name);
                // getExternalFilesDir returns null when external storage is unavailable; the
                // resulting exception lands in the catch below, which switches to internal files
                // storage.
                path = getContext().getExternalFilesDir(subPath).getAbsolutePath();
                path = DzFileUtils.addTrailingSeparator(path);
                String oldPath = ResourceUtils.getString(R.string.DzCommon_old_path1);

                if (!TextUtils.isEmpty(oldPath)) {
                    // The old folder is a sibling of the new one: for path .../files/AppName/ and
                    // old name OldName, oldPath becomes .../files/OldName.
                    oldPath = DzFileUtils.addTrailingSeparator(new File(path).getParent()) + oldPath;
                    String[] existing = new File(path).list();

                    // Old content is copied only when it exists and the target is still empty, so
                    // existing data is never overwritten.
                    if (FileUtils.exists(oldPath) && (existing == null || existing.length == 0)) {
                        FileUtils.copyDir(oldPath, path, true);
                    }
                }
            } catch (Throwable e) {
                // Any failure while resolving or migrating falls back to the internal files
                // directory.
                path = getContext().getFilesDir().getAbsolutePath();
            }
        } else {
            // getDir creates the private app_data directory if needed.
            path = getContext().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
        }

        return DzFileUtils.addTrailingSeparator(path);
    }

    /**
     * 获取临时文件目录（存储主目录下的 Temp），不存在时创建。
     *
     * @param exportable 是否位于可导出的存储目录。
     * @return 以分隔符结尾的临时文件目录。
     */
    public static String getTempDirectory(boolean exportable) {
        // Example: with storage path /x/files/ the result is /x/files/Temp/; DzFileUtils.make is
        // called on every request.
        String path = getStoragePath(exportable) + "Temp" + File.separator;
        DzFileUtils.make(path);
        return path;
    }

    /**
     * 创建一个新的临时文件名。
     *
     * @param dir    临时文件所在的目录。
     * @param suffix 临时文件名的后缀。
     * @return 临时文件名。
     */
    public static String createTempFileName(String dir, String suffix) {
        // The counter is read and advanced under lock so concurrent callers get distinct numbers;
        // after 999999999 it wraps to 1, so 0 is never used.
        int tmp;
        synchronized (lock) {
            tmp = tempCounter;
            if (tempCounter >= 999999999)
                tempCounter = 1;
            else
                ++tempCounter;
        }
        // The number is passed through IntValue.padLeft with width 3 and prefixed with TEMP_;
        // suffix is appended as given, so .tmp yields a name ending in .tmp.
        String file = "TEMP_" + IntValue.padLeft(tmp, 3) + suffix;

        if (!TextUtils.isEmpty(dir)) {
            // An existing file with the same name in dir is deleted so the name can be created
            // fresh; only the bare file name is returned, not the path.
            DzFileUtils.deletePath(dir + File.separator + file);
        }
        return file;
    }

    /**
     * 获取设备标识字符串。
     *
     * @return 设备标识字符串，失败时为"="。
     */
    public static String getUniqueDeviceId() {
        try {
            String androidId = "";
            try {
                // The android_id setting is read through Settings.System; if that fails the id
                // stays empty and the hash covers only build properties.
                androidId = Settings.System.getString(ContextUtils.getApplicationContext().getContentResolver(), "android_id");
            } catch (Throwable e) {
                // Ignore
            }
            // The id and the build properties are joined with | separators before hashing.
            String info = androidId + "|" + Build.BOARD + "|" + Build.BRAND + "|" + Build.CPU_ABI + "|" + Build.DEVICE + "|"
                    + Build.DISPLAY + "|" + Build.HOST + "|" + Build.ID + "|" + Build.MANUFACTURER + "|" + Build.MODEL
                    + "|" + Build.PRODUCT + "|" + Build.TAGS + "|" + Build.TYPE + "|" + Build.USER;
            // The prefix is == when android_id was empty, otherwise =D, =C or =A chosen by the
            // DeviceFlags checks in that order; the MD5 hex digest and a trailing == follow.
            // Example: a present id with neither flag set gives =A, then the digest, then ==.
            return (TextUtils.isEmpty(androidId) ? "==" : DeviceFlags.isTypeD() ? "=D" : DeviceFlags.isTypeC() ? "=C" : "=A") + Md5Util.md5Hex(info) + "==";
        } catch (Throwable e) {
            // Any failure yields the single character =.
            return "=";
        }
    }

    /**
     * 获取设备序列号，无法获取时根据设备信息生成。
     *
     * @return 设备序列号。
     */
    public static String getSerialNumber() {
        String result = "UNKNOWN";
        String serial = null;
        try {
            String value;
            // From API 29 the serial comes from Build.getSerial, which throws without the required
            // permission; the catch leaves serial null.
            if (Build.VERSION.SDK_INT >= 29) {
                value = Build.getSerial();
            } else {
                value = Build.SERIAL;
            }
            // A value of UNKNOWN in any letter case is treated as absent.
            if (!"UNKNOWN".equalsIgnoreCase(value)) {
                serial = value;
            }
        } catch (Throwable e) {
            // Ignore
        }

        if (TextUtils.isEmpty(serial)) {
            try {
                // The fallback appends 13 digits, each the length of one build property modulo 10:
                // a BRAND of length 6 contributes 6 and a MODEL of length 12 contributes 2.
                result = "QDUMS" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                        + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                        + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                        + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                        + Build.USER.length() % 10;
            } catch (Throwable e) {
                // Ignore
            }
        } else {
            result = serial;
        }
        // Stays UNKNOWN only when both the serial lookup and the fallback failed.
        return result;
    }

    /**
     * 获取应用程序的Context对象实例。
     *
     * @return 应用程序的Context对象实例。
     */
    public static Context getContext() {
        return getApplication();
    }

    /**
     * 获取应用程序的Application对象实例。
     *
     * @return 应用程序的Application对象实例。
     */
    public static Application getApplication() {
        // When the constructor has not set instance, the current Application is fetched
        // reflectively from ActivityThread.currentApplication and cached; failures are logged and
        // null is returned.
        if (instance == null) {
            try {
                Method getMethod = ReflectUtils.findMethod(Class.forName("android.app.ActivityThread"), "currentApplication", null);
                if (getMethod == null) {
                    log.error("Get method android.app.ActivityThread.currentApplication failed!");
                } else {
                    // The static method is invoked with a null target and its result cast to
                    // Application.
                    instance = (Application) getMethod.invoke(null, (Object[]) null);
                }
            } catch (ClassNotFoundException e) {
                log.error("ClassNotFoundException: android.app.ActivityThread");
            } catch (Throwable t) {
                log.errorFormat("", "DzApplication.getApplication() failed for %s", t.toString());
            }
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.d(firstStartKey, "Application attachBaseContext()");
        super.attachBaseContext(base);
        // MultiDex.install runs after super so the base context is in place before secondary dex
        // files are loaded.
        MultiDex.install(this);
    }

    /**
     * Keeps the enum order, not the order of names in DzCommon_supportlocale_names; for
     * JAPANESE;ENGLISH the result is [ENGLISH, JAPANESE]. Names must match enum constant names
     * exactly, repeated names add nothing, and an empty config gives an empty array.
     */
    public static Language[] getSupportedLanguages() {
        ArrayList<Language> all = new ArrayList<>();
        Language[] lans = Language.values();

        String dir = DzConfig.getString(R.string.DzCommon_supportlocale_names);
        String[] names = !StringUtils.isEmpty(dir) ? dir.split(";") : null;

        if (!DzArrays.isNullOrEmptyArray(names)) {
            for (Language l : lans) {
                String name = l == null ? null : l.name();
                if (DzArrays.containsString(names, name)) {
                    all.add(l);
                }
            }
        }
        return all.toArray(new Language[0]);
    }

    /**
     * 获取用户选择的语言，未选择时使用配置中的第一个支持语言。
     *
     * @return 用户选择的语言。
     */
    public static Language getPreferredLanguage() {
        // The default is the supported language named first in config; because
        // getSupportedLanguages reorders by enum, its index is searched. For JAPANESE;ENGLISH the
        // supported array is [ENGLISH, JAPANESE] and index becomes 1; a name not found leaves
        // index 0.
        Language[] languages = getSupportedLanguages();
        String dir = DzConfig.getString(R.string.DzCommon_supportlocale_names);
        String[] names = !StringUtils.isEmpty(dir) ? dir.split(";") : null;

        int index = 0;
        if (!DzArrays.isNullOrEmptyArray(names) && !DzArrays.isNullOrEmptyArray(languages)) {
            for (int i = 0; i < languages.length; i++) {
                Language lan = languages[i];
                if (lan != null && StringUtils.equalsNullSafe(lan.name(), names[0])) {
                    index = i;
                }
            }
        }
        // The saved choice under key dz_language is read through PrefConfig with that default;
        // with no supported languages the default is AUTO.
        return PrefConfig.getInstance().getEnum(languages, "dz_language", DzArrays.isNullOrEmptyArray(languages) ? Language.AUTO : languages[index]);
    }

    /**
     * 活动状态锁对象。
     */
    protected static final Object stateLock = new Object();

    /**
     * 当前的可否可见。
     *
     * @return 当前的可否可见。
     */
    public static Visibility getVisibility() {
        return visibility;
    }

    /**
     * 当前的布局语言
     */
    protected static Language language = Language.SIMPLIFIED_CHINESE;

    /**
     * 程序默认的语言。
     *
     * @return 系统默认的语言。
     */
    public static Language getSystemLanguage() {
        // Only the first locale in the system's list is tried; when it matches no supported
        // language, ENGLISH is returned.
        LocaleList list = Resources.getSystem().getConfiguration().getLocales();
        if (list != null && list.size() > 0) {
            Language lan = Language.fromLocale(list.get(0));
            if (lan != null) {
                return lan;
            }
        }
        return Language.ENGLISH;
    }

    /**
     * Captured in onCreate before initLanguage may change the resource configuration.
     */
    protected static Locale defaultLocale = null;

    /**
     * Compares only language and country, ignoring script and variant; zh-Hans-CN and zh_CN are
     * equal here, and two nulls are equal.
     */
    public static boolean isSameLocale(Locale one, Locale two) {
        if (one == null) return two == null;
        if (two == null) return false;
        if (!StringUtils.equalsNullSafe(one.getLanguage(), two.getLanguage())) return false;
        if (!StringUtils.equalsNullSafe(one.getCountry(), two.getCountry())) return false;
        return true;
    }

    /**
     * Same language is enough except between Chinese locales, which must also share the simplified
     * or traditional form: en_US and en_GB are compatible, zh_CN and zh_TW are not.
     */
    public static boolean isCompatibleLocale(Locale one, Locale two) {
        if (one == null) return two == null;
        if (two == null) return false;
        if (!StringUtils.equalsNullSafe(one.getLanguage(), two.getLanguage())) return false;
        if (Language.isChineseLocale(one) && Language.isChineseLocale(two) && !Language.isSameChineseLocale(one, two))
            return false;
        return true;
    }

    /**
     * Compares country only, so en_US and es_US count as the same, and a locale with no country
     * matches only another with no country.
     */
    public static boolean isSameCountry(Locale one, Locale two) {
        if (one == null) return two == null;
        if (two == null) return false;
        if (!StringUtils.equalsNullSafe(one.getCountry(), two.getCountry())) return false;
        return true;
    }

    /**
     * 应用程序使用的语言。
     */
    protected static Locale appLocale = null;

    /**
     * Null until initLanguage has run in onCreate.
     */
    public static Locale getAppLocale() {
        return appLocale;
    }

    /**
     * 初始化应用程序使用的语言。
     */
    protected static void initLanguage() {
        // The preferred language's locale is used unless it is AUTO, whose null locale triggers
        // the system language.
        if ((appLocale = getPreferredLanguage().locale) == null) {
            appLocale = getSystemLanguage().locale;
        }
        Resources resources = getApplication().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = appLocale;
        // The resources configuration is rewritten only when language or country differ from the
        // current one.
        if (locale != null && !isSameLocale(locale, configuration.locale)) {
            configuration.setLocale(appLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // The language used for charset selection is read separately from
        // DzCommon_actual_language, limited to supported languages, and forced to ENGLISH when
        // missing or AUTO; it need not match appLocale.
        Language actual = DzConfig.getEnum(getSupportedLanguages(), R.string.DzCommon_actual_language, Language.ENGLISH);
        language = actual;
        if (actual == null || actual == Language.AUTO) {
            language = Language.ENGLISH;
        }
    }

    /**
     * 临时文件名计数器。
     */
    protected static int tempCounter = 1;

    public static String getCharsetName() {
        // Before initLanguage runs, language is SIMPLIFIED_CHINESE, giving GBK; null or AUTO also
        // give GBK.
        return language == null || language == Language.AUTO ? "GBK" : language.charset;
    }

    // 首次启动流程通知的类型定义
    public static EventDispatcher startupEvents = new EventDispatcher();
    /**
     * Event codes posted on startupEvents by showStartup: phaseNormal after agreement or when no
     * agreement is needed, phaseFirstStart when the user declines.
     */
    public static int phaseNormal = 1;
    public static int phaseFirstStart = 2;
    /**
     * Preference key for the first-start flag, resolved lazily from the isFirstStart string
     * resource.
     */
    protected String firstStartKey = null;

    /**
     * Created on the first lifecycle callback for which createCallbacks returns non-null, then
     * reused for every later activity.
     */
    protected CmActivity.ActivityLifecycleCallbacks delegateCallbacks = null;

    public DzApplication() {
        // Sets the shared static instance so static helpers work without reflection.
        instance = this;

        Log.d(null, "Application initialized.");
    }

    /**
     * Hook for subclasses; the base returns null, so every lifecycle callback calls this again
     * until a subclass returns a delegate.
     */
    protected CmActivity.ActivityLifecycleCallbacks createCallbacks(DzApplication application, Activity activity) {
        return null;
    }

    /**
     * 当前使用的语言。
     *
     * @return 当前使用的语言。
     */
    public static Language getLanguage() {
        return language;
    }

    /**
     * 强制关闭当前应用程序。
     */
    public static void exitApp() {
        // Tracked activities are finished first only when
        // DzCommon_finish_all_activiyt_exit_process parses as true; a missing or unparsable value
        // counts as false.
        if (BooleanValue.parseOrDefault(ResourceUtils.getString(R.string.DzCommon_finish_all_activiyt_exit_process), false)) {
            if (activities != null && activities.size() > 0) {
                for (Activity activity : activities) {
                    if (activity != null)
                        activity.finish();
                }
            }
        }
        // The process is then killed whether or not activities were finished.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 重启应用程序
     */
    public static void restartApp() {
        try {
            // Uses the last tracked activity to launch the package's launcher intent in a cleared
            // new task.
            Activity activity = getTopActivity();
            if (activity != null) {
                PackageManager pm = activity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            // exitApp runs even when no activity or launch intent was found, so the current
            // process ends unless an exception is thrown first.
            exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定Activity对象的当前状态。
     *
     * @param activity Activity对象。
     * @return Activity对象的当前状态。
     */
    public static int getActivityState(Activity activity) {
        synchronized (stateLock) {
            // 0 means the activity is null, untracked, or was removed by a destroy state.
            if (activity == null || DzArrays.isNullOrEmptyMap(activityStates)) return 0;
            DzApplication.ActivityState activityState = activityStates.get(activity);
            return activityState != null ? activityState.state : 0;
        }
    }

    /**
     * 检测指定的Activity对象是否处于指定的状态。
     *
     * @param activity Activity对象。
     * @param states   指定的Activity状态集合。
     * @return 指定的Activity对象是否处于指定的状态。
     */
    public static boolean isActivityStateIn(Activity activity, int[] states) {
        // Example: states {7, 8, 9} tests for any resume-phase value; an untracked activity
        // reports 0 and so matches only if 0 is in states.
        if (DzArrays.isNullOrEmptyInts(states)) return false;
        int state = getActivityState(activity);
        return DzArrays.containsInt(states, state);
    }

    /**
     * 获取最后一个Activity对象。
     *
     * @return 最后一个Activity对象。
     */
    public static Activity getTopActivity() {
        synchronized (stateLock) {
            if (DzArrays.isNullOrEmptyCollection(activities)) return null;
            // The last element of activities, the most recently first-seen activity that has not
            // reached a destroy state.
            return activities.get(activities.size() - 1);
        }
    }

    protected void showStartup(Activity activity, boolean isDarkTheme) {
        if (firstStartKey == null) {
            // Resolved on first use so the resource, with isFirstStart as fallback, is read only
            // once per instance.
            firstStartKey = ResourceUtils.getStringOr(R.string.isFirstStart, "isFirstStart");
        }
        // A missing key counts as a first start. Only the agree path writes the flag here.
        // While it stays true, every newly created activity runs this check again.
        boolean isFirstStart = (Boolean) preferences.get(firstStartKey, Boolean.TRUE);

        // Exactly one startup event is sent on each path: phaseFirstStart when the user declines
        // the agreement, and phaseNormal otherwise.
        if (isFirstStart && shouldShowStartup()) {
            // The dialog is kept in startupDialog so onActivityDestroyed can dismiss it; getLogTag
            // supplies its tag.
            startupDialog = new AgreementDialog(activity, getLogTag(), isDarkTheme, new AgreementDialog.AgreementListener() {
                @Override
                public void onDisagree() {
                    startupEvents.post(phaseFirstStart);
                }

                @Override
                public void onAgree() {
                    if (firstStartKey == null) {
                        firstStartKey = ResourceUtils.getStringOr(R.string.isFirstStart, "isFirstStart");
                    }
                    // Writing false sends later activity creations down the else branch, so the
                    // dialog is not shown again.
                    preferences.put(firstStartKey, Boolean.FALSE);

                    // The initializer runs only for a CmActivity with back enabled, and
                    // initActivityInitializer itself runs at most once.
                    if (activity instanceof CmActivity && ((CmActivity) activity).isBackEnabled()) {
                        initActivityInitializer(((CmActivity) activity));
                    }

                    startupEvents.post(phaseNormal);
                }
            });
            startupDialog.show();
        } else {
            if (activity instanceof CmActivity && ((CmActivity) activity).isBackEnabled()) {
                initActivityInitializer(((CmActivity) activity));
            }

            startupEvents.post(phaseNormal);
        }
    }

    /**
     * Subclasses can override this to suppress the dialog even on a first start; the base always
     * allows it.
     */
    protected boolean shouldShowStartup() {
        return true;
    }

    private AgreementDialog startupDialog;

    /**
     * Stays null until setActivityInitializer is called, in which case initActivityInitializer
     * does nothing and can still succeed later.
     */
    protected ActivityInitializer activityInitializer = null;

    /**
     * 设置活动窗口初始化的类对象。
     *
     * @param aiElement 活动窗口初始化的类对象。
     */
    public void setActivityInitializer(ActivityInitializer aiElement) {
        this.activityInitializer = aiElement;
    }

    /**
     * Guards the one-time init of activityInitializer for this Application instance.
     */
    private boolean initialized = false;

    public void initActivityInitializer(CmActivity cmActivity) {
        // The unlocked check skips the lock once done; the repeated check under lock stops two
        // threads both calling init.
        if (initialized || activityInitializer == null) return;

        synchronized (lock) {
            if (initialized || activityInitializer == null) return;
            activityInitializer.init(cmActivity);
            initialized = true;
        }
    }

    /**
     * 读取指定文件的内容为字符串。
     *
     * @param filename 指定文件的名称。
     * @return 指定文件的内容字符串。
     */
    public static String readFileText(String filename) {
        // Reads from the app's private files directory; returns null for an empty name or on any
        // error such as a missing file.
        if (TextUtils.isEmpty(filename)) return null;

        FileInputStream inputStream = null;
        try {
            inputStream = getContext().openFileInput(filename);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8.
            byte[] buf = new byte[inputStream.available()];
            inputStream.read(buf);
            inputStream.close();
            return new String(buf, "UTF-8");
        } catch (Throwable e) {
            // Ignore
        }

        // Reached only after an exception; closes the stream if it was opened.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable e) {
                // Ignore
            }
        }
        return null;
    }

    /**
     * 删除应用程序的文件内容。
     *
     * @param filename 要删除的文件名称。
     * @return 是否删除成功。
     */
    public static boolean deleteAppFile(String filename) {
        if (TextUtils.isEmpty(filename)) return false;

        try {
            // Deletes from the private files directory; false when the file did not exist or
            // deletion failed.
            return getContext().deleteFile(filename);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 写文件字符串内容到指定文件中。
     *
     * @param filename 指定文件的名称。
     * @param content  要写入的文件字符串内容。
     * @return 是否写入成功。
     */
    public static boolean writeFileText(String filename, String content) {
        // Null content or an empty name returns false without touching the file; MODE_PRIVATE
        // replaces any existing content.
        if (!TextUtils.isEmpty(filename) && content != null) {
            FileOutputStream outputStream = null;

            try {
                outputStream = DzApplication.getContext().openFileOutput(filename, Context.MODE_PRIVATE);
                outputStream.write(content.getBytes("UTF-8"));
            } catch (Throwable e) {
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable e) {
                        // Ignore
                    }
                }
            }

            // True once the bytes were written; a failure while closing is ignored and does not
            // change the result.
            return true;
        }

        return false;
    }

    /**
     * 睡眠指定的毫秒数。
     *
     * @param ms 必须保证的睡眠毫秒数。
     */
    public static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // On interruption the sleep ends early and the interrupt is logged rather than
            // rethrown.
            log.error(e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        // Logging is registered before super.onCreate and before any of the log calls that follow.
        DzLog.registerLogging();
        DzLog.getLogger("Config").level = 1;

        super.onCreate();
        // preferences must exist before any activity is created, because showStartup reads the
        // first-start flag from it.
        preferences = ConfigPreferences.getInstance(this);
        log.debug("Application onCreate()");

        HiddenApiBypass.exempt();
        CrashReporter.install();

        // Records the default locale before initLanguage runs.
        defaultLocale = Locale.getDefault();

        initLanguage();
        // An initial check 2 s after startup arms visibility polling even if no activity callback
        // or broadcast arrives.
        scheduleVisibilityUpdate(1000 * 2);
        // Registers the screen receiver and, through it, the API 29 lifecycle callbacks; instance
        // is already set by the constructor, so getApplication succeeds here.
        registerScreenReceiver();
    }

    @Override
    public void onTerminate() {
        log.debug("Application onTerminate()");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        log.debug("Application onLowMemory()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log.debug("Application onConfigurationChanged()");

        // Only when the preferred language is AUTO does a locale change matter: if the new system
        // locale is not compatible with appLocale, activities are finished and the process exits
        // instead of passing the change on. Example: appLocale en_US with new zh_CN exits; en_GB
        // is compatible and goes to super.
        if (getPreferredLanguage() == Language.AUTO && appLocale != null) {
            if (!isCompatibleLocale(appLocale, newConfig.locale)) {
                WindowUtils.finishActivitiesAbove();
                exitApp();
                return;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // State 2 and the first-start check come before the delegate is created or called.
        recordActivityState(activity, 2);
        showStartupIfNeeded(activity);

        // The same lazy creation is repeated in every callback because any callback may be the
        // first to run.
        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    /**
     * Uses the light theme; subclasses can override this to pass a dark theme.
     */
    public void showStartupIfNeeded(Activity activity) {
        showStartup(activity, false);
    }

    /**
     * Tag passed to the agreement dialog; null in the base class.
     */
    protected String getLogTag() {
        return null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Records state 5 and requests a visibility re-check before delegating.
        recordActivityState(activity, 5);
        scheduleVisibilityUpdate(100);

        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records resume as state 8, between the pre and post values 7 and 9.
        recordActivityState(activity, 8);
        scheduleVisibilityUpdate(100);

        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Records pause as state 11, between 10 and 12.
        recordActivityState(activity, 11);
        scheduleVisibilityUpdate(100);

        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Records stop as state 14, between 13 and 15.
        recordActivityState(activity, 14);
        scheduleVisibilityUpdate(100);

        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Saving state is not recorded; it is only forwarded to the delegate.
        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // State 17 is a destroy state, so the activity is removed from tracking here.
        recordActivityState(activity, 17);

        // Any shown startup dialog is dismissed when any activity is destroyed, not only the one
        // that showed it.
        if (startupDialog != null) {
            startupDialog.dismiss();
        }

        if (delegateCallbacks == null)
            delegateCallbacks = createCallbacks(this, activity);
        if (delegateCallbacks != null)
            delegateCallbacks.onActivityDestroyed(activity);
    }
}
