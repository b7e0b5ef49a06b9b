/*
 * A Drawable that forwards drawing, sizing, state, level, tint and hotspot calls to one inner
 * drawable and registers itself as that drawable's callback. Invalidation and scheduling requests
 * from the inner drawable are re-issued on the wrapper, so they reach whoever holds the wrapper.
 * setDrawable swaps the inner drawable and moves the callback to it. Most methods call the inner
 * drawable directly, so they need one to be set.
 */
package compat.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.drawable.DrawableCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * The single inner drawable; while it is held, this wrapper is its callback.
     */
    private Drawable drawable;

    /**
     * Going through setDrawable attaches the callback from the start, not only on later swaps.
     */
    public WrappedDrawable(Drawable wrapped) {
        this.setDrawable(wrapped);
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public void setDrawable(Drawable wrapped) {
        // Clearing the old drawable's callback stops it from still invalidating or scheduling
        // through this wrapper after it has been replaced.
        if (this.drawable != null) {
            this.drawable.setCallback((Callback)null);
        }

        this.drawable = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
        }

    }

    public void draw(@NonNull Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(@NonNull Rect padding) {
        return this.drawable.getPadding(padding);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * The inner drawable asked to be redrawn; invalidating the wrapper passes that request on to
     * the wrapper's own callback, such as the host view.
     */
    public void invalidateDrawable(@NonNull Drawable who) {
        this.invalidateSelf();
    }

    public boolean isAutoMirrored() {
        // Auto-mirroring, hotspot and tint calls go through DrawableCompat instead of calling the
        // inner drawable directly.
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Called by Drawable.setBounds when the wrapper's bounds change; it keeps the inner drawable's
     * bounds equal to the wrapper's.
     */
    protected void onBoundsChange(Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    /**
     * The returned boolean tells Drawable.setLevel whether the look changed and a redraw is
     * needed.
     */
    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    /**
     * Schedule and unschedule requests from the inner drawable are repeated on the wrapper, so
     * they reach the wrapper's callback.
     */
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.drawable, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.drawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    /**
     * The state set goes straight to the inner drawable, and the result is that drawable's report
     * of whether its look changed.
     */
    public boolean setState(@NonNull int[] stateSet) {
        return this.drawable.setState(stateSet);
    }

    public void setTint(int tintColor) {
        DrawableCompat.setTint(this.drawable, tintColor);
    }

    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.drawable, tint);
    }

    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.drawable, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        this.unscheduleSelf(what);
    }
}
