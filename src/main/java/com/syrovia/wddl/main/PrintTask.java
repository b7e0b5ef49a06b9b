/*
 * A PrintStateMonitor that asks PrintElectricityActivity to render each page from the row list,
 * and, once the last page succeeds, updates print counts for the meter boxes or users, resets
 * printIndex to 0 and redraws.
 */
package com.syrovia.wddl.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.PrintStateMonitor;
import com.syrovia.wddl.R;

/**
 * 表箱、用户标签的打印任务：第 n 页是从 printIndex 起的第 n 个表箱或用户；最后一页打印成功后记下打印次数。
 */
class PrintTask extends PrintStateMonitor {
    final PrintElectricityActivity activity;
    final boolean noContent;
    /**
     * Starts at -1 so the first request, page 0, is never taken as a repeat.
     */
    int lastPage = -1;

    /**
     * label is the label that activity shows; renderLabel fills it for each page.
     */
    PrintTask(PrintElectricityActivity activity, Context context, boolean noContent, LabelControl label) {
        super(context);
        this.activity = activity;
        this.noContent = noContent;
    }

    @Override
    protected Bitmap getBitmap(int pageIndex) {
        // 每页是下一行的标签；同一页再次请求时，没有内容的标签复用上一张图
        if (noContent && printBitmap != null && lastPage == pageIndex) return printBitmap;
        // Example: printIndex 3 and pageIndex 2 render row 5.
        lastPage = pageIndex;
        return activity.renderLabel(activity.printIndex + pageIndex);
    }

    @Override
    protected void onProgress(IDzPrinter.PrintProgress progress, int pageIndex, int copyIndex) {
        super.onProgress(progress, pageIndex, copyIndex);
        if (progress == IDzPrinter.PrintProgress.Success && isLastPage()) {
            if (activity.meterBoxes != null) {
                // Passes the page count, e.g. 5 when page 4 is the last.
                activity.updateMeterBoxPrintStats(activity.meterBoxes, pageIndex + 1);
            } else {
                // The boolean is true when flag equals the PowerBox integer resource.
                activity.updateUserPrintStats(activity.users, activity.flag == activity.getResources().getInteger(R.integer.PowerBox));
            }
            activity.printIndex = 0;
            activity.refreshPrintList();
        }
    }
}
