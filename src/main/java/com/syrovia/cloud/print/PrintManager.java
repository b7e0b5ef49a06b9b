/*
 * Tracks how many pages were printed for each label template, keeps the counts in a map saved as
 * JSON under GlobalManager.sPrivatePath, and reports pages not yet reported to the cloud print
 * endpoint. The label-based onPrinted and the print helper's progress callbacks feed the
 * string-based onPrinted, which adds to the record, schedules a delayed save and decides whether
 * to send a request. Uploads are batched: once a template has been reported, a new request goes
 * out only after more than five further pages, and a successful reply advances notifyPages. All
 * map access and the save task synchronize on DzApplication.lock, and init should load the map
 * before any counting.
 */
package com.syrovia.cloud.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.history.HistoryManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.common.DzFileUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.PrintStateMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于保存打印信息，并将打印记录同步到云端
 */
public abstract class PrintManager {

    public static final DzLog Log = DzLog.getLogger("PrintManager");

    /**
     * The listener hears each page switch through onToPageNo and the end of the job through
     * onPrintFinish, with the failure reason the monitor passes.
     */
    public interface OnPrintListener {
        void onToPageNo();

        void onPrintFinish(IDzPrinter.PrintFailReason reason);
    }

    /**
     * Holds one record per template; notifyPages is -1 until a first upload succeeds, and
     * totalPages minus notifyPages is the count still to report.
     */
    public static class PrintInfo {
        /**
         * 已通知的打印页数
         */
        @JSONField
        public int notifyPages;

        /**
         * 累计打印的总页数
         */
        @JSONField
        public int totalPages;

        /**
         * 打印的标签宽度
         */
        @JSONField
        public int labelWidth;

        /**
         * 累计打印的总长度
         */
        @JSONField
        public int totalLength;

        /**
         * 打印的模板（文件ID）
         */
        @JSONField
        public String templateID;
    }

    ///////////////////////////////////////////////////////////////////////////

    public static final String fnPrintInfo = "PrintInfo.bin";

    protected static Runnable sAutoSaveRunnable;

    /**
     * Keyed by the upper-cased file ID, so IDs that differ only in letter case share a record.
     */
    protected static Map<String, PrintInfo> sPrintInfos = new HashMap<>();

    /**
     * 程序结束的时侯调用，立即保存尚未写入的打印信息
     */
    public static void fini() {
        // Runs a pending save synchronously so the counts reach the file before shutdown; the task
        // clears the field itself.
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    public static void init(Context context) {
        // The context is not used; loading only reads the saved JSON.
        loadPrintInfos();
    }

    protected static void loadPrintInfos() {
        Map<String, PrintInfo> infos;
        try {
            infos = JSON.parseObject(DzFileUtils.readPathText(GlobalManager.sPrivatePath + fnPrintInfo), new TypeReference<Map<String, PrintInfo>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            infos = null;
        }

        synchronized (DzApplication.lock) {
            // If parsing throws or yields null, the map is emptied instead of keeping earlier
            // counts.
            if (infos == null) {
                sPrintInfos.clear();
            } else {
                sPrintInfos = infos;
            }
        }
    }

    protected static void savePrintInfos() {
        synchronized (DzApplication.lock) {
            // Uses the same debounce as the version store: one task within the 100 ms window,
            // which writes the latest map when it runs.
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String printInfos;
                        synchronized (DzApplication.lock) {
                            sAutoSaveRunnable = null;
                            // The map is serialized under the lock and written after the lock is
                            // released, so the file write holds no lock.
                            printInfos = JSON.toJSONString(sPrintInfos, false);
                        }
                        DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnPrintInfo, printInfos);
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * 增加一个印发记录
     *
     * @param templateID  标签模板文件的所在路径
     * @param totalPages  印发的页数
     * @param labelWidth  印发的标签宽度
     * @param totalLength 印发的总长度
     */
    protected static PrintInfo onPrinted(String templateID, int totalPages, int labelWidth, int totalLength) {
        final String fileID = DzFileUtils.buildFilePath(templateID, "", "");
        // A page count of zero is allowed so that onCloned can pass through.
        if (TextUtils.isEmpty(fileID) || totalPages < 0) return null;
        PrintInfo printInfo;

        synchronized (DzApplication.lock) {
            printInfo = sPrintInfos.get(StringUtils.toUpperSafe(fileID));
            // A new record is only built here and is neither put into the map nor saved; the
            // upload listener inserts it once the server accepts it.
            if (printInfo == null) {
                PrintInfo newInfo = new PrintInfo();
                newInfo.templateID = fileID;
                newInfo.notifyPages = -1;
                newInfo.totalPages = totalPages;
                newInfo.labelWidth = labelWidth;
                newInfo.totalLength = totalLength;
                printInfo = newInfo;
            } else if (printInfo.notifyPages >= 0 && totalPages == 0) {
                // 已有通知过的记录且本次没有新的页数，无需再通知
                return printInfo;
            } else {
                // 累加到已有记录
                printInfo.totalPages += totalPages;
                // labelWidth takes the latest value, while the page and length totals accumulate.
                printInfo.labelWidth = labelWidth;
                printInfo.totalLength += totalLength;

                // Saving happens before the upload decision, so the counts persist even when this
                // call returns early.
                savePrintInfos();

                // 未通知的页数不超过5页时，暂不通知服务器
                if (printInfo.notifyPages <= 0) {
                    // 需要通知
                } else if ((printInfo.notifyPages + 5 >= printInfo.totalPages)) {
                    // 还需要等待
                    return printInfo;
                }
            }
        }

        // This point is reached for a new record, when notifyPages is 0 or below, or when more
        // than five pages wait. Example: with notifyPages 10 and totalPages 12, printing 3 gives
        // 15 and 10 + 5 >= 15 returns early, while one more page makes 16 and sends a request.
        final Print.PrintInfo request = new Print.PrintInfo();
        // 先填充标签模板的相关信息
        LabelsManager.getCloudTemplateInfo(fileID, request);
        // Assigned after the template lookup so that these values win over anything it filled in.
        request.templateID = fileID;
        request.appName = LoginManager.getAppName();
        request.appVersion = LoginManager.getAppVersion();
        request.loginID = LoginManager.getLoginID();
        request.clientID = LoginManager.getClientID();
        request.printerSerialNo = LoginManager.getPrinterSerialNo();
        synchronized (DzApplication.lock) {
            // Gives the pages still to report; Math.max turns the -1 of a new record into 0, so a
            // fresh record reports all its pages, and in the example above 16 - 10 = 6 pages are
            // sent.
            request.pages = printInfo.totalPages - Math.max(0, printInfo.notifyPages);
            request.labelWidth = printInfo.labelWidth;
            request.totalLength = printInfo.totalLength;
        }
        // The listener runs later, so it looks the record up again instead of using the local
        // printInfo.
        ApiResult.request(LoginManager.sCloudURL + "/api/print", request, Print.PrintInfo.class, new ApiResult.Listener<Print.PrintInfo>() {
            @Override
            public void onSucceed(Print.PrintInfo info) {
                super.onSucceed(info);
                synchronized (DzApplication.lock) {
                    PrintInfo printInfo = sPrintInfos.get(StringUtils.toUpperSafe(request.templateID));
                    if (printInfo == null) {
                        // 尚无记录时，插入一条记录
                        printInfo = new PrintInfo();
                        printInfo.templateID = request.templateID;
                        // A record inserted here starts as fully reported, with notifyPages equal
                        // to the pages sent and totalLength left at 0.
                        printInfo.notifyPages = request.pages;
                        printInfo.totalPages = request.pages;
                        printInfo.labelWidth = request.labelWidth;
                        sPrintInfos.put(StringUtils.toUpperSafe(printInfo.templateID), printInfo);
                    } else {
                        // 通知成功，累加已通知的页数
                        printInfo.notifyPages = Math.max(0, printInfo.notifyPages) + request.pages;
                        // Continuing the example, notifyPages becomes 10 + 6 = 16 and totalPages
                        // stays 16; totalLength restarts at 0, so it sums only lengths added since
                        // the last accepted upload.
                        printInfo.totalPages = Math.max(printInfo.totalPages, printInfo.notifyPages);
                        printInfo.totalLength = 0;
                    }

                    savePrintInfos();
                }
            }

            // For a record already in the map, a failed upload changes nothing, so the same pages
            // are counted again in the next request.
            @Override
            public void onFailed(ApiResult result) {
            }
        });

        // The returned record shows the counts before any reply; for a new template it is the
        // object built above, which is not in the map.
        return printInfo;
    }

    /**
     * 记录一次模板克隆（不计打印页数）
     */
    public static void onCloned(String templateID) {
        // With zero pages, a template that was already reported returns early, while an unknown
        // one is still sent with pages 0 and gets a record if the upload succeeds.
        onPrinted(templateID, 0, 0, 0);
    }

    /**
     * 记录一次标签打印，并按设置保存打印历史
     *
     * @param control     标签模板的控制类
     * @param shareView   用于分享的标签图片
     * @param printBitmap 打印的标签图片
     * @param pages       打印的页数
     */
    public static void onPrinted(LabelControl control,
                                 Bitmap shareView, Bitmap printBitmap,
                                 int pages) {
        // Each float is raised by 0.001 before the int cast truncates it, so 39.9996 counts as 40
        // rather than 39.
        onPrinted(control.getFileName(), pages, (int) (control.getPrintLength() + 0.001f), (int) (control.getPrintWidth() + 0.001f));
        if (LabelViewParams.defaultParam.isRecordPrintHistory()) {
            // History is kept only when the print-history setting is enabled.
            HistoryManager.onPrinted(control, shareView, printBitmap, pages);
        }
    }

    /**
     * 打印标签的统一接口
     *
     * @param context            传入打印的上下文
     * @param labelView          标签视图
     * @param printInfo          打印参数
     * @param printPagesList     要打印的页码列表
     * @param useSameBitmap      打印失败时,是否记录当前页的打印
     * @param printListener      打印进度的监听
     */
    public static void print(Context context, final LabelView labelView, Bundle printInfo,
                             final DzArrayList<Integer> printPagesList, final boolean useSameBitmap, final OnPrintListener printListener) {

        // A missing argument makes the call a silent no-op; an empty page list is allowed.
        if (context == null || labelView == null || printInfo == null || printPagesList == null) return;
        final LabelControl control = labelView.getLabelControl();

        PrintStateMonitor printor = new PrintStateMonitor(context) {

            // Holds the page the label view currently shows; bitmaps are rendered by offset from
            // it, so it has to follow every page switch.
            int currShownPageNo = (printPagesList.size() > 0) ? printPagesList.get(0) : 0;

            @Override
            protected Bitmap getBitmap(int pageNo) {
                // Example: with page 3 shown, page 5 is rendered at offset 2.
                return labelView.createBitmap(BaseControl.DrawResult.Print, pageNo - currShownPageNo);
            }

            @Override
            protected boolean onFinished(IDzPrinter.PrintFailReason failReason) {
                if (printListener != null) {
                    printListener.onPrintFinish(failReason);
                }
                // With the return-to-previous setting on, the result depends only on whether the
                // print failed; otherwise the base monitor decides.
                if (LabelViewParams.defaultParam.isReturnPreviousPrinted()) {
                    return failReason != null;
                }
                return super.onFinished(failReason);
            }

            void onPrinted(int pageNo, Bitmap printBitmap, int copies) {
                // Rendered at offset pageNo - currShownPageNo, which is 0 once StartCopy has
                // switched the view to this page.
                Bitmap shareBitmap = labelView.createBitmap(BaseControl.DrawResult.Share, pageNo - currShownPageNo);
                if (printBitmap == null) {
                    printBitmap = getBitmap(pageNo);
                }
                PrintManager.onPrinted(control, shareBitmap, printBitmap, copies);
            }

            @Override
            protected void onProgress(IDzPrinter.PrintProgress printProgress, int pageNo, int copies) {
                super.onProgress(printProgress, pageNo, copies);

                switch (printProgress) {
                    // Moves the view to the page whose copy is starting.
                    case StartCopy:
                        // 切换到当前打印的页
                        toPageNo(pageNo);
                        break;
                    case DataEnded:
                        // 本页数据传输完成,记录本页的打印
                        onPrinted(pageNo, printBitmap, 1);
                        // Cleared so that the next page does not reuse this page's bitmap in its
                        // record.
                        printBitmap = null;
                        break;
                    case Success:
                        // After the last page, the view moves one page past it.
                        if (isLastPage()) {
                            toPageNo(pageNo + 1);
                        }
                        break;
                    case Failed:
                        // When useSameBitmap is set, the copies a failure reports are still
                        // recorded, and since null is passed the print bitmap is rendered again.
                        if (useSameBitmap && copies > 0) {
                            onPrinted(pageNo,null,copies);
                        }
                        break;
                }
            }

            void toPageNo(int pageNo) {
                if (control.getPageInfo() != null) {
                    // Passes the page delta to the control; currShownPageNo changes only when page
                    // info exists, so offsets stay relative to the page that is shown.
                    control.canHandleKey(pageNo - currShownPageNo);
                    currShownPageNo = pageNo;
                    if (printListener != null) {
                        printListener.onToPageNo();
                    }
                }
            }
        };
        // Starts printing the listed pages with the print options bundle.
        printor.print(printPagesList, printInfo);
    }

}
