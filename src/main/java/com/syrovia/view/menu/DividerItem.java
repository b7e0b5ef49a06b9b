/*
 * Supplies a plain full-width divider row that is not clickable. A recycled view is returned
 * unchanged, since the row has no text, icon or padding to rebind.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class DividerItem extends NonInteractiveItem {

    public DividerItem() {
        super(null, null);
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_divider_ios, null);
        }
        return convertView;
    }

}
