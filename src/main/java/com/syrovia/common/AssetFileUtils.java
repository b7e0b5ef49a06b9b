/*
 * Copies an asset out of the app package to a file path once: if the target file already exists,
 * it is returned without the asset being read. The bytes go first to a sibling ".tmp" file, which
 * is then renamed onto the target, so a failed write never leaves a partial file at the target
 * path. Every failed step deletes the temporary file and returns null.
 */
package com.syrovia.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从Assets中读取Asset文件保存到指定的路径。
 */
public abstract class AssetFileUtils {

    public static final DzLog LOG = DzLog.getLogger("DzCommon");

    public static String getClonedFile(Context context, String assetFileName, String clonedFileName) {
        // 参数错误，直接返回null
        if (TextUtils.isEmpty(assetFileName)) return null;

        // 如果期望保存到的克隆文件已经存在，直接返回该文件名
        if (DzFileUtils.isFilePath(clonedFileName)) return clonedFileName;

        // A null context falls back to the application-wide context; without either one, no assets
        // can be opened.
        if (context == null) {
            context = DzApplication.getContext();
            if (context == null) return null;
        }

        // 打开该Asset文件，先写入临时文件，成功后再重命名
        InputStream is = null;
        final String tmpFile = clonedFileName + ".tmp";
        try {
            is = context.getAssets().open(assetFileName);
            if (!DzFileUtils.saveStream(is, tmpFile)) {
                DzFileUtils.deletePath(tmpFile);
                return null;
            } else {
                File oldFile = new File(tmpFile);
                File newFile = new File(clonedFileName);
                oldFile.renameTo(newFile);
            }

        } catch (IOException e) {
            LOG.warnFormat("", "DzAssets.getClonedFile(%s) failed for %s", assetFileName, e.toString());
            DzFileUtils.deletePath(tmpFile);
            return null;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return clonedFileName;
    }

}
