/*
 * Keeps the catalogue of cloud borders in step between the server, a per-language cache file and
 * the border directory. init loads the cache on a worker thread, empties it if its format is old,
 * and clears the versions of entries whose files are gone. It installs the result through
 * setBorderInfo and then asks the server for the catalogue version; a different version triggers
 * refreshBorderInfo, which installs the fresh list the same way. setBorderInfo carries local
 * download state over by upper-cased URL, deletes files of removed borders and swaps sBorderInfos
 * and sInfoMap under DzApplication.lock. It then notifies listeners and schedules a delayed save.
 * Border files are fetched on demand by refreshBorderDownloadState, which tries several URLs in
 * turn.
 */
package com.syrovia.cloud.border;

import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.StringUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.view.HandlerUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import app.label.AppPaths;

import app.color2.StringResources;

import app.download.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorderManager {

    /**
     * Receives WhatBorderList with the current BorderInfos after every setBorderInfo call that
     * gets a list with items.
     */
    public static final EventDispatcher piBorderChanged = new EventDispatcher();

    /**
     * Sent as the loginID argument of both catalogue requests.
     */
    public static final String sWebAPI = "Border,svg";

    /**
     * Current catalogue, replaced as a whole under DzApplication.lock.
     */
    protected static Border.BorderInfos sBorderInfos = new Border.BorderInfos();

    /**
     * Holds the same entries as sBorderInfos, keyed by upper-cased download URL. It is used to
     * carry local versions across catalogue updates and to find files that are no longer listed.
     */
    protected static Map<String, Border.BorderInfo> sInfoMap = new HashMap<>();

    /**
     * Base for border file downloads, taken from configuration with a built-in default. The
     * catalogue and version requests use LoginManager.sCloudURL instead.
     */
    public static final String sCloudURL = StringUtils.normalizeUrl(DzConfig.getString(StringResources.cloud_url, StringUtils.normalizeUrl("https://labelcloud.example:3643")));

    public static void checkBorderVersion() {
        checkBorderVersion(false);
    }

    /**
     * Only the catalogue version is fetched here, and the full list is requested only when that
     * version differs from the cached one. Failures are reported through the base listener only
     * when shownToast is true.
     */
    public static void checkBorderVersion(final boolean shownToast) {
        Map<String, Object> argMap = new HashMap<String, Object>() ;
        argMap.put("loginID", sWebAPI);
        if (GlobalManager.sWebApiLanguage) {
            argMap.put("language", DzApplication.getLanguage().language);
        }

        ApiResult.request(LoginManager.sCloudURL + "/api/version/logo", argMap, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
            @Override public void onFailed(ApiResult ret) {
                if (shownToast) {
                    super.onFailed(ret);
                }
            }

            @Override public void onSucceed(ApiResult.Version data) {
                super.onSucceed(data);
                boolean changed = false;
                synchronized (DzApplication.lock) {
                    // Read under the lock because setBorderInfo may replace sBorderInfos from
                    // another thread.
                    changed = ! TextUtils.equals(sBorderInfos.version, data.version);
                }
                if (changed) {
                    refreshBorderInfo(shownToast);
                }
            }
        });
    }

    /**
     * Tries downloadUrlList[currIndex] and, on error or cancel, recurses with the next index.
     * After index 3, the last of the four URLs built by refreshBorderDownloadState, it reports
     * failure.
     */
    private static void downloadBorder(final int currIndex, final List<String> downloadUrlList, final List<String> saveNameList, final OnBorderDownloadCallback callback){
        // 下载地址比保存名称多一个，超出的部分使用最后一个保存名称
        final String currFileName = getSaveFileName(saveNameList.get(Math.min(currIndex, saveNameList.size() - 1)));
        final String url = downloadUrlList.get(currIndex);
        // A file already present under that name is reported as success without downloading.
        if (DzFileUtils.isFilePath(currFileName) && callback != null) {
            callback.completion(true, currFileName);
            return;
        }
        // Saved into the border directory under the stripped file name.
        DownloadRequest request =  NoHttp.createDownloadRequest(url, AppPaths.borderDir, DzFileUtils.getFileName(currFileName), false, false);
        DownloadHelper.prepare(request);
        // Queued under WhatBorderList. Start and progress events are ignored, and only the final
        // outcome reaches the callback.
        NoHttp.getDownloadQueueInstance().add(WhatBorderList, request, new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume,  long rangeSize, Headers responseHeaders,
                                               long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed){
            }

            @Override
            public void onFinish(int what, String filePath){
                if (callback != null) {
                    callback.completion(true, filePath);
                }
            }

            @Override
            public void onDownloadError(int what, Exception exception){
                synchronized (DzApplication.lock){
                    if(currIndex == 3){
                        if(callback != null){
                            callback.completion(false, null);
                        }
                        return ;
                    }
                    downloadBorder(currIndex+1, downloadUrlList, saveNameList, callback);
                }
            }

            @Override
            public void onCancel(int what){
                if(currIndex == 3){
                    if(callback != null){
                        callback.completion(false, null);
                    }
                    return ;
                }
                downloadBorder(currIndex+1, downloadUrlList, saveNameList, callback);
            }
        });
    }

    /**
     * Writes a pending delayed save at once instead of waiting for the main-thread delay.
     */
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run(); // 立即执行缓存的保存
                sAutoSaveRunnable = null;
            }
        }
    }

    /**
     * "/" in the URL becomes "_" and "_dtmp" is appended inside the border directory; a missing
     * info or URL gives null.
     */
    public static String getBorderFile(Border.BorderInfo i) {
        return  (i != null && ! TextUtils.isEmpty(i.downloadURL)) ? (AppPaths.borderDir + i.downloadURL.replace('/', '_') + "_dtmp")  : null;
    }

    /**
     * Returns the live object, not a copy; the lock only guards reading the reference.
     */
    public static Border.BorderInfos getBorderInfos() {
        synchronized (DzApplication.lock) {
            return sBorderInfos;
        }
    }

    /**
     * Removes every "#1", "#2" and "#3", so "a#2.svg_dtmp" becomes "a.svg_dtmp"; empty input is
     * returned unchanged.
     */
    protected static String getSaveFileName(final String currFileName){
        if(StringUtils.isEmpty(currFileName)){
            return currFileName;
        }
        String saveFileName = currFileName.replace("#1", "")
                                            .replace("#2", "")
                                            .replace("#3", "");
        return saveFileName;
    }

    public static void init() {
        // Runs off the calling thread. The cache name joins prefix, language and extension, so
        // language "en" reads "Borders.en.bin".
        new WorkThread() {
            @Override public void loop() {
                String language = DzApplication.getLanguage().language;
                String text = DzFileUtils.readPathText(AppPaths.borderDir + fnBorders_startName + language + fnBorders_endExt);
                Border.BorderInfos b = ! TextUtils.isEmpty(text) ? Base.parse(text, Border.BorderInfos.class) : null;
                // A cached list with fileVersion "1.2" compares below FileVersion "1.3" and is
                // replaced by an empty list.
                if (b != null) {
                    // 只加载文件格式版本正确的缓存数据
                    if (StringUtils.compareVersions(b.fileVersion, FileVersion) < 0) {
                        b = null;
                    }
                }
                if (b == null) {
                    b = new Border.BorderInfos();
                } else {
                    // 如果对应的边框文件不在，那么读取这个信息的时候必须强制重新下载
                    for (Border.BorderInfo i : b.items) {
                        if (! TextUtils.isEmpty(i.borderVersionL) && ! DzFileUtils.isFilePath(getBorderFile(i))) {
                            i.borderVersion = i.borderVersionL = null; // 需要重新下载
                            b.versionL = null;
                        }
                    }
                }

                setBorderInfo(b);

                // The version check runs only after the cached list is installed, so the server
                // version is compared against the cached catalogue.
                checkBorderVersion(true);
            }
        }.start(4);
    }

    /**
     * Ready means a local version is recorded; whether the file exists is not checked here.
     */
    public static boolean isBorderReady(Border.BorderInfo i) {
        return (i != null && ! TextUtils.isEmpty(i.borderVersionL));
    }

    /**
     * A null info or an empty download URL is reported as failure straight away.
     */
    public static void refreshBorderDownloadState(Border.BorderInfo borderInfo, final OnBorderDownloadCallback callback){
        if (borderInfo == null){
            if(callback != null){
                callback.completion(false, null);
            }
            return;
        }
        final List<String> mlist = borderInfo.getBorderFullName();
        if(mlist == null){
            if(callback != null){
                callback.completion(false, null);
            }
            return ;
        }

        String name = DzFileUtils.getParentDirectory(borderInfo.downloadURL);
        String name1 = name + DzFileUtils.getBaseName(borderInfo.downloadURL) + "#1" + DzFileUtils.getFileExtension(borderInfo.downloadURL);
        String name2 = name + DzFileUtils.getBaseName(borderInfo.downloadURL) + "#2" + DzFileUtils.getFileExtension(borderInfo.downloadURL);
        String name3 = name + DzFileUtils.getBaseName(borderInfo.downloadURL) + "#3" + DzFileUtils.getFileExtension(borderInfo.downloadURL);
        List<String> downloadUrl = new ArrayList<>();
        // Order of attempts: the plain URL first, then the "#3", "#2" and "#1" variants. Each is
        // URL-encoded and appended to sCloudURL.
        downloadUrl.add( sCloudURL + File.separator + StringUtils.urlEncode(borderInfo.downloadURL));
        downloadUrl.add( sCloudURL + File.separator + StringUtils.urlEncode(name3));
        downloadUrl.add( sCloudURL + File.separator + StringUtils.urlEncode(name2));
        downloadUrl.add( sCloudURL + File.separator + StringUtils.urlEncode(name1));
        downloadBorder(0, downloadUrl, mlist, callback);
    }

    public static void refreshBorderInfo(final boolean shownToast) {
        Map<String, Object> argMap = new HashMap<String, Object>() ;
        argMap.put("loginID", sWebAPI);
        if (GlobalManager.sWebApiLanguage) {
            argMap.put("language", DzApplication.getLanguage().language);
        }

        // Every successful response goes to setBorderInfo, which decides for itself whether
        // anything changed.
        ApiResult.request(LoginManager.sCloudURL + "/api/logo", argMap, RequestMethod.GET, Border.BorderInfos.class, new ApiResult.Listener<Border.BorderInfos>() {
            @Override public void onFailed(ApiResult ret) {
                if (shownToast) {
                    super.onFailed(ret);
                }
            }

            @Override public void onSucceed(final Border.BorderInfos data) {
                super.onSucceed(data);
                setBorderInfo(data);
            }
        });
    }

    /**
     * Pending save, or null. Non-null means a write is already scheduled, so further save requests
     * in that window are merged into it.
     */
    protected static Runnable sAutoSaveRunnable = null;

    /**
     * The first call posts a runnable on the main handler to run 100 ms later, and later calls do
     * nothing until it runs. The runnable takes the text and clears the slot under the lock, then
     * writes outside it, so a save requested during the write schedules a fresh one.
     */
    protected static void saveBorderInfo() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        synchronized (DzApplication.lock) {
                            text = sBorderInfos.toString();
                            sAutoSaveRunnable = null;
                        }
                        // The file name uses the language stored in the list being saved, matching
                        // the name init reads for that language.
                        String language = sBorderInfos.language;
                        DzFileUtils.writeFileText(AppPaths.borderDir + fnBorders_startName + language + fnBorders_endExt, text);
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * A null list, or one without items, is ignored entirely, with no event and no save.
     */
    protected static void setBorderInfo(Border.BorderInfos newInfos) {
        if (newInfos != null && newInfos.items != null) {
            boolean changed = false;
            synchronized (DzApplication.lock) {
                // Local state is merged only when the list differs from the current one.
                changed = (newInfos.compareTo(sBorderInfos) != Base.CResult.Equal);
                if (changed) {
                    // Carries over the catalogue's local version and, per URL, each file's local
                    // version, so a new server list keeps track of what was already downloaded.
                    newInfos.versionL = sBorderInfos.versionL;
                    for (Border.BorderInfo i : newInfos.items) {
                        String key = StringUtils.toUpperSafe(i.downloadURL);
                        if (sInfoMap != null && sInfoMap.containsKey(key)) {
                            Border.BorderInfo l = sInfoMap.get(key);
                            if (l == null) continue;
                            i.borderVersionL = l.borderVersionL;
                            // 对应的边框文件不在，那么读取这个信息的时候必须强制重新下载
                            if (isBorderReady(i) && ! DzFileUtils.isFilePath(getBorderFile(i))) {
                                i.borderVersion = i.borderVersionL = null; // 需要重新下载
                            }
                        } else {
                            // URLs not seen before start without a server version.
                            i.borderVersion = null;
                        }
                    }
                }
            }
            if (changed) {
                // The new map is built outside the lock because newInfos is not shared yet.
                Map<String, Border.BorderInfo> infoMap = new HashMap<>();
                for (Border.BorderInfo i : newInfos.items) {
                    infoMap.put(StringUtils.toUpperSafe(i.downloadURL), i);
                }
                synchronized (DzApplication.lock) {
                    // Runs under the lock, before the swap, while sInfoMap still holds the old
                    // entries.
                    for (String url : sInfoMap.keySet()) {
                        if (! infoMap.containsKey(url)) {
                            // 这些文件不存在了，删除掉文件
                            DzFileUtils.deletePath(getBorderFile(sInfoMap.get(url)));
                        }
                    }
                    sBorderInfos = newInfos;
                    sInfoMap = infoMap;
                    // Stamped so the saved cache passes the format check in init.
                    sBorderInfos.fileVersion = FileVersion; // 标记这是新版本下载的数据
                }
            }
            // 不管是否有变化都触发一次事件
            piBorderChanged.post(WhatBorderList, sBorderInfos);
            saveBorderInfo();
        }
    }




    public interface OnBorderDownloadCallback{
        public void completion(final boolean isSuccess, final String localURL);
    }
    /**
     * Cache format version, compared in init and stamped on each accepted list.
     */
    public static final String FileVersion          = "1.3";
    public static final String fnBorders_startName    = "Borders.";
    public static final String fnBorders_endExt       = ".bin";

    /**
     * what code shared by border download requests and the piBorderChanged event.
     */
    public static final int WhatBorderList    = 1;
}
