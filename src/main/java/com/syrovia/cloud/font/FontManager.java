/*
 * Keeps a catalogue of downloadable fonts and their local files. init reads the cached list from
 * the font directory on a worker thread, then asks the cloud server for its font version; when
 * that differs from the stored one, refreshFontInfos fetches the full list and setFontInfos merges
 * it with font files found on disk, rebuilds per-font status and starts downloads. A download goes
 * through the NoHttp queue into the temp directory, is unzipped and moved into the font directory,
 * and its status is recomputed from disk. sFontInfos, sFontStatus and sFontCaches are read and
 * replaced under DzApplication.lock, and most public lookups call waitReady so they block while
 * init is still loading. Changes are announced on piFontChanged with WhatFontList or
 * WhatFontStatus.
 */
package com.syrovia.cloud.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.FileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.view.ContextUtils;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import app.label.AppPaths;

import network.NetworkUtils;
import network.RequestHelper;

import app.color2.StringResources;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字体管理类
 */
@SuppressWarnings({"UnusedDeclaration", "SameParameterValue"})
public abstract class FontManager
{
    public static final DzLog Log = DzLog.getLogger("FontManager");

    // Message codes posted on piFontChanged: WhatFontList carries the new FontInfos from
    // setFontInfos, or no payload after deleteFont; WhatFontStatus carries the FontStatusInfo or
    // DownloadingInfo of a single font.
    static public final int WhatFontList = 1;
    static public final int WhatFontStatus = 2;

    /**
     * WebAPI identifier sent as loginID when querying the font server.
     */
    static public final String sWebAPI = StringUtils.decodeAlphabet(ResourceUtils.getFormattedString(StringResources.webapi_font_type, StringUtils.decodeAlphabet("Label")));

    // Posts come from worker threads, download callbacks and callers' own threads, so listeners
    // cannot assume one thread.
    static public final EventDispatcher piFontChanged = new EventDispatcher();

    /**
     * 初始化阶段，0：未初始化，1：正在初始化，2：完成初始化
     */
    static protected volatile int sInitStage = 0;

    /**
     * Font list and version information, loaded from the local cache or obtained from the cloud server.
     */
    static protected Font.FontInfos sFontInfos = new Font.FontInfos();

    /**
     * 字体的状态
     */
    public static enum FontStatus
    {
        /**
         * NotAvailable and IsAvailable are decided by getFontFile finding a matching file in the
         * font directory; IsDownloading is only set by DownloadingInfo.
         */
        NotAvailable,
        IsAvailable,
        IsDownloading
    }

    /**
     * The status information for a font, including a reference to its Font.FontInfo.
     */
    static public class FontStatusInfo
    {
        /**
         * setFontInfos swaps fontInfo for the new list's object when a font survives a refresh,
         * and deleteFont changes fontStatus in place, so holders of this object see both updates.
         */
        public Font.FontInfo fontInfo;
        public FontStatus fontStatus;

        public FontStatusInfo(Font.FontInfo fontInfo, FontStatus fontStatus)
        {
            this.fontInfo = fontInfo;
            this.fontStatus = fontStatus;
        }
    }

    /**
     * 下载中的字体信息
     */
    static public class DownloadingInfo extends FontStatusInfo
    {
        /**
         * percent is NoHttp's 0 to 100 progress, totalSize is the length given in onStart and
         * downloaded is the byte count so far.
         */
        public int percent;
        public long totalSize;
        public long downloaded;

        /**
         * request is only read by setFontInfos, to cancel a download whose font left the list;
         * tmpFile holds the zip path once the download has finished.
         */
        protected DownloadRequest request;
        protected String tmpFile;

        public DownloadingInfo(Font.FontInfo fontInfo)
        {
            super(fontInfo, FontStatus.IsDownloading);
        }
    }

    // Keyed by the upper-cased font name (StringUtils.toUpperSafe), so status lookups ignore case;
    // setFontInfos installs a whole new map instead of editing this one.
    static protected Map<String, FontStatusInfo> sFontStatus = new HashMap<String, FontStatusInfo>();

    /**
     * Cache of loaded typefaces, keyed by their font information.
     */
    static final protected Map<Font.FontInfo, FontCache> sFontCaches = new HashMap<Font.FontInfo, FontCache>();

    // One loaded Typeface; entries are dropped by setFontInfos when the list changes and by the
    // delayed trim pass in getFontTypeface.
    static protected class FontCache
    {
        /**
         * Starts true, so an entry added after a trim pass was scheduled survives that pass.
         */
        boolean isUsed = true;
        final Font.FontInfo fontInfo;
        final Typeface fontTypeface;

        FontCache(Font.FontInfo fontInfo, Typeface fontTypeface)
        {
            this.fontInfo = fontInfo;
            this.fontTypeface = fontTypeface;
        }
    }

    // Holds the scheduled trim pass while it is pending; getFontTypeface schedules a new one only
    // when this is null, so at most one is queued at a time.
    static protected Runnable sAutoFreeFontCaches = null;

    /**
     * 初始化
     */
    static public void init(Context context)
    {
        // Set before the worker starts, so any call that goes through waitReady blocks until the
        // cached list has been read.
        sInitStage = 1;

        new WorkThread()
        {
            @Override
            public void loop()
            {
                // The cache file is "Fonts." + language code + ".bin" in the font directory; for a
                // code "en" that is fontDir + "Fonts.en.bin".
                String language = DzApplication.getLanguage().code;
                String dir = AppPaths.fontDir;
                String gFontInfos = dir + fnFonts_startName + language + fnFonts_endExt;

                if (DzFileUtils.isFilePath(gFontInfos))
                {
                    // Stage is still 1 here, so setFontInfos treats the list as changed, keeps the
                    // local version fields read from the file, and neither saves nor downloads.
                    setFontInfos(DzFileUtils.readPathText(gFontInfos));
                }

                // Must be set before checkFontVersion below, because it calls waitReady, which
                // would spin forever on this thread while the stage is 1.
                sInitStage = 2;

                if (sFontInfos != null)
                {
                    // Copies the loaded list's default font name into the editor's static defaults
                    // before the server check can replace the list.
                    changeDefaultFont();
                }

                refreshFontMap();

                // Each .ttf, .ttc or .otf file already present is recorded as downloaded by base
                // name, so downloadFont returns null for it through needDownload.
                AbstractCollection<String> files = DzFileUtils.listFilesWithExtensions(dir, ".ttf", ".ttc", ".otf");
                if(files != null)
                {
                    for(String file : files)
                    {
                        FontManager.addFontToDidAutoDownloadedFontNameDict(DzFileUtils.getBaseName(file));
                    }
                }

                // auto is true: server errors are not shown, and when the version matches,
                // downloadFonts(false) only proceeds with a network connection.
                checkFontVersion(true);
            }
        }.start(4);
    }

    /**
     * 退出
     */
    static public void fini()
    {
        // Runs a pending save at once instead of waiting for its 100 ms delayed post, so the
        // latest list reaches disk; run() clears the field itself as well.
        synchronized (DzApplication.lock)
        {
            if (sAutoSaveRunnable != null)
            {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    /**
     * 检查字体版本
     */
    static public void checkFontVersion()
    {
        // A manual check: errors are shown and matching versions retry downloads without testing
        // the network first.
        checkFontVersion(false);
    }

    /**
     * 检查字体版本
     */
    static public void checkFontVersion(final boolean auto)
    {
        // Blocks while init is loading so the comparison below uses the cached version.
        waitReady();

        Map<String, String> args = new HashMap<String, String>();
        args.put("loginID", sWebAPI);
        if (GlobalManager.sWebApiLanguage)
            args.put("language", DzApplication.getLanguage().code);

        // If the server version differs from sFontInfos.version the full list is fetched and the
        // toast shows the count of downloads started, or the refresh-over text for 0; a result of
        // -1 shows nothing. If the versions match, only downloads of fonts whose local version
        // lags are retried.
        ApiResult.request(
                LoginManager.sCloudURL + "/api/version/font",
                args, RequestMethod.GET, ApiResult.Version.class,
                // This return a Version object
                new ApiResult.Listener<ApiResult.Version>()
                {
                    @Override
                    public void onSucceed(ApiResult.Version response)
                    {
                        super.onSucceed(response);
                        boolean bValCode;
                        synchronized (DzApplication.lock)
                        {
                            bValCode = !TextUtils.equals(sFontInfos.version, response.version);
                        }
                        if (bValCode)
                        {
                            refreshFontInfos(new OnRefreshFontCallback()
                            {
                                @Override
                                public void onSuccess(int fontCount)
                                {
                                    if (fontCount > 0)
                                    {
                                        ToastUtils.showToast(ResourceUtils.getFormattedString(StringResources.font_refresh_count, fontCount));
                                    }
                                    else if (fontCount == 0)
                                    {
                                        ToastUtils.showToast(ResourceUtils.getString(StringResources.font_refresh_over));
                                    }
                                }

                                @Override
                                public void onFailed()
                                {
                                }
                            });
                        }
                        else
                        {
                            downloadFonts(!auto);
                        }
                    }

                    @Override
                    public void onFailed(ApiResult result)
                    {
                        // An automatic check stays silent on failure; a manual one lets the base
                        // listener report it.
                        if (!auto)
                        {
                            super.onFailed(result);
                        }
                    }
                }
        );
    }

    /**
     * 刷新回调
     */
    static public interface OnRefreshFontCallback
    {
        void onSuccess(int fontCount);
        void onFailed();
    }

    /**
     * 开始刷新字体信息
     */
    static public void refreshFontInfos(final OnRefreshFontCallback callback)
    {
        // Waits for init so setFontInfos compares against the cached list rather than the empty
        // one.
        waitReady();

        Map<String, String> args = new HashMap<String, String>();
        args.put("loginID", sWebAPI);
        if (GlobalManager.sWebApiLanguage)
            args.put("language", DzApplication.getLanguage().code);

        ApiResult.request(
                LoginManager.sCloudURL + "/api/font",
                args, RequestMethod.GET, Font.FontInfos.class,
                // This return a FontInfos object
                new ApiResult.Listener<Font.FontInfos>()
                {
                    @Override
                    public void onSucceed(Font.FontInfos response)
                    {
                        super.onSucceed(response);
                        // Result is -1 for an unusable or unchanged list with no downloads
                        // started, 0 for a changed list with none started, or the number of
                        // downloads started.
                        int downloadCount = setFontInfos(response);
                        // Queues the default font if its .ttf is missing, republishes the default
                        // name and rebuilds the name map from the new list.
                        refreshCache();
                        if (callback != null)
                        {
                            callback.onSuccess(downloadCount);
                        }
                    }

                    @Override
                    public void onFailed(ApiResult result)
                    {
                        super.onFailed(result);
                        if (callback != null)
                        {
                            callback.onFailed();
                        }
                    }
                }
        );

    }

    // Prefix and extension of the cached list file, shared by init and saveFontInfos.
    public static final String fnFonts_startName = "Fonts.";
    public static final String fnFonts_endExt = ".bin";

    /**
     * 保存fontInfos
     */
    static protected void saveFontInfos()
    {
        //save font details
        synchronized (DzApplication.lock)
        {
            // Calls within the 100 ms delay coalesce into one write; run() reads the text and
            // clears the field under the lock, so a call after that schedules a fresh save.
            if (sAutoSaveRunnable == null)
            {
                sAutoSaveRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String sFontText;
                        synchronized (DzApplication.lock)
                        {
                            sFontText = sFontInfos.toString();
                            sAutoSaveRunnable = null;
                        }
                        String language = sFontInfos.language;
                        // The file name uses the list's own language field, not the current app
                        // language.
                        String infosPath = AppPaths.fontDir + fnFonts_startName + language + fnFonts_endExt;
                        // Skips the write if the resolved path leaves the font directory, which a
                        // language value holding separators or ".." could cause.
                        if (isPathInsideDir(AppPaths.fontDir, infosPath))
                        {
                            DzFileUtils.writeFileText(infosPath, sFontText);
                        }
                    }
                };

                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    static protected Runnable sAutoSaveRunnable = null;

    /**
     * 下载字体
     */
    static protected int downloadFonts(boolean download)
    {
        // download false means the caller wants the network tested first; with no connection 0 is
        // returned and nothing starts.
        int downloadCount = 0;
        if (!download)
        {
            if(!NetworkUtils.isNetworkConnected(ContextUtils.getAppContext()))
            {
                return 0;
            }
        }
        synchronized (DzApplication.lock)
        {
            for (Font.FontInfo fontInfo : sFontInfos.items)
            {
                // Only fonts with a recorded local version that differs from the declared one are
                // updated; fonts with a null local version are skipped.
                if ((fontInfo.fontVersionL != null) && !TextUtils.equals(fontInfo.fontVersionL, fontInfo.fontVersion))
                {
                    // A null result, for instance for a name already recorded in either
                    // auto-download dict, is not counted.
                    if (downloadFont(fontInfo) != null)
                    {
                        downloadCount++;
                    }
                }
            }
        }
        return downloadCount;
    }

    /**
     * 下载字体
     */
    static public DownloadingInfo downloadFont(Font.FontInfo fontInfo)
    {
        // Null info yields null, matching the string overload's handling of an empty name.
        if (fontInfo == null)
            return null;

        return downloadFont(fontInfo.fontName);
    }

    // Unused here; getOtherFontInfos labels local-only fonts with a localized string instead.
    static public final String otherFontGroupName = "Other";
    /**
     * Download a certain font specified by its name, only if it has not been previously downloaded.
     *
     * @param fontName Name this font.
     *
     * @return A DownloadingInfo object if this font is being or started to be downloaded;
     *         null if this font does not need to be downloaded or is unknown.
     */
    static public DownloadingInfo downloadFont(final String fontName)
    {
        // Empty names yield null before any dict or status is touched.
        if (TextUtils.isEmpty(fontName))
            return null;
        // The will- and did-dicts are keyed by the name exactly as passed, unlike sFontStatus,
        // which is upper-cased.
        if(!needDownload(fontName))
            return null;
        // Recorded before the status lookup, so a name with no status entry stays recorded and
        // later calls for it also return null.
        addFontToWillAutoDownloadFontNameDict(fontName);

        FontStatusInfo fontStatusInfo = getFontStatus(fontName);
        if (fontStatusInfo == null)
            return null;

        // A download already in flight returns its existing progress object instead of queuing a
        // second request.
        if (fontStatusInfo.fontStatus == FontStatus.IsDownloading)
            return (DownloadingInfo) fontStatusInfo;
        final DownloadingInfo downloadingInfo = new DownloadingInfo(fontStatusInfo.fontInfo);

        String downloadURL = downloadingInfo.fontInfo.downloadURL;

        // A declared URL without a host is replaced by the cloud path; for font "Serif" that is
        // sCloudURL + "/font/Serif.zip".
        if (!StringUtils.hasUriHost(downloadURL))
            downloadURL = LoginManager.sCloudURL + "/font/" + StringUtils.urlEncode(fontStatusInfo.fontInfo.fontName) + ".zip";

        String dir = AppPaths.tempDir;
        // The zip lands in the temp directory under a fresh name from createTempFileName, so
        // concurrent downloads do not share a file.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(
                downloadURL, dir, DzApplication.createTempFileName(dir, ".zip"), false, false
        );
        RequestHelper.setCacheEnabled(downloadRequest, true);

        Log.info("FontManager.downloadFont(" + fontStatusInfo.fontInfo.fontName + ") start ...");
        // Every request uses what = 1; the listener below ignores that value and works only from
        // its captured downloadingInfo.
        NoHttp.getDownloadQueueInstance().add(
                // This request's ID, use in onFinish/onDownloadError.
                1,
                        // request: the request to download a file
                 downloadRequest,
                 // listener: DownloadListener.
                new DownloadListener()
                {
                    /**
                     * Download started.
                     */
                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount)
                    {
                        // Progress is reset and posted so listeners can show the font as started.
                        downloadingInfo.totalSize = allCount;
                        downloadingInfo.downloaded = 0;
                        downloadingInfo.percent = 0;
                        piFontChanged.post(WhatFontStatus, downloadingInfo);
                    }

                    /**
                     * Progress notification.
                     */
                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed)
                    {
                        downloadingInfo.downloaded = fileCount;
                        downloadingInfo.percent = progress;
                        piFontChanged.post(WhatFontStatus, downloadingInfo);
                    }

                    /**
                     * File download error.
                     */
                    @Override
                    public void onDownloadError(int what, Exception exception)
                    {
                        // An error takes the same path as a failed unpack: status is recomputed
                        // from disk and a network-error toast is shown.
                        onFinish(false);
                    }

                    /**
                     * Download finish.
                     */
                    @Override
                    public void onFinish(int what, String filePath)
                    {
                        // When the server sent no positive length, downloaded keeps its last
                        // progress value; percent is forced to 100 either way.
                        if (downloadingInfo.totalSize > 0)
                        {
                            downloadingInfo.downloaded = downloadingInfo.totalSize;
                        }
                        downloadingInfo.percent = 100;
                        downloadingInfo.tmpFile = filePath;

                        Font.FontInfo fontInfo = downloadingInfo.fontInfo;
                        if(fontInfo != null)
                        {
                            // Adds the name to localized-name mapping if the map lacks it, so the
                            // name can be resolved before the next refreshFontMap.
                            if(!fontNameMap.containsKey(fontInfo.fontName))
                            {
                                fontNameMap.put(fontInfo.fontName, fontInfo.fontNameL);
                            }
                        }
                        piFontChanged.post(WhatFontStatus, downloadingInfo);

                        // Unzipping and moving files run on a worker so the download callback
                        // returns quickly.
                        new WorkThread()
                        {
                            @Override
                            public void loop()
                            {
                                boolean downloadFinished = false;
                                // The unzip target is a folder named after the font inside the
                                // temp directory; if the name resolves outside it nothing is
                                // unzipped and the download counts as failed.
                                String tmpDir = AppPaths.tempDir + downloadingInfo.fontInfo.fontName;
                                String zipFilePath = downloadingInfo.tmpFile;
                                boolean tmpDirInside = isPathInsideDir(AppPaths.tempDir, tmpDir);

                                if (tmpDirInside && DzFileUtils.unzipFileWithPassword(zipFilePath, tmpDir, "GBK"))
                                {
                                    // Picks a file named font name plus any extension from the
                                    // unpacked folder; for "Serif" with Serif.ttf inside, it is
                                    // moved to fontDir + "Serif.ttf", replacing an older copy.
                                    String tmpSrcFile = DzFileUtils.findFileMatching(tmpDir, downloadingInfo.fontInfo.fontName + ".*");
                                    if(!TextUtils.isEmpty(tmpSrcFile)) {
                                        String fontDir = AppPaths.fontDir;
                                        String tmpDstFile = fontDir + DzFileUtils.getFileName(tmpSrcFile);
                                        DzFileUtils.deletePath(tmpDstFile);
                                        // The assignment records whether the move worked; only
                                        // then is the local version updated and saved.
                                        if (downloadFinished = DzFileUtils.moveFile(tmpSrcFile, tmpDstFile))
                                        {
                                            synchronized (DzApplication.lock)
                                            {
                                                // Marks this font current, then checks the whole
                                                // list: fonts with a null local version are ignored,
                                                // so with pairs (2,2), (null,3) and (4,4) the list's
                                                // versionL is set to its version.
                                                downloadingInfo.fontInfo.fontVersionL = downloadingInfo.fontInfo.fontVersion;

                                                // 检查是否所有字体的版本都符合L
                                                boolean allUpdated = true;
                                                Font.FontInfo[] fontInfos = sFontInfos.items.toArray(new Font.FontInfo[]{});
                                                for (Font.FontInfo fi : fontInfos)
                                                {
                                                    if ((fi.fontVersionL != null) && !TextUtils.equals(fi.fontVersionL, fi.fontVersion))
                                                    {
                                                        allUpdated = false;
                                                        break;
                                                    }
                                                }
                                                if (allUpdated)
                                                {
                                                    sFontInfos.versionL = sFontInfos.version;
                                                }
                                                saveFontInfos();
                                            }
                                        }
                                    }
                                }

                                // Cleanup runs on success and failure alike; the zip is deleted in
                                // every case.
                                if (tmpDirInside)
                                {
                                    DzFileUtils.deletePath(tmpDir);
                                }
                                DzFileUtils.deletePath(zipFilePath);

                                // Calls the private one-argument onFinish below, not the NoHttp
                                // callback.
                                onFinish(downloadFinished);
                            }
                        }.start(4);
                    }

                    /**
                     * User cancelled download.
                     */
                    @Override
                    public void onCancel(int what)
                    {
                    }

                    private void onFinish(boolean ok)
                    {
                        // Status comes from what is on disk, not from ok, so a failed update of a
                        // font that already has a file leaves it IsAvailable.
                        FontStatus status = TextUtils.isEmpty(getFontFile(downloadingInfo.fontInfo))
                                ? FontStatus.NotAvailable : FontStatus.IsAvailable;
                        FontStatusInfo downloadedInfo = new FontStatusInfo(downloadingInfo.fontInfo, status);
                        synchronized (DzApplication.lock)
                        {
                            // Replacing the DownloadingInfo with a plain status lets later
                            // downloadFont calls pass the IsDownloading check.
                            sFontStatus.put(StringUtils.toUpperSafe(downloadingInfo.fontInfo.fontName), downloadedInfo);
                        }

                        if (ok)
                        {
                            // On success the name moves from the will-dict to the did-dict; on
                            // failure it stays in the will-dict, so needDownload keeps returning
                            // false for it.
                            removeFontToWillAutoDownloadFontNameDict(fontName);
                            addFontToDidAutoDownloadedFontNameDict(fontName);
                            piFontChanged.post(WhatFontStatus, downloadedInfo);
                        }
                        else
                        {
                            ToastUtils.showToast(StringResources.file_download_net_error);
                        }
                        Log.info("FontManager.downloadFont(" + downloadingInfo.fontInfo.fontName + ") " + (ok ? "success." : "failed!"));
                    }
                });


        synchronized (DzApplication.lock)
        {
            // Stored under the upper-cased name so getFontStatus and getFontTypeface report the
            // font as downloading.
            sFontStatus.put(StringUtils.toUpperSafe(fontName), downloadingInfo);
        }
        piFontChanged.post(WhatFontStatus, downloadingInfo);

        return downloadingInfo;
    }

    /**
     * 返回字体状态
     */
    static public FontStatusInfo getFontStatus(Font.FontInfo fontInfo)
    {
        if (fontInfo == null) return null;
        return getFontStatus(fontInfo.fontName);
    }

    /**
     * 返回字体状态
     */
    static public FontStatusInfo getFontStatus(String fontName)
    {
        // Empty names give null without waiting; otherwise the lookup waits for init and ignores
        // case.
        if (TextUtils.isEmpty(fontName)) return null;
        waitReady();
        fontName = StringUtils.toUpperSafe(fontName);
        synchronized (DzApplication.lock)
        {
            if (!sFontStatus.containsKey(fontName)) return null;
            return sFontStatus.get(fontName);
        }
    }


    static public Font.FontInfos getFontInfos()
    {
        waitReady();
        synchronized (DzApplication.lock)
        {
            // Returns the shared object itself; setFontInfos replaces the reference rather than
            // editing it, but finished downloads change version fields on its items.
            return sFontInfos;
        }
    }

    /**
     * 返回字体的Typeface
     */
    static public Typeface getFontTypeface(Font.FontInfo fontInfo)
    {
        if (fontInfo == null) return null;
        waitReady();
        synchronized (DzApplication.lock)
        {
            // When no trim pass is pending, every cache flag is cleared and a pass is scheduled
            // for one second later; entries fetched within that second are marked used again and
            // survive.
            if (sAutoFreeFontCaches == null)
            {
                // Set the initial value of isUsed to false
                for (FontCache fontCache : sFontCaches.values())
                {
                    fontCache.isUsed = false;
                }
                sAutoFreeFontCaches = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        synchronized (DzApplication.lock)
                        {
                            sAutoFreeFontCaches = null;
                            // Unused entries are removed only until two remain: with five entries
                            // of which three are unused, all three go; with one unused, it goes
                            // and four remain.
                            if (sFontCaches.size() > 2)
                            {
                                FontCache[] fontCaches = new ArrayList<FontCache>(sFontCaches.values()).toArray(new FontCache[]{});
                                for (FontCache fontCache : fontCaches)
                                {
                                    if (!fontCache.isUsed)
                                    {
                                        sFontCaches.remove(fontCache.fontInfo);
                                        if (sFontCaches.size() <= 2)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoFreeFontCaches, 1000);
            }

            // A hit is served under the lock; a miss loads the file outside it so Typeface
            // creation does not hold the lock.
            FontCache fontCache = sFontCaches.get(fontInfo);

            if (fontCache != null)
            {
                fontCache.isUsed = true;
                return fontCache.fontTypeface;
            }
        }

        String fontFile = getFontFile(fontInfo);
        Typeface fontTypeface = null;
        if (!TextUtils.isEmpty(fontFile))
        {
            try
            {
                // A file that cannot be loaded is caught and reported as null, and nothing is
                // cached for it.
                fontTypeface = Typeface.createFromFile(fontFile);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }

        if (fontTypeface == null) return null;

        synchronized (DzApplication.lock)
        {
            sFontCaches.put(fontInfo, new FontCache(fontInfo, fontTypeface));
        }

        return fontTypeface;
    }

    /**
     * 返回字体的Typeface
     */
    static public Typeface getFontTypeface(String fontName)
    {
        // Returns null unless the font's status is IsAvailable, so downloading or missing fonts
        // give no typeface.
        fontName = StringUtils.toUpperSafe(fontName);
        if (TextUtils.isEmpty(fontName)) return null;

        waitReady();

        FontStatusInfo fsi;
        synchronized (DzApplication.lock)
        {
            if (!sFontStatus.containsKey(fontName)) return null;
            fsi = sFontStatus.get(fontName);
        }

        if ((fsi == null) || (fsi.fontStatus != FontStatus.IsAvailable))
            return null;

        return getFontTypeface(fsi.fontInfo);
    }

    public static void deleteFont(Font.FontInfo fontInfo)
    {
        if(fontInfo == null)
        {
            return;
        }
        String fontName = fontInfo.fontName;
        FontStatusInfo fsi ;

        // Removes the font's .ttf, .otf and .ttc files, each only when its path resolves inside
        // the font directory.
        String dir = AppPaths.fontDir;
        String filePath = dir + fontName + ".ttf";
        String filePath1 = dir + fontName + ".otf";
        String filePath2 = dir + fontName + ".ttc";
        if (isPathInsideDir(dir, filePath))
            DzFileUtils.deletePath(filePath);
        if (isPathInsideDir(dir, filePath1))
            DzFileUtils.deletePath(filePath1);
        if (isPathInsideDir(dir, filePath2))
            DzFileUtils.deletePath(filePath2);
        String upperFontName = StringUtils.toUpperSafe(fontName);
        synchronized (DzApplication.lock)
        {
            if(sFontStatus.containsKey(upperFontName))
            {
                fsi = sFontStatus.get(upperFontName);
                // The existing status object is changed in place, so anyone holding it sees
                // NotAvailable.
                fsi.fontStatus = FontStatus.NotAvailable;
            }
        }
        // Clearing both dicts lets a later downloadFont fetch the font again.
        FontManager.removeFontFromDowmloadDict(fontName);
        piFontChanged.post(WhatFontList);
    }

    /**
     * 解析字符串形式的字体信息并设置给本程序使用
     */
    static public int setFontInfos(String fontInfos)
    {
        // Empty or unparsable text returns -1; otherwise the result of the object overload is
        // passed through.
        if (TextUtils.isEmpty(fontInfos))
            return -1;

        Font.FontInfos model = Base.parse(fontInfos, Font.FontInfos.class);
        if (model == null)
            return -1;

        return setFontInfos(model);
    }


    /**
     * Compose a list of FontNames which are not in the cloud declared font list, but may have found in the file system
     *
     * @param fi Fonts returned from the cloud.
     * @return A list of Font.FontInfo objects which contain only the main name components.
     */
    static public List<Font.FontInfo> getOtherFontInfos(Font.FontInfos fi)
    {
        // Cloud names are matched case-sensitively against base names of .ttf, .otf and .ttc
        // files; with "Serif" declared and Serif.ttf and Mono.otf on disk, one entry for "Mono" is
        // returned.
        List<Font.FontInfo> fis = fi.items;
        Map<String, Font.FontInfo> fontDict = new HashMap<String, Font.FontInfo>();

        // Quickly filling the FontDict from the cloud declarations.
        for (Font.FontInfo fontInfo : fis)
            fontDict.put(fontInfo.fontName, fontInfo);

        // Composing a list of font names from the file system
        List<String> otherNames = new ArrayList<String>();
        File[] files = FileUtils.listFiles(AppPaths.fontDir);
        if(files.length > 0)
        {
            for (File file : files)
            {
                if(isSupportedFont(file.getName()))
                {
                    otherNames.add(DzFileUtils.getBaseName(file.getName()));
                }
            }
        }
        // Composing a list of FontInfo.
        List<Font.FontInfo> ofis = new ArrayList<Font.FontInfo>();
        String otherFontGroupName = ResourceUtils.getString(StringResources.str_user_other_font);
        for(String fontName : otherNames)
        {
            if (!fontDict.containsKey(fontName))
            {
                // Local-only fonts get all three name fields set to the base name and null
                // versions, so downloadFonts leaves them alone.
                Font.FontInfo fontInfo = new Font.FontInfo();
                fontInfo.fontName = fontName;
                fontInfo.fontNameL = fontName;
                fontInfo.fontNameF = fontName;
                fontInfo.fontVersion = null;
                fontInfo.fontVersionL = null;
                fontInfo.groupName = otherFontGroupName;
                ofis.add(fontInfo);
            }
        }

        // Return the obtained list.
        return ofis;
    }

    /**
     * 将fontInfos对象复制给本程序使用,如果成功，返回下载字体数量
     */
    static protected int setFontInfos(Font.FontInfos fontInfos)
    {
        // A null list or item list is rejected with -1 before any shared state changes.
        if ((fontInfos == null) || (fontInfos.items == null))
            return -1;

        boolean isChanged;

        // Append non exist font names at the end of the list
        for (Font.FontInfo fontInfo : getOtherFontInfos(fontInfos))
            fontInfos.items.add(fontInfo);

        synchronized (DzApplication.lock)
        {
            // During init every list counts as changed; afterwards compareTo decides.
            isChanged = (sInitStage < 2) || (fontInfos.compareTo(sFontInfos) != Base.CResult.Equal);
            // Local version data is carried over: versionL from the current list, each item's
            // fontVersionL from its existing status, else null, so new fonts are not picked up by
            // downloadFonts.
            if (isChanged && (sInitStage >= 2))
            {
                // Transfer the (looked) Version field to the incoming fontInfos
                fontInfos.versionL = sFontInfos.versionL;
                for (Font.FontInfo fi : fontInfos.items)
                {
                    String upperFontName = StringUtils.toUpperSafe(fi.fontName);
                    // Transfer the (looked) Version field
                    if (sFontStatus.containsKey(upperFontName))
                    {
                        fi.fontVersionL = sFontStatus.get(upperFontName).fontInfo.fontVersionL;
                    }
                    else fi.fontVersionL = null;
                }
            }
        }

        if (isChanged)
        {
            // fontStat is seeded with one null per upper-cased name; a null left after the loops
            // below marks a font with no previous status.
            Map<String, Font.FontInfo> fontDict = new HashMap<String, Font.FontInfo>();
            Map<String, FontStatusInfo> fontStat = new HashMap<String, FontStatusInfo>();

            // Quickly filling the FontDict from the cloud declarations.
            for (Font.FontInfo fontInfo : fontInfos.items)
            {
                fontDict.put(StringUtils.toUpperSafe(fontInfo.fontName), fontInfo);
                fontStat.put(StringUtils.toUpperSafe(fontInfo.fontName), null);
            }

            synchronized (DzApplication.lock)
            {
                sFontInfos = fontInfos;
                // A surviving status keeps its object but gets the new FontInfo; a font no longer
                // listed has its download cancelled, its temp zip deleted 200 ms later and its
                // font file removed.
                for (String upperFontName : sFontStatus.keySet())
                {
                    FontStatusInfo fontStatus = sFontStatus.get(upperFontName);

                    if (fontStat.containsKey(upperFontName))
                    {
                        fontStatus.fontInfo = fontDict.get(upperFontName);
                        fontStat.put(upperFontName, fontStatus);
                    }
                    else // The font is not any more declared in the cloud, so we delete the previously downloaded font.
                    {
                        if (fontStatus.fontStatus == FontStatus.IsDownloading) // Although being downloaded, it has been deleted in the cloud
                        {
                            if (((DownloadingInfo) fontStatus).request != null)
                            {
                                ((DownloadingInfo) fontStatus).request.cancel();
                            }

                            final String tmpFile = ((DownloadingInfo) fontStatus).tmpFile;

                            if (!TextUtils.isEmpty(tmpFile))
                            {
                                HandlerUtils.getMainHandler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        DzFileUtils.deletePath(tmpFile);
                                    }
                                }, 200);
                            }
                        }

                        DzFileUtils.deletePath(getFontFile(fontStatus.fontInfo));
                    }
                }
                // Fonts new to the list get a status read from disk.
                for (String upperFontName : fontStat.keySet())
                {
                    if(fontStat.get(upperFontName) == null)
                    {
                        FontStatus status = TextUtils.isEmpty(getFontFile(fontDict.get(upperFontName)))
                                ? FontStatus.NotAvailable : FontStatus.IsAvailable;
                        fontStat.put(upperFontName, new FontStatusInfo(fontDict.get(upperFontName), status));
                    }
                }
                sFontStatus = fontStat;
                // Cached typefaces are keyed by the old FontInfo objects, so they are dropped.
                sFontCaches.clear();
            }

            piFontChanged.post(WhatFontList, fontInfos);
        }

        // During init nothing is saved or downloaded; that waits for the server check.
        if (sInitStage >= 2)
        {
            if (isChanged)
            {
                saveFontInfos();
            }

            // Passing true skips the network test; a positive count is returned even when the list
            // itself did not change.
            int downloadCount = downloadFonts(true);
            if (downloadCount > 0) return downloadCount;
        }

        // With no downloads started: 0 if the list changed, -1 if it did not.
        return isChanged ? 0 : -1;
    }

    private static boolean isPathInsideDir(String dir, String path)
    {
        try
        {
            // Canonical paths resolve ".." and links; the trailing separator keeps "/a/fonts2"
            // from counting as inside "/a/fonts". The directory itself is not counted as inside,
            // and any IOException yields false.
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    static protected void waitReady()
    {
        // Sleeps in 50 ms steps while init is loading; an interrupt ends the wait early. It
        // returns at once at stage 0 or 2, and must not be reached on the init thread before stage
        // 2.
        while (sInitStage == 1)
        {
            try
            {
                Thread.sleep(50);
            }
            catch (Throwable t)
            {
                break;
            }
        }
    }

    // Names queued or finished by downloadFont, keyed exactly as given, with each value repeating
    // its key; both maps are created on first use.
    protected static Map<String, String> didAutoDownloadedFontNameDict;
    protected static Map<String, String> willAutoDownloadFontNameDict;

    protected static boolean needDownload(String fontName)
    {
        // Returns false when the name is in either dict, so each name is requested once until
        // removeFontFromDowmloadDict clears it.
        if(willAutoDownloadFontNameDict == null)
        {
            willAutoDownloadFontNameDict = new HashMap<>();
        }
        if(didAutoDownloadedFontNameDict == null)
        {
            didAutoDownloadedFontNameDict = new HashMap<>();
        }
        if(willAutoDownloadFontNameDict.containsKey(fontName))
        {
            return false;
        }
        if(didAutoDownloadedFontNameDict.containsKey(fontName))
        {
            return false;
        }
            return true;
    }

    public static void addFontToWillAutoDownloadFontNameDict(String fontName)
    {
        if (willAutoDownloadFontNameDict == null)
        {
            willAutoDownloadFontNameDict = new HashMap<>();
        }
        willAutoDownloadFontNameDict.put(fontName, fontName);
    }

    public static void removeFontToWillAutoDownloadFontNameDict(String fontName)
    {
        // Called after a successful download, by which time downloadFont has created this map.
        willAutoDownloadFontNameDict.remove(fontName);
    }

    public static void addFontToDidAutoDownloadedFontNameDict(String fontName)
    {
        if (didAutoDownloadedFontNameDict == null)
        {
            didAutoDownloadedFontNameDict = new HashMap<>();
        }
        didAutoDownloadedFontNameDict.put(fontName, fontName);
    }

    // Used by deleteFont so a deleted font can be downloaded again.
    public static void removeFontFromDowmloadDict(String fontName)
    {
        if (willAutoDownloadFontNameDict != null)
        {
            willAutoDownloadFontNameDict.remove(fontName);
        }
        if (didAutoDownloadedFontNameDict != null)
        {
            didAutoDownloadedFontNameDict.remove(fontName);
        }
    }

    public static void removeFontToDidAutoDownloadedFontNameDict(String fontName)
    {
        didAutoDownloadedFontNameDict.remove(fontName);
    }

    public static boolean notSupportedFont(String fontName)
    {
        // Empty input gives false; otherwise the base name is compared with three fixed names
        // through StringUtils.equalsLoose.
        if (StringUtils.isEmpty(fontName))
            return false;

        String baseName = DzFileUtils.getBaseName(fontName);
        return StringUtils.equalsLoose(baseName, "黑体")
                || StringUtils.equalsLoose(baseName, "新宋体")
                || StringUtils.equalsLoose(baseName, "Arial");
    }

    public static boolean isSupportedFont(String fontName)
    {
        if (StringUtils.isEmpty(fontName))
            return false;

        // The extension from getFileExtension is compared with dotted forms, so it is expected to
        // include the dot.
        String exName = DzFileUtils.getFileExtension(fontName);
        return StringUtils.equalsLoose(exName, ".ttf")
                || StringUtils.equalsLoose(exName, ".otf")
                || StringUtils.equalsLoose(exName, ".ttc");
    }

    protected static String getFontFile(final Font.FontInfo fontInfo)
    {
        if (fontInfo == null)
            return "";

        String dir = AppPaths.fontDir;
        // Returns the directory plus the first file whose base name matches fontName through
        // equalsLoose, for example fontDir + "Serif.ttf"; "" for null info or no match, which
        // callers read as NotAvailable.
        List<String> fileNames = DzFileUtils.listFilesFiltered(
                dir,
                new StringUtils.StringFilter()
                {
                    @Override
                    public boolean isNeeded(String file)
                    {
                        return StringUtils.equalsLoose(DzFileUtils.getBaseName(file), fontInfo.fontName);
                    }
                });

        return ((fileNames == null) || (fileNames.size() <= 0)) ? "" : (dir + fileNames.get(0));
    }

    private static void changeDefaultFont()
    {
        // Must run after sFontInfos is set; copies its default font name into two editor statics.
        LabelViewParams.defaultFileSuffix = sFontInfos.defaultFontName;
        FontControl.defaultFontName = sFontInfos.defaultFontName;
    }

    public static Map<String, String> getFontNameMap()
    {
        // An empty map is returned as null, so callers must handle null; a non-empty map is
        // returned as the live shared object.
        if(fontNameMap != null && fontNameMap.size() > 0)
        {
            return fontNameMap;
        }

        return null;
    }

    /**
     * 通过Infos获取字体名称的字典表
     * @param fontInfos	Infos
     * @return			字体名称的字典表
     */
    public static Map<String, Font.FontInfo> getFontNamesFromFontInfos(Font.FontInfos fontInfos)
    {
        // Null or empty input gives a new empty map; with duplicate font names the later item
        // wins.
        if (fontInfos == null)
            return new HashMap<String, Font.FontInfo>();

        List<Font.FontInfo> items = fontInfos.items;
        if ((items == null) || (items.size() <= 0))
            return new HashMap<String, Font.FontInfo>();

        Map<String, Font.FontInfo> ret = new HashMap<String, Font.FontInfo>();
        for (Font.FontInfo fontInfo : items)
        {
            ret.put(fontInfo.fontName, fontInfo);
        }

        return ret;
    }

    private static void refreshCache()
    {
        String defaultFont = sFontInfos.defaultFontName;
        // Only a .ttf file is checked for the default font; if missing and the font has a status,
        // a download is queued, which needDownload may still skip.
        if (!DzFileUtils.isFilePath(AppPaths.fontDir + defaultFont + ".ttf"))
        {
            FontStatusInfo fontStatus = FontManager.getFontStatus(defaultFont);
            if (fontStatus != null)
            {
                downloadFont(fontStatus.fontInfo);
            }
        }
        changeDefaultFont();
        refreshFontMap();
    }

    // Maps each font name to its localized name; replaced by refreshFontMap and extended by
    // finished downloads.
    private static Map<String, String> fontNameMap = new HashMap<>();

    private static void refreshFontMap()
    {
        // Items that are null or have an empty name are skipped; the map is built aside and
        // swapped in, so readers never see a half-filled map.
        List<Font.FontInfo> fontItems = sFontInfos.items;
        Map<String, String> tmpdict = new HashMap<>();

        if(fontItems != null && fontItems.size() > 0)
        {
            for(Font.FontInfo fi: fontItems)
            {
                if(fi != null && !TextUtils.isEmpty(fi.fontName))
                {
                    tmpdict.put(fi.fontName, fi.fontNameL);
                }
            }
        }

        fontNameMap = tmpdict;
    }
}
