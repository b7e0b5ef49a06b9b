/*
 * Static helpers for getting contexts and system services and for registering broadcast receivers
 * through reflection. Two getters return the top activity from WindowUtils, and one returns
 * DzApplication's context. The receiver methods look up and invoke the context's own method by
 * name, turning any miss into null or a no-op.
 */
package com.syrovia.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.inputmethod.InputMethodManager;

import com.syrovia.common.DzApplication;
import com.syrovia.common.ReflectUtils;

import java.lang.reflect.Method;

public abstract class ContextUtils {

    public static Context getAppContext() {
        return WindowUtils.getTopActivity();
    }

    /**
     * Returns null for any context that is not an Activity, including null.
     */
    public static Activity asActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    public static Context getApplicationContext() {
        return DzApplication.getContext();
    }

    /**
     * Returns null when the lookup yields nothing or throws. A non-null service that is not an
     * InputMethodManager fails the cast.
     */
    public static InputMethodManager getInputMethodManager(Context context, String serviceName) {
        Object service = getSystemServiceSafe(context, serviceName);
        return service == null ? null : (InputMethodManager) service;
    }

    public static Context getTopActivityContext() {
        return WindowUtils.getTopActivity();
    }

    private static Object getSystemServiceSafe(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (Exception e) {
            // 获取失败时返回 null
            return null;
        }
    }

    /**
     * Looks up registerReceiver(BroadcastReceiver, IntentFilter) on the context's runtime class
     * through ReflectUtils. Returns null for a null context or receiver, a method that is not
     * found, or a result that is not an Intent, such as when no sticky broadcast matched.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context != null && receiver != null) {
            Method method = ReflectUtils.findMethod(context.getClass(), "registerReceiver", BroadcastReceiver.class, IntentFilter.class);
            if (method == null) {
                return null;
            }

            Object ret = ReflectUtils.invokeMethod(method, context, receiver, filter);
            if (ret instanceof Intent) {
                return (Intent) ret;
            }
        }

        return null;
    }

    /**
     * Uses the same reflective lookup for unregisterReceiver(BroadcastReceiver); null arguments or
     * a method that is not found make it a no-op.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            Method method = ReflectUtils.findMethod(context.getClass(), "unregisterReceiver", BroadcastReceiver.class);
            if (method == null) {
                return;
            }

            ReflectUtils.invokeMethod(method, context, receiver);
        }
    }
}
