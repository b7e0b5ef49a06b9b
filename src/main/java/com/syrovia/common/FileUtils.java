package com.syrovia.common;

import java.io.File;

/**
 * 文件与目录的辅助函数。
 */
public class FileUtils {
    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return !StringUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * 列出目录下的文件和子目录；不是目录时返回空数组。
     */
    public static File[] listFiles(String path) {
        File[] files = isDirectory(path) ? new File(path).listFiles() : null;
        return files != null ? files : new File[0];
    }

    public static boolean rename(String srcPath, String dstPath) {
        return exists(srcPath) && new File(srcPath).renameTo(new File(dstPath));
    }

    /**
     * 把目录 srcDir 的内容（含子目录）复制到 dstDir；overwrite 为 false 时已有的文件保留不变。
     */
    public static boolean copyDir(String srcDir, String dstDir, boolean overwrite) {
        File[] files = listFiles(srcDir);
        if (!isDirectory(srcDir) || !DzFileUtils.make(dstDir)) return false;
        boolean ok = true;
        for (File file : files) {
            String dstPath = DzFileUtils.addTrailingSeparator(dstDir) + file.getName();
            if (file.isDirectory()) {
                ok &= copyDir(file.getPath(), dstPath, overwrite);
            } else if (overwrite || !exists(dstPath)) {
                ok &= DzFileUtils.copyFileOverwrite(file.getPath(), dstPath, true);
            }
        }
        return ok;
    }
}
