package com.syrovia.common;

import android.content.Context;

/**
 * 尺寸单位转换。
 */
public class DimenUtils {
    /**
     * dp 转换为像素，四舍五入。
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToSpFloat(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int pxToSp(Context context, float px) {
        return Math.round(pxToSpFloat(context, px));
    }
}
