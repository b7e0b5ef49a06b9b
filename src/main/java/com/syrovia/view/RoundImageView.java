/*
 * Clips drawing to a rounded rectangle sized to the view before ImageView draws its content.
 */
package com.syrovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆角图片：四角按较短边的五分之一裁成圆角。
 */
public class RoundImageView extends DzImageView {
    /**
     * Reused on every draw, so no Path is allocated per frame.
     */
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps fractions: a 200 by 100 view gets radius 20, and a 12-pixel side
        // gets 2.4.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
