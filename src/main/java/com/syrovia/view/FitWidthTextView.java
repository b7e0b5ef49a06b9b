/*
 * TextView limited to one line that shrinks its font until the text fits the view's inner width.
 * It starts from the size captured at construction and steps down 1 px at a time to a 10 px floor.
 * The fit runs again when the width changes and whenever the text changes. Measuring uses a
 * separate paint copy, and only the final size is applied to the view.
 */
package com.syrovia.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syrovia.common.DimenUtils;

/**
 * 功能：字号自适应宽度的TextView.
 */
public class FitWidthTextView extends AppCompatTextView {

    private Paint paint;

    private float baseTextSize;
    /**
     * Lower bound in pixels; text that still overflows at 10 px stays at 10 px.
     */
    private float minTextSize = 10;

    public FitWidthTextView(Context context) {
        super(context);
        initPaint();
    }

    public FitWidthTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int g = getGravity();
        setGravity(g);

        // A single line keeps the width test meaningful, since wrapped text would never need
        // shrinking.
        setLines(1);
        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.set(getPaint());
        // Captured once, so each fit starts from the original size, and a wider view or shorter
        // text can grow back up to it.
        baseTextSize = getTextSize();
    }

    /**
     * Re size the font so the specified text fits in the text box. assuming the text box is the specified width.
     */
    private void fitTextToWidth(String text, int width) {
        // Before layout the width is 0, so the first real fit comes from onSizeChanged.
        if (width <= 0)
            return;

        final int targetWidth = width - getPaddingLeft() - getPaddingRight();

        // Get the desired text size.
        float size = baseTextSize;
        paint.setTextSize(size);
        // The font spacing at the current size is added to the measured text width as extra
        // margin. A fit is found only when text width plus line spacing is no wider than the
        // padded width.
        while ((paint.measureText(text) + paint.getFontSpacing()) > targetWidth) {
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
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        fitTextToWidth(text.toString(), getWidth());
        super.onTextChanged(text, start, before, after);
    }

}
