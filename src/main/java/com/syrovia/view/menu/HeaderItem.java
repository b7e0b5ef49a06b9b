/*
 * Draws the title row that opens a menu group and, through isAutoHide, tells the builder whether
 * an empty group may drop it. All constructors funnel into one that stores the mode, the separator
 * flags and the text style resources. Inflation hides the separator when showSeparator is false
 * and records the first layout's paddings in static fields shared by every header, including the
 * nested subclass. Every bind then restyles the text, applies separatorVisibility, and sets the
 * vertical padding, then the horizontal padding.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ColorResources;
import com.syrovia.view.DimenIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.ViewUtils;

public class HeaderItem extends NonInteractiveItem {

    protected static int paddingTopDefault = -1;
    protected static int paddingBottomDefault = -1;
    protected static int paddingLeftDefault = -1;
    protected static int paddingRightDefault = -1;

    /**
     * True lets ItemsBuilder.closeGroup remove this header outright when no item follows it.
     */
    public boolean isAutoHide() {
        return true;
    }

    ItemMode mode = ItemMode.Rectangle;
    private boolean showSeparator;
    private int separatorVisibility;
    private int textColorRes;
    private int textSizeRes;

    public HeaderItem(Object headerText) {
        // Trace: HeaderItem(text) reaches the full constructor with showSeparator false and
        // separatorVisibility VISIBLE. The separator is hidden at inflation and shown again on the
        // first bind.
        this(headerText, View.VISIBLE);
    }

    public HeaderItem(Object headerText, boolean showSeparator) {
        this(ItemMode.Rectangle, headerText, showSeparator);
    }

    public HeaderItem(ItemMode itemMode, Object headerText, boolean showSeparator) {
        // Here one boolean drives both values: false gives INVISIBLE, so the separator stays
        // hidden on every bind.
        this(itemMode, headerText, showSeparator, showSeparator ? View.VISIBLE : View.INVISIBLE, ColorResources.iOS_hintTextColor, DimenIds.textsize_smaller);
    }

    public HeaderItem(Object headerText, int separatorVisibility) {
        this(ItemMode.Rectangle, headerText, separatorVisibility);
    }

    public HeaderItem(ItemMode itemMode, Object headerText, int separatorVisibility) {
        this(itemMode, headerText, false, separatorVisibility, ColorResources.iOS_hintTextColor, DimenIds.textsize_smaller);
    }

    public HeaderItem(ItemMode itemMode, Object headerText, boolean showSeparator, int separatorVisibility, int textColorRes, int textSizeRes) {
        super(null, headerText);
        mode = itemMode;
        this.showSeparator = showSeparator;
        this.separatorVisibility = separatorVisibility;
        this.textColorRes = textColorRes;
        this.textSizeRes = textSizeRes;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_header_ios, null);
            if (!showSeparator) {
                View v = convertView.findViewById(ViewIds.ioslv_header_sep);
                if (v != null) v.setVisibility(View.INVISIBLE);
            }
            if (paddingTopDefault < 0) {
                paddingTopDefault = convertView.getPaddingTop();
                paddingBottomDefault = convertView.getPaddingBottom();
                paddingLeftDefault = convertView.getPaddingLeft();
                paddingRightDefault = convertView.getPaddingRight();
            }
        }

        final TextView textView = (TextView)convertView.findViewById(ViewIds.ioslv_header_hint);
        textView.setTextColor(ResourceUtils.getColor2(textColorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(textSizeRes));

        // Applied on every bind, after the inflation step, so this value, not showSeparator,
        // decides what shows on screen.
        convertView.findViewById(ViewIds.ioslv_header_sep).setVisibility(separatorVisibility);
        // Handles the marker the same way as the footer row. Otherwise the captured vertical
        // defaults are restored, which a recycled view that last showed the marker needs.
        if (itemName == ItemsBuilder.EMPTY_MARK) {
            textView.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), paddingTopDefault, convertView.getPaddingRight(), paddingBottomDefault);
            textView.setVisibility(ViewUtils.setTextIfChanged(textView, getShownName())
                    ? View.VISIBLE
                    : View.GONE);
        }

        // Horizontal padding is set last. Rounded mode doubles the captured left and right
        // defaults, and other modes keep what the view had.
        switch (mode) {
            case Rectangle:
                convertView.setPadding(paddingLeftDefault, convertView.getPaddingTop(),
                        paddingRightDefault, convertView.getPaddingBottom());
                break;
            case RoundedRectangle:
                convertView.setPadding(paddingLeftDefault * 2, convertView.getPaddingTop(),
                        paddingRightDefault * 2, convertView.getPaddingBottom());
                break;
        }

        return convertView;
    }

    /**
     * Keeps its header when the group ends empty. closeGroup sees NoItem and turns it into a
     * HinterItem with the same text, or drops it when the text is null.
     */
    public static class NoAutoHideHeaderItem extends HeaderItem {

        @Override
        public boolean isAutoHide() {
            return false;
        }

        public NoAutoHideHeaderItem(Object headerText) {
            this(headerText, true);
        }

        public NoAutoHideHeaderItem(Object headerText, boolean showSeparator) {
            this(ItemMode.Rectangle, headerText, showSeparator);
        }

        public NoAutoHideHeaderItem(ItemMode itemMode, Object headerText, boolean showSeparator) {
            // The super call always builds a Rectangle header, so the mode is overwritten
            // afterwards. The separator is VISIBLE when showSeparator is true and INVISIBLE when
            // it is false.
            super(headerText, showSeparator);
            mode = itemMode;
        }
    }
}
