/*
 * Handles text from a scanner by parsing it into a ScanUrl and, by its type, connecting a
 * Bluetooth printer by name, flagging a scan-login or downloading a shared set of cloud templates
 * into a per-scan folder. Template downloads run as one batch held in sTemplateRequests:
 * onScanTemplateURL fetches the ID list, refreshCloudLabels queues it, triggerRequests keeps up to
 * three requests in flight, and onFinished, once nothing is queued or in flight, reloads the
 * folder's label list and opens a chooser that copies picked labels into the local label folder.
 * The label list is rebuilt on a worker thread by loadLabelInfos from a Labels.bin cache
 * reconciled with the .wdfx files on disk, published under DzApplication.lock and written back
 * through a delayed save that coalesces repeated requests. Readers block in waitReady while a load
 * runs. Outcomes reach ScanTreatedResultCallback as OPE_ codes, and a login scan is completed
 * later by onScanLoginURL from the last parsed scan.
 */
package com.syrovia.cloud.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.cloud.label.Template;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.ActivityDialogHelper;
import com.syrovia.common.PermissionHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.CmActivity;
import com.syrovia.view.ContextUtils;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import app.label.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.color.StringIds;

import app.color2.StringResources;

import v1.LoginScanUrl;
import v1.OtherScanUrl;
import v1.PrinterScanUrl;
import v1.ScanUrl;
import v1.TemplateScanUrl;

public class ScanManger {
    private static Context mContext;
    /**
     * Shared instance used by the static handler factories; onFinished loads its label list from
     * the scan folder, while the app's local labels are kept in LabelsManager.sLocalLabels.
     */
    public static final ScanManger sScanManger = new ScanManger();
    /**
     * Result codes passed to onTreatedResult; one scan can produce several, e.g. a template scan
     * reports OPE_TREATED, then OPE_SUCCESS, then OPE_COMPLETED.
     */
    public static final int OPE_NOTTREATED = 0;
    public static final int OPE_TREATED = 1;
    public static final int OPE_SUCCESS = 3;
    public static final int OPE_FAILED = 4;
    public static final int OPE_COMPLETED = 5;

    /**
     * Reported for a login scan; the login itself is sent by onScanLoginURL, which reads the
     * scanURL kept from this scan.
     */
    public static final int OPE_TREATED_FOR_SCAN_LOGIN = 10;

    /**
     * Reported when attemptCloudLabels is false and the template's app differs from this app's
     * app_no string.
     */
    public static final int OPE_TREATED_NOT_SUOOPROT_TEMPLATE = 12;
    /**
     * Last parsed scan, overwritten by every onScanOK call and read later by onScanLoginURL.
     */
    private ScanUrl scanURL;
    /**
     * Pending delayed save posted by saveLabelInfos, null when none is queued, so save requests
     * made within the delay collapse into one write.
     */
    protected Runnable mAutoSaveRunnable;
    /**
     * Current download batch, or null when none; replaced only under DzApplication.lock and
     * compared by identity in isValid so callbacks from a replaced batch are ignored.
     */
    private CloudTemplateRequests sTemplateRequests;

    /**
     * Stores the context, using the application context when null is passed.
     */
    public static void init(Context context) {
        mContext = context;
        if (mContext == null) {
            mContext = DzApplication.getContext();
        }
    }

    public static void fini() {

    }

    /**
     * Builds a main-thread handler that reads the scanned text from the message's "resultText"
     * extra (empty string when absent), runs onScanOK with cloud labels allowed, and shows the raw
     * text as a toast when nothing recognised it.
     */
    public static Handler obtainCommonScanResultHandler(CmActivity activity) {
        return HandlerUtils.newMainHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                String dataStr = msg.getData().getString("resultText", "");
                sScanManger.onScanOK(activity, dataStr, new ScanTreatedResultCallback() {
                    @Override
                    public void onTreatedResult(int resultCode) {
                        if (resultCode == OPE_NOTTREATED) {
                            ToastUtils.showToast(dataStr);
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Same message handling, but every result code goes to the caller's callback instead of
     * producing a toast.
     */
    public static Handler obtainCustomizedCommonScanResultHandler(CmActivity activity, ScanTreatedResultCallback callback) {
        return HandlerUtils.newMainHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                String dataStr = msg.getData().getString("resultText", "");
                sScanManger.onScanOK(activity, dataStr, callback);
                return true;
            }
        });
    }

    /**
     * With a null callback scans are still acted on, but no result code reaches anyone.
     */
    public static Handler obtainNoCallbackCommonScanResultHandler(CmActivity activity) {
        return obtainCustomizedCommonScanResultHandler(activity, null);
    }

    /**
     * 0 means never loaded, 1 a load is running, 2 loaded; volatile so the polling in waitReady
     * sees the worker's change.
     */
    protected volatile int mInitStage = 0;
    /**
     * Folder of the loaded list, with a trailing separator once a load has set it; saveLabelInfos
     * writes Labels.bin here.
     */
    protected String mBasePath = "";
    protected LabelsManager.LabelInfos mLabelInfos = new LabelsManager.LabelInfos();
    /**
     * Upper-cased file name to label info, replaced together with mLabelInfos when a load
     * finishes.
     */
    protected Map<String, LabelsManager.LabelInfo> mMapLabels = new HashMap<String, LabelsManager.LabelInfo>();

    // 获取本地标签列表信息（保证在子线程中也能同步调用）
    public LabelsManager.LabelInfos getLabelInfos() {
        // Returns the current object itself, not a copy; a later load installs a new object rather
        // than changing this one.
        waitReady();
        synchronized (DzApplication.lock) {
            return mLabelInfos;
        }
    }

    // 获取本地标签列表（保证在子线程中也能同步调用）
    public List<LabelsManager.LabelInfo> getLabels() {
        waitReady();
        synchronized (DzApplication.lock) {
            return mLabelInfos == null ? null : mLabelInfos.items;
        }
    }

    // 是否已经加载完成本地标签数据
    public boolean isReady() {
        // Stage 0 counts as ready, so a call before any load returns the empty initial list at
        // once instead of waiting.
        return mInitStage != 1;
    }

    // 等待加载完成本地标签数据
    public void waitReady() {
        // Polls every 50 ms; an interrupt or other throwable during sleep ends the wait early,
        // leaving the caller with the data from before the load.
        while (!isReady()) {
            try {
                Thread.sleep(50);
            } catch (Throwable ex) {
                break;
            }
        }
    }

    /**
     * Receives the OPE_ codes; one scan can lead to several calls on the same callback.
     */
    public interface ScanTreatedResultCallback {
        void onTreatedResult(int resultCode);
    }

    /**
     * Starts an asynchronous reload and returns true at once, even for an empty path, where
     * nothing changes. Stage 1 is set before the worker starts so readers block in waitReady until
     * the new list is published.
     */
    public boolean loadLabelInfos(final String basePath) {
        if (!TextUtils.isEmpty(basePath)) {
            // The trailing separator lets names be appended directly, e.g. "/x/scan/abc" becomes
            // "/x/scan/abc/" so "Labels.bin" resolves inside it.
            final String tmpBasePath = DzFileUtils.addTrailingSeparator(basePath);
            DzFileUtils.make(tmpBasePath);
            mInitStage = 1;

            new WorkThread() {
                @Override
                public void loop() {
                    boolean needSaveLabelInfos = false;
                    // A missing or unparsable cache yields an empty list, so everything is then
                    // rebuilt from the .wdfx files found below.
                    String strLabelInfos = DzFileUtils.readPathText(tmpBasePath + "Labels.bin");
                    LabelsManager.LabelInfos newLabelInfos = Base.parse(strLabelInfos, LabelsManager.LabelInfos.class);
                    if (newLabelInfos == null) newLabelInfos = new LabelsManager.LabelInfos();
                    if (newLabelInfos.items == null) newLabelInfos.items = new DzArrayList<LabelsManager.LabelInfo>();

                    // Caches older than format 1.3 have every entry re-read from its file whatever
                    // its stored timestamp and size.
                    boolean forceCheckOK = StringUtils.compareStrings(newLabelInfos.fileVersion, "1.3") < 0;
                    Map<String, LabelsManager.LabelInfo> mapLabels = new HashMap<String, LabelsManager.LabelInfo>();
                    // Walks backwards so remove(i) never shifts an entry not yet visited.
                    // Duplicates are matched by upper-cased file name, so the highest index wins:
                    // for [a.wdfx, A.WDFX] index 1 is kept and index 0 dropped.
                    for (int i = newLabelInfos.items.size() - 1; i >= 0; --i) {
                        LabelsManager.LabelInfo labelInfo = newLabelInfos.items.get(i);
                        if ((labelInfo != null) && !TextUtils.isEmpty(labelInfo.fileName) && !mapLabels.containsKey(StringUtils.toUpperSafe(labelInfo.fileName))) {
                            File fileLabel = new File(tmpBasePath + labelInfo.fileName);
                            if (!fileLabel.exists()) {
                                // 文件不存在
                                if (TextUtils.isEmpty(labelInfo.labelVersion)) {
                                    // 刪除标签
                                    newLabelInfos.items.remove(i);
                                    // An entry without a labelVersion and without its file is
                                    // dropped from the list.
                                    needSaveLabelInfos = true;
                                } else if (!TextUtils.isEmpty(labelInfo.labelVersionL)) {
                                    // An entry with a labelVersion is kept though its file is
                                    // gone, with only labelVersionL cleared; it is not added to
                                    // mapLabels.
                                    labelInfo.labelVersionL = null;
                                    needSaveLabelInfos = true;
                                }
                            } else {
                                boolean infoChanged = false;
                                // The file is re-read only when forced or when the stored
                                // modification time or size differs; a read failure drops the
                                // entry.
                                if (forceCheckOK || (labelInfo.lastModified != fileLabel.lastModified()) || (labelInfo.fileSize != fileLabel.length())) {
                                    // 更新标签属性
                                    if (!LabelsManager.loadLabelInfo(labelInfo, fileLabel)) {
                                        // 刪除标签
                                        newLabelInfos.items.remove(i);
                                        needSaveLabelInfos = true;
                                        continue;
                                    } else {
                                        // Update label info
                                        infoChanged = true;
                                    }
                                }
                                // Fills defaults for fields that older caches lack: normal
                                // orientation, GapType.Gap, and darkness 255 where 0 was stored.
                                if (labelInfo.orientation == null) {
                                    labelInfo.orientation = DzBitmap.Direction.Normal;
                                    infoChanged = true;
                                }
                                if (labelInfo.gapType == null) {
                                    labelInfo.gapType = LabelControl.GapType.Gap;
                                    infoChanged = true;
                                }
                                if (labelInfo.printDarkness == 0) {
                                    labelInfo.printDarkness = 255;
                                    infoChanged = true;
                                }
                                if (infoChanged) needSaveLabelInfos = true;
                                // Only entries backed by an existing file reach mapLabels, which
                                // the directory scan below uses to skip files already listed.
                                mapLabels.put(StringUtils.toUpperSafe(labelInfo.fileName), labelInfo);
                            }
                        } else {
                            // 刪除标签
                            newLabelInfos.items.remove(i);
                            needSaveLabelInfos = true;
                        }
                    }

                    // 加载缓存里没有的标签文件
                    List<String> listFileLabels = DzFileUtils.listFilesMatching(tmpBasePath, "*.wdfx");
                    File fileLabel;
                    // .wdfx files not in mapLabels are parsed and appended; a file that fails to
                    // parse stays on disk but is left out of the list.
                    if (listFileLabels != null) {
                        for (String fileName : listFileLabels) {
                            if (mapLabels.containsKey(StringUtils.toUpperSafe(fileName))) continue;
                            fileLabel = new File(tmpBasePath + fileName);
                            LabelsManager.LabelInfo labelInfo = new LabelsManager.LabelInfo(null);
                            if (LabelsManager.loadLabelInfo(labelInfo, fileLabel)) {
                                newLabelInfos.items.add(labelInfo);
                                mapLabels.put(StringUtils.toUpperSafe(labelInfo.fileName), labelInfo);
                                needSaveLabelInfos = true;
                            }
                        }
                    }
                    // Sorts a fresh copy with LabelInfoComparator and installs that copy as items.
                    DzArrayList<LabelsManager.LabelInfo> items = new DzArrayList<LabelsManager.LabelInfo>();
                    items.addAll(newLabelInfos.items);
                    items.sort(LabelsManager.LabelInfoComparator);
                    newLabelInfos.items = items;


                    // Stamping 1.3 means the forced full re-read above happens once per cache, not
                    // on every load.
                    if (!StringUtils.equalsNullSafe(newLabelInfos.fileVersion, "1.3")) {
                        newLabelInfos.fileVersion = "1.3";
                        needSaveLabelInfos = true;
                    }

                    // 补全模板id
                    if (!DzArrays.isNullOrEmptyCollection(newLabelInfos.items)) {
                        // Entries with a blank template field get it read from their file when the
                        // file exists; these fills do not set needSaveLabelInfos.
                        for (LabelsManager.LabelInfo labelInfo : newLabelInfos.items) {
                            if (null == labelInfo) continue;
                            if (StringUtils.isBlank(labelInfo.template)) {
                                File file = new File(tmpBasePath + labelInfo.fileName);
                                if (DzFileUtils.isFile(file)) {
                                    LabelsManager.loadLabelTemplateId(labelInfo, file);
                                }
                            }
                        }
                    }

                    // Path, list, map and stage 2 are published together under the lock, so a
                    // reader never pairs a new list with an old map.
                    synchronized (DzApplication.lock) {
                        mBasePath = tmpBasePath;
                        mLabelInfos = newLabelInfos;
                        mMapLabels = mapLabels;
                        mInitStage = 2;
                    }

                    // Saving after publishing makes the delayed save serialise this new list.
                    if (needSaveLabelInfos) {
                        // 总是数据改变时才保存
                        saveLabelInfos();
                    }
                }

            }.start(4);
        }
        return true;
    }

    // 延时保存标签描述信息
    protected void saveLabelInfos() {
        // Only one save is queued at a time; requests made while one is pending are absorbed by
        // it, and it writes whatever list is current when it runs.
        synchronized (DzApplication.lock) {
            if (mAutoSaveRunnable == null) {
                mAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Waits for any running load, then clears the pending marker under the
                        // lock before taking the snapshot, so a change made after that point
                        // queues another save; the file write runs outside the lock.
                        waitReady();
                        String basePath;
                        String strLabelInfos;
                        synchronized (DzApplication.lock) {
                            mAutoSaveRunnable = null;
                            basePath = mBasePath;
                            strLabelInfos = mLabelInfos.toString();
                        }
                        if (!TextUtils.isEmpty(basePath)) {
                            DzFileUtils.writeFileText(basePath + "Labels.bin", strLabelInfos);
                        }
                    }
                };
                // Runs on the main thread after 100 ms.
                HandlerUtils.getMainHandler().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Writes one downloaded template as <templateID>.wdfx in the scan folder and returns true only
     * when it loads as a label and the request is still current for its ID; a file that does not
     * load is deleted.
     */
    private boolean onNewCloudLabel(String filePath, Request<String> req, Template.TemplateResult templateResult) {
        String fileName;
        synchronized (DzApplication.lock) {
            if (sTemplateRequests == null) return false;
            if (!sTemplateRequests.isValid(templateResult.templateID, req)) return false;
            fileName = filePath + templateResult.templateID + ".wdfx";
        }

        // Rejects IDs that resolve outside the folder, e.g. folder "/s/g/" with ID "../x" gives
        // "/s/x.wdfx", which is refused.
        if (!isPathInside(filePath, fileName)) return false;

        DzFileUtils.writeFileText(fileName, templateResult.templateContent);
        LabelControl label = LabelControl.loadLabel(fileName, new LabelViewParams(false));
        LabelsManager.checkFontsFromLabelControl(label);
        if ((label != null) && label.reloadFile()) {

        } else {
            // 删除无效文件
            DzFileUtils.deletePath(fileName);
            return false;
        }

        // Validity is checked again because the file work ran without the lock and the batch may
        // have been replaced meanwhile.
        synchronized (DzApplication.lock) {
            if (sTemplateRequests == null) return false;
            return sTemplateRequests.isValid(templateResult.templateID, req);
        }
    }

    /**
     * One batch of template downloads for one scan folder. IDs move from waitingTemplates into
     * mapRequests, at most three at a time, and leave when onFinished is called; the batch ends
     * when both maps are empty.
     */
    protected class CloudTemplateRequests {
        final Context context;
        /**
         * Queued IDs not yet requested, upper-cased key mapped to the ID as received.
         */
        final Map<String, String> waitingTemplates = new HashMap<String, String>();
        /**
         * In-flight requests by upper-cased ID; isValid compares a response's request with the one
         * stored here by identity.
         */
        final Map<String, Request<String>> mapRequests = new HashMap<String, Request<String>>();
        /**
         * Status codes already passed on in this batch, used as a set with null values.
         */
        final Map<String, Object> mapShownErrors = new HashMap<String, Object>();

        String filePath;
        ScanTreatedResultCallback callback;

        CloudTemplateRequests(Context context, String filePath, ScanTreatedResultCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
            this.context = context;
        }

        /**
         * Checks queued and in-flight IDs, so an ID listed twice is requested once.
         */
        boolean contains(String templateID) {
            templateID = StringUtils.toUpperSafe(templateID);
            synchronized (DzApplication.lock) {
                return mapRequests.containsKey(templateID) ||
                        waitingTemplates.containsKey(templateID);
            }
        }

        Request<String> getRequest(String templateID) {
            synchronized (DzApplication.lock) {
                return mapRequests.get(StringUtils.toUpperSafe(templateID));
            }
        }

        /**
         * True only while this is the current batch and the request stored for the ID is the very
         * object req, so responses from a replaced batch are rejected.
         */
        boolean isValid(String templateID, Request<String> req) {
            synchronized (DzApplication.lock) {
                return (sTemplateRequests == this) && (getRequest(templateID) == req);
            }
        }

        /**
         * Marks one ID done and refills the free slots. Returns false with no batch or an unknown
         * ID, true for a stale batch, and true when this call ended the batch.
         */
        boolean onFinished(String templateID, boolean readyOK) {
            synchronized (DzApplication.lock) {
                if (sTemplateRequests == null) return false;
                if (sTemplateRequests != this) return true;

                templateID = StringUtils.toUpperSafe(templateID);
                if (!mapRequests.containsKey(templateID)) return false;

                mapRequests.remove(templateID);
                triggerRequests();

                // The chooser opens once both maps are empty. Failed downloads do not block it.
                if (mapRequests.isEmpty() && waitingTemplates.isEmpty()) {
                    sTemplateRequests = null;
                    // Reloads the shared label list from the scan folder; getLabels in the chooser
                    // below waits for that load to publish.
                    loadLabelInfos(filePath);

                    ActivityDialogHelper.getInstance().dismiss();
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling reports OPE_COMPLETED; confirming with an empty selection
                            // reports nothing.
                            new DzChooseTemplateUtil(ContextUtils.asActivity(context), getLabels(), new DzChooseTemplateUtil.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (null != callback) {
                                        callback.onTreatedResult(OPE_COMPLETED);
                                    }
                                }

                                @Override
                                public void onDownload(List<LabelsManager.LabelInfo> list) {
                                    if (!DzArrays.isNullOrEmptyCollection(list)) {
                                        // Every listed name in the scan folder starting with a
                                        // chosen label's base name is copied to the local folder,
                                        // e.g. base "T1" copies "T1.wdfx" and any other file
                                        // starting with "T1"; each copied .wdfx is registered as
                                        // opened.
                                        List<String> fileList = DzFileUtils.listFilesMatching(filePath, "");
                                        for (LabelsManager.LabelInfo labelInfo : list) {
                                            String label = DzFileUtils.getBaseName(labelInfo.fileName);
                                            for (String fileName : fileList) {
                                                if (StringUtils.startsWithNonNull(fileName, label)) {
                                                    String fromPath = filePath + fileName;
                                                    String toPath = AppPaths.localDir + fileName;
                                                    DzFileUtils.copyFile(fromPath, toPath);

                                                    if (StringUtils.endsWithNonNull(fileName, ".wdfx")) {
                                                        OpenedLabels.onLabelOpened(toPath);
                                                    }
                                                }
                                            }
                                        }
                                        // Refreshes the app's local label list so the copied
                                        // labels appear there.
                                        LabelsManager.sLocalLabels.loadLabelInfos(AppPaths.localDir);
                                        ToastUtils.showToast(StringResources.msg_download_ok_scan_template);
                                        if (null != callback) {
                                            callback.onTreatedResult(OPE_COMPLETED);
                                        }
                                    }
                                }
                            }).show();
                        }
                    });

                    return true;
                }

                return false;
            }
        }

        /**
         * Empty IDs are not recorded, so no response for them can pass isValid.
         */
        void putRequest(String templateID, Request<String> req) {
            templateID = StringUtils.toUpperSafe(templateID);
            if (TextUtils.isEmpty(templateID)) return;
            synchronized (DzApplication.lock) {
                mapRequests.put(templateID, req);
            }
        }

        /**
         * Runs under DzApplication.lock, which both callers hold. Starts requests until three are
         * in flight or nothing waits, e.g. 5 queued and 0 in flight start 3 and leave 2. The key
         * taken is the upper-cased ID, so that form is sent.
         */
        void triggerRequests() {
            while (!waitingTemplates.isEmpty() && (mapRequests.size() < 3)) {
                final String templateID = DzArrays.firstOf(waitingTemplates.keySet());
                waitingTemplates.remove(templateID);

                Map<String, String> params = new HashMap<>();
                params.put("templateID", templateID);
                Request<String> req = ApiResult.request(LoginManager.sCloudURL + "/api/template", params, RequestMethod.GET,
                        Template.TemplateResult.class, new ApiResult.Listener<Template.TemplateResult>() {
                            @Override
                            public void onSucceed(final Template.TemplateResult templateResult) {
                                // A response naming another ID is treated as a failed download,
                                // which still frees its slot.
                                if (!StringUtils.equalsLoose(templateID, templateResult.templateID)) {
                                    onFinished(templateID, false);
                                    return;
                                }

                                // Responses for a replaced batch or a superseded request are
                                // dropped without a message.
                                if (!isValid(templateID, mRequest)) {
                                    return;
                                }

                                super.onSucceed(templateResult);

                                // File writing and label parsing move to a worker thread;
                                // onFinished runs after that work whether it succeeded or not.
                                new WorkThread() {
                                    @Override
                                    public void loop() {
                                        boolean readyOK = getScanManger().onNewCloudLabel(filePath, mRequest, templateResult);
                                        onFinished(templateID, readyOK);
                                    }
                                }.start(4);
                            }

                            @Override
                            public void onFailed(ApiResult result) {
                                // The lock keeps the validity check and error bookkeeping from
                                // interleaving with other responses.
                                synchronized (DzApplication.lock) {
                                    if (!isValid(templateID, mRequest)) {
                                        // For a stale response only the dialog is closed, and only
                                        // when nothing is queued.
                                        if (waitingTemplates.isEmpty()) {
                                            ActivityDialogHelper.getInstance().dismiss();
                                        }
                                        return;
                                    }
                                    onFinished(templateID, false);
                                    // Codes of 90 and above reach the base listener once per
                                    // distinct code per batch, e.g. ten failures with one code
                                    // give one call, and not at all when this failure ended the
                                    // batch, since onFinished already cleared sTemplateRequests.
                                    // Lower codes pass every time.
                                    if (result.statusCode >= 90) {
                                        String errCode = Integer.toString(result.statusCode);
                                        if ((sTemplateRequests == CloudTemplateRequests.this) &&
                                                !mapShownErrors.containsKey(errCode)) {
                                            mapShownErrors.put(errCode, null);
                                            super.onFailed(result);
                                        }
                                    } else {
                                        super.onFailed(result);
                                    }
                                }
                            }
                        });
                if (req != null) putRequest(templateID, req);
            }
        }

        final ScanManger getScanManger() {
            return ScanManger.this;
        }
    }

    /**
     * Cloud template scans are always allowed through this overload.
     */
    public void onScanOK(CmActivity activity, final String dataStr, ScanTreatedResultCallback callback) {
        onScanOK(activity, dataStr, true, callback);
    }

    /**
     * Parses the text and dispatches on its type; every branch reports to the callback except
     * OtherScanUrl, which makes no call.
     */
    public void onScanOK(CmActivity activity, final String dataStr, boolean attemptCloudLabels, ScanTreatedResultCallback callback) {
        // One-element array so the permission callback can store the code; text matching none of
        // the known types, including a null parse, reports OPE_NOTTREATED.
        int[] success = {OPE_NOTTREATED};
        scanURL = ScanUrl.parse(dataStr);
        if (scanURL instanceof PrinterScanUrl) {
            // 处理打印机连接
            PermissionHelper.requestPermissions(activity, new String[]{
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            }, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(@NonNull String[] permissions) {
                    // Runs only after both location permissions are granted; the whole scanned
                    // text is passed as the printer name.
                    boolean connOK = BluetoothPrinter.getInstance().connectByName(dataStr, new IDzPrinter.ProgressListener() {
                        @Override
                        public void onProgress(IDzPrinter.GeneralProgress p, Object extern) {
                            switch (p) {
                                case Start:
                                    ToastUtils.showToast(StringIds.dzp_printer_state_connecting);
                                    break;
                                case Cancelled:
                                case Timeout:
                                    ToastUtils.showToast(StringIds.dzp_message_printer_connect_failed);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    if (!connOK) {
                        ToastUtils.showToast(StringIds.dzp_message_printer_connect_failed);
                    }
                    // OPE_TREATED when the connection started, OPE_FAILED otherwise; a refused
                    // permission also reports OPE_FAILED.
                    success[0] = connOK ? OPE_TREATED : OPE_FAILED;
                    if (null != callback) {
                        callback.onTreatedResult(success[0]);
                    }
                }

                @Override
                public void onFailed(@NonNull String[] permissions, int index) {
                    if (null != callback) {
                        callback.onTreatedResult(OPE_FAILED);
                    }
                }

            });
        } else if (scanURL instanceof LoginScanUrl) {
            if (null != callback) {
                callback.onTreatedResult(OPE_TREATED_FOR_SCAN_LOGIN);
            }
        } else if (scanURL instanceof OtherScanUrl) {
            // 不做处理
        } else if (scanURL instanceof TemplateScanUrl) {
            String app_no = ResourceUtils.getString(StringResources.app_no);
            // With attemptCloudLabels false only templates whose app equals this app's app_no are
            // downloaded; with true any app's template is.
            if (!attemptCloudLabels && !StringUtils.equalsNullSafe(app_no, scanURL.app)) {
                if (null != callback) {
                    callback.onTreatedResult(OPE_TREATED_NOT_SUOOPROT_TEMPLATE);
                }
            } else {
                // OPE_TREATED is reported before the download starts; later codes from
                // onScanTemplateURL follow on the same callback.
                if (null != callback) {
                    callback.onTreatedResult(OPE_TREATED);
                }
                onScanTemplateURL(activity, scanURL.id, callback);
            }
        } else {
            if (null != callback) {
                callback.onTreatedResult(success[0]);
            }
        }
    }

    /**
     * Fetches the template list for globalID and passes it to refreshCloudLabels, with files kept
     * in scanDir/<globalID>/. An empty globalID does nothing, not even a callback.
     */
    public void onScanTemplateURL(Context context, String globalID, ScanTreatedResultCallback callback) {

        if (!StringUtils.isEmpty(globalID)) {
            final String filePath = DzFileUtils.addTrailingSeparator(AppPaths.scanDir + globalID);
            // E.g. globalID "../x" resolves outside scanDir and is refused with OPE_FAILED before
            // any request.
            if (!isPathInside(AppPaths.scanDir, filePath)) {
                ToastUtils.showToast(StringResources.DzDataController_msg_error_scan_template);
                if (null != callback) {
                    callback.onTreatedResult(OPE_FAILED);
                }
                return;
            }

            ActivityDialogHelper.getInstance().show(context);


            Map<String, String> params = new HashMap<>();
            params.put("globalID", globalID);

            ApiResult.request(LoginManager.sCloudURL + "/api/template", params, RequestMethod.GET,
                    Scan.TemplateResult.class, new ApiResult.Listener<Scan.TemplateResult>() {
                        @Override
                        public void onSucceed(Scan.TemplateResult webData) {
                            super.onSucceed(webData);
                            if (null != callback) {
                                // OPE_SUCCESS is sent as soon as the list arrives, before any
                                // template is downloaded.
                                callback.onTreatedResult(OPE_SUCCESS);
                            }
                            if (webData != null) {
                                if (!StringUtils.isEmpty(webData.infos)) {
                                    // infos holds a JSON array of entries, parsed here; only
                                    // templateID is read from each later.
                                    List<Scan.TemplateResultInfo> info = JSON.parseArray(webData.infos, Scan.TemplateResultInfo.class);
                                    DzFileUtils.make(filePath);
                                    refreshCloudLabels(context, filePath, info, callback);
                                } else {
                                    // Without infos the dialog is closed and no further code is
                                    // reported.
                                    ActivityDialogHelper.getInstance().dismiss();
                                }
                            } else {
                                ActivityDialogHelper.getInstance().dismiss();
                            }

                        }

                        @Override
                        public void onFailed(ApiResult result) {
                            super.onFailed(result);
                            ActivityDialogHelper.getInstance().dismiss();
                            ToastUtils.showToast(StringResources.DzDataController_msg_error_scan_template);
                            if (null != callback) {
                                callback.onTreatedResult(OPE_FAILED);
                            }
                        }
                    });
        }
    }

    /**
     * Queues the listed IDs into the current batch, creating one for this folder and callback if
     * none runs; a running batch keeps its own folder and callback. If the queue is then empty the
     * batch is dropped with an error toast and OPE_COMPLETED.
     */
    private void refreshCloudLabels(Context context, String filePath, List<Scan.TemplateResultInfo> list, ScanTreatedResultCallback callback) {
        synchronized (DzApplication.lock) {
            if (sTemplateRequests == null) {
                sTemplateRequests = new CloudTemplateRequests(context, filePath, callback);
            }

            if (!DzArrays.isNullOrEmptyCollection(list)) {
                for (Scan.TemplateResultInfo info : list) {
                    if (sTemplateRequests.contains(info.templateID)) continue;
                    // Keyed by upper-cased ID, so "ab12" and "AB12" count as one.
                    sTemplateRequests.waitingTemplates.put(StringUtils.toUpperSafe(info.templateID), info.templateID);
                }
            }
            if (sTemplateRequests.waitingTemplates.isEmpty()) {
                sTemplateRequests = null;
                ActivityDialogHelper.getInstance().dismiss();
                ToastUtils.showToast(StringResources.DzDataController_msg_error_scan_template);
                if (null != callback) {
                    callback.onTreatedResult(OPE_COMPLETED);
                }
                return;
            }

            // Starts up to three downloads while still holding the lock.
            sTemplateRequests.triggerRequests();

        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The added separator
     * keeps "/data/scan2" from counting as inside "/data/scan", and a path equal to the base is
     * not inside. An empty base means the working directory; an IOException gives false.
     */
    private static boolean isPathInside(String basePath, String path) {
        try {
            String base = new File(TextUtils.isEmpty(basePath) ? "." : basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public interface onScanLoginCallback {
        void onFailed(ApiResult result);

        void onSuccess();
    }

    /**
     * Confirms the last scan with the cloud by posting its app, its id as slID and the current
     * login ID. It uses the most recent scan whatever its type, and without any scan it returns
     * without calling back.
     */
    public void onScanLoginURL(onScanLoginCallback callback) {
        if (scanURL == null) return;
        Scan.ScanLoginInfo info = new Scan.ScanLoginInfo();
        info.app = scanURL.app;
        info.slID = scanURL.id;
        info.loginID = LoginManager.getLoginID();

        ApiResult.request(LoginManager.sCloudURL + "/api/sl/", info, RequestMethod.POST,
                Scan.ScanLoginInfo.class, new ApiResult.Listener<Scan.ScanLoginInfo>() {
                    @Override
                    public void onSucceed(Scan.ScanLoginInfo response) {
                        super.onSucceed(response);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(ApiResult result) {
                        super.onFailed(result);
                        if (null != callback) {
                            callback.onFailed(result);
                        }
                    }
                });
    }
}
