package com.syrovia.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * 布局属性的读取。
 */
public class AttrUtils {

    /**
     * 百分比属性的参照尺寸：布局给定的 layout_width（像素）；未给定确切值时为屏幕宽度。
     */
    public static int getBaseSize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width});
        int size = a.getLayoutDimension(0, 0);
        a.recycle();
        return size > 0 ? size : context.getResources().getDisplayMetrics().widthPixels;
    }
}
