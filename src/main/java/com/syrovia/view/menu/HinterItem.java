/*
 * Shows a standalone hint text row outside any group, with no separator and no click handling. The
 * first inflation captures the layout's top and bottom padding in static fields shared by all
 * instances. For the empty marker, each bind hides the text and zeroes the vertical padding;
 * otherwise it restores those defaults and sets the text.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

public class HinterItem extends NonInteractiveItem {

    protected static int paddingTopDefault = -1;
    protected static int paddingBottomDefault = -1;

    public HinterItem(Object hintText) {
        super(null, hintText);
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_hinter_ios, null);
            if (paddingTopDefault < 0) {
                paddingTopDefault = convertView.getPaddingTop();
                paddingBottomDefault = convertView.getPaddingBottom();
            }
        }

        // Uses the header's hint id, so the hinter layout must contain a TextView with that id.
        final TextView textView = (TextView)convertView.findViewById(ViewIds.ioslv_header_hint);

        if (itemName == ItemsBuilder.EMPTY_MARK) {
            textView.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), paddingTopDefault, convertView.getPaddingRight(), paddingBottomDefault);
            textView.setVisibility(ViewUtils.setTextIfChanged(textView, getShownName())
                    ? View.VISIBLE
                    : View.GONE);
        }

        return convertView;
    }
}
