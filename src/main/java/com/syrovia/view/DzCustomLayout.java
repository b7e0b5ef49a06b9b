/*
 * Wraps the background this RelativeLayout was inflated with in a PathMaskDrawable. After every
 * layout pass it gives that drawable a rounded rectangle drawn around one chosen descendant. The
 * descendant's id comes from the customView attribute and is read once, at construction. onLayout
 * then calls updateClipPath, so the path follows the view as it moves, resizes or changes
 * visibility.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrovia.common.DimenUtils;

public class DzCustomLayout extends RelativeLayout {
    private PathMaskDrawable backgroundDrawable;
    private Context context;

    public DzCustomLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }


    public DzCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init also keeps the context that updateClipPath passes to dpToPx.
        this.context = context;
        init(context, attrs, 0);
    }

    public DzCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private int customViewId;

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        Drawable drawable = getBackground();
        backgroundDrawable = new PathMaskDrawable(drawable);
        setBackground(backgroundDrawable);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DzCustomLayout);
        // When the customView attribute is absent, the id falls back to defStyleAttr, which is 0
        // from the two shorter constructors. The later lookup then normally finds nothing, and no
        // path is ever set.
        customViewId = typedArray.getResourceId(R.styleable.DzCustomLayout_customView, defStyleAttr);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super because the path is built from the child's final bounds.
        updateClipPath();
    }


    private void updateClipPath() {
        View child = findViewById(customViewId);
        Path path = null;
        if (child != null) {
            path = new Path();
            // A child that is found but not visible still yields a path, only an empty one, and it
            // replaces the previous rectangle. A child that is not found leaves the old path in
            // place. The bounds come from getLeft/getTop/getRight/getBottom, so they match this
            // layout's coordinates when the child is a direct child. The corners use a 10dp radius
            // on both axes.
            if (child.getVisibility() == View.VISIBLE) {
                path.addRoundRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), DimenUtils.dpToPx(context, 10.0F), DimenUtils.dpToPx(context, 10.0F), Path.Direction.CW);
            }
        }
        if (path != null) {
            backgroundDrawable.setPath(path);
        }
    }
}
