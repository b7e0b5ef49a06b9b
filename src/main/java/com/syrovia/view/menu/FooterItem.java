/*
 * Draws the caption row that closes a menu group, with an optional separator. The layout is
 * inflated once per view, and the first inflation records its paddings in static fields that every
 * later FooterItem uses as defaults. Each bind restyles the text and sets the vertical padding by
 * whether the name is the empty marker. It then sets the horizontal padding from the item mode.
 */
package com.syrovia.view.menu;

import com.syrovia.wddl.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ColorResources;
import com.syrovia.view.DimenIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.ViewUtils;

public class FooterItem extends NonInteractiveItem {

    /**
     * These are static and shared by all instances; -1 means not captured yet. They are filled
     * from the first inflated layout and never reset, so every footer uses those values.
     */
    protected static int paddingTopDefault = -1;
    protected static int paddingBottomDefault = -1;
    protected static int paddingLeftDefault = -1;
    protected static int paddingRightDefault = -1;

    public FooterItem(Object footerText) {
        this(footerText, true);
    }

    public FooterItem(Object footerText, boolean showSeparator) {
        this(ItemMode.Rectangle, footerText, showSeparator);
    }

    public FooterItem(ItemMode itemMode, Object footerText, boolean showSeparator) {
        // Defaults to the hint text color and the smaller text size resources.
        this(itemMode, footerText, showSeparator, ColorResources.iOS_hintTextColor, DimenIds.textsize_smaller);
    }

    private ItemMode mode;
    private boolean showSeparator;
    private int textColorRes;
    private int textSizeRes;

    private Object footerText;
    private int gravity = Gravity.START | Gravity.TOP;

    public FooterItem(ItemMode itemMode, Object footerText, boolean showSeparator, int textColorRes, int textSizeRes) {
        super(null, footerText);
        mode = itemMode;
        this.showSeparator = showSeparator;
        this.textColorRes = textColorRes;
        this.textSizeRes = textSizeRes;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_list_footer_ios, null);
            // The separator is hidden only once, at inflation. INVISIBLE keeps its space, so
            // hiding it does not change the row height.
            if (!showSeparator) {
                View v = convertView.findViewById(ViewIds.ioslv_footer_sep);
                if (v != null) v.setVisibility(View.INVISIBLE);
            }
            if (paddingBottomDefault < 0) {
                paddingTopDefault = convertView.getPaddingTop();
                paddingBottomDefault = convertView.getPaddingBottom();
                paddingLeftDefault = convertView.getPaddingLeft();
                paddingRightDefault = convertView.getPaddingRight();
            }
        }

        TextView textView = (TextView)convertView.findViewById(ViewIds.ioslv_footer_hint);
        textView.setTextColor(ResourceUtils.getColor2(textColorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(textSizeRes));
        textView.setGravity(gravity);

        // This is an identity check against the builder's marker. The text is removed and the top
        // and bottom padding drop to zero, so the row keeps no vertical space for a caption.
        if (itemName == ItemsBuilder.EMPTY_MARK) {
            textView.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), paddingTopDefault, convertView.getPaddingRight(), paddingBottomDefault);
            // The result of ViewUtils.setTextIfChanged chooses between VISIBLE and GONE for the
            // text. When the footerText field is null, the item's shown name is used instead.
            textView.setVisibility(ViewUtils.setTextIfChanged(textView, footerText == null ? getShownName() : footerText)
                    ? View.VISIBLE
                    : View.GONE);
        }

        // Runs after the vertical step, so it overrides left and right. Rounded mode doubles the
        // captured defaults, for example 16 px becomes 32 px. Other modes keep the current
        // horizontal padding.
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
}
