package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every method forwards straight to the Drawable method of the same name, with no API level check
 * and no wrapping step.
 */
public final class DrawableCompat {

    /**
     * Returns the drawable held by a {@link TintAwareDrawable}, or the given drawable itself.
     *
     * @param drawable The drawable to unwrap.
     * @return The underlying drawable.
     */
    public static <T extends Drawable> T unwrap(@NonNull Drawable drawable) {
        // Only one level is unwrapped; if the wrapped drawable is itself a TintAwareDrawable, that
        // inner wrapper is returned.
        if (drawable instanceof TintAwareDrawable) {
            // Unchecked cast: the caller picks T, so a wrong type fails with ClassCastException
            // where the result is assigned, not here.
            return (T)((TintAwareDrawable) drawable).getWrapped();
        }
        return (T)drawable;
    }

    /**
     * Returns the given drawable unchanged.
     *
     * @param wrappedDrawable the drawable.
     */
    public static Drawable getDrawable(@NonNull Drawable wrappedDrawable) {
        // Unlike unwrap, this never removes a TintAwareDrawable wrapper; the same instance comes
        // back.
        return wrappedDrawable;
    }

    /**
     * Enables automatic mirroring of the drawable in RTL layout mode.
     *
     * @param drawable the drawable to set auto-mirrored
     * @param mirrored whether the drawable should be auto-mirrored
     */
    public static void setAutoMirrored(@NonNull Drawable drawable, boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    /**
     * Specifies an explicit layout direction.
     *
     * @param drawable The drawable to set layout direction
     * @param layoutDirection The direction
     * @return the value returned by {@link Drawable#setLayoutDirection(int)}
     */
    public static boolean setLayoutDirection(
            @NonNull Drawable drawable, int layoutDirection) {
        // Passes on the drawable's own result, which reports whether the direction change altered
        // its appearance.
        return drawable.setLayoutDirection(layoutDirection);
    }

    /**
     * Gets if the drawable is auto-mirrored in RTL layout mode.
     *
     * @param drawable The drawable to check if it auto-mirrored
     * @return {@code true} if the drawable requires auto-mirroring in Rtl layout,
     * {@code false} if the drawable does not auto-mirror.
     */
    public static boolean isAutoMirrored(@NonNull Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    /**
     * Returns the layout direction for this Drawable.
     *
     * @param drawable The drawable from which to get layout direction
     * @return the resolved layout direction for this drawable
     */
    public static int getLayoutDirection(@NonNull Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    /**
     * Specifies the hotspot's location within the drawable.
     *
     * @param drawable The drawable on which to set hotspot
     * @param x The X coordinate of the center of the hotspot
     * @param y The Y coordinate of the center of the hotspot
     */
    public static void setHotspot(@NonNull Drawable drawable, float x, float y) {
        drawable.setHotspot(x, y);
    }

    /**
     * Sets the bounds to which the hotspot is constrained, if they should be
     * different from the drawable's bounds.
     *
     * @param drawable The drawable on which to set the bounds
     * @param left position in pixels of the left bound
     * @param top position in pixels of the top bound
     * @param right position in pixels of the right bound
     * @param bottom position in pixels of the bottom bound
     */
    public static void setHotspotBounds(
            @NonNull Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * Specifies a tint for {@code drawable}.
     *
     * @param drawable  The drawable to tint
     * @param tint The color to use
     */
    public static void setTint(@NonNull Drawable drawable, @ColorInt int tint) {
        // A single color replaces any tint list set earlier and applies to every state.
        drawable.setTint(tint);
    }

    /**
     * Specifies a tint list for this Drawable.
     *
     * @param drawable The drawable
     * @param tint A {@link ColorStateList} containing the tint colors
     */
    public static void setTintList(@NonNull Drawable drawable, @Nullable ColorStateList tint) {
        // A null list clears the tint.
        drawable.setTintList(tint);
    }

    /**
     * Specifies a Porter-Duff blending mode for this Drawable's tint.
     *
     * @param drawable The drawable
     * @param tintMode A Porter-Duff blending mode used to apply a tint
     */
    public static void setTintMode(@NonNull Drawable drawable, @NonNull PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }

    /**
     * Removes the color filter of the drawable.
     *
     * @param drawable The drawable on which the filter will be cleared
     */
    public static void clearColorFilter(@NonNull Drawable drawable) {
        drawable.clearColorFilter();
    }
}
