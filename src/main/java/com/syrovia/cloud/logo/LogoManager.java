/*
 * Keeps the in-memory logo list, one cache file per language and the downloaded logo files in step
 * with the cloud service. init reads the cached list on a worker thread, drops it if its format is
 * older, clears download markers whose files are gone, installs it through setLogoInfo and then
 * asks the server for its version. checkLogoVersion fetches only the version and calls
 * refreshLogoInfo for the full list when the version differs from the one held. setLogoInfo
 * carries over local download state, deletes files of logos no longer listed, and swaps sLogoInfos
 * and sInfoMap under DzApplication.lock. It then notifies piLogoChanged and schedules a delayed
 * save, which fini can flush.
 */
package com.syrovia.cloud.logo;

import android.os.Handler;
import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import app.label.AppPaths;
import app.color2.StringResources;

import java.util.HashMap;
import java.util.Map;

public class LogoManager {
    public static final int WhatLogoList         = 1;

    /**
     * Posted with WhatLogoList and the current list after every setLogoInfo call that passes its
     * null check, even when nothing changed.
     */
    public final static EventDispatcher piLogoChanged = new EventDispatcher();

    protected static Logo.LogoInfos sLogoInfos = new Logo.LogoInfos();
    /**
     * Keyed by the upper-cased downloadURL and rebuilt for each accepted list, so URL matching
     * ignores case.
     */
    protected static Map<String, Logo.LogoInfo> sInfoMap = new HashMap<>();
    /**
     * Non-null while a write is queued on the main handler.
     */
    protected static Runnable sAutoSaveRunnable = null;

    public final static String FileVersion = "1.3";
    /**
     * The cache path is logoDir + "Logos." + language + ".bin". For example, language "en" gives
     * Logos.en.bin.
     */
    public final static String fnLogos_startName = "Logos.";
    public final static String fnLogos_endExt = ".bin";
    public final static String sWebAPI = StringUtils.decodeAlphabet(ResourceUtils.getFormattedString(StringResources.webapi_logo_type, StringUtils.decodeAlphabet("Label")));

    /**
     * Uses the same path rule as LogoInfo.getLogoFile, but also returns null for a null record.
     */
    public static String getLogoFile(Logo.LogoInfo aInfo) {
        return (aInfo != null && ! TextUtils.isEmpty(aInfo.downloadURL)) ? (AppPaths.logoDir + aInfo.downloadURL.replace('/', '_') + "_dtmp") : null;
    }

    public static Logo.LogoInfos getLogoInfos() {
        // Returns the shared object itself, not a copy. setLogoInfo may later replace it with a
        // different instance.
        synchronized (DzApplication.lock) {
            return sLogoInfos;
        }
    }

    public static void init() {
        final WorkThread workThread = new WorkThread() {
            @Override
            public void loop() {
                // The language key selects which cache file is read.
                String language = DzApplication.getLanguage().firstStartKey;
                String fn = AppPaths.logoDir + fnLogos_startName + language + fnLogos_endExt;
                String str = DzFileUtils.readPathText(fn);
                Logo.LogoInfos data = null;
                if (!TextUtils.isEmpty(str)) {
                    data = Base.parse(str, Logo.LogoInfos.class);
                    // Discard cached lists written by an older file format
                    if (data != null && StringUtils.compareStringsIgnoreCase(data.fileVersion, FileVersion) < 0) {
                        data = null;
                    }
                }
                if (data == null) {
                    data = new Logo.LogoInfos();
                } else {
                    // Logos marked as downloaded whose file is gone must be fetched again
                    for (Logo.LogoInfo info : data.items) {
                        if (!TextUtils.isEmpty(info.logoVersionL) && !DzFileUtils.isFilePath(getLogoFile(info))) {
                            info.logoVersionL = null;
                            // The list-level versionL is cleared too, not only the entry's marker.
                            data.versionL = null;
                        }
                    }
                }
                setLogoInfo(data);
                // true lets request failures reach the listener's default onFailed handling.
                checkLogoVersion(true);
            }
        };
        workThread.start(4);
    }

    /**
     * Checks only the local marker. init and setLogoInfo are what clear it when the file is
     * missing.
     */
    public static boolean isLogoReady(Logo.LogoInfo aInfo) {
        return aInfo != null && ! TextUtils.isEmpty(aInfo.logoVersionL);
    }

    public static void checkLogoVersion() {
        // Without the flag, failures are swallowed silently.
        checkLogoVersion(false);
    }

    public static void checkLogoVersion(final boolean shownToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginID", sWebAPI);
        // The language parameter is sent only when GlobalManager.sWebApiLanguage is set. The same
        // rule applies in refreshLogoInfo.
        if (GlobalManager.sWebApiLanguage) params.put("language", DzApplication.getLanguage().firstStartKey);

        String url = LoginManager.sCloudURL + "/api/version/logo";
        ApiResult.request(url,  params,  RequestMethod.GET,
            ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
                @Override
                public void onFailed(ApiResult aResult) {
                    if (shownToast) super.onFailed(aResult);
                }

                @Override
                public void onSucceed(ApiResult.Version aCBase) {
                    super.onSucceed(aCBase);
                    boolean isChanged = false;
                    synchronized (DzApplication.lock) {
                        // Only a differing version triggers the full list request, so an unchanged
                        // server costs one small request. TextUtils.equals treats two nulls as
                        // equal.
                        if (! TextUtils.equals(sLogoInfos.version, aCBase.version)) {
                            isChanged = true;
                        }
                    }
                    if (isChanged) {
                        refreshLogoInfo(shownToast);
                    }
                }
        });
    }

    public static void refreshLogoInfo(final boolean shownToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginID", sWebAPI);
        if (GlobalManager.sWebApiLanguage) params.put("language", DzApplication.getLanguage().firstStartKey);

        String url = LoginManager.sCloudURL + "/api/logo";
        ApiResult.request(url,  params,  RequestMethod.GET,
            Logo.LogoInfos.class, new ApiResult.Listener<Logo.LogoInfos>() {
                @Override
                public void onFailed(ApiResult aResult) {
                    if (shownToast) super.onFailed(aResult);
                }

                @Override
                public void onSucceed(Logo.LogoInfos aCBase) {
                    super.onSucceed(aCBase);
                    // setLogoInfo ignores a null response or one without items.
                    setLogoInfo(aCBase);
                }
        });
    }

    protected static void saveLogoInfo() {
        synchronized (DzApplication.lock) {
            // Batch changes into one delayed write
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String str;
                        synchronized (DzApplication.lock) {
                            // Serializing and clearing the field under the lock means a change
                            // made after this point schedules a new write.
                            str = sLogoInfos.toString();
                            sAutoSaveRunnable = null;
                        }
                        // The file name comes from the list's own language field, not from the
                        // current app language.
                        String language = sLogoInfos.language;
                        String fn = AppPaths.logoDir + fnLogos_startName + language + fnLogos_endExt;
                        DzFileUtils.writeFileText(fn, str);
                    }
                };

                Handler mainHandler = HandlerUtils.getMainHandler();
                mainHandler.postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    protected static void setLogoInfo(Logo.LogoInfos aValue) {
        // A null list or null items returns early, so no event is posted and nothing is saved.
        if (aValue == null || aValue.items == null) return;
        boolean isChanged = false;
        synchronized (DzApplication.lock) {
            isChanged = aValue.compareTo(sLogoInfos) != Base.CResult.Equal;
            if (isChanged) {
                // Carry over the local download state from the previous list
                aValue.versionL = sLogoInfos.versionL;
                for (Logo.LogoInfo info : aValue.items) {
                    // toUpperSafe makes "a/B.png" and "A/b.png" the same key, matching how
                    // sInfoMap is built.
                    String url = StringUtils.toUpperSafe(info.downloadURL);
                    if (sInfoMap == null || !sInfoMap.containsKey(url)) {
                        info.logoVersion = null;
                    } else {
                        Logo.LogoInfo oldInfo = sInfoMap.get(url);
                        if (oldInfo == null) continue;
                        // A matched logo keeps its download marker. If the file is missing, both
                        // the marker and the list's versionL are cleared.
                        info.logoVersionL = oldInfo.logoVersionL;
                        if (isLogoReady(info) && !DzFileUtils.isFilePath(getLogoFile(info))) {
                            info.logoVersionL = null;
                            aValue.versionL = null;
                        }
                    }
                }
            }
        }
        if (isChanged) {
            // Built outside the lock because aValue is not shared until it is assigned below.
            Map<String, Logo.LogoInfo> infoMap = new HashMap<>();
            for (Logo.LogoInfo info : aValue.items) {
                infoMap.put(StringUtils.toUpperSafe(info.downloadURL), info);
            }
            synchronized (DzApplication.lock) {
                // Delete cached files of logos that are no longer listed
                for (String url : sInfoMap.keySet()) {
                    if (!infoMap.containsKey(url)) {
                        DzFileUtils.deletePath(getLogoFile(sInfoMap.get(url)));
                    }
                }
                sLogoInfos = aValue;
                sInfoMap = infoMap;
                // Stamping the current format keeps the saved cache from being discarded by init's
                // version check.
                sLogoInfos.fileVersion = FileVersion;
            }
        }
        piLogoChanged.post(WhatLogoList, sLogoInfos);
        saveLogoInfo();
    }

    public static void fini() {
        // Runs the pending write on the caller's thread. The lock is reentrant, so the runnable's
        // own synchronized block does not block here.
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }
}
