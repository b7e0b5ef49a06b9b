/*
 * Saves SharedPreferences edits through apply() when the runtime provides it, found once by
 * reflection, and otherwise through commit().
 */
package com.syrovia.common;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorCompat {
    /**
     * Resolved once at class load; null means apply() is absent.
     */
    private static final Method applyMethod = lookupApplyMethod();

    static void applyEditor(SharedPreferences.Editor editor) {
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        // Reached when apply is missing or invoking it threw, so the edit is still written
        // synchronously.
        editor.commit();
    }

    private static Method lookupApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // apply() unavailable; callers fall back to commit()
            return null;
        }
    }
}
