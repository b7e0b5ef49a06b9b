/*
 * Reads the platform status bar height and applies it as top padding, for layouts drawn under the
 * status bar. applyTitleBarLayout also sets the title bar's height to the app's title bar
 * dimension plus that status bar height. This keeps the bar's content below the status bar while
 * its background extends under it.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.syrovia.common.DimenResources;

/**
 * 状态栏与标题栏帮助类
 */
public class StatusBarUtils {

    private static int getTitleBarTotalHeight(Context context) {
        // The float sum is cut down to an int by the cast. For example, 48.5 plus 24 gives 72.5,
        // which becomes 72.
        return (int) (context.getResources().getDimension(DimenResources.view_titlebar_height) + getStatusBarHeight(context));
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        Resources res = context.getResources();
        // Looks up the framework's status bar dimension by name. An identifier of 0 means it was
        // not found, and the height then stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusHeight;
    }

    /**
     * 设置占满全屏时，填充状态栏高度，与状态栏保持距离
     */
    public static void setStatusBarPadding(Context context, View view) {
        // Replaces the existing top padding rather than adding to it, so repeated calls do not
        // build up.
        int statusHeight = getStatusBarHeight(context);
        view.setPadding(
                view.getPaddingLeft(),
                statusHeight,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    /**
     * 设置标题栏布局高度，并填充状态栏高度
     *
     * @param view    标题栏布局 view
     * @param context 上下文
     */
    public static void applyTitleBarLayout(View view, Context context) {
        // The view must already have layout params, because their height is written directly. Top
        // padding is then set to the status bar height, so the extra height sits above the title
        // content.
        view.getLayoutParams().height = getTitleBarTotalHeight(context);
        view.setPadding(
                view.getPaddingLeft(),
                getStatusBarHeight(context),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }
}
