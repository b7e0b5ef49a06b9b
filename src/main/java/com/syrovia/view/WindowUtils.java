/*
 * Lists the process's window roots by reflection on the global window manager. Each root is
 * wrapped in a ViewInfo holding its visibility flag, root view, activity and title. From that list
 * it derives the top and bottom activities and finishes activities above a target.
 * getWindowManager tries WindowManagerGlobal.getInstance first and falls back to
 * WindowManagerImpl.getDefault. getViewInfos reads the manager's "mRoots" field as either an
 * Iterable or an array. Callers treat that list as ordered from bottom to top, and every failure
 * ends in null or 0.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.common.DzLog;
import com.syrovia.common.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public abstract class WindowUtils {

    /**
     * A snapshot of one window root, taken once by the constructor. All its fields are final.
     */
    public static class ViewInfo {
        public final Context context;

        public final boolean appVisible;
        /**
         * Activity视图对象
         */
        public final Activity activity;

        /**
         * 视图标题
         */
        public final CharSequence title;

        /**
         * WindowManager视图信息对象
         */
        public final Object source;

        /**
         * 视图对象
         */
        public final View view;

        /**
         * 构造方法
         *
         * @param windowManagerViewInfo WindowManager视图信息对象
         * @throws ClassCastException 转换失败
         */
        public ViewInfo(Object windowManagerViewInfo) throws ClassCastException {
            source = windowManagerViewInfo;

            // Reads the root's visibility flag and view by reflection. Context comes from the
            // root's first child when there is one, otherwise from the root itself. If the root
            // has no view, getContext throws, and getViewInfos skips that root with a warning.
            appVisible = ReflectUtils.getBoolean(windowManagerViewInfo, "mAppVisible");

            View rootView = (View) ReflectUtils.getFieldValueOf(windowManagerViewInfo, "mView");
            view = rootView;
            if ((rootView instanceof ViewGroup))
                rootView = ((ViewGroup) rootView).getChildAt(0);
            context = rootView != null ? rootView.getContext() : view.getContext();
            activity = ContextUtils.asActivity(context);
            title = activity != null ? activity.getTitle() : null;
        }

        /**
         * Returns 0 when the window has no activity.
         */
        public int getTaskId() {
            return activity == null ? 0 : activity.getTaskId();
        }

        @Override
        public String toString() {
            return String.format("ViewInfo.%s [TaskId=%d, mTitle=%s, mAppVisible=%s]",
                    context == null ? null : context.getClass().getSimpleName(), getTaskId(), title, appVisible);
        }
    }

    /**
     * 窗口信息日志对象
     */
    public final static DzLog LOG = DzLog.getLogger("DzWindow");

    /**
     * 关闭上面的Activity窗口
     *
     * @return 关闭的Activity窗口数量
     */
    public static int finishActivitiesAbove() {
        // The target is the lowest visible activity window, or the lowest activity window if none
        // is visible. Activity windows above it are finished from the top down, skipping the
        // target's own activity and any already finishing. The count includes finish calls that
        // threw. For example, with roots [A hidden, B visible, C, D], B is the target and D then C
        // are finished, returning 2.
        ArrayList<ViewInfo> activities = getViewInfos();
        if (activities == null || activities.size() <= 0) {
            return 0;
        }

        int targetIndex = -1;
        for (int i = 0; i < activities.size(); ++i) {
            ViewInfo activityInfo = activities.get(i);
            if (activityInfo.activity == null) continue;

            if (activityInfo.appVisible) {
                targetIndex = i;
                break;
            } else if (targetIndex < 0) {
                targetIndex = i;
            }
        }
        if (targetIndex < 0) return 0;
        Activity targetActivity = activities.get(targetIndex).activity;

        int count = 0;
        for (int i = activities.size() - 1; i > targetIndex; --i) {
            ViewInfo activityInfo = activities.get(i);
            Activity activity = activityInfo.activity;
            if (activity == null || activity == targetActivity || activity.isFinishing()) continue;

            try {
                activity.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ++count;
        }

        return count;
    }

    /**
     * 获得顶部的Activity的Activity
     *
     * @return 顶部的Activity的Activity对象，不存在返回null
     */
    public static Activity getTopActivity() {
        ViewInfo activityInfo = getTopViewInfo();
        return activityInfo != null ? activityInfo.activity : null;
    }

    /**
     * 获取顶部的Activity窗口信息
     *
     * @return 顶部的Activity窗口信息对象，不存在返回空
     */
    public static ViewInfo getTopViewInfo() {
        // Scans from the top for the first visible activity window. If none is visible, it returns
        // the topmost activity window. Windows without an activity are ignored. For example, [A
        // visible, B hidden] gives A, and [A hidden, B hidden] gives B.
        ArrayList<ViewInfo> views = getViewInfos();
        if (views == null || views.size() <= 0) {
            return null;
        }

        ViewInfo visible = null;
        for (int i = views.size() - 1; i >= 0; --i) {
            ViewInfo view = views.get(i);
            if (view.activity == null) continue;

            if (view.appVisible) {
                visible = view;
                break;
            } else if (visible == null) {
                visible = view;
            }
        }

        return visible;
    }

    /**
     * 获得底部的Activity的Activity
     *
     * @return 底部的Activity的Activity对象，不存在返回null
     */
    public static Activity getBottomActivity() {
        ViewInfo activityInfo = getBottomViewInfo();
        return activityInfo != null ? activityInfo.activity : null;
    }

    /**
     * 获取底部的Activity窗口信息
     *
     * @return 底部的Activity窗口信息对象，不存在返回空
     */
    public static ViewInfo getBottomViewInfo() {
        // The mirror of getTopViewInfo, scanning from the bottom.
        ArrayList<ViewInfo> views = getViewInfos();
        if (views == null || views.size() <= 0) {
            return null;
        }

        ViewInfo visible = null;
        for (int i = 0; i < views.size(); ++i) {
            ViewInfo view = views.get(i);
            if (view.activity == null) continue;

            if (view.appVisible) {
                visible = view;
                break;
            } else if (visible == null) {
                visible = view;
            }
        }

        return visible;
    }

    /**
     * 获取所有Activity窗口信息
     *
     * @return 所有Activity窗口信息数组
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<ViewInfo> getViewInfos() {
        try {
            Object windowManager = getWindowManager();
            // Returns null when no window manager is found, which differs from the empty list
            // returned when the manager has no roots.
            if (windowManager == null) return null;

            ArrayList<ViewInfo> result = new ArrayList<>();
            // A field value that is neither an Iterable nor an array fails the cast and is caught
            // below as null. Roots that fail construction are only logged and skipped.
            Object windowManagerViewInfos = ReflectUtils.getFieldValueOf(windowManager, "mRoots");
            if (windowManagerViewInfos != null) {
                if (windowManagerViewInfos instanceof Iterable) {
                    for (Object windowManagerViewInfo : (Iterable) windowManagerViewInfos) {
                        try {
                            result.add(new ViewInfo(windowManagerViewInfo));
                        } catch (Throwable ex) {
                            LOG.warnFormat("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", windowManagerViewInfo);
                        }
                    }
                } else {
                    for (Object windowManagerViewInfo : (Object[]) windowManagerViewInfos) {
                        try {
                            result.add(new ViewInfo(windowManagerViewInfo));
                        } catch (Throwable ex) {
                            LOG.warnFormat("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", windowManagerViewInfo);
                        }
                    }
                }
            }
            return result;
        } catch (ClassCastException ex) {
            LOG.errorFormat("", "DzWindow.getViewInfos() failed for %s", ex.toString());
            return null;
        } catch (Throwable ex) {
            LOG.errorFormat("", "DzWindow.getViewInfos() failed for %s", ex.toString());
            return null;
        }

    }

    /**
     * 获取系统Activity管理对象
     *
     * @return 系统Activity管理对象
     */
    protected static Object getWindowManager() {
        Class<?> clsWindowManagerImpl = null;
        try {
            // This class is tried first. If it is absent, the else branch falls back to
            // WindowManagerImpl.
            clsWindowManagerImpl = Class.forName("android.view.WindowManagerGlobal");
            LOG.debug("DzWindow.getWindowManager() with android.view.WindowManagerGlobal");
        } catch (ClassNotFoundException ex) {
            LOG.debug("DzWindow.getWindowManager() without android.view.WindowManagerGlobal");
        }

        Object windowManager = null;
        if (clsWindowManagerImpl != null) {
            // A null parameter list selects the no-argument method, and invoke(null) calls it as a
            // static method.
            Method mtdGetInstance = ReflectUtils.findMethod(clsWindowManagerImpl, "getInstance", null);
            if (mtdGetInstance == null) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed.");
                return null;
            }

            try {
                windowManager = mtdGetInstance.invoke(null);
            } catch (IllegalArgumentException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalArgumentException.");
                return null;
            } catch (IllegalAccessException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalAccessException.");
                return null;
            } catch (InvocationTargetException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for InvocationTargetException.");
                return null;
            }
        } else {
            try {
                clsWindowManagerImpl = Class.forName("android.view.WindowManagerImpl");
            } catch (ClassNotFoundException ex) {
                LOG.error("DzWindow.getWindowManager() failed for android.view.WindowManagerImpl class not found.");
                return null;
            }

            Method mtdGetDefault = ReflectUtils.findMethod(clsWindowManagerImpl, "getDefault", null);
            if (mtdGetDefault == null) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed.");
                return null;
            }

            try {
                windowManager = mtdGetDefault.invoke(null);
            } catch (IllegalArgumentException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalArgumentException.");
                return null;
            } catch (IllegalAccessException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalAccessException.");
                return null;
            } catch (InvocationTargetException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for InvocationTargetException.");
                return null;
            }
        }

        // A null manager is logged but still returned, and getViewInfos then returns null.
        if (windowManager == null) {
            LOG.error("DzWindow.getWindowManager() failed for return value is null.");
        }
        return windowManager;
    }

}
