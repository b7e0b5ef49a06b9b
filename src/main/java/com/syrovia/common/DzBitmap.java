/*
 * Static helpers for Android bitmaps: a rotation-direction enum, then scaling, resizing, rotating,
 * flipping and format conversion built on Matrix transforms or on drawing onto a new Canvas, plus
 * decoding from resources and files, saving with a format taken from the path's extension, and
 * gray-level math where fully transparent pixels count as white. Many methods catch exceptions,
 * print the stack trace and return null or false instead of throwing. resize and convertConfig may
 * return their input object unchanged, so callers must compare identities before recycling
 * anything, as rotateAndConvert does when it chains rotate into convertConfig.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.syrovia.view.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * android.graphics.Bitmap 的辅助函数，增加很多实用函数。
 * </p>
 */
public abstract class DzBitmap {
    /**
     * 位图顺时针旋转角度值定义。
     */
    public enum Direction implements EnumUtils.EnumValue {
        /**
         * 角度: 0
         */
        Normal(0),

        /**
         * 角度: 90
         */
        Right90(90),

        /**
         * 角度: 180
         */
        Rotate180(180),

        /**
         * 角度: 270
         */
        Left90(270),
        ;

        Direction(int degrees) {
            this.degrees = degrees;
        }

        /**
         * 根据一个角度值获取命令旋转角度类型。
         *
         * @param degrees 旋转角度值。
         * @return 返回旋转角度类型。
         */
        public static Direction fromDegrees(int degrees) {
            // Negative angles are folded into 0..359 first, e.g. -90 becomes 360 - 90 = 270 and
            // maps to Left90, while 450 becomes 90 and maps to Right90. The small values 1, 2 and
            // 3 are also accepted, as counts of quarter turns. Any other remainder, such as 45,
            // falls through to Normal.
            switch (degrees < 0 ? 360 - (-degrees) % 360 : degrees % 360) {
                case 1:
                case 90:
                    return Right90;
                case 2:
                case 180:
                    return Rotate180;
                case 3:
                case 270:
                    return Left90;
                default:
                    return Normal;
            }
        }

        /**
         * 重载来自 {@link EnumUtils.EnumValue}。
         *
         * @return 返回对应的旋转角度值（0、90、180或者270）。
         */
        @Override
        public int value() {
            return degrees;
        }

        /**
         * 根据此旋转角度和另一个旋转角度计算综合后的新旋转角度。
         *
         * @param other 另一个旋转角度。
         * @return 返回综合后的新旋转角度。
         */
        public Direction combine(Direction other) {
            // Adds the two angles and lets fromDegrees wrap the sum, e.g. Left90 (270) plus
            // Rotate180 (180) gives 450, which wraps to 90 and yields Right90.
            return fromDegrees(this.value() + other.value());
        }

        /**
         * Always one of 0, 90, 180 or 270, fixed by the four constants; value() returns it.
         */
        private final int degrees;// 旋转的角度值。
    }

    /**
     * 默认图片压缩格式。
     */
    public static final Bitmap.CompressFormat defaultCompressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * 缩放位图，不保持原有位图的比例。
     *
     * @param bmp 需要处理的位图。
     * @param w   新的位图宽度。
     * @param h   新的位图高度。
     */
    public static final Bitmap scaleTo(Bitmap bmp, int w, int h) {
        // Passing false lets width and height scale independently, so the result is exactly w by
        // h.
        return scaleBitmap(bmp, w, h, false);
    }

    /**
     * 修改位图大小。
     *
     * @param bmp    源位图。
     * @param w      修改后的新位图宽度。
     * @param h      修改后的新位图高度。
     * @param config 返回位图的新的格式。
     * @return 返回修改大小后的位图。
     */
    public static final Bitmap resize(Bitmap bmp, int w, int h, Bitmap.Config config) {
        if (bmp == null)
            return null;

        // A width or height of zero or less keeps the source's dimension, so only the other axis
        // changes.
        if (w <= 0)
            w = bmp.getWidth();

        if (h <= 0)
            h = bmp.getHeight();

        // When neither the size nor the config changes, the same instance is returned rather than
        // a copy.
        if (w == bmp.getWidth() && h == bmp.getHeight() && bmp.getConfig() == config)
            return bmp;

        try {
            Bitmap cutbmp = Bitmap.createBitmap(w, h, config);
            Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            Rect dst = new Rect(0, 0, w, h);
            Paint localPaint = new Paint();
            localPaint.setColor(Color.WHITE);
            localPaint.setAntiAlias(true);
            localPaint.setFilterBitmap(false);
            localPaint.setSubpixelText(true);
            localPaint.setDither(true);
            Canvas cns = new Canvas(cutbmp);
            // The target is filled with white before drawing, so transparent source pixels come
            // out white; the src-to-dst rectangles stretch the whole source over the whole target,
            // and filtering is turned off for that stretch.
            cns.drawColor(Color.WHITE);
            cns.drawBitmap(bmp, src, dst, localPaint);
            return cutbmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * <pre>
     * 将bmp缩放到特定尺寸。
     *
     * @param bmp          位图对象。
     * @param newWidth     缩放后的宽度。
     * @param newHeight    缩放后的高度。
     * @param keepxy_ratio 是否按照原比例缩放
     * </pre>
     *
     * @return 返回新位图对象。
     */
    public static final Bitmap scaleBitmap(Bitmap bmp, int newWidth, int newHeight, boolean keepxy_ratio) {
        if (bmp == null)
            return null;

        try {
            int bmpwidth = bmp.getWidth();
            int bmpheight = bmp.getHeight();

            // Each factor is target size over source size. With keepxy_ratio the smaller factor is
            // used on both axes, so the result fits inside the box: 400x200 into 100x100 gives
            // factors 0.25 and 0.5, both become 0.25, and the result is 100x50.
            float scaleWidth = ((float) newWidth) / bmpwidth;
            float scaleHeight = ((float) newHeight) / bmpheight;

            if (keepxy_ratio) {
                float scale = Math.min(scaleWidth, scaleHeight);
                scaleWidth = scale;
                scaleHeight = scale;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            return Bitmap.createBitmap(bmp, 0, 0, bmpwidth, bmpheight, matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 转换位图格式。
     *
     * @param bmp    源位图。
     * @param config 返回位图的新的格式。
     * @return 返回转换格式后的位图。
     */
    public static final Bitmap convertConfig(Bitmap bmp, Bitmap.Config config) {
        if (bmp == null)
            return null;

        // A bitmap that already has the requested config is returned as is, not copied.
        if (bmp.getConfig() == config)
            return bmp;

        try {
            Bitmap cutbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), config);
            Paint localPaint = new Paint();
            localPaint.setColor(Color.WHITE);
            localPaint.setAntiAlias(true);
            localPaint.setFilterBitmap(false);
            localPaint.setSubpixelText(true);
            localPaint.setDither(true);
            Canvas cns = new Canvas(cutbmp);
            // The canvas is painted white first, so any transparency in the source is flattened to
            // white.
            cns.drawColor(Color.WHITE);
            cns.drawBitmap(bmp, 0, 0, localPaint);
            return cutbmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 旋转并转换位图格式。
     *
     * @param bmp     源位图。
     * @param degrees 需要选择角度值。
     * @param config  返回位图的新的格式。
     * @return 返回旋转并转换格式后的位图。
     */
    public static final Bitmap rotateAndConvert(Bitmap bmp, Direction degrees, Bitmap.Config config) {
        Bitmap rotate = rotate(bmp, degrees);
        Bitmap ret = convertConfig(rotate, config);
        // The intermediate bitmap is recycled only when it is a separate object from both the
        // input and the result; convertConfig hands back its argument when the config already
        // matches, so rotate and ret can be the same bitmap.
        if (rotate != null && rotate != bmp && rotate != ret)
            rotate.recycle();
        return ret;
    }

    /**
     * 将位图压缩为 JPEG 并编码为 Base64 字符串。
     *
     * @param bmp 位图对象。
     * @return 成功返回 Base64 字符串，失败返回 null。
     */
    public static String toBase64Jpeg(Bitmap bmp) {
        String ret = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bmp != null) {
                baos = new ByteArrayOutputStream();
                // Quality is fixed at 100. Closing a ByteArrayOutputStream has no effect, so
                // toByteArray still works afterwards, and closing it again in finally is harmless.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapArray = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks. A null bitmap or an
                // IOException leaves the result null.
                ret = Base64.encodeToString(bitmapArray, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Maps a compress format to the dotted extension that compressFormatOf reads back. All three
     * WebP variants give ".webp"; PNG, null and any other value give ".png".
     */
    public static String extensionOf(Bitmap.CompressFormat fmt) {
        if (fmt != null) {
            switch (fmt) {
                case JPEG:
                    return ".jpg";
                case WEBP:
                case WEBP_LOSSY:
                case WEBP_LOSSLESS:
                    return ".webp";
                case PNG:
                default:
                    break;
            }
        }
        return ".png";
    }

    /**
     * 图形转化为位图。
     *
     * @param drawable 需要转化的图形。
     * @return 返回转化后的位图。
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;

        // ARGB_8888 is used unless the drawable reports itself OPAQUE, in which case RGB_565,
        // which has no alpha channel, saves memory. The bitmap takes the drawable's intrinsic
        // size.
        Bitmap ret = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(ret);
        // Bounds must match the bitmap, or draw would paint into whatever area the drawable last
        // had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return ret;
    }

    /**
     * 根据文件扩展名确定位图压缩格式。
     *
     * @param extIn 文件扩展名。
     * @return 返回确定的位图压缩格式。
     */
    public static Bitmap.CompressFormat compressFormatOf(String extIn) {
        // PNG is the fallback for an empty or unknown extension. Matching ignores case but needs
        // the leading dot, so ".JPEG" gives JPEG while "jpg" gives PNG.
        Bitmap.CompressFormat ret = Bitmap.CompressFormat.PNG;
        if (!StringUtils.isEmpty(extIn)) {
            if (extIn.equalsIgnoreCase(".jpg") || extIn.equalsIgnoreCase(".jpeg"))
                ret = Bitmap.CompressFormat.JPEG;
            else if (extIn.equalsIgnoreCase(".png"))
                ret = Bitmap.CompressFormat.PNG;
            else if (extIn.equalsIgnoreCase(".webp"))
                ret = Bitmap.CompressFormat.WEBP;
        }
        return ret;
    }

    /**
     * 翻转位图。
     *
     * @param bmp       位图对象。
     * @param direction 翻转的方向。 0/X：水平翻转，1/Y：垂直翻转，2/XY：水平垂直翻转。
     * @return 返回新位图对象。
     */
    public static final Bitmap flip(Bitmap bmp, int direction) {
        if (bmp == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Scaling by -1 mirrors across an axis; 0 mirrors left-right, 1 top-bottom, 2 both. Any
        // other code returns null without creating a bitmap.
        if (direction == 0) {
            matrix.postScale(-1, 1); // 水平翻转
        } else if (direction == 1) {
            matrix.postScale(1, -1); // 垂直翻转
        } else if (direction == 2) {
            matrix.postScale(-1, -1); // 水平垂直翻转
        } else {
            return null;
        }
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Bitmap decodeResource(int resId) {
        Bitmap ret = null;
        try {
            // Decodes through the resources returned by ResourceUtils; a decode failure or an
            // exception gives null.
            ret = BitmapFactory.decodeResource(ResourceUtils.getResources(), resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Bitmap decodeFile(String pathName) {
        // The width, height and color given here only matter for the svg branch; ordinary image
        // files ignore them.
        return decodeFileWithSize(pathName, 0, 0, Color.BLACK);
    }

    /**
     * <pre>
     * 呈现文件为位图。
     *
     * @param pathName 需要呈现的文件。
     * @param width    目标宽度，仅用于 svg 文件。
     * @param height   目标高度，仅用于 svg 文件。
     * @param color    颜色，仅用于 svg 文件。
     * </pre>
     *
     * @return 返回呈现的位图对象。
     */
    public static Bitmap decodeFileWithSize(String pathName, int width, int height, int color) {
        if (!DzFileUtils.isFilePath(pathName))
            return null;

        // A path ending in "svg_dtmp" is rendered by SvgRenderer at the requested size and color
        // instead of going through BitmapFactory.
        if (StringUtils.endsWithNonNull(pathName, "svg_dtmp")) {
            SvgRenderer renderer = new SvgRenderer();
            return renderer.render(pathName, width, height, color);
        }

        Bitmap ret = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A 4 KB scratch buffer is handed to the decoder for its temporary work.
        opts.inTempStorage = new byte[4 * 1024];

        // 内存不足时逐步增大采样率重试。
        int scale = 1;
        // Each OutOfMemoryError raises inSampleSize by one (1, 2, 3, ...), so every retry decodes
        // a smaller image. The loop ends only when decodeFile returns, including with null, or
        // when it throws something other than OutOfMemoryError.
        while (true) {
            opts.inSampleSize = scale;
            try {
                ret = BitmapFactory.decodeFile(pathName, opts);
                break;
            } catch (OutOfMemoryError e) {
                ++scale;
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

        return ret;
    }

    /**
     * 回收位图。
     *
     * @param bmp 需要回收的位图，如果为空，什么都不做。
     */
    public static void recycleSafely(Bitmap bmp) {
        // Skips null and already-recycled bitmaps, so calling it twice on the same bitmap is
        // harmless.
        if (bmp == null || bmp.isRecycled())
            return;
        bmp.recycle();
    }

    /**
     * 旋转位图。
     *
     * @param bmp     源位图。
     * @param degrees 需要选择角度值。
     * @return 返回旋转后的位图。
     */
    public static final Bitmap rotate(Bitmap bmp, Direction degrees) {
        if (bmp == null) {
            return null;
        }

        Bitmap ret = null;
        Matrix m = new Matrix();

        // Rotates about the bitmap's center. createBitmap sizes the result to the rotated bounds,
        // so Right90 on a 200x100 bitmap yields 100x200.
        m.setRotate(degrees.value(), (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
        try {
            ret = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * <pre>
     * 保存位图到文件。
     * 例如：path是"/sdcard/1.png"。
     * </pre>
     *
     * @param bmp  源位图。
     * @param path 要保存的文件名。
     * @return 返回 true 则保存成功。
     */
    public static boolean saveBitmap(Bitmap bmp, String path) {
        // Uses quality 95 and no format, so the format comes from the path's extension.
        return saveBitmapQuality(bmp, path, 95);
    }

    /**
     * <pre>
     * 保存位图到文件。
     * 例如：path是"/sdcard/1.png"。
     * </pre>
     *
     * @param bmp     源位图。
     * @param path    要保存的文件名。
     * @param quality 要保存图片的品质0~100。
     * @return 返回 true 则保存成功。
     */
    public static boolean saveBitmapQuality(Bitmap bmp, String path, int quality) {
        return saveBitmapFormat(bmp, path, quality, null);
    }

    /**
     * <pre>
     * 保存位图到文件。
     * 例如：path是"/sdcard/1.jpg"，format为JPEG。
     * </pre>
     *
     * @param bmp     源位图。
     * @param path    要保存的文件名，此文件名必须有扩展名，否则将根据format值给定建议的扩展名。
     * @param quality 要保存图片的品质0~100。
     * @param format  要保存图片的格式。
     * @return 返回 true 则保存成功。
     */
    @SuppressLint("NewApi")
    public static boolean saveBitmapFormat(Bitmap bmp, String path, int quality, Bitmap.CompressFormat format) {
        if (bmp == null || TextUtils.isEmpty(path))
            return false;

        // A quality outside 0..100 is replaced by 95, not clamped.
        if (quality < 0 || quality > 100)
            quality = 95;

        // The "_dtmp" suffix is removed from the extension, ignoring case, before the format is
        // chosen, so a temporary name is saved in the format of its real extension.
        String ext = StringUtils.removeSuffixIgnoreCase(DzFileUtils.getFileExtension(path), "_dtmp");
        // A path without an extension gets one from extensionOf; with a null format that is
        // ".png".
        if (TextUtils.isEmpty(ext)) {
            ext = extensionOf(format);
            path += ext;
        }

        // The format is always re-derived from the extension, so the format argument only counts
        // when the path had none: "a.png" with JPEG requested is still written as PNG.
        format = compressFormatOf(ext);

        FileOutputStream fOut = null;
        boolean isCompress = false;
        try {
            // The do/while(false) lets the break skip writing when the parent directory cannot be
            // created, leaving the result false.
            do {
                if (!DzFileUtils.make(DzFileUtils.getParentDirectory(path)))
                    break;

                File file = new File(path);
                fOut = new FileOutputStream(file);

                // The result is whatever compress reports; an exception leaves it false, and the
                // stream is closed in finally either way.
                isCompress = bmp.compress(format, quality, fOut);
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return isCompress;
    }

    /**
     * 计算像素点颜色的灰度值，并且透明色将视为白色。
     *
     * @param c 像素点颜色。
     * @return 返回计算的灰度值。
     */
    public static int grayLevel(int c) {
        // 透明色视为白色。
        return Color.alpha(c) == 0 ? 255 : luma(Color.red(c), Color.green(c), Color.blue(c));
    }

    /**
     * 根据给定颜色的RGB值按加权系数（约 R 0.30、G 0.59、B 0.11）计算灰度值。
     *
     * @param r R通道的值
     * @param g G通道的值
     * @param b B通道的值
     * @return 返回计算的灰度值。
     */
    public static int luma(int r, int g, int b) {
        // The weights 19661, 38666 and 7209 sum to 65536, so shifting right by 16 divides by 2^16,
        // giving roughly 0.30, 0.59 and 0.11. White (255, 255, 255) gives 255 * 65536 >> 16 = 255;
        // pure red gives 255 * 19661 = 5013555, which shifts down to 76.
        return (r * 19661 + g * 38666 + b * 7209) >> 16 & 0xFF;
    }
}
