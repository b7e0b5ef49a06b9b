/*
 * TextView that shrinks its font until one line fits the view's inner height. It starts from the
 * size captured at construction and steps down 1 px at a time, stopping at the minimum. The fit is
 * recomputed when the height changes and whenever the text changes. Measuring uses a separate
 * paint copy, so the label is only touched by the final setTextSize call.
 */
package com.syrovia.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syrovia.common.DimenUtils;

/**
 * 功能：字号自适应高度的TextView.
 */
public class FitHeightTextView extends AppCompatTextView {

    private Paint paint;

    private float baseTextSize;
    /**
     * Lower bound in pixels, the same unit as getTextSize; the loop never goes below 8 px.
     */
    private float minTextSize = 8;

    public FitHeightTextView(Context context) {
        super(context);
        initPaint();
    }

    public FitHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int g = getGravity();
        // Adds vertical centring to whatever gravity the XML set, so any space left after
        // shrinking is split above and below. Only the attribute-set constructor does this.
        g |= Gravity.CENTER_VERTICAL;
        setGravity(g);

        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint();
        // A copy, so changing its size while measuring leaves the displayed text unchanged until
        // the final result.
        paint.set(getPaint());
        // Captured once, so every fit starts again from the original size rather than from a
        // previously shrunk one.
        baseTextSize = getTextSize();
    }

    /**
     * Re size the font so the text fits in the text box. assuming the text box is the specified height.
     */
    private void fitTextToHeight(String text, int height) {
        // Before layout the height is 0, so text set early is not fitted until onSizeChanged
        // reports a real height.
        if (height <= 0)
            return;

        final int targetHeight = height - getPaddingTop() - getPaddingBottom();

        // Get the desired text size.
        float size = baseTextSize;
        paint.setTextSize(size);
        // descent minus ascent is the line height at the current size; each pass lowers the size
        // by 1 px until it fits the padded height or reaches the minimum.
        while ((paint.descent() - paint.ascent()) > targetHeight) {
            if (--size <= minTextSize) {
                size = minTextSize;
                break;
            }

            paint.setTextSize(size);
        }
        // The loop works in pixels, but setTextSize(float) expects sp, hence the conversion.
        setTextSize(DimenUtils.pxToSpFloat(getContext(), size));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != oldh) {
            fitTextToHeight(getText().toString(), h);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        fitTextToHeight(text.toString(), getHeight());
        super.onTextChanged(text, start, before, after);
    }

}
