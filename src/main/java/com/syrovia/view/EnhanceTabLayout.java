/*
 * Wraps a Material TabLayout so that each tab uses a custom view with a text label and an
 * indicator bar underneath. Colours, sizes and tab mode come from XML attributes, which are read
 * before the inner layout is inflated. addTab appends to titles, customViews and the TabLayout in
 * step, so index i in each refers to the same tab. On selection, the internal listener, and
 * ViewPagerSyncListener if one is attached, recolour every label and show the indicator only on
 * the chosen tab. ViewPagerSyncListener also moves a ViewPager to that tab.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DimenUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {
    private TabLayout tabLayout;
    private List<String> titles; //tab显示文字
    private List<View> customViews;  //tab自定义view
    private int indicatorColor;    //指示器颜色
    private int textColor;  //tab文字颜色
    private int selectTextColor;    //选中tab文字颜色
    private int indicatorHeight; //指示器高度
    /**
     * Static, so every instance shares the width read by the last one constructed, and the nested
     * listener reads it without a layout reference. -1 fills the tab, 0 matches the text width,
     * and any other value is a width in pixels.
     */
    private static int indicatorWidth; //指示器宽度  -1填充 0为文字宽度 其他为实际值
    private int textSize;
    /**
     * Any value other than 1, including the default 2, gives MODE_SCROLLABLE.
     */
    private int tabMode; //1为固定模式，其他为滚动模式

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Must run before inflation, since tabMode is applied to the inner TabLayout just below.
        readAttributes(context, attrs);
        titles = new ArrayList<>();
        customViews = new ArrayList<>();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = v.findViewById(ViewIds.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // A transparent ripple removes the press highlight, leaving the custom colours as the only
        // selection feedback.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns as soon as one tab lacks a custom view, so tabs added directly through
                // getTabLayout stop the recolouring of every tab after them.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = tabLayout.getTabAt(i).getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView textView = view.findViewById(ViewIds.tab_item_text);
                    // Only the tab at the position from tab.getPosition() gets the selected text color and a
                    // visible indicator; all the others go back to the normal color.
                    if (i == tab.getPosition()) {
                        textView.setTextColor(selectTextColor);
                        //-1 全部填充
                        if (indicatorWidth >= -1) {
                            View line = view.findViewById(ViewIds.tab_item_indicator);
                            // A new rounded drawable in indicatorColor is built on every
                            // selection, with its corner radius taken from a dimension resource.
                            GradientDrawable shapeDrawable = new GradientDrawable();
                            shapeDrawable.setColor(indicatorColor);
                            shapeDrawable.setCornerRadius(context.getResources().getDimension(DimenIds.view_horizontal_padding2));
                            line.setBackgroundDrawable(shapeDrawable);
                            line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textView.setTextColor(textColor);
                        if (indicatorWidth >= -1) {
                            View line = view.findViewById(ViewIds.tab_item_indicator);
                            line.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        };
        tabLayout.addOnTabSelectedListener(selectedListener);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        // Default colours come from app colour resources. Defaults for size attributes are raw
        // pixels: a height of 1 px, a width of -1 (fill) and a text size of 13 px.
        indicatorColor = ta.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor, context.getResources().getColor(ColorResources.iOS_image_red));
        textColor = ta.getColor(R.styleable.EnhanceTabLayout_tabTextColor, context.getResources().getColor(ColorResources.iOS_dark_color));
        selectTextColor = ta.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor, context.getResources().getColor(ColorResources.iOS_image_red));
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight, 1);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth, -1);
        textSize = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabTextSize, 13);
        tabMode = ta.getInt(R.styleable.EnhanceTabLayout_tab_Mode, 2);
        // Recycling returns the TypedArray to the framework; no value may be read from ta after
        // this.
        ta.recycle();
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        // Goes through TabLayout.setOnTabSelectedListener, while the internal recolouring listener
        // was registered with addOnTabSelectedListener.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 添加tab
     *
     */
    public void addTab(String title) {
        // The three appends keep titles, customViews and the tabs at matching indexes, which both
        // recolouring listeners rely on.
        titles.add(title);
        View v = createTabItemView(getContext(), title, indicatorWidth, indicatorHeight, textSize, textColor);
        customViews.add(v);
        tabLayout.addTab(tabLayout.newTab().setCustomView(v));
    }

    /**
     * Static and parameterised, so an item view can be built without an EnhanceTabLayout instance.
     */
    public static View createTabItemView(Context context, String title, int indicatorWidth, int indicatorHeight, int textSize, int textColor) {
        //This is the tab item you have customized
        View tabItemView = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        //set the content of the tab item
        TextView tabContent = tabItemView.findViewById(ViewIds.tab_item_text);
        View tabIndicator = tabItemView.findViewById(ViewIds.tab_item_indicator);
        // textSize is in pixels and setTextSize(float) takes sp, hence the conversion.
        tabContent.setTextSize(DimenUtils.pxToSp(context, textSize));
        tabContent.setTextColor(textColor);
        tabContent.setText(title);
        ViewGroup.LayoutParams tabIndicatorLayoutParams = tabIndicator.getLayoutParams();
        if (indicatorWidth == -1) {
            tabIndicatorLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (indicatorWidth == 0) {
            // Measures the title with the label's paint and adds horizontal padding. Example: 40
            // px of text plus 8 px of padding on each side gives 56 px.
            int width = (int) (tabContent.getPaint().measureText(title) + tabContent.getPaddingLeft() + tabContent.getPaddingRight());
            tabIndicatorLayoutParams.width = width;
        } else {
            tabIndicatorLayoutParams.width = indicatorWidth;
        }
        tabIndicatorLayoutParams.height = indicatorHeight;
        tabIndicator.setLayoutParams(tabIndicatorLayoutParams);
        return tabItemView;
    }

    public static class ViewPagerSyncListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager viewPager;
        /**
         * Held weakly so the listener does not keep the layout alive through the TabLayout's
         * listener list.
         */
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerSyncListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager first, then recolours the items stored in the layout's customViews
            // list.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout enhanceTabLayout = layoutRef.get();
            List<View> customViews = enhanceTabLayout.getCustomViewList();
            if (customViews == null || customViews.size() == 0) {
                return;
            }
            // Walks customViews rather than the TabLayout's tabs; like the internal listener, it
            // stops at the first null view.
            for (int i = 0; i < customViews.size(); i++) {
                View view = customViews.get(i);
                if (view == null) {
                    return;
                }
                TextView textView = view.findViewById(ViewIds.tab_item_text);
                if (i == tab.getPosition()) {
                    textView.setTextColor(enhanceTabLayout.selectTextColor);
                    //-1 全部填充
                    if (indicatorWidth >= -1) {
                        View line = view.findViewById(ViewIds.tab_item_indicator);
                        GradientDrawable shapeDrawable = new GradientDrawable();
                        shapeDrawable.setColor(enhanceTabLayout.indicatorColor);
                        shapeDrawable.setCornerRadius(viewPager.getResources().getDimension(DimenIds.view_horizontal_padding2));
                        line.setBackgroundDrawable(shapeDrawable);
                        line.setBackgroundColor(enhanceTabLayout.indicatorColor);
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setTextColor(enhanceTabLayout.textColor);
                    if (indicatorWidth >= -1) {
                        View line = view.findViewById(ViewIds.tab_item_indicator);
                        line.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public void clearTabs() {
        // Clears both parallel lists along with the tabs so their indexes stay aligned for the
        // next addTab calls.
        if (!DzArrays.isNullOrEmptyCollection(titles)) {
            titles.clear();
        }
        if (!DzArrays.isNullOrEmptyCollection(customViews)) {
            customViews.clear();
        }
        tabLayout.removeAllTabs();
    }

    /**
     * Adds a second selection listener beside the internal one. Only the tab-to-pager direction is
     * wired here; nothing in this method moves the tabs when the pager is swiped.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        ViewPagerSyncListener listener = new ViewPagerSyncListener(viewPager, this);
        tabLayout.addOnTabSelectedListener(listener);
    }
}
