/*
 * Wraps another drawable and cuts a transparent hole in it shaped by a Path. draw() renders the
 * wrapped drawable into an offscreen layer and clears the path's area there before the layer is
 * composited. Alpha, color filter and opacity go straight to the wrapped drawable.
 */
package com.syrovia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PathMaskDrawable extends Drawable {

    private Path path = new Path();
    private Drawable drawable;
    private Paint paint;

    public PathMaskDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Starts with a square path, so a mask applies until setPath replaces it. Setting a null
        // or empty path turns the mask off.
        path.addRect(100, 100, 200, 200, Path.Direction.CW);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.setBounds(getBounds());
        if (path == null || path.isEmpty()) {
            drawable.draw(canvas);
        } else {
            // The layer lets CLEAR erase only the wrapped drawable's pixels, not what is already
            // on the canvas beneath it.
            int cnt = canvas.saveLayer(0F, 0F, getBounds().width(), getBounds().height(), paint, Canvas.ALL_SAVE_FLAG);
            drawable.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(path, paint);
            // Resetting the mode keeps the next draw's saveLayer, which reuses this paint, from
            // compositing its layer with CLEAR.
            paint.setXfermode(null);
            canvas.restoreToCount(cnt);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
