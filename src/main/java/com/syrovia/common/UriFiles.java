/*
 * Copies a Uri's content to a file path through the application's content resolver, returning
 * DzFileUtils.copyStream's result, or false for a null Uri, an empty path or any Throwable.
 */
package com.syrovia.common;

import android.net.Uri;

import java.io.FileOutputStream;

public class UriFiles {
    public static boolean copyUriToFile(Uri inFileUri, String outFile) {
        if (inFileUri != null && !StringUtils.isEmpty(outFile)) {
            try {
                return DzFileUtils.copyStream(DzApplication.getContext().getContentResolver().openInputStream(inFileUri), new FileOutputStream(outFile));
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
