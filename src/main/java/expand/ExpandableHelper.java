/*
 * Tracks an expandable widget's expanded flag and expanded-component ID hint, and saves them to
 * and restores them from a Bundle under the keys "expanded" and "expandedComponentIdHint". After a
 * restore that finds the widget expanded, it asks an enclosing CoordinatorLayout to re-dispatch
 * changes to views that depend on the widget.
 */
package expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {
	@NonNull
	private final View view;
	private boolean expanded = false;
	@IdRes
	private int expandedComponentIdHint = 0;

	public ExpandableHelper(ExpandableWidget expandable) {
		// The widget must also be a View, or this cast throws ClassCastException.
		view = (View)expandable;
	}

	/**
	 * 通知放置视图的CoordinatorLayout
	 */
	private void requestParentLayout() {
		ViewParent parent = view.getParent();
		// Any other parent type gets no notification.
		if (parent instanceof CoordinatorLayout) {
			((CoordinatorLayout)parent).dispatchDependentViewsChanged(view);
		}
	}

	/**
	 * @return 返回展开组件的ID
	 */
	public
	@IdRes
	int getExpandedComponentIdHint() {
		return expandedComponentIdHint;
	}

	/**
	 * 判断控件是否已展开
	 * @return 展开情况
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * 恢复保存信息
	 * @param state 信息
	 */
	public void onRestoreInstanceState(@NonNull Bundle state) {
		// Missing keys fall back to false and 0, so an empty Bundle restores a collapsed state
		// with no hint.
		expanded = state.getBoolean("expanded", false);
		expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
		// Only an expanded state needs dependent views to re-lay out.
		if (expanded) {
			requestParentLayout();
		}
	}

	@NonNull
	public Bundle onSaveInstanceState() {
		Bundle result = new Bundle();
		result.putBoolean("expanded", expanded);
		result.putInt("expandedComponentIdHint", expandedComponentIdHint);
		return result;
	}

	/**
	 * 设置展开组件ID的参考值
	 * @param hint ID值
	 */
	public void setExpandedComponentIdHint(@IdRes int hint) {
		expandedComponentIdHint = hint;
	}
}
