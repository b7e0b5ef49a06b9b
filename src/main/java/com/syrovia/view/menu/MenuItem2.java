/*
 * Menu row showing a name and a value in the layout_item_menu layout. initView fills the row and
 * reuses convertView when the list provides one.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

/**
 * 名称 + 值的菜单行；名称与值可以是文本或字符串资源id。
 */
public class MenuItem2 extends ItemBase {

    private Object value;
    /**
     * 0 means keep the layout's color, so a fully transparent color cannot be set.
     */
    private int valueColor = 0;

    public MenuItem2(Object itemName) {
        this(null, itemName, null);
    }

    public MenuItem2(Object itemName, Object value) {
        this(null, itemName, value);
    }

    public MenuItem2(Object beginIcon, Object itemName, Object value) {
        super(beginIcon, itemName);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
        // setValue calls refreshView, but setValueColor does not, so a new color is applied only
        // when initView runs again.
        refreshView();
    }

    public MenuItem2 setValueColor(int color) {
        valueColor = color;
        return this;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_menu, parent, false);
        }
        ViewUtils.setTextIfChanged((TextView) convertView.findViewById(ViewIds.listitem_name), getShownName());
        TextView valueView = (TextView) convertView.findViewById(ViewIds.listitem_value);
        ViewUtils.setTextIfChanged(valueView, value);
        if (valueColor != 0) valueView.setTextColor(valueColor);
        if (rootBackgroundColor != 0) convertView.setBackgroundColor(rootBackgroundColor);
        return convertView;
    }
}
