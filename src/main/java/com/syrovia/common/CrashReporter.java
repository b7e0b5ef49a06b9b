package com.syrovia.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * 捕获未处理的异常：把异常信息交给已注册的监听器，再交给原来的处理程序。
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public interface CrashListener {
        /**
         * @param detailInfo 异常的详细信息（线程名称与调用栈）
         * @param flag       1 表示未处理的异常
         */
        void onCrashInfo(String detailInfo, int flag);
    }

    protected static final ArrayList<CrashListener> listeners = new ArrayList<>();
    protected static CrashReporter instance = null;
    protected final Thread.UncaughtExceptionHandler previous;

    protected CrashReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void install() {
        if (instance == null) {
            instance = new CrashReporter(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    public static void register(CrashListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }
    }

    public static void report(Throwable e, int flag) {
        StringWriter writer = new StringWriter();
        writer.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        e.printStackTrace(new PrintWriter(writer));
        ArrayList<CrashListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (CrashListener listener : copy) {
            try {
                listener.onCrashInfo(writer.toString(), flag);
            } catch (Throwable t) {
                // 监听器的异常不影响其它监听器
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        report(e, 1);
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
