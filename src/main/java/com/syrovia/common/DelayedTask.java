package com.syrovia.common;

import com.syrovia.view.HandlerUtils;

/**
 * 在主线程中延迟执行的任务；重新安排会取消尚未执行的上一次。
 */
public class DelayedTask {
    protected final Runnable task;

    public DelayedTask(Runnable task) {
        this.task = task;
    }

    public void schedule(long delayMillis) {
        cancel();
        HandlerUtils.getMainHandler().postDelayed(task, delayMillis);
    }

    public void cancel() {
        HandlerUtils.getMainHandler().removeCallbacks(task);
    }
}
