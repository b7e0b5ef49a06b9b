/*
 * A ListView that remembers where scrolling last stopped, can rebuild its rows while keeping that
 * spot, and grows to full height when nested in a scrolling parent. An internal scroll listener
 * saves the first visible position and its offset whenever scrolling goes idle. refreshData
 * notifies the adapter and drops both laid-out and recycled rows. It does this through reflection
 * on the list's recycler, or by setting the adapter again when that fails. On Android 12 and later
 * it then restores the saved spot.
 */
package com.syrovia.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.syrovia.common.DzLog;
import com.syrovia.common.ReflectUtils;

public class DzListView extends ListView {
	public static final DzLog LOG = DzLog.getLogger("DzListView");

    private int firstVisiblePosition = 0;   // 第一个可见项目的位置
    private int firstVisibleOffset = 0;     // 第一个可见项目的偏移量

    public DzListView(Context context) {
        this(context, null);
    }

    public DzListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DzListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A ListView holds a single scroll listener, so a caller that sets its own replaces this
        // one and the saved spot stops updating.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    try {
                        // 如果滚动停止，则记下第一个可见项目的位置和偏移量
                        firstVisiblePosition = view.getFirstVisiblePosition();
                        // The offset is the first row's top measured from the content area. For
                        // example, a row whose top is at -14 with 16px top padding gives -30, and
                        // setSelectionFromTop later puts it back 30px above that edge. When the
                        // list is empty, getChildAt(0) is null: the position is still stored, but
                        // the exception leaves the offset at its old value.
                        firstVisibleOffset = view.getChildAt(0).getTop() - view.getPaddingTop();
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public static ListAdapter unwrapAdapter(ListView listView) {
        // Strips header/footer wrapping so that instanceof BaseAdapter checks see the caller's
        // adapter. A null list gives null.
        if (listView == null) return null;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    public boolean clearRecycler() {
        // The recycler is read by reflection from a field named mRecycler. If it cannot be read,
        // false is returned before anything changes.
        Object recycler = ReflectUtils.getFieldValueOf(this, "mRecycler");
        if (recycler == null) return false;

        try {
            ReflectUtils.invokeMethod(ReflectUtils.findMethod(recycler.getClass(), "clear"), recycler);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        ListAdapter adapter = unwrapAdapter(this);
        if (adapter instanceof BaseAdapter) {
            try {
                // Passes the adapter's current number of row types to the recycler's
                // setViewTypeCount after clearing it. A failure here returns false even though the
                // clear has already run.
                int viewTypeCount = ((BaseAdapter) adapter).getViewTypeCount();
                ReflectUtils.invokeMethod(ReflectUtils.findMethod(recycler.getClass(),
                        "setViewTypeCount", int.class), recycler, viewTypeCount);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    public void refreshData() {
        ListAdapter adapter = unwrapAdapter(this);
        if (adapter == null) return;

        // Only a BaseAdapter can be notified; other adapters are still rebuilt by the steps below.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        removeAllViewsInLayout();
        // When the recycler could not be cleared, setting the same adapter again is the fallback
        // that rebuilds the rows.
        if (!clearRecycler()) {
            setAdapter(adapter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The saved position and offset are reapplied only on API level S and later. On older
            // levels the list keeps whatever position the rebuild leaves.
            setSelectionFromTop(firstVisiblePosition, firstVisibleOffset);
        }
    }

    public Object getCheckedItem() {
        int idx = getCheckedItemPosition();
        // getCheckedItemPosition gives a negative value when nothing is checked or no single
        // choice mode is set, and that maps to null here.
        if (idx < 0) return null;
        return getAdapter().getItem(idx);
    }

    // 0：尚未检测；1：位于 ScrollView 或列表中；2：不在其中
    protected int measureMode = 0;

    @Override
    protected void onAttachedToWindow() {
        // Resetting to 0 makes the next measure search the ancestors again, since the list may now
        // be attached under a different parent.
        measureMode = 0;
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureMode == 0) {
            // Mode 2 is set before the walk, so an exception during it still leaves a decided
            // mode. Finding any ScrollView or AbsListView ancestor switches the mode to 1.
            measureMode = 2;
            try {
                ViewParent parent = getParent();
                while (parent != null) {
                    if (parent instanceof ScrollView || parent instanceof AbsListView) {
                        measureMode = 1;
                        break;
                    }
                    parent = parent.getParent();
                }
            } catch (Throwable ignored) {
            }
        }

        if (measureMode == 1) {
            // With AT_MOST and a very large size, ListView measures all rows and takes their total
            // height, so the whole list shows inside the scrolling parent. Shifting right by 2
            // keeps the size within the bits a MeasureSpec has for it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
