/*
 * Reads screen metrics from a Context and gives an EditText a fixed single-line style at text size
 * 15.
 */
package com.syrovia.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class ViewUtils {
    public static int getScreenHeight(Context context) {
        // A null Context or null DisplayMetrics gives 0 here and 0.0f in getDensity, so callers
        // that divide by these results must check for zero.
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics != null ? metrics.heightPixels : 0;
    }

    public static float getDensity(Context context) {
        if (context == null) {
            return 0.0f;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics != null ? metrics.density : 0.0f;
    }

    /**
     * Hint and default text are applied only when non-empty; a null input throws
     * NullPointerException at the first call made on it.
     */
    public static void setupEditText(EditText input, String hintString, String defString, boolean isNum) {
        if (!TextUtils.isEmpty(hintString)) {
            input.setHint(hintString);
        }
        input.setMaxLines(1);
        input.setSingleLine();
        input.setTextSize(15.0f);
        if (isNum) {
            // numeric input with decimal point
            input.setInputType(8194);
        }
        // IME action "done"
        input.setImeOptions(6);
        if (!TextUtils.isEmpty(defString)) {
            input.setText(defString);
            // Puts the cursor after the default text, for example at index 3 for "abc".
            input.setSelection(defString.length());
        }
    }
}
