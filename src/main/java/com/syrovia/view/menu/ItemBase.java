/*
 * Base for every menu row. It pairs an icon and a name with a view that subclasses build and
 * rebind in initView. getView binds the item to a possibly recycled view and tags the view with
 * the item. Attach and detach callbacks keep mView set only while the view is on screen. Clicks,
 * getChild and refreshView all go through mView, so they do nothing until attachment.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.syrovia.view.StringResourceIds;
import com.syrovia.view.ViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ItemBase implements View.OnClickListener {

    public final Object beginIcon;
    public final Object itemName;
    protected Object itemTag;
    public int itemType = 0;
    protected ViewCallback opeProgressListener;
    protected int rootBackgroundColor;
    protected ItemMode itemMode;
    protected ViewGroup.LayoutParams viewContentLayoutParams = null;

    public ItemBase(Object beginIcon, Object itemName) {
        this.beginIcon = beginIcon;
        this.itemName = itemName;
        itemTag = null;
    }

    public ItemBase(Object beginIcon, Object itemName, Object itemTag) {
        this.beginIcon = beginIcon;
        this.itemName = itemName;
        this.itemTag = itemTag;
    }

    /**
     * Returns the item currently bound to a view, read through the item tag key; null for a null
     * or untagged view.
     */
    public static ItemBase getData(View view) {
        return view == null ? null : (ItemBase) view.getTag(StringResourceIds.dzview_setTagKey_itemBase);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initView(convertView, parent);
        if (view == null) return null;

        // Only a freshly made view gets this listener, so a recycled view carries exactly one. The
        // listener reads the tag each time and forwards to whichever item is bound at that moment.
        if (view != convertView) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Object data = v.getTag(StringResourceIds.dzview_setTagKey_itemBase);
                    if (data instanceof ItemBase) {
                        ((ItemBase)data).onDetachedFromWindow(v);
                    }
                }

                @Override
                public void onViewAttachedToWindow(View v) {
                    Object data = v.getTag(StringResourceIds.dzview_setTagKey_itemBase);
                    if (data instanceof ItemBase) {
                        ((ItemBase)data).onAttachedToWindow(v);
                    }
                }
            });
        }

        ItemBase data = getData(view);
        // When the view is rebound to a different item, the old item is detached first so its
        // mView is cleared. This item then takes the tag and, if the view is already on screen,
        // sets its own mView; otherwise the listener does that on attach.
        if (this != data) {
            boolean attachedToWindow = view.getWindowToken() != null;

            if (data != null && attachedToWindow) {
                data.onDetachedFromWindow(view);
            }
            view.setTag(StringResourceIds.dzview_setTagKey_itemBase, this);
            if (attachedToWindow) {
                onAttachedToWindow(view);
            }
        }

        if (isClickable()) {
            view.setOnClickListener(this);
        }
        return view;
    }

    protected abstract View initView(View convertView, ViewGroup parent);

    protected void onAttachedToWindow(View view) {
        mView = view;
    }

    protected void onDetachedFromWindow(View view) {
        mView = null;
    }

    protected boolean isClickable() {
        return true;
    }

    protected boolean isEnabled() {
        return true;
    }

    public int getLayoutId() {
        return -1;
    }

    public View getView(ViewGroup parent) {
        // Always passes no recycled view, so each call builds a fresh one. A null parent returns
        // null without calling initView.
        return parent == null
                ? null
                : getView(0, null, parent);
    }

    public View getView() {
        // Returns the view only while it is attached; before attachment and after detachment this
        // is null.
        return mView;
    }

    protected Object getShownName() {
        return itemName;
    }

    public ItemMode getItemMode() {
        return itemMode;
    }

    public View getViewAndAdd(ViewGroup parent) {
        View view = getView(parent);
        if (view != null) parent.addView(view);
        return view;
    }

    public ViewGroup.LayoutParams getViewContentLayoutParams() {
        return viewContentLayoutParams;
    }

    public void setViewContentLayoutParams(ViewGroup.LayoutParams layoutParams) {
        viewContentLayoutParams = layoutParams;
    }

    public void setOpeProgressListener(ViewCallback opeProgressListener) {
    }

    public void setRootBackgroundColor(int color) {
        if (rootBackgroundColor != color) {
            rootBackgroundColor = color;
        }
    }

    public int getRootBackgroundColor() {
        return rootBackgroundColor;
    }

    public boolean setTag(Object tag) {
        // Tags are compared by identity, so an equal but distinct object still counts as a change
        // and triggers onTagChanged.
        if (itemTag != tag) {
            Object oldValue = itemTag;
            itemTag = tag;

            onTagChanged(oldValue, tag);
            return true;
        }
        return false;
    }

    protected void onTagChanged(Object oldValue, Object newValue) {
    }

    public Object getTag() {
        return itemTag;
    }

    public View getChild(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void setItemMode(ItemMode itemMode) {
        if (this.itemMode != itemMode) {
            this.itemMode = itemMode;
        }
    }

    protected View mView = null;

    @Override
    public void onClick(View view) {
        // Does nothing while detached. Otherwise it finds this row's position in the parent list
        // and reports an item click for the clicked view with that position and id.
        if (mView == null) return;

        if (mView.getParent() instanceof AbsListView) {
            AbsListView parent = (AbsListView) mView.getParent();
            int position = parent.getPositionForView(mView);
            long id = parent.getItemIdAtPosition(position);
            parent.performItemClick(view, position, id);
        }
    }

    /**
     * Holds pending refreshes for all items and is guarded by its own lock. Keys are items, so
     * repeated calls for one item collapse into a single rebind.
     */
    protected static final HashMap<ItemBase, Boolean> sNeedRefreshViews = new HashMap<ItemBase, Boolean>();

    public boolean refreshView() {
        View view = getView();
        if (view == null) return false;

        synchronized (sNeedRefreshViews) {
            // An empty map means no pass is scheduled, so the first caller posts one on its own
            // view 1 ms later; later callers only add themselves. The runnable copies and clears
            // the map under the lock, then rebinds outside it, each item using its current view.
            if (sNeedRefreshViews.isEmpty()) {
                sNeedRefreshViews.put(this, true);
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        List<ItemBase> items;
                        synchronized (sNeedRefreshViews) {
                            items = new ArrayList<>(sNeedRefreshViews.keySet());
                            sNeedRefreshViews.clear();
                        }
                        for (ItemBase item : items) {
                            item.refreshView(item.getView());
                        }
                    }
                }, 1);
            } else {
                sNeedRefreshViews.put(this, true);
            }
        }
        return true;
    }

    /**
     * Reruns initView on the existing view with its current parent. It returns false when the view
     * is null, has no ViewGroup parent, or initView returns null.
     */
    public boolean refreshView(View view) {
        if (view == null) return false;

        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) return false;

        return initView(view, (ViewGroup) parent) != null;
    }
}
