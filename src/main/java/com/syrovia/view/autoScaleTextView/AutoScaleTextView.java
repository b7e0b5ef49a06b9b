/*
 * Draws the text itself with its own paint, instead of through the TextView's text drawing. The
 * constructors read minimum size, wrapping, alignment and color attributes, and onMeasure saves
 * the measured width. onDraw then builds a TextFitLayout from the trimmed text, those settings and
 * the padded area, and has it draw onto the canvas.
 */
package com.syrovia.view.autoScaleTextView;

import com.syrovia.wddl.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.ColorRes;

import app.text.TextFitLayout;

/**
 * 可自动调整文本大小的TextView
 */
public class AutoScaleTextView extends AppCompatTextView {
    /**
     * Default used when the textColor_autoScale attribute is absent; onDraw paints with this
     * value, not with the TextView's own text color.
     */
    private int textColor = DzConfig.getIntResource(ColorRes.foreground_on_light);
    /**
     * The attribute is read with getDimension, so a layout value arrives in pixels.
     */
    private float minTextSize = 10f;
    private boolean autoReturn = true;
    private int horAlignment = 0;
    private int verAlignment = 1;
    private int measuredWidth;  // 测量得到的控件宽度

    public AutoScaleTextView(Context paramContext) {
        this(paramContext, null);
    }

    public AutoScaleTextView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public AutoScaleTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        loadAttributes(paramContext, paramAttributeSet);
    }

    private void loadAttributes(Context paramContext, AttributeSet paramAttributeSet) {
        // The field values above serve as defaults for any attribute the layout leaves out.
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.AutoScaleTextView);
        this.minTextSize = typedArray.getDimension(R.styleable.AutoScaleTextView_minTextSize_autoScale, this.minTextSize);
        this.autoReturn = typedArray.getBoolean(R.styleable.AutoScaleTextView_autoReturn_autoScale, this.autoReturn);
        this.horAlignment = typedArray.getInteger(R.styleable.AutoScaleTextView_horAlignment_autoScale, this.horAlignment);
        this.verAlignment = typedArray.getInteger(R.styleable.AutoScaleTextView_verAlignment_autoScale, this.verAlignment);
        this.textColor = typedArray.getColor(R.styleable.AutoScaleTextView_textColor_autoScale, this.textColor);
        typedArray.recycle();
    }

    /**
     * super.onDraw is not called, so the text the TextView would draw is skipped and only the
     * layout's output appears; leading and trailing spaces are trimmed before layout.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.textColor);
        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        String str = getText().toString().trim();
        // Uses the measured width saved in onMeasure, which stays 0 until the first measure.
        float viewWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        TextFitLayout textFitLayout = new TextFitLayout(paint, str, minTextSize, 0, 0, autoReturn, horAlignment, verAlignment, viewWidth, viewHeight);
        paint.setTextLocale(DzApplication.getAppLocale());
        textFitLayout.draw2(canvas, paint, getPaddingLeft(), getPaddingTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    /**
     * The base setTextColor is not called, so the TextView's own color state stays as it was; only
     * the color read in onDraw changes, and invalidate repaints with it.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
