/*
 * ScrollView that, after a finger lifts, polls its vertical scroll offset until it stops changing,
 * and sets whether ancestors may intercept touches. On ACTION_UP a message is posted for 20 ms
 * later. Each handled message compares getScrollY with lastScrollY and, while the value keeps
 * changing, posts itself again 5 ms later. The loop ends on the first check that finds no
 * movement, leaving lastScrollY at the resting offset.
 */
package com.syrovia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class DzScrollView extends ScrollView {

    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int scrollY = DzScrollView.this.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(), 5);
            }
        }
    };
    private int lastScrollY;

    public DzScrollView(Context context) {
        super(context, null);
    }

    public DzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DzScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(), 20);
                // A positive scaleY lets ancestors intercept again; zero or a negative value asks
                // them not to. The touch is then handled by ScrollView as usual.
                if (getScaleY() > 0) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }

    public interface OnScrollListener {
    }
}
