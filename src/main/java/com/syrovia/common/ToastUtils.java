/*
 * Shows short messages on the main thread and tracks at most one of them in a shared static field,
 * so each new message cancels the one still on screen. Empty text, or a missing application
 * context, is dropped without showing anything.
 */
package com.syrovia.common;

import android.content.Context;
import android.widget.Toast;

import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;

/**
 * 在主线程中显示提示信息；新的提示会取代正在显示的提示。
 */
public class ToastUtils {
    /**
     * Guarded by the class lock. It is set only on the main thread inside show, and cancelAll
     * clears it from whatever thread calls that method.
     */
    protected static Toast currentToast = null;

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(final Toast toast, Context context) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToastUtils.class) {
                    if (currentToast != null) currentToast.cancel();
                    currentToast = toast;
                }
                toast.show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(ResourceUtils.getString(resId));
    }

    public static void showToast(CharSequence text, int duration) {
        Context context = DzApplication.getContext();
        if (context == null || text == null || text.length() <= 0) return;
        show(makeToast(context, text, duration), context);
    }

    public static void cancelAll() {
        synchronized (ToastUtils.class) {
            if (currentToast != null) currentToast.cancel();
            currentToast = null;
        }
    }
}
