/*
 * Makes this LinearLayout act as a Checkable by handing every check call to a descendant with id
 * iv_checkable. The descendant is looked up again on each call, so replacing or removing it takes
 * effect at once.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class DzCheckableLayout extends LinearLayout implements Checkable {

    public DzCheckableLayout(Context context) {
        this(context, null);
    }

    public DzCheckableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzCheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected Checkable getCheckable() {
        try {
            // If the view with that id is not Checkable, the cast throws and the catch turns it
            // into null, the same as a missing view. In that case isChecked reports false, and
            // setChecked and toggle do nothing.
            return (Checkable) findViewById(ViewIds.iv_checkable);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean isChecked() {
        Checkable checkable = getCheckable();
        return checkable != null && checkable.isChecked();
    }

    @Override
    public void setChecked(boolean z) {
        Checkable checkable = getCheckable();
        if (checkable != null) checkable.setChecked(z);
    }

    @Override
    public void toggle() {
        Checkable checkable = getCheckable();
        if (checkable != null) checkable.toggle();
    }
}
