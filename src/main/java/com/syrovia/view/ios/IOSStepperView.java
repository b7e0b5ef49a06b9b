/*
 * Turns the segmented view into a stepper: segment 0 decreases and segment 1 increases an int
 * value bounded by minValue and maxValue. Both buttons are wired through RepeatClickListener.
 * refreshButtons enables each button only while a step in its direction stays in range, and
 * increase and decrease test that enabled state rather than the bounds, so every setter ends with
 * refreshButtons. Steps from the buttons are reported to changeListener with the old and new
 * value; the setters report nothing.
 */
package com.syrovia.view.ios;

import com.syrovia.wddl.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.syrovia.view.RepeatClickListener;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.ios.IOSStyleView.OnChangeType;

/**
 * 实现Stepper的视图，包含减按钮和加按钮
 * 
 */
public class IOSStepperView extends IOSSegmentView {

	/**
	 * The bounds are symmetric, so their default midpoint is 0.
	 */
	protected int minValue = -Integer.MAX_VALUE;
	protected int maxValue = Integer.MAX_VALUE;
	protected int value = 0;

	public IOSStepperView(Context context) {
		this(context, null);
	}

	public IOSStepperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	@TargetApi(11)
	public IOSStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * 加载属性
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		// The inherited segments are cleared so the two buttons become segments 0 and 1, which
		// getSegmentView(0) and getSegmentView(1) rely on.
		this.clearSegments();// 先清空默认
		IOSTextView v_prev = this.addSegment("");
		ViewUtils.setCompoundDrawable(v_prev, R.drawable.icon_prev);
		// Shared by both buttons; it does nothing on press or release.
		RepeatClickListener.PressCallback callback = new RepeatClickListener.PressCallback() {

			@Override
			public void onPress(View v, long times) {
			}

			@Override
			public void onRelease(View v, long times) {
			}
		};
		new RepeatClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				decrease(OnChangeType.UIPrev);
			}
		}, v_prev, callback);
		IOSTextView v_next = this.addSegment("");
		ViewUtils.setCompoundDrawable(v_next, R.drawable.icon_next);
		new RepeatClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				increase(OnChangeType.UINext);
			}
		}, v_next, callback);

		final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.IOSStepperView);
		this.minValue = attr.getInt(R.styleable.IOSStepperView_stepperMinValue, this.minValue);
		this.maxValue = attr.getInt(R.styleable.IOSStepperView_stepperMaxValue, this.maxValue);
		// The sum is taken in long so min + max cannot overflow. The defaults give (-2147483647 +
		// 2147483647)/2 = 0; min 0 and max 10 give 5.
		this.value = attr.getInt(R.styleable.IOSStepperView_stepperValue, (int) (((long) this.minValue + this.maxValue) / 2));
		attr.recycle();
		this.refreshButtons();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getValue() {
		return value;
	}

	@Override
	protected void setSegmentSelected(int index, boolean selected) {
		return;
	}

	public void setNextEnabled(boolean enabled) {
		getSegmentView(1).setEnabled(enabled);
	}

	public void setPrevEnabled(boolean enabled) {
		getSegmentView(0).setEnabled(enabled);
	}

	public boolean isNextEnabled() {
		return getSegmentView(1).isEnabled();
	}

	public boolean isPrevEnabled() {
		return getSegmentView(0).isEnabled();
	}

	/**
	 * The enabled state of the next button stands in for the bound. With value 9 and max 10, the
	 * value becomes 10, next is disabled, and the listener gets (9, 10).
	 */
	protected void increase(OnChangeType type) {
		if (isNextEnabled()) {
			value++;
			refreshButtons();
			if (changeListener != null) {
				changeListener.onChanged(this, value - 1, value, type);
			}
		}
	}

	protected void decrease(OnChangeType type) {
		if (isPrevEnabled()) {
			value--;
			refreshButtons();
			if (changeListener != null) {
				changeListener.onChanged(this, value + 1, value, type);
			}
		}
	}

	public void refreshButtons() {
		setPrevEnabled(value > minValue);
		setNextEnabled(value < maxValue);
	}

	/**
	 * Keeps min <= max and clamps the value. With min 0, max 10 and value 8, setMaxValue(5) sets
	 * the value to 5 and disables next.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		if (value > maxValue) {
			value = maxValue;
			refreshButtons();
		} else {
			refreshButtons();
		}
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		if (value < minValue) {
			value = minValue;
			refreshButtons();
		} else {
			refreshButtons();
		}
	}

	/**
	 * Widens the bounds to fit instead of clamping: setValue(20) with max 10 raises max to 20.
	 */
	public void setValue(int value) {
		if (minValue > value) {
			minValue = value;
		}
		if (maxValue < value) {
			maxValue = value;
		}
		if (this.value != value) {
			this.value = value;
			refreshButtons();
		} else {
			refreshButtons();
		}
	}
}
