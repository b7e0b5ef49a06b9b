/*
 * Combines the platform tap/scroll detector with a pinch detector and turns their callbacks into
 * hooks that subclasses override for the editing area. onTouch must receive every event. It feeds
 * the pinch detector first and then the tap detector. On the final up or cancel it reports the
 * accumulated zoom and scroll totals, then resets the flags and scroll totals. While a pinch is
 * active, scroll callbacks are refused, so a two-finger gesture does not also pan.
 */
package com.syrovia.editor.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 编辑区的触摸手势：按下、拖动、点击、双击、双指缩放与触摸结束，由子类覆盖相应回调。
 */
public class DzGestureDetector {
    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Latest event given to onTouch. The scale callback carries no MotionEvent, so onZoom hands
     * this one to subclasses.
     */
    private MotionEvent currentEvent;
    private boolean scrolling;
    private boolean zooming;
    private float scrollX;
    private float scrollY;
    /**
     * Product of the scale factors since the pinch began, e.g. steps of 1.1 and 1.2 give 1.32.
     * zoomDelta sums the span changes in pixels over the same period.
     */
    private float zoomFactor;
    private float zoomDelta;

    public DzGestureDetector(Context context, boolean longPressEnabled) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                onDown2(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while zooming keeps the pinch from also scrolling the content,
                // and the scroll totals stay unchanged.
                if (zooming) return false;
                scrolling = true;
                // The platform gives the previous position minus the current one, so the total
                // grows when the finger moves left or up.
                scrollX += distanceX;
                scrollY += distanceY;
                onScroll2(e2, distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onSingleTapUp fires on every lift that did not scroll, including the first tap
                // of a double tap, so it reports confirmed=false. onSingleTapConfirmed comes only
                // after the double-tap timeout passes with no second tap.
                onSingleTap(e, false);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e, true);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTap2(e);
                return true;
            }
        });
        detector.setIsLongpressEnabled(longPressEnabled);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // zooming stays true until the finger lift seen in onTouch, because no scale-end
                // callback is handled. The factor and delta are reset only here, at each pinch
                // start.
                zooming = true;
                zoomFactor = 1f;
                zoomDelta = 0f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float delta = d.getCurrentSpan() - d.getPreviousSpan();
                zoomFactor *= d.getScaleFactor();
                zoomDelta += delta;
                onZoom(currentEvent, d.getScaleFactor(), delta);
                return true;
            }
        });
    }

    /**
     * 处理一个触摸事件；抬起或取消时依次报告缩放结束、拖动结束（累计距离）与触摸结束。
     */
    public boolean onTouch(MotionEvent event) {
        currentEvent = event;
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Zoom end is reported before scroll end, and both come before onFinished, so
            // subclasses see the totals before the gesture is closed.
            if (zooming) onZoomEnd(event, zoomFactor, zoomDelta);
            if (scrolling) onScrollEnd(event, scrollX, scrollY);
            onFinished(event);
            scrolling = zooming = false;
            scrollX = scrollY = 0f;
        }
        return handled;
    }

    public void onDown2(MotionEvent e) {
    }

    public void onScroll2(MotionEvent e, float distanceX, float distanceY) {
    }

    public void onScrollEnd(MotionEvent e, float distanceX, float distanceY) {
    }

    public void onSingleTap(MotionEvent e, boolean confirmed) {
    }

    public void onDoubleTap2(MotionEvent e) {
    }

    public void onZoom(MotionEvent e, float factor, float delta) {
    }

    public void onZoomEnd(MotionEvent e, float factor, float delta) {
    }

    public void onFinished(MotionEvent e) {
    }
}
