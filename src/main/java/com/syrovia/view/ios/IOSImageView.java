/*
 * Tints an image view's drawable according to its enabled, pressed, focused and selected state.
 * Each state color comes from attributes with resource defaults. blendColors multiplies it channel
 * by channel with a foreground color, and createColorFilter turns the result into a cached
 * ColorMatrixColorFilter. appliedColor remembers the last state color so the filter is replaced
 * only when the choice changes.
 */
package com.syrovia.view.ios;

import com.syrovia.wddl.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import com.syrovia.common.StringRes;
import com.syrovia.view.DzImageView;
import com.syrovia.view.ColorResources;

import java.util.HashMap;

public class IOSImageView extends DzImageView
{

	/**
	 * 将两个颜色按通道相乘叠加，并返回颜色值
	 */
	public static int blendColors(int foregroundColor, int backgroundColor) {
		// A low 24 bits of 0x010201 marks gray treatment and is checked on either side before the
		// white shortcuts; the marked color's RGB is ignored, and only its alpha is kept,
		// multiplied with the other color's.
		if ((foregroundColor & 0xffffff) == 0x010201) {
			// 特殊形式：取后景色的灰度值，透明度相乘
			int gray = StringRes.toGray(backgroundColor);
			return Color.argb(Color.alpha(foregroundColor) * Color.alpha(backgroundColor) / 255, gray, gray, gray);
		}

		if ((backgroundColor & 0xffffff) == 0x010201) {
			// 特殊形式：取前景色的灰度值，透明度相乘
			int gray = StringRes.toGray(foregroundColor);
			return Color.argb(Color.alpha(foregroundColor) * Color.alpha(backgroundColor) / 255, gray, gray, gray);
		}

		// -1 is opaque white, the identity for channel multiplication, so the other color comes
		// back unchanged.
		if (foregroundColor == -1) {
			// 前景色为白色时，直接返回后景色值
			return backgroundColor;
		}

		if (backgroundColor == -1) {
			// 后景色为白色时，直接返回前景色值
			return foregroundColor;
		}

		// Each channel is multiplied and divided by 255 with integer truncation, e.g. 0xFF808080
		// with 0xFFFF0000 gives alpha 255, red 128*255/255 = 128, green and blue 0, so 0xFF800000.
		return Color.argb(Color.alpha(foregroundColor) * Color.alpha(backgroundColor) / 255, Color.red(foregroundColor) * Color.red(backgroundColor) / 255, Color.green(foregroundColor) * Color.green(backgroundColor) / 255,
				Color.blue(foregroundColor) * Color.blue(backgroundColor) / 255);
	}

	/**
	 * Filters keyed by the blended color and shared by every instance; entries are only added, and
	 * access is synchronized on the map itself.
	 */
	@SuppressLint("UseSparseArrays")
	protected static final HashMap<Integer, ColorFilter> filterCache = new HashMap<Integer, ColorFilter>(7);

	/**
	 * @param color
	 *            着色颜色；-1 表示不需要过滤器。低24位为 0x010201 的特殊形式表示灰度化处理，
	 *            其高8位作为透明度权重。
	 */
	public static ColorFilter createColorFilter(int color)
	{
		// 如果没有指定的颜色，则不需要过滤器
		if (color == -1)
			return null;

		synchronized (filterCache)
		{
			if (filterCache.containsKey(color))
				return filterCache.get(color);
		}

		ColorFilter filter;
		// 如果指定了特殊形式的颜色（低24位为0x010201），则使用带有灰度化效果、并且透明度有效的颜色过滤器
		if ((0x00FFFFFF & color) == 0x010201)
		{
			ColorMatrix colorMatrix = new ColorMatrix();
			// Saturation 0 maps RGB to gray; entry 18 of the 4x5 row-major matrix is the alpha
			// row's alpha coefficient, so the alpha byte scales opacity, e.g. 0x80 gives 128/255 ≈
			// 0.5.
			colorMatrix.setSaturation(0);
			// 透明度颜色权重直接使用
			colorMatrix.getArray()[18] = ((color >>> 24) & 0xFF) / 255.0f;

			filter = new ColorMatrixColorFilter(colorMatrix);
		}
		else
		{
			// 普通模式下各通道分别乘以颜色对应分量
			filter = new ColorMatrixColorFilter(new float[] {
					// R G B A Const
					((color >>> 16) & 0xFF) / 255.0f, 0, 0, 0, 0, // R
					0, ((color >>> 8) & 0xFF) / 255.0f, 0, 0, 0, // G
					0, 0, ((color >>> 0) & 0xFF) / 255.0f, 0, 0, // B
					0, 0, 0, ((color >>> 24) & 0xFF) / 255.0f, 0, // A
			});
		}

		synchronized (filterCache)
		{
			filterCache.put(color, filter);
		}
		return filter;
	}
	/**
	 * When false, drawableStateChanged leaves the current filter in place; changing the flag does
	 * not itself update the view.
	 */
	protected boolean drawableStateChangeable = true;

	/**
	 * For pressed, focused and selected, a value of 0 skips that state and the next one is tried;
	 * disabled and normal are used whenever they are reached.
	 */
	protected int lightingColorNormal;
	protected int lightingColorPressed;
	protected int lightingColorFocused;
	protected int lightingColorSelected;
	protected int lightingColorDisabled;

	protected int foregroundColor;

	/**
	 * Holds the unblended state color last chosen; TRANSPARENT acts as the reset value that forces
	 * the next pass to set a filter.
	 */
	protected int appliedColor = Color.TRANSPARENT;

	public IOSImageView(Context context)
	{
		this(context, null);
	}

	public IOSImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IOSImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IOSImageView);
		Resources resources = context.getResources();
		int defColor;

		// 控件使用的前景色
		defColor = resources.getColor(ColorResources.iOS_foregroundColor);
		foregroundColor = a.getColor(R.styleable.IOSImageView_foregroundColor, defColor);

		// 正常状态下图片的着色
		defColor = resources.getColor(ColorResources.iOS_lightingColorNormal);
		lightingColorNormal = a.getColor(R.styleable.IOSImageView_lightingColorNormal, defColor);
		// 按下状态下图片的着色
		defColor = resources.getColor(ColorResources.iOS_lightingColorPressed);
		lightingColorPressed = a.getColor(R.styleable.IOSImageView_lightingColorPressed, defColor);
		// 焦点获取状态下图片的着色
		defColor = resources.getColor(ColorResources.iOS_lightingColorFocused);
		lightingColorFocused = a.getColor(R.styleable.IOSImageView_lightingColorFocused, defColor);
		// 选中状态下图片的着色
		defColor = resources.getColor(ColorResources.iOS_lightingColorSelected);
		lightingColorSelected = a.getColor(R.styleable.IOSImageView_lightingColorSelected, defColor);
		// 禁用状态下图片的着色
		defColor = resources.getColor(ColorResources.iOS_lightingColorDisabled);
		lightingColorDisabled = a.getColor(R.styleable.IOSImageView_lightingColorDisabled, defColor);

		a.recycle();
	}

	public boolean isDrawableStateChangeable()
	{
		return drawableStateChangeable;
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		if (!isDrawableStateChangeable())
			return;

		Drawable d = getDrawable();
		// Only drawables that do not handle states themselves get tinted; for stateful ones the
		// filter is left unchanged.
		if (d != null && !d.isStateful())
		{
			int[] states = getDrawableState();
			int color = appliedColor;
			// Checks run in the order disabled, pressed, focused, selected, normal, so a view that
			// is both pressed and selected gets the pressed color.
			if (!StateSet.stateSetMatches(ENABLED_STATE_SET, states))
			{
				color = lightingColorDisabled;
			}
			else if (lightingColorPressed != 0 && StateSet.stateSetMatches(PRESSED_STATE_SET, states))
			{
				color = lightingColorPressed;
			}
			else if (lightingColorFocused != 0 && StateSet.stateSetMatches(FOCUSED_STATE_SET, states))
			{
				color = lightingColorFocused;
			}
			else if (lightingColorSelected != 0 && StateSet.stateSetMatches(SELECTED_STATE_SET, states))
			{
				color = lightingColorSelected;
			}
			else
			{
				color = lightingColorNormal;
			}

			// A new filter is set only when the state color changes; the blend with
			// foregroundColor decides which cached filter that is.
			if (color != appliedColor)
			{
				appliedColor = color;
				setColorFilter(createColorFilter(blendColors(color, foregroundColor)));
			}
		}
	}

	public int getForegroundColor()
	{
		return foregroundColor;
	}

	public int getLightingColorDisabled()
	{
		return lightingColorDisabled;
	}

	public int getLightingColorFocused()
	{
		return lightingColorFocused;
	}

	public int getLightingColorNormal()
	{
		return lightingColorNormal;
	}

	public int getLightingColorPressed()
	{
		return lightingColorPressed;
	}

	public int getLightingColorSelected()
	{
		return lightingColorSelected;
	}

	@Override
	public void refreshDrawableState()
	{
		// Cleared before the base call so the comparison with appliedColor fails and the filter is
		// set again during the refresh.
		appliedColor = Color.TRANSPARENT;
		super.refreshDrawableState();
	}

	public void setDrawableStateChangeable(boolean drawableStateChangeable)
	{
		this.drawableStateChangeable = drawableStateChangeable;
	}

	/**
	 * 设置控件默认使用的前景色值。
	 */
	public void setForegroundColor(int foregroundColor)
	{
		// appliedColor is cleared because the state color may stay the same; without the reset,
		// the new foreground would not be blended in until the state changed.
		if (this.foregroundColor != foregroundColor)
		{
			this.foregroundColor = foregroundColor;
			appliedColor = Color.TRANSPARENT;
			drawableStateChanged();
		}
	}

	public void setLightingColorDisabled(int lightingColorDisabled)
	{
		if (this.lightingColorDisabled != lightingColorDisabled)
		{
			this.lightingColorDisabled = lightingColorDisabled;
			drawableStateChanged();
		}
	}

	public void setLightingColorFocused(int lightingColorFocused)
	{
		if (this.lightingColorFocused != lightingColorFocused)
		{
			this.lightingColorFocused = lightingColorFocused;
			drawableStateChanged();
		}
	}

	public void setLightingColorNormal(int lightingColorNormal)
	{
		if (this.lightingColorNormal != lightingColorNormal)
		{
			this.lightingColorNormal = lightingColorNormal;
			drawableStateChanged();
		}
	}

	public void setLightingColorPressed(int lightingColorPressed)
	{
		if (this.lightingColorPressed != lightingColorPressed)
		{
			this.lightingColorPressed = lightingColorPressed;
			drawableStateChanged();
		}
	}

	public void setLightingColorSelected(int lightingColorSelected)
	{
		if (this.lightingColorSelected != lightingColorSelected)
		{
			this.lightingColorSelected = lightingColorSelected;
			drawableStateChanged();
		}
	}

}
