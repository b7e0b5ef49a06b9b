/*
 * Helpers to hide, show and query the soft keyboard through the InputMethodManager obtained via
 * ContextUtils. Hiding uses the window token of the view the manager currently serves, read
 * reflectively, with the given view as fallback. Showing is delayed by 200 ms and first forces
 * focus onto the view. Every error is caught and printed, so callers never see an exception.
 */
package com.syrovia.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syrovia.common.ReflectUtils;

/**
 * 输入焦点帮助类
 */

public abstract class SoftInputUtils {
    /**
     * 隐藏输入法窗
     */
    public static void hideSoftInput(View view) {
        if (view == null) return;

        try {
            InputMethodManager imm =
                    ContextUtils.getInputMethodManager(view.getContext(), Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // This reads the manager's served view by reflection. If that is null, the given
                // view's window token is used instead. A field of another type fails the cast, and
                // the catch below absorbs it.
                View served = (View) ReflectUtils.getFieldValueOf(imm, "mServedView");
                if (served == null) served = view;
                imm.hideSoftInputFromWindow(served.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断输入法窗口是否活动
     */
    public static boolean isSoftInputActive(Context context) {
        try {
            InputMethodManager imm =
                    ContextUtils.getInputMethodManager(context, Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // isActive here takes no view, so this only reports whether the manager is active
                // for the context. It returns false when the manager is unavailable or the call
                // fails.
                return imm.isActive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断视图所有在的窗口是否显示软键盘
     *
     * @param view 视图
     * @return 是否显示软键盘
     */
    public static boolean isSoftInputActiveFor(View view) {
        return view == null ? false : isSoftInputActive(view.getContext());
    }

    /**
     * 显示输入法窗口
     *
     * @param view 接受输入焦点的编辑框
     */
    public static void showSoftInput(final View view) {
        if (view == null) return;

        // 延迟请求焦点并显示输入法
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both focusable flags are forced on first, because a focus request on a
                    // non-focusable view has no effect.
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    view.requestFocusFromTouch();
                    if (view instanceof EditText) {
                        EditText editText = (EditText) view;
                        // Moves the cursor to the end of the existing text before the keyboard
                        // opens.
                        editText.setSelection(editText.getText().length());
                    }

                    InputMethodManager imm =
                            ContextUtils.getInputMethodManager(view.getContext(), Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, 0);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);
    }
}
