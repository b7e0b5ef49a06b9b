/*
 * Fills a list screen with menu items: setItems pads the item list with a margin item at each end,
 * builds an adapter and passes it to applyAdapter. applyAdapter installs the first adapter on
 * listView and merges every later adapter into that first one.
 */
package com.syrovia.view;

import android.view.View;

import com.syrovia.common.DzArrays;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MarginItem;
import com.syrovia.view.menu.MenuAdapter;

import java.util.List;

/**
 * 以菜单项填充列表的Activity回调基类。
 */
public abstract class DzItemListActivity extends DzActivity.ForwardingActivityCallback {
	
	protected MenuAdapter adapter;
	protected DzListViewActivity itemListActivity;
	protected DzListView listView;

	/**
	 * 标题按钮1发生了点击
	 */
	protected void onTitleOptionClick(View v) {
	}
	
	/**
	 * 标题按钮2发生了点击
	 */
	protected void onTitleOption2Click(View v) {
	}
	
	/**
	 * 标题按钮3发生了点击
	 */
	protected void onTitleOption3Click(View v) {
	}
	
	protected DzItemListActivity(DzActivity.ActivityCallback parent) {
		super(parent);
	}
	
	/**
	 * The first adapter is kept and set on listView, so listView must be assigned before the first
	 * call. Every later adapter is folded into it through update, and the list is then refreshed.
	 */
	protected void applyAdapter(MenuAdapter adapter) {
		if (this.adapter == null) {
			this.adapter = adapter;
			this.listView.setAdapter(adapter);
		} else {
			this.adapter.update(adapter);
			listView.refreshData();
		}
	}
	
	protected void setItems(ItemsBuilder items) {
		if (items != null) {
			List<ItemBase> list = items.getItems();
			// 首尾补充边距项
			if (!DzArrays.isNullOrEmptyCollection(list)) {
				if (!(list.get(0) instanceof MarginItem)) {
					list.add(0, new MarginItem());
				}
				if (!(list.get(list.size() - 1) instanceof MarginItem)) {
					list.add(new MarginItem());
				}
			}
			applyAdapter(items.build());
		}
	}
}
