/*
 * Tints a marquee text view's text and compound drawables with one of five lighting colors picked
 * from its drawable state. drawableStateChanged chooses the color by priority and does nothing if
 * it equals currentColor. Otherwise it blends the recorded base textColor with that color and sets
 * a color filter on each compound drawable that has no states of its own. refreshDrawableState
 * resets currentColor so the next pass always applies again, which is why the text color and
 * compound drawable setters call it. The lighting color setters call drawableStateChanged directly
 * when a value changes.
 */
package com.syrovia.view.ios;

import com.syrovia.wddl.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import com.syrovia.view.ColorResources;
import com.syrovia.view.DzMarqueeView;

/**
 * 增加iOS效果的视图，方便动态设定状态，如：高亮、点击、停留、禁用等
 * 
 */
public class IOSTextView extends DzMarqueeView {

	/**
	 * 是否根据状态改变颜色
	 */
	protected boolean drawableStateChangeable = true;

	/**
	 * Base color from the last non-stateful setTextColor; it is the source for every blend.
	 */
	protected int textColor;

	protected int lightingColorNormal;
	protected int lightingColorPressed;
	protected int lightingColorFocused;
	protected int lightingColorSelected;
	protected int lightingColorDisabled;

	/**
	 * Last lighting color applied; refreshDrawableState sets it back to transparent.
	 */
	protected int currentColor = Color.TRANSPARENT;

	public IOSTextView(Context context) {
		this(context, null);
	}

	public IOSTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOSTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Each lighting color is read from the IOSImageView styleable, with a color resource as
		// its default.
		final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.IOSImageView);

		final Resources res = context.getResources();

		int defaultnormal = res.getColor(ColorResources.iOS_lightingColorNormal);
		this.lightingColorNormal = attr.getColor(R.styleable.IOSImageView_lightingColorNormal, defaultnormal);

		int defaultpressed = res.getColor(ColorResources.iOS_lightingColorPressed);
		this.lightingColorPressed = attr.getColor(R.styleable.IOSImageView_lightingColorPressed, defaultpressed);

		int defaultfocused = res.getColor(ColorResources.iOS_lightingColorFocused);
		this.lightingColorFocused = attr.getColor(R.styleable.IOSImageView_lightingColorFocused, defaultfocused);

		int defaultselected = res.getColor(ColorResources.iOS_lightingColorSelected);
		this.lightingColorSelected = attr.getColor(R.styleable.IOSImageView_lightingColorSelected, defaultselected);

		int defaultdisabled = res.getColor(ColorResources.iOS_lightingColorDisabled);
		this.lightingColorDisabled = attr.getColor(R.styleable.IOSImageView_lightingColorDisabled, defaultdisabled);

		attr.recycle();

		// 记录当前的文本颜色
		setTextColor(getTextColors());
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (!isDrawableStateChangeable()) {
			// 直接return
			return;
		}

		final int[] status = getDrawableState();

		// 颜色优先级描述：禁用>按下>获得焦点>选中>默认
		int color;
		// Priority is disabled, then pressed, focused, selected and normal. A transparent pressed,
		// focused or selected color counts as unset and falls through, but the disabled color is
		// used even when transparent. For example, an enabled view that is pressed and selected,
		// with a transparent pressed color, gets the selected color.
		if (!StateSet.stateSetMatches(ENABLED_STATE_SET, status)) {
			color = lightingColorDisabled;
		} else if (lightingColorPressed != Color.TRANSPARENT && StateSet.stateSetMatches(PRESSED_STATE_SET, status)) {
			color = lightingColorPressed;
		} else if (lightingColorFocused != Color.TRANSPARENT && StateSet.stateSetMatches(FOCUSED_STATE_SET, status)) {
			color = lightingColorFocused;
		} else if (lightingColorSelected != Color.TRANSPARENT && StateSet.stateSetMatches(SELECTED_STATE_SET, status)) {
			color = lightingColorSelected;
		} else {
			color = lightingColorNormal;
		}

		// Nothing is redone while the chosen color stays the same.
		if (currentColor == color) {
			return;
		}

		currentColor = color;

		final ColorFilter cf = IOSImageView.createColorFilter(color);

		final ColorStateList tl = getTextColors();
		// A stateful text color list keeps its own colors for each state and is not blended.
		if (tl == null || !tl.isStateful()) {
			// 更新文本色
			super.setTextColor(IOSImageView.blendColors(textColor, color));
		}

		// 对drawable处理
		final Drawable[] ds = getCompoundDrawables();
		if (ds != null && ds.length > 0) {
			for (Drawable d : ds) {
				// Drawables with states of their own change with state already, so they get no
				// filter.
				if (d != null && !d.isStateful()) {
					d.setColorFilter(cf);
				}
			}
		}
	}

	public boolean isDrawableStateChangeable() {
		return drawableStateChangeable;
	}

	/**
	 * @return the lightingColorDisabled
	 */
	public int getLightingColorDisabled() {
		return lightingColorDisabled;
	}

	/**
	 * @return the lightingColorFocused
	 */
	public int getLightingColorFocused() {
		return lightingColorFocused;
	}

	/**
	 * @return the lightingColorNormal
	 */
	public int getLightingColorNormal() {
		return lightingColorNormal;
	}

	/**
	 * @return the lightingColorPressed
	 */
	public int getLightingColorPressed() {
		return lightingColorPressed;
	}

	/**
	 * @return the lightingColorSelected
	 */
	public int getLightingColorSelected() {
		return lightingColorSelected;
	}

	@Override
	public void refreshDrawableState() {
		// Resetting the cache makes the next drawableStateChanged apply again even if it picks the
		// same color.
		currentColor = Color.TRANSPARENT;
		super.refreshDrawableState();
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// Each drawable is mutated before use, so the color filter does not reach other users of
		// the same drawable.
		super.setCompoundDrawables(
				left != null ? left.mutate() : left,
				top != null ? top.mutate() : top,
				right != null ? right.mutate() : right,
				bottom != null ? bottom.mutate() : bottom);
		refreshDrawableState();
	}

	@Override
	public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
		super.setCompoundDrawablesRelative(
				start != null ? start.mutate() : start,
				top != null ? top.mutate() : top,
				end != null ? end.mutate() : end,
				bottom != null ? bottom.mutate() : bottom);
		refreshDrawableState();
	}

	public void setDrawableStateChangeable(boolean changeable) {
		// When false, drawableStateChanged stops after the superclass call and the last tint stays
		// as it is.
		drawableStateChangeable = changeable;
	}

	/**
	 * @param lightingColorDisabled
	 *            the lightingColorDisabled to set
	 */
	public void setLightingColorDisabled(int lightingColorDisabled) {
		if (this.lightingColorDisabled != lightingColorDisabled) {
			this.lightingColorDisabled = lightingColorDisabled;
			// Calls drawableStateChanged directly; only a color that the current state picks
			// actually changes the tint.
			drawableStateChanged();
		}
	}

	/**
	 * @param lightingColorFocused
	 *            the lightingColorFocused to set
	 */
	public void setLightingColorFocused(int lightingColorFocused) {
		if (this.lightingColorFocused != lightingColorFocused) {
			this.lightingColorFocused = lightingColorFocused;
			drawableStateChanged();
		}
	}

	/**
	 * @param lightingColorNormal
	 *            the lightingColorNormal to set
	 */
	public void setLightingColorNormal(int lightingColorNormal) {
		if (this.lightingColorNormal != lightingColorNormal) {
			this.lightingColorNormal = lightingColorNormal;
			drawableStateChanged();
		}
	}

	/**
	 * @param lightingColorPressed
	 *            the lightingColorPressed to set
	 */
	public void setLightingColorPressed(int lightingColorPressed) {
		if (this.lightingColorPressed != lightingColorPressed) {
			this.lightingColorPressed = lightingColorPressed;
			drawableStateChanged();
		}
	}

	/**
	 * @param lightingColorSelected
	 *            the lightingColorSelected to set
	 */
	public void setLightingColorSelected(int lightingColorSelected) {
		if (this.lightingColorSelected != lightingColorSelected) {
			this.lightingColorSelected = lightingColorSelected;
			drawableStateChanged();
		}
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Recorded after the superclass call so the refresh blends from the new base.
		textColor = color;
		refreshDrawableState();
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
		// A stateful list leaves textColor as it was; only a non-stateful list supplies a new base
		// color.
		if (colors != null && !colors.isStateful()) {
			textColor = colors.getDefaultColor();
		}
		refreshDrawableState();
	}

}
