/*
 * Shows an empty-state row with an icon and a message. The row fills the list's visible height
 * unless a fixed height is set. Each bind reapplies the layout params, then the icon and its
 * optional tint, then the text, its color and its size, so a recycled view shows this item's
 * values for all of them.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.ColorResources;
import com.syrovia.view.DimenIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.ViewUtils;

/**
 * 空内容view
 */
public class EmptyItem extends ItemBase {

    public EmptyItem(Object beginIcon, Object itemName, int textColor) {
        super(beginIcon, itemName);
        setTextColor(textColor);
    }

    private static final int DEFAULT_TEXT_SIZE = DimenIds.text_size_normal;
    private static final int DEFAULT_TEXT_COLOR = ResourceUtils.getColor2(ColorResources.DZ_BACKGROUND_COLOR);

    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor;
    private int iconColor;
    private int height = 0; // 为0则为父容器高度-父容器padding高度

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent);
        }
        applyLayout(convertView, parent);
        bindIcon(convertView);
        bindText(convertView);
        return convertView;
    }

    private View createView(ViewGroup parent) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(R.layout.layout_item_empty, parent, false);
    }

    /**
     * Worked example: with height 0 and a parent measured at 800 px with 16 px top and 16 px
     * bottom padding, the row gets 768 px. AbsListView params are used so the list accepts them,
     * and the width matches the parent.
     */
    private void applyLayout(View convertView, ViewGroup parent) {
        int height = this.height;
        if (height == 0) {
            height = parent.getMeasuredHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private void bindIcon(View convertView) {
        ImageView iconView = (ImageView) convertView.findViewById(ViewIds.emptyImage);
        if (iconView == null) {
            return;
        }
        ViewUtils.setImageIfChanged(iconView, beginIcon);
        // Zero is taken to mean no tint; any other value is applied to the icon as a color filter.
        if (iconColor != 0) {
            iconView.setColorFilter(iconColor);
        }
    }

    private void bindText(View convertView) {
        final TextView textView = (TextView) convertView.findViewById(ViewIds.emptyText);
        if (textView == null) {
            return;
        }
        ViewUtils.setTextIfChanged(textView, getShownName());
        textView.setTextColor(textColor);
        // textSize holds a dimension resource id, not a size. It is resolved through
        // ResourceUtils.getScaledDimension and applied in raw pixels, so TextView does no further
        // unit conversion.
        float fontSize =  ResourceUtils.getScaledDimension(textSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
}
