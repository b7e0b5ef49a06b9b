package app.drawable;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

/**
 * Implementations hold one inner drawable, which DrawableCompat.unwrap returns in place of the
 * wrapper.
 */
@RestrictTo(LIBRARY)
public interface TintAwareDrawable {

    /**
     * Sets the underlying drawable.
     *
     * @param wrapped The underlying drawable.
     */
    void setWrapped(Drawable wrapped);

    /**
     * Gets the underlying wrapped drawable.
     *
     * @return The underlying drawable.
     */
    Drawable getWrapped();

}
