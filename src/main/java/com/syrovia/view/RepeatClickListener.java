/*
 * Turns a view's taps and long presses into repeated clicks. A tap dispatches press, click and
 * release with count 0. A long press dispatches press and click with count 1, then posts a
 * RepeatTask on the main Handler that keeps clicking with shrinking delays while the view stays
 * pressed, and finally reports release with the last count. Clicks go to the wrapped
 * OnClickListener; press and release go to the PressCallback.
 */
package com.syrovia.view;

import android.view.View;

public class RepeatClickListener {

    private View.OnClickListener clickListener;
    private PressCallback callback;


    public RepeatClickListener(View.OnClickListener listener, View clickView, PressCallback callback) {
        setClickListener(listener);
        setCallback(callback);
        if (clickView != null)
            attachListeners(clickView);
    }

    /**
     * The delay falls linearly from 200 ms at count 5 or below to 50 ms at count 20 or above. For
     * example, count 10 gives 200 - 5 * 150 / 15 = 150 ms.
     */
    public static long getRepeatDelay(long count) {
        if (count >= 20)
            return 50;
        if (count <= 5)
            return 200;
        return 200 - (count - 5) * (200 - 50) / 15;
    }

    private class RepeatTask implements Runnable {
        final View view;
        long count = 1;

        public RepeatTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Stops rescheduling once the view is released. Counts run 2, 3 and so on after the
            // long press's first click.
            if (this.view.isPressed()) {
                dispatchClick(this.view, ++count);
                HandlerUtils.getMainHandler().postDelayed(this, getRepeatDelay(count));
            } else {
                dispatchRelease(this.view, count);
            }
        }
    }

    public void attachListeners(View v) {
        if (v == null)
            return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPress(v, 0);
                dispatchClick(v, 0);
                dispatchRelease(v, 0);
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchPress(v, 1);
                dispatchClick(v, 1);
                RepeatTask task = new RepeatTask(v);
                // The first repeat comes 200 ms after the long press. Returning true consumes the
                // long press, so no ordinary click follows.
                HandlerUtils.getMainHandler().postDelayed(task, 200);
                return true;
            }
        });
    }

    public void performClick(View v) {
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    // 用于分派click
    public void dispatchClick(View view, long count) {
        // The count is not passed on; every repeat invokes the same listener.
        performClick(view);
    }

    // 重复点击已经结束时被触发
    public void dispatchRelease(View view, long count) {
        if (callback != null) {
            callback.onRelease(view, count);
        }
    }

    // 按下时被触发
    public void dispatchPress(View view, long count) {
        if (callback != null) {
            callback.onPress(view, count);
        }
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCallback(PressCallback callback) {
        this.callback = callback;
    }

    // 子类需重写以下方法
    public static class PressCallback {
        public void onRelease(View view, long count) {
            throw null;
        }

        public void onPress(View view, long count) {
            throw null;
        }
    }
}
