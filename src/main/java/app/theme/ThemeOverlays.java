/*
 * Applies a theme overlay named by the materialThemeOverlay attribute to a view's context, while a
 * theme set on the view itself through android:theme or app:theme still wins. wrapWithOverlay
 * finds the overlay, wraps the context in a ContextThemeWrapper built on it, then applies the view
 * theme on top. Both helpers recycle their TypedArray before returning.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.view.ContextThemeWrapper;


public class ThemeOverlays {
    /**
     * Index 0 is the platform android:theme and index 1 the library theme attribute, and
     * readThemeStyle reads them in that order.
     */
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    private static final int[] MATERIAL_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    @StyleRes
    private static int readThemeStyle(@NonNull Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // A nonzero android:theme wins; otherwise the library theme id comes back, and 0 means
        // neither was set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    @StyleRes
    private static int readMaterialOverlayStyle(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // Unlike readThemeStyle, this lookup also uses defStyleAttr and defStyleRes, so the
        // overlay can come from a default style rather than from the XML tag.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    @NonNull
    public static Context wrapWithOverlay(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        int readMaterialOverlayStyle = readMaterialOverlayStyle(context, attributeSet, defStyleAttr, defStyleRes);
        // Skip wrapping when the context already carries this overlay
        boolean alreadyWrapped = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == readMaterialOverlayStyle;
        if (readMaterialOverlayStyle == 0 || alreadyWrapped) {
            return context;
        }
        Context wrapped = new ContextThemeWrapper(context, readMaterialOverlayStyle);
        int readThemeStyle = readThemeStyle(context, attributeSet);
        if (readThemeStyle != 0) {
            // force=true lets the view theme replace values the overlay just set, so a theme set
            // on the tag overrides the overlay.
            wrapped.getTheme().applyStyle(readThemeStyle, true);
        }
        return wrapped;
    }
}
