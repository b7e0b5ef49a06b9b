package com.syrovia.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.view.DialogLayoutRes;

public class DividerItem extends NonInteractiveItem {

    public DividerItem() {
        super(null, null);
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(DialogLayoutRes.layout_item_list_divider_ios, null);
        }
        return convertView;
    }

}
