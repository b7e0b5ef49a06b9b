/*
 * TextView-based label that starts its marquee through setSelected when marqueeEnabled is on,
 * which is the default. After each layout it can also move compound drawables closer to the text.
 * onLayout compares the view's size with its wrap-content size and, following the gravity, adds
 * the spare space to the padding on the drawable's side. onTextChanged and
 * setAdjustDrawablePadding request a new layout so this is worked out again.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class DzMarqueeView extends DzTextView {

    protected boolean adjustDrawablePadding = true;

    public DzMarqueeView(Context context) {
        this(context, null);
    }

    public DzMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DzMarqueeView);
        setSelected(a.getBoolean(R.styleable.DzMarqueeView_marqueeEnabled, true));
        adjustDrawablePadding = a.getBoolean(R.styleable.DzMarqueeView_adjustDrawablePadding, true);
        a.recycle();
    }

    public boolean getAdjustDrawablePadding() {
        return adjustDrawablePadding;
    }

    @SuppressLint("NewApi")
    public Point getWrapContentSize() {
        // measure overwrites the measured size, so the current values, with their state bits, are
        // saved first and restored afterwards. This keeps the probe from changing the size the
        // layout pass already settled.
        int w = getMeasuredWidthAndState();
        int h = getMeasuredHeightAndState();

        this.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point size = new Point(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(w, h);

        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!adjustDrawablePadding) return;
        if (!isPaddingOffsetRequired()) return;

        try {
            // Each difference is the extra space the compound drawable on that side takes beyond
            // plain padding. If all four are zero, there is nothing to adjust.
            int dl = getCompoundPaddingLeft() - getPaddingLeft();
            int dr = getCompoundPaddingRight() - getPaddingRight();
            int dt = getCompoundPaddingTop() - getPaddingTop();
            int db = getCompoundPaddingBottom() - getPaddingBottom();
            if (dl == 0 && dr == 0 && dt == 0 && db == 0) return;

            // 按对齐方式把多余的空间补到内边距上
            Point size = getWrapContentSize();
            int extraX = getWidth() - size.x;
            int addLeft, addRight;
            int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Left gravity gives the spare width to the right padding when there is a right
            // drawable; right gravity mirrors that. Any other horizontal gravity splits the space,
            // with the odd pixel going left. For example, 81 spare pixels give 41 on the left and
            // 40 on the right.
            if (horizontalGravity == Gravity.LEFT) {
                addLeft = 0;
                addRight = (dr != 0) ? extraX : 0;
            } else if (horizontalGravity == Gravity.RIGHT) {
                addLeft = (dl != 0) ? extraX : 0;
                addRight = 0;
            } else if (dl != 0 || dr != 0) {
                addRight = extraX / 2;
                addLeft = extraX - addRight;
            } else {
                addLeft = 0;
                addRight = 0;
            }

            // The same rules apply vertically, using the top and bottom drawables and the spare
            // height.
            int extraY = getHeight() - size.y;
            int addTop, addBottom;
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity == Gravity.TOP) {
                addTop = 0;
                addBottom = (db != 0) ? extraY : 0;
            } else if (verticalGravity == Gravity.BOTTOM) {
                addTop = (dt != 0) ? extraY : 0;
                addBottom = 0;
            } else if (dt != 0 || db != 0) {
                addBottom = extraY / 2;
                addTop = extraY - addBottom;
            } else {
                addTop = 0;
                addBottom = 0;
            }

            if (addLeft == 0 && addTop == 0 && addRight == 0 && addBottom == 0) return;
            // Each side gets its current padding plus its share, floored at 0 when the view is
            // smaller than its wrap size. The wrap size includes padding, so the next pass finds
            // no spare space and returns early at the zero check.
            setPadding(Math.max(0, addLeft + getPaddingLeft()),
                    Math.max(0, addTop + getPaddingTop()),
                    Math.max(0, addRight + getPaddingRight()),
                    Math.max(0, addBottom + getPaddingBottom()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!adjustDrawablePadding) return;
        if (!isPaddingOffsetRequired()) return;
        // New text changes the wrap size, so the padding shares are recomputed in the next layout.
        requestLayout();
    }

    public void setAdjustDrawablePadding(boolean adjust) {
        if (adjustDrawablePadding != adjust) {
            adjustDrawablePadding = adjust;
            requestLayout();
        }
    }
}
