/*
 * Thin ImageView subclass that only forwards the three-argument constructor, used as
 * RoundImageView's base.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 本库各图片控件的基类。
 */
public class DzImageView extends ImageView {

    public DzImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
