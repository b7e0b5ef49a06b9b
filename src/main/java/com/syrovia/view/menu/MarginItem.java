/*
 * Provides a blank spacer row. A nonzero height, in dp, is converted with DimenUtils.dpToPx on
 * each bind and set as a full-width layout height; zero leaves the layout params untouched.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.common.DimenUtils;

public class MarginItem extends NonInteractiveItem {

    private int height;

    public MarginItem() {
        this(0);
    }

    public MarginItem(int height) {
        super(null, null);
        this.height = height;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_margin_ios, null);
        }
        // The height is converted on every bind because the context comes from the current parent.
        if (height != 0) {
            int dpHeight = DimenUtils.dpToPx(parent.getContext(), height);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpHeight));
        }
        return convertView;
    }

}
