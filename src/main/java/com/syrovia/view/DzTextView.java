/*
 * Thin TextView subclass that only forwards the three-argument constructor to TextView.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用中文字控件的基类。
 */
public class DzTextView extends TextView {
    public DzTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
