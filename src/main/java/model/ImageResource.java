/*
 * Immutable triple set once in the constructor; the fields are public and final, so the bitmap
 * reference can be shared but not replaced.
 */
package model;

import android.graphics.Bitmap;

/**
 * 控件引用的图片资源：资源名称、相对于标签文档的文件名和载入的图片。
 */
public class ImageResource {
    public final String name;
    public final String fileName;
    public final Bitmap bitmap;

    public ImageResource(String name, String fileName, Bitmap bitmap) {
        this.name = name;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }
}
