/*
 * Builds a compound button by inflating a layout that holds an image inside a frame, a text label
 * and spacer views, then applies the XML attributes once in the constructor. Spacer heights, the
 * image's square size and the text height are given as percentages of a reference size read from
 * the attributes. That is why the static baseSize is set before the attribute loop. It is shared
 * by every instance and overwritten by each construction. Public setters later change the same
 * child views.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.common.AttrUtils;

public class ImageTextButton extends LinearLayout {
	/**
	 * With attachToRoot true, inflate returns the root passed in, so this holds this view itself
	 * rather than a separate child.
	 */
	View contentView;

	private FrameLayout imageLayout;
	private ImageView imageView;
	private TextView textView;
	private View imageTopView;
	private View imageBottomView;
	private View textBottomView;

	// Reference size that the percentage attributes are applied to.
	static int baseSize;

	public ImageTextButton(Context context) {
		this(context, null);
	}

	/**
	 * The children exist only after the layout is inflated, so the constructor calls this right
	 * after inflate.
	 */
	private void findViews() {
		imageLayout = (FrameLayout) findViewById(ViewIds.imageLayout);
		imageView = (ImageView) findViewById(ViewIds.imgView);
		textView = (TextView) findViewById(ViewIds.textView);
		imageTopView = findViewById(ViewIds.image_top);
		imageBottomView = findViewById(ViewIds.image_bottom);
		textBottomView = findViewById(ViewIds.text_bottom);
	}

	/**
	 * A null drawable is ignored, so the frame's current background stays.
	 */
	public void setImageBackground(Drawable drawableId) {
		if (drawableId != null) {
			imageLayout.setBackground(drawableId);
		}
	}

	public void setImageForeground(Drawable drawableId) {
		if (drawableId != null) {
			imageLayout.setForeground(drawableId);
		}
	}

	public void setImagePadding(int padding) {
		imageView.setPadding(padding, padding, padding, padding);
	}

	public void setImgResource(Object objOrId) {
		ViewUtils.setImageIfChanged(imageView, objOrId);
	}

	/**
	 * Passing -1 leaves the current tint untouched.
	 */
	public void setImgTintColor(int color) {
		if (color != -1) {
			imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor2(color)));
		}
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextSize(float size) {
		textView.setTextSize(size);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attaching to this LinearLayout adds the layout's children directly under it.
		contentView = LayoutInflater.from(context).inflate(R.layout.image_text_button, this, true);
		findViews();
		// This is read before the loop because every percentage branch below multiplies by it.
		baseSize = AttrUtils.getBaseSize(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton, defStyle, 0);
		// The loop visits only attributes actually present, so unset ones keep the layout's own
		// values instead of getting the fallbacks.
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.ImageTextButton_imageDrawable) {
				imageView.setImageResource(a.getResourceId(attr, 0));
			} else if (attr == R.styleable.ImageTextButton_imageForegroundDrawable) {
				Drawable drawable = a.getDrawable(attr);
				if (drawable != null) {
					imageLayout.setForeground(drawable);
				}
			} else if (attr == R.styleable.ImageTextButton_imageBackgroundDrawable) {
				Drawable drawable = a.getDrawable(attr);
				if (drawable != null) {
					imageLayout.setBackground(drawable);
				}
			} else if (attr == R.styleable.ImageTextButton_imagePadding) {
				// The value is applied directly as pixels, with no density conversion.
				int dp = a.getInt(attr, 0);
				imageView.setPadding(dp, dp, dp, dp);
			} else if (attr == R.styleable.ImageTextButton_text) {
				textView.setText(a.getString(attr));
			} else if (attr == R.styleable.ImageTextButton_textColor) {
				textView.setTextColor(a.getColor(attr, Color.BLACK));
			} else if (attr == R.styleable.ImageTextButton_imageTintColor) {
				// This applies a color filter, while setImgTintColor sets a tint list.
				imageView.setColorFilter(a.getColor(attr, Color.BLACK));
			} else if (attr == R.styleable.ImageTextButton_imageTop) {
				int i_dp = a.getInt(attr, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageTopView.getLayoutParams();
				// Dividing as a double keeps small percentages. For example, 25 with baseSize 400
				// gives 0.25 × 400 = 100 px, where integer division 25/100 would give 0.
				params.height = (int) (((double) i_dp / 100) * baseSize);
				imageTopView.setLayoutParams(params);
			} else if (attr == R.styleable.ImageTextButton_imageBottom) {
				int i_dp = a.getInt(attr, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageBottomView.getLayoutParams();
				params.height = (int) (((double) i_dp / 100) * baseSize);
				imageBottomView.setLayoutParams(params);
			} else if (attr == R.styleable.ImageTextButton_textBottom) {
				int i_dp = a.getInt(attr, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textBottomView.getLayoutParams();
				params.height = (int) (((double) i_dp / 100) * baseSize);
				textBottomView.setLayoutParams(params);
			} else if (attr == R.styleable.ImageTextButton_imageHeight) {
				int i_dp = a.getInt(attr, 0);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
				// Width and height both get the same value, so the image is square.
				params.height = (int) (((double) i_dp / 100) * baseSize);
				params.width = (int) (((double) i_dp / 100) * baseSize);
				imageView.setLayoutParams(params);
			} else if (attr == R.styleable.ImageTextButton_textHeight) {
				int i_dp = a.getInt(attr, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
				params.height = (int) (((double) i_dp / 100) * baseSize);
				textView.setLayoutParams(params);
			}
		}
		// The TypedArray is returned to the system for reuse and must not be read after this.
		a.recycle();
	}
}
