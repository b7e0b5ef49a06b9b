/*
 * Merges printer-info save requests. Codes 11 and 13 on printerEvents remember the latest
 * DzPrinterInfo and schedule one SaveTask 100 ms later on the main handler. Later messages before
 * it runs only replace the pending info.
 */
package com.syrovia.manager;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.view.HandlerUtils;

/**
 * 保存调度器
 */
class SaveScheduler implements Handler.Callback {
    DzPrinterInfo pendingInfo;
    boolean scheduled = false;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            default:
                break;
            case 11: // 打印机连接状态改变
            case 13: // 打印机状态信息改变
                if (msg.obj instanceof DzPrinterInfo) {
                    pendingInfo = (DzPrinterInfo) msg.obj;
                }
                if (!scheduled) {
                    scheduled = true;
                    HandlerUtils.getMainHandler().postDelayed(new SaveTask(this), 100L);
                }
                break;
        }
        return true;
    }
}
