package com.syrovia.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.caverock.androidsvg.SVG;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 把 SVG 文件绘制成指定大小的位图；color 不为 0 时以该颜色填充图形。
 */
public class SvgRenderer {
    public Bitmap render(String path, int width, int height, int color) {
        try (InputStream in = new FileInputStream(path)) {
            SVG svg = SVG.getFromInputStream(in);
            if (width <= 0) width = (int) Math.ceil(svg.getDocumentWidth());
            if (height <= 0) height = (int) Math.ceil(svg.getDocumentHeight());
            if (width <= 0 || height <= 0) return null;
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (color == 0) {
                svg.renderToCanvas(new Canvas(bitmap));
                return bitmap;
            }
            Bitmap shape = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            svg.renderToCanvas(new Canvas(shape));
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            new Canvas(bitmap).drawBitmap(shape, 0, 0, paint);
            shape.recycle();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
