/*
 * Holds its own copy of the ItemBase items and lets each item build its row through getView. The
 * list can be replaced from a list, an ItemsBuilder or another adapter, and all three paths end in
 * updateItems.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单项列表的适配器，每一项自己创建并绑定其视图。
 */
public class MenuAdapter extends BaseAdapter {

    protected final List<ItemBase> items = new ArrayList<ItemBase>();

    public MenuAdapter() {
    }

    public MenuAdapter(List<ItemBase> items) {
        setItems(items);
    }

    public void setItems(List<ItemBase> list) {
        updateItems(list);
    }

    public void setItems(ItemsBuilder builder) {
        updateItems(builder == null ? null : builder.getItems());
    }

    public void update(MenuAdapter adapter) {
        updateItems(adapter == null ? null : adapter.items);
    }

    public void updateItems(List<ItemBase> list) {
        // Copying before clearing keeps update(this) working, because clearing first would empty
        // the very list being copied; a null list leaves the menu empty.
        List<ItemBase> copy = list == null ? new ArrayList<ItemBase>() : new ArrayList<ItemBase>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemBase getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across updateItems.
        return position;
    }

    // Items of different kinds inflate different layouts, so rows are not recycled between them.
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled items cannot be clicked in the list.
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(position, convertView, parent);
    }
}
