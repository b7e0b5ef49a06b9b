/*
 * Runs the delayed save. It prefers the manager's current printer and falls back to the pending
 * info, then resets the scheduler's flag and pending info so the next code 11 or 13 schedules a
 * fresh save.
 */
package com.syrovia.manager;

import com.syrovia.common.DzLog;
import com.syrovia.data.DzPrinterInfo;

/**
 * 保存任务
 */
class SaveTask implements Runnable {
    final SaveScheduler scheduler;

    SaveTask(SaveScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        DzPrinterInfo info = DzPrinterManager.getCurrentPrinter();
        if (info == null) {
            info = scheduler.pendingInfo;
        }
        if (info != null) {
            DzLog log = DzPrinterManager.log;
            if (log.isInfoEnabled()) {
                log.infoFormat("", "DzPrinterManager save current printer info: %s", info);
            }
            info.savePrinterInfo();
        }
        scheduler.scheduled = false;
        scheduler.pendingInfo = null;
    }
}
