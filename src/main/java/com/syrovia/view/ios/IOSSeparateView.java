/*
 * Lays out one IOSTextView child per entry in the separates list as a row or column of segmented
 * buttons, each with a rounded background that depends on its state. Setters that change the
 * texts, colors, text size or orientation go through refreshSeparates, which adds or removes
 * children until their count matches the list and then rewrites each child's text and background.
 * selectedIndex is mirrored onto the child's selected state, and both the StateListDrawable
 * background and the child's lighting colors react to that state. onClick only passes the old and
 * the clicked index to the OnChangedListener; it does not change selectedIndex itself.
 */
package com.syrovia.view.ios;

import com.syrovia.wddl.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.view.ColorResources;
import com.syrovia.view.DimenIds;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.ViewCallback;
import com.syrovia.view.ios.IOSStyleView.OnChangeType;

import event.OnChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似iOS中的UISegmentedControl，见{@link IOSStyleView}
 */
public class IOSSeparateView extends LinearLayout implements View.OnClickListener {

	/**
	 * Segment texts in display order; after refreshSeparates, entry i belongs to child i. The
	 * setSeparates overloads skip nulls, so entries are never null.
	 */
	protected final ArrayList<CharSequence> separates = new ArrayList<CharSequence>();

	/**
	 * Applied as the top or left margin of every segment after the first, so the gaps appear only
	 * between segments.
	 */
	protected int separatorWidth; // 分离条宽度

	protected int foregroundSelected; // 选中时的前景颜色
	protected int foregroundNormal; // 非选中时的前景颜色
	protected int backgroundSelected; // 选中时的背景颜色
	protected int backgroundNormal; // 非选中时的背景颜色
	/**
	 * Fills the whole background of a not-supported segment, whether it is selected or not.
	 */
	protected int notSupportedColor; // 不支持时的背景颜色

	/**
	 * -1 means nothing is selected; setSelectedIndex and refreshSeparates keep it below
	 * getSeparateCount().
	 */
	protected int selectedIndex = -1; // 当前选择的index

	/**
	 * Size in pixels; on API 27 and up it is the auto-size maximum, otherwise a fixed text size.
	 */
	protected int separateTextSize; // 分离条字体大小

	/** 存放需要屏蔽的索引列表 */
	protected List<Integer> notSupportedIndexes = new ArrayList<Integer>();

	/**
	 * Receives onChanged from onClick with OnChangeType.UIClick.
	 */
	protected OnChangedListener changedListener;

	/**
	 * 手动设置背景
	 */
	protected boolean backgroundColorSet;

	@Override
	public void setBackground(Drawable background) {
		setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Clears the flag before applying the color, so a later refreshSeparates or setOrientation
		// does not replace this color with a null background.
		backgroundColorSet = false;
		super.setBackgroundColor(color);
	}

	public IOSSeparateView(Context context) {
		this(context, null);
	}

	public IOSSeparateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public IOSSeparateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * 加载属性
	 */
	private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

		// Each attribute falls back to a dimension or color resource when the layout leaves it
		// out.
		final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.IOSSeparateView);

		final Resources res = getResources();

		int defaultSeparatorWidth = res.getDimensionPixelSize(DimenIds.iOS_segment_seperator_width);
		this.separatorWidth = attr.getDimensionPixelSize(R.styleable.IOSSeparateView_separatorWidth, defaultSeparatorWidth);

		int defaultTextSize = res.getDimensionPixelSize(DimenIds.iOS_segment_text_size);
		this.separateTextSize = attr.getDimensionPixelSize(R.styleable.IOSSeparateView_separateTextSize, defaultTextSize);

		int defaultForegroundNormal = res.getColor(ColorResources.iOS_separateForegroundNormal);
		this.foregroundNormal = attr.getColor(R.styleable.IOSSeparateView_separateForegroundNormal, defaultForegroundNormal);

		int defaultBackgroundNormal = res.getColor(ColorResources.iOS_separateBackgroundNormal);
		this.backgroundNormal = attr.getColor(R.styleable.IOSSeparateView_separateBackgroundNormal, defaultBackgroundNormal);

		int defaultForegroundSelected = res.getColor(ColorResources.iOS_separateForegroundSelected);
		this.foregroundSelected = attr.getColor(R.styleable.IOSSeparateView_separateForegroundSelected, defaultForegroundSelected);

		int defaultBackgroundSelected = res.getColor(ColorResources.iOS_separateBackgroundSelected);
		this.backgroundSelected = attr.getColor(R.styleable.IOSSeparateView_separateBackgroundSelected, defaultBackgroundSelected);

		int defaultNotSupported = res.getColor(ColorResources.MY_HIG_BACKGROUND_COLOR);
		this.notSupportedColor = attr.getColor(R.styleable.IOSSeparateView_separateNotSupport, defaultNotSupported);

		// A left padding of zero or less counts as unset, and all four sides then get the border
		// width; setBorderWidth uses padding for the border in the same way.
		if (getPaddingLeft() <= 0) {
			int defaultBorderWidth = res.getDimensionPixelSize(DimenIds.iOS_segment_border_width);
			setPadding(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth);
		}

		if (getBackground() == null) {
			setBackground(null);
		}

		// The content list is read last because setSeparates creates the children right away,
		// using the sizes and colors loaded above.
		final String separateContentList = attr.getString(R.styleable.IOSSeparateView_separateContentList);
		setSeparates(separateContentList);

		attr.recycle();
	}

	/**
	 * 判断对应的index，是否需要屏蔽button.
	 * 
	 * @param index 索引
	 * @return 确定index是否在需要屏蔽的列表中.
	 * 
	 */
	private boolean isNotSupported(int index) {
		// A null list counts as nothing blocked.
		return this.notSupportedIndexes != null && this.notSupportedIndexes.contains(index);
	}

	/**
	 * 清除所有分离条
	 */
	public void clearSeparates() {
		separates.clear();
		refreshSeparates();
	}

	/**
	 * 获取分离条视图
	 */
	public IOSTextView getSeparateView(int index) {
		// Checked against the child count, not the list size, so null comes back for any index
		// that has no child yet.
		if (index < 0 || index >= getChildCount()) {
			return null;
		}
		return (IOSTextView) getChildAt(index);
	}

	/**
	 * Weight 1 with zero length along the layout axis shares the space equally. Only segments
	 * after the first get the separator margin, so three horizontal segments get left margins 0, w
	 * and w.
	 */
	protected LinearLayout.LayoutParams createSeparateLayoutParams(int index) {
		if (getOrientation() == LinearLayout.VERTICAL) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);

			layoutParams.gravity = Gravity.CENTER;

			if (index > 0) {
				layoutParams.topMargin = separatorWidth;
			}
			return layoutParams;

		} else {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

			layoutParams.gravity = Gravity.CENTER;

			if (index > 0) {
				layoutParams.leftMargin = separatorWidth;
			}
			return layoutParams;
		}
	}

	@SuppressLint("RestrictedApi")
	protected void applySeparateTextSize(IOSTextView textView) {
		// With a positive size on API 27 and up, the text shrinks uniformly from separateTextSize
		// down to 1px, keeping the view's step granularity. In every other case the size is set
		// directly in pixels.
		if (this.separateTextSize > 0 && Build.VERSION.SDK_INT >= 27) {
			TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
			TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, this.separateTextSize, textView.getAutoSizeStepGranularity(), TypedValue.COMPLEX_UNIT_PX);
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.separateTextSize);
		}
	}

	/**
	 * 创建分离条视图
	 */
	@SuppressLint("RestrictedApi")
	protected IOSTextView createSeparateView(int index) {

		final IOSTextView textView = new IOSTextView(getContext());

		textView.setLayoutParams(createSeparateLayoutParams(index));

		// IOSTextView records this as the base text color and blends it with the lighting colors
		// set below.
		textView.setTextColor(Color.WHITE);

		textView.setLightingColorNormal(this.foregroundNormal);
		// IOSTextView skips a transparent pressed color, so pressing a segment does not change its
		// tint.
		textView.setLightingColorPressed(Color.TRANSPARENT);
		textView.setLightingColorSelected(this.foregroundSelected);

		textView.setGravity(Gravity.CENTER);

		textView.setSelected(false);

		// The blocked check runs only when the child is created, so a blocked segment never gets a
		// click listener and never reaches onClick.
		if (!isNotSupported(index)) {
			textView.setOnClickListener(IOSSeparateView.this);
		}

		textView.setSingleLine(false);

		applySeparateTextSize(textView);

		textView.setVisibility(View.VISIBLE);

		// The padding depends on the measured height, so it is set after layout. A third of the
		// spare height goes above and a third below: height 90 and text size 30 give (90-30)/3 =
		// 20 on each side.
		textView.post(new Runnable() {
			@Override
			public void run() {
				int padding = (textView.getHeight() - separateTextSize) / 3;
				textView.setPadding(1, padding, 1, padding);
			}
		});

		return textView;
	}

	/**
	 * 前景用字体颜色，为了方便定制不同状态下的背景颜色，用{@link StateListDrawable}
	 */
	protected Drawable createBackgroundDrawable(int index) {
		// 圆角bg
		final int cornerRadius = getResources().getDimensionPixelSize(DimenIds.iOS_segment_corner_radius);

		// 形状
		final float r = cornerRadius;
		// Eight values, an x and a y radius for each corner, so all four corners are rounded the
		// same.
		float[] radius = new float[] { r, r, r, r, r, r, r, r };

		final RoundRectShape roundRecShape = new RoundRectShape(radius, null, null);

		ShapeDrawable shapeDrawable = new ShapeDrawable(roundRecShape);
		// A not-supported segment gets a single color with no states, so selection never changes
		// how it looks.
		if (isNotSupported(index)) {
			shapeDrawable.getPaint().setColor(notSupportedColor);
			return shapeDrawable;
		}
		shapeDrawable.getPaint().setColor(backgroundSelected);

		ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRecShape);
		shapeDrawable2.getPaint().setColor(backgroundNormal);

		StateListDrawable background = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches. EMPTY_STATE_SET matches every
		// state, so it has to come after the selected entry.
		background.addState(SELECTED_STATE_SET, shapeDrawable);
		background.addState(EMPTY_STATE_SET, shapeDrawable2);
		return background;
	}

	/**
	 * 设置当前选择
	 */
	public void setSelectedIndex(int index) {
		// An index at or past the count is ignored and the selection stays as it is. Any negative
		// index means clear: with 2 selected, setSelectedIndex(-5) deselects child 2 and stores
		// -1. Repeating the current index does nothing.
		if (index >= getSeparateCount()) {
			return;
		}

		if (index < 0) {
			if (selectedIndex < 0) {
				return;
			}
			index = -1;
		} else if (selectedIndex == index) {
			return;
		}

		// The old child is deselected before the new one is selected, so at most one child is in
		// the selected state.
		if (selectedIndex >= 0) {
			setSeparateSelected(selectedIndex, false);

		}

		selectedIndex = index;

		if (index >= 0) {
			setSeparateSelected(index, true);
		}

	}

	public int getBackgroundNormal() {
		return backgroundNormal;
	}

	/**
	 * 选中状态背景颜色
	 */
	public int getBackgroundSelected() {
		return backgroundSelected;
	}

	/**
	 * 非选中时前景色
	 */
	public int getForegroundNormal() {
		return foregroundNormal;
	}

	/**
	 * 选中时前景色
	 */
	public int getForegroundSelected() {
		return foregroundSelected;
	}

	/**
	 * 获取选中内容
	 */
	public CharSequence getSelectedContent() {
		if (selectedIndex < 0) {
			return null;
		}
		// selectedIndex is kept below the list size, so this get stays in range.
		return separates.get(selectedIndex);
	}

	/**
	 * 返回当前选中的下标
	 * 
	 * @return 选中下标，未选中时为-1
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 分离条数目
	 * 
	 * @see #setSeparates(Object)
	 */
	public int getSeparateCount() {
		return separates.size();
	}

	/**
	 * 获取按钮文本大小
	 */
	public int getSeparateTextSize() {
		return separateTextSize;
	}

	/**
	 * 获取分离条带宽度
	 */
	public int getSeperatorWidth() {
		return separatorWidth;
	}

	/**
	 * 设置指定选项是否选中
	 */
	protected void setSeparateSelected(int index, boolean selected) {
		// Checks against the list size but reads the child, which relies on refreshSeparates
		// having matched the two counts.
		if (index < 0 || index >= getSeparateCount()) {
			return;
		}

		getChildAt(index).setSelected(selected);

	}

	/**
	 * 更新分离条
	 */
	protected void refreshSeparates() {
		// n is the target count and i the current child count. New children are created with their
		// final index, so their margins and blocked check are right, and extras are removed from
		// the end. For example, 2 children and 4 texts create children 2 and 3; 5 children and 3
		// texts remove children 4 and 3.
		final int n = getSeparateCount();
		int i = getChildCount();
		if (n != i) {
			while (i < n) {
				addView(createSeparateView(i++));
			}
			while (i > n) {
				removeView(getChildAt(--i));
			}
		}
		// Every child, old or new, gets its text again and a new background, so color and
		// not-supported changes take effect.
		i = 0;
		while (i < n) {
			final IOSTextView textView = (IOSTextView) getChildAt(i);
			textView.setText(separates.get(i).toString());
			textView.setBackgroundDrawable(createBackgroundDrawable(i));
			i++;
		}
		// After shrinking, a selection past the end is cleared. setSeparateSelected skips the
		// removed child because its old index is now out of range.
		if (selectedIndex >= getSeparateCount()) {
			setSelectedIndex(-1);
		}
		if (backgroundColorSet) {
			setBackground(null);
		}
	}

	@Override
	public void onClick(View v) {
		// The child's position is its index in separates.
		final int i = indexOfChild(v);
		final CharSequence s = separates.get(i);

		// The old and clicked indices are reported even when they are equal.
		final int oldIndex = selectedIndex;
		if (changedListener != null) {
			changedListener.onChanged(this, oldIndex, i, OnChangeType.UIClick);
		}
	}

	/**
	 * 设置非选中时背景颜色
	 */
	public void setBackgroundNormal(int color) {
		if (backgroundNormal != color) {
			backgroundNormal = color;
			// Background colors live in the drawables built per segment, so every segment is
			// rebuilt.
			refreshSeparates();
		}
	}

	/**
	 * 设置选中时背景颜色
	 */
	public void setBackgroundSelected(int color) {
		if (backgroundSelected != color) {
			backgroundSelected = color;
			refreshSeparates();
		}
	}

	/**
	 * 设置边框宽度
	 */
	public void setBorderWidth(int w) {
		// The padding is what shows as the border around the segments.
		setPadding(w, w, w, w);
	}

	/**
	 * 设置非选中时前景色
	 */
	public void setForegroundNormal(int color) {
		if (foregroundNormal != color) {
			foregroundNormal = color;
			// Only the children's lighting color is updated and no refresh runs, because
			// IOSTextView re-tints itself when that color changes.
			int n = getChildCount();
			for (int i = 0; i < n; i++) {
				((IOSTextView) getChildAt(i)).setLightingColorNormal(color);
			}
		}
	}

	/**
	 * 设置选中时前景色
	 */
	public void setForegroundSelected(int color) {
		if (foregroundSelected != color) {
			foregroundSelected = color;
			int n = getChildCount();
			for (int i = 0; i < n; i++) {
				((IOSTextView) getChildAt(i)).setLightingColorSelected(color);
			}
		}
	}

	/**
	 * 设置视图改变监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		changedListener = listener;
	}

	/**
	 * Empty body.
	 */
	public void setOpeProgressListener(ViewCallback l) {
		// 此视图不使用该监听器
	}

	@Override
	public void setOrientation(int orientation) {
		super.setOrientation(orientation);
		int n = getChildCount();
		// Existing children need new layout params because the sized axis and the margin side both
		// flip with orientation.
		for (int i = 0; i < n; i++) {
			getChildAt(i).setLayoutParams(createSeparateLayoutParams(i));
		}
		refreshSeparates();
		if (backgroundColorSet) {
			setBackground(null);
		}
		invalidate();
	}

	/**
	 * 设置分离条数目
	 * 
	 * @see #setSeparates(CharSequence[])
	 */
	public void setSeparateCount(int n) {
		// Zero or a negative count clears everything. Shrinking drops trailing texts and growing
		// adds empty ones: ["A","B","C"] becomes ["A","B"] for 2 and ["A","B","C",""] for 4.
		if (n <= 0) {
			clearSeparates();
		} else if (getSeparateCount() == n) {
			return;
		} else {
			while (getSeparateCount() > n) {
				separates.remove(getSeparateCount() - 1);
			}
			while (getSeparateCount() < n) {
				separates.add("");
			}
			refreshSeparates();
		}
	}

	/**
	 * 设置指定分离条enabled状态
	 * 
	 * @param i 分离条索引
	 * @param enabled enabled状态
	 */
	public void setSeparateEnabled(int i, boolean enabled) {
		final View v = getSeparateView(i);
		if (v != null) {
			// Disabling the selected segment also clears the selection; enabling it again does not
			// bring the selection back.
			v.setEnabled(enabled);
			if (!enabled && i == getSelectedIndex()) {
				setSelectedIndex(-1);
			}
		}
	}

	/**
	 * 设置按钮文本大小
	 */
	public void setSeparateTextSize(int w) {
		if (separateTextSize != w) {
			separateTextSize = w;
			int n = getChildCount();
			for (int i = 0; i < n; i++) {
				// The new size goes onto the existing children before the refresh rewrites their
				// text and backgrounds.
				applySeparateTextSize((IOSTextView) getChildAt(i));
			}
			refreshSeparates();
		}
	}

	/**
	 * 设置分离条
	 * 
	 * @see #setSeparates(CharSequence[])
	 */
	public void setSeparates(String rhs) {
		// A null or empty string gives zero segments; anything else is split by
		// StringUtils.splitMulti.
		if (TextUtils.isEmpty(rhs)) {
			setSeparates(new String[0]);
		} else {
			setSeparates(StringUtils.splitMulti(rhs));
		}
	}

	/**
	 * 设置分离条
	 * 
	 * @see #setSeparates(Object)
	 */
	public void setSeparates(CharSequence[] separates) {
		// A null array gives zero segments. Null elements are dropped, so later indices shift:
		// {"A", null, "B"} gives 2 segments.
		this.separates.clear();
		if (separates != null) {
			for (CharSequence s : separates) {
				if (s != null) {
					this.separates.add(s);
				}
			}
		}
		refreshSeparates();
	}

	/**
	 * 设置分离条
	 * 
	 * @see #setSeparates(Object)
	 */
	public void setSeparates(Iterable<?> separates) {
		this.separates.clear();
		if (separates != null) {
			for (Object o : separates) {
				if (o != null) {
					// Each non-null element is stored as its toString() value.
					this.separates.add(o.toString());
				}
			}
		}
		refreshSeparates();
	}

	public void setNotSupportedIndexList(List<Integer> list) {
		// Stores the given list as it is, and null is allowed. Backgrounds pick it up at the next
		// refresh, but click listeners are decided only when a child is created.
		this.notSupportedIndexes = list;
	}

	/**
	 * 设置两个分离条之间的宽度
	 */
	public void setSeperatorWidth(int w) {
		if (separatorWidth != w) {
			separatorWidth = w;
			int n = getChildCount();
			// Starts at 1 because the first segment has no leading gap. The margin is set on the
			// side that matches the current orientation.
			for (int i = 1; i < n; i++) {
				final View v = getChildAt(i);
				final LayoutParams lp = (LayoutParams) v.getLayoutParams();
				if (getOrientation() == VERTICAL) {
					lp.topMargin = w;
				} else {
					lp.leftMargin = w;
				}
				// The params are assigned again so the margin change causes a new layout.
				v.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 
	 * @param rhs
	 *            {@link String}、{@link Integer}、{@link IntValue}、
	 *            {@link CharSequence}[]、{@link Iterable}
	 */
	public void setSeparates(Object rhs) {
		// Dispatches on the runtime type. An Integer goes through ResourceUtils.toText, an
		// IntValue through ResourceUtils.getString of its value, and each result goes to the
		// matching overload. Any other type, null included, clears all segments through
		// setSeparates("").
		if (rhs instanceof String) {
			setSeparates((String) rhs);
		} else if (rhs instanceof Integer) {
			setSeparates(ResourceUtils.toText(((Integer) rhs).intValue()));
		} else if (rhs instanceof IntValue) {
			setSeparates(ResourceUtils.getString(((IntValue) rhs).value));
		} else if (rhs instanceof CharSequence[]) {
			setSeparates((CharSequence[]) rhs);
		} else if (rhs instanceof Iterable<?>) {
			setSeparates((Iterable<?>) rhs);
		} else {
			setSeparates("");
		}
	}

}
