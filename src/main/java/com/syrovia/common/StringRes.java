package com.syrovia.common;

import android.graphics.Color;

/**
 * 颜色换算。
 */
public class StringRes {

    /**
     * 颜色的灰度值（0..255），按 0.299R + 0.587G + 0.114B 计算。
     */
    public static int toGray(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
