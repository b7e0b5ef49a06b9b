/*
 * Renders a non-clickable divider row for a menu list. The divider layout is inflated once per
 * view; after that only the horizontal padding changes with the item mode, so the line spans the
 * full width in rectangular groups and is inset in rounded ones.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.view.DimenIds;
import com.syrovia.view.ResourceUtils;

public class DividerIndentedItem extends NonInteractiveItem {

    private ItemMode mode = ItemMode.Rectangle;

    public DividerIndentedItem(ItemMode itemMode) {
        super(null, null);
        mode = itemMode;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_divider_all_ios, null);
        }

        // Runs on every bind, including for recycled views, so a view last used in another mode
        // gets its left and right padding reset. Modes other than these two leave the padding as
        // it was.
        switch (mode) {
            case Rectangle:
                convertView.setPadding(0, convertView.getPaddingTop(), 0, convertView.getPaddingBottom());
                break;
            case RoundedRectangle:
                int padding = (int) ResourceUtils.getDimension(DimenIds.view_horizontal_padding4);
                convertView.setPadding(padding, convertView.getPaddingTop(), padding, convertView.getPaddingBottom());
                break;
        }

        return convertView;
    }

}
