package com.syrovia.common;

import android.app.Activity;

/**
 * 接收分享的界面的辅助方法。
 */
public class ShareUtils {

    /**
     * 分享的文件处理完毕，关闭接收界面。
     */
    public static void finishShare(Activity activity) {
        activity.finish();
    }
}
