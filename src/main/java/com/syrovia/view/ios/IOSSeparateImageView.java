/*
 * Shows a row of iOS-style icon child views in a LinearLayout and keeps the look settings for
 * them: colours for the normal, selected and not-supported states, icon resource IDs, padding,
 * margins and index lists. The three-argument constructor reads the colours from XML attributes,
 * falling back to colour resources, and derives the padding from screen density. The setters only
 * store values in fields. A click on a child is turned into its child index, and that index is
 * passed to the listener unless the not-supported list holds it.
 */
package com.syrovia.view.ios;

import com.syrovia.wddl.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovia.common.ViewUtils;
import com.syrovia.view.ColorResources;

import event.OnChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义可关联IOS风格图标视图，该控件有如下属性
 * <p>{@link #setOnChangedListener(OnChangedListener)}:方法注册事件监听</p>
 * <p>{@link #setSeparateForegroundNormal(int)}:配置普通状态的去色</p>
 * <p>{@link #setSeparateForegroundSelected(int)}:配置选择状态的去色</p>
 * <p>{@link #setSeparateForegroundNotSupported(int)}:配置不支持状态的去色</p>
 * <p>{@link #setSeparateImageId(List)}:配置每个图标的对应的drawable资源</p>
 * <p>{@link #setSelectedIndexList(List)}:配置图标的选择状态</p>
 */
public class IOSSeparateImageView extends LinearLayout implements View.OnClickListener
{
    /**
     * 保存每个视图的图标ID
     */
    private List<Integer> imageIds = new ArrayList<Integer>();
    /**
     * 保存不支持类型的图标索引
     */
    protected List<Integer> notSupportIndexList = new ArrayList<Integer>();
    /**
     * 保存图标的选择状态列表，通过{@link #setSelectedIndexList(List)}设置
     */
    protected List<Integer> selectedIndexList = new ArrayList<Integer>();
    /**
     * 选择模式
     */
    protected int selectedType = 0;
    /**
     * 图标视图上下左右的边距
     */
    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    /**
     * 每个图标的内边距大小
     */
    protected int imagePadding;
    /**
     * 普通状态下的颜色
     */
    protected int backgroundNormal;

    /**
     * 选择状态下的颜色
     */
    protected int backgroundSelected;
    /**
     * 普通状态下的去色
     */
    protected int foregroundNormal;

    /**
     * 选择状态下的去色
     */
    protected int foregroundSelected;
    /**
     * 不支持状态下的颜色
     */
    protected int backgroundNotSupported;
    /**
     * 不支持状态下的去色
     */
    protected int foregroundNotSupported;
    /**
     * 是否支持TintColor的属性
     */
    protected boolean tintSupported;
    /**
     * 外部设置的监听器
     */
	protected OnChangedListener changeListener;

    public IOSSeparateImageView(Context context) {
        this(context, null);
    }

    /**
     * Each colour uses the styleable attribute when it is set, otherwise a ColorResources default.
     * The not-supported foreground shares its default with the normal foreground. When attrs is
     * null, as from the one-argument constructor, every colour takes its default. The TypedArray
     * must be recycled after the last read.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IOSSeparateImageView);
        Resources resources = getResources();

        //获取默认的去色颜色
        int defaultColor = resources.getColor(ColorResources.iOS_separateForegroundNormal);
        foregroundNormal = ta.getColor(R.styleable.IOSSeparateImageView_siv_foregroundNormal, defaultColor);
        //获取默认的背景颜色
        defaultColor = resources.getColor(ColorResources.iOS_separateBackgroundNormal);
        backgroundNormal = ta.getColor(R.styleable.IOSSeparateImageView_siv_backgroundNormal, defaultColor);

        //获取默认的选择状态去色颜色
        defaultColor = resources.getColor(ColorResources.iOS_separateForegroundSelected);
        foregroundSelected = ta.getColor(R.styleable.IOSSeparateImageView_siv_foregroundSelected, defaultColor);
        //获取默认的选择状态背景颜色
        defaultColor = resources.getColor(ColorResources.iOS_separateBackgroundSelected);
        backgroundSelected = ta.getColor(R.styleable.IOSSeparateImageView_siv_backgroundSelected, defaultColor);

        //获取默认的不支持背景颜色
        defaultColor = resources.getColor(ColorResources.MY_HIG_BACKGROUND_COLOR);
        backgroundNotSupported = ta.getColor(R.styleable.IOSSeparateImageView_siv_backgroundNotSupport, defaultColor);
        //获取默认的不支持去色颜色
        defaultColor = resources.getColor(ColorResources.iOS_separateForegroundNormal);
        foregroundNotSupported = ta.getColor(R.styleable.IOSSeparateImageView_siv_foregroundNotSupport, defaultColor);
        // The padding is four density-independent units, truncated to whole pixels: density 2.0
        // gives 8 and density 1.33 gives 5.
        imagePadding = (int)(ViewUtils.getDensity(context) * 4.0F);
        ta.recycle();
    }

    /**
     * 判断图标索引位置是否支持
     */
    private boolean isIndexSupported(int index) {
        // contains autoboxes the int, so the match is by Integer value.
        return !notSupportIndexList.contains(index);
    }

    private int getSepatateCount() {
        return imageIds.size();
    }

    /**
     * Returns the stored list itself, so changes made by a caller also change this view's state.
     */
    public List<Integer> getSelectedIndexList() {
        return selectedIndexList;
    }

    @Override
    public void onClick(View v) {
        // A view that is not a direct child gives -1, which passes the check unless -1 is in the
        // not-supported list.
        int newIndex = indexOfChild(v);
        //如果选择的是非支持的功能，则直接忽略
        if (!isIndexSupported(newIndex)) return;
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        OnChangedListener listener = changeListener;
        if (listener != null) {
            //向外部抛出事件处理回调接口
            listener.onChanged(this, 0, newIndex, IOSStyleView.OnChangeType.UIClick);
        }
    }

    /**
     * 设置不支持的图标索引
     */
    public void setNotSupportIndexList(List<Integer> notSupportIndexList) {
        // A null or empty list is ignored and the earlier list stays. The given list is kept by
        // reference, not copied.
        if (notSupportIndexList != null && notSupportIndexList.size() > 0) {
            this.notSupportIndexList = notSupportIndexList;
        }
    }

    public void setOnChangedListener(OnChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 设置每个图标的选择状态
     */
    public void setSelectedIndexList(List<Integer> selectedIndexList) {
        // Unlike the other list setters, this one accepts an empty list; only null is ignored.
        if (selectedIndexList != null) {
            this.selectedIndexList = selectedIndexList;
        }
    }

    public void setSelectedType(int type) {
        this.selectedType = type;
    }

    /**
     * 设置每个图标普通状态下的背景色
     */
    public void setSeparateBackgroundNormal(int backgroundNormal) {
        this.backgroundNormal = backgroundNormal;
    }

    /**
     * 设置每个图标不支持状态下的背景色
     */
    public void setSeparateBackgroundNotSupported(int backgroundNotSupport) {
        this.backgroundNotSupported = backgroundNotSupport;
    }

    /**
     * 设置每个图标选择状态下的背景色
     */
    public void setSeparateBackgroundSelected(int backgroundSelected) {
        this.backgroundSelected = backgroundSelected;
    }
    /**
     * 设置不支持状态下的去色
     */
    public void setSeparateBackgroundUnSupport(int backgroundUnSupport) {
        // Writes foregroundNotSupported, the same field that setSeparateForegroundNotSupported
        // sets, not backgroundNotSupported.
        this.foregroundNotSupported = backgroundUnSupport;
    }
    /**
     * 每个图标普通状态下的去色
     */
    public void setSeparateForegroundNormal(int foregroundNormal) {
        this.foregroundNormal = foregroundNormal;
    }

    /**
     * 设置不支持状态下的去色
     */
    public void setSeparateForegroundNotSupported(int foregroundNotSupport) {
        this.foregroundNotSupported = foregroundNotSupport;
    }

    /**
     * 设置每个图标选择状态下的去色
     */
    public void setSeparateForegroundSelected(int foregroundSelected) {
        this.foregroundSelected = foregroundSelected;
    }

    /**
     * 设置每个图标所对应的资源ID
     */
    public void setSeparateImageId(List<Integer> imgs) {
        // A null or empty list leaves the earlier icon IDs in place. getSepatateCount reports the
        // size of this list.
        if (imgs != null && imgs.size() > 0) {
            imageIds = imgs;
        }
    }

    /**
     * 给每个图标设置内边距大小
     */
    public void setSeparateImagePadding(int padding) {
        this.imagePadding = padding;
    }

    /**
     * 设置整个图标视图的边距
     */
    public void setSeparateMargin(int left, int top, int right, int bottom) {
        // Values are stored as given and are not scaled by density here.
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }
    /**
     * 设置是否支持TintColor的特性
     */
    public void setSupportedTintColor(boolean tintSupported) {
        this.tintSupported = tintSupported;
    }

    /**
     * Every constructor ends here, so initAttributes runs once per instance, after the
     * LinearLayout is set up.
     */
    public IOSSeparateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Chains with defStyle 0.
     */
    public IOSSeparateImageView(Context context,AttributeSet attrs)
    {
        this(context,attrs,0);
    }
}
