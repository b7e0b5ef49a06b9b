/*
 * Looks up the runtime's hidden-API exemption method once by reflection, on API 28 and later, and
 * lets callers apply an exemption list through exempt. The static block resolves forName and
 * getDeclaredMethod through Class itself. It then uses them to fetch the runtime instance and the
 * exemption method into two shared fields, and finally sets the current ActivityThread's
 * hidden-API warning flag. A failure is printed and leaves the fields null, which makes exempt
 * return false.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

class HiddenApiBypass {

    private static Method exemptMethod;

    private static Object runtime;

    static {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // 通过反射Class自身的方法获取VMRuntime.setHiddenApiExemptions。
                // Looks up VMRuntime.setHiddenApiExemptions through reflection on Class's own methods.
                Method forName = Class.class.getDeclaredMethod("forName", String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);

                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", (Object) null);
                exemptMethod = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});

                if (exemptMethod != null)
                    exemptMethod.setAccessible(true);
                if (getRuntime != null)
                    runtime = getRuntime.invoke(null);

                disableHiddenApiWarning();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when both fields were resolved and the call with the single prefix "L" did
     * not throw; below API 28 it always returns false.
     */
    public static boolean exempt() {
        if (runtime != null && exemptMethod != null) {
            try {
                exemptMethod.invoke(runtime, (Object) new String[]{"L"});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @SuppressLint("PrivateApi")
    private static void disableHiddenApiWarning() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = pkgParserCls.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);

                Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
                Method method = activityThreadCls.getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                Object activityThread = method.invoke(null);
                // Setting this flag to true on the current ActivityThread marks the warning as
                // already shown; any reflection failure is printed and ignored.
                Field mHiddenApiWarningShown = activityThreadCls.getDeclaredField("mHiddenApiWarningShown");

                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
