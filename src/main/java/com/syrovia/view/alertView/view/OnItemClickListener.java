/*
 * AlertView passes itself as o together with the clicked position.
 */
package com.syrovia.view.alertView.view;

/**
 * AlertView 按钮的点击：position 为 -1 表示取消按钮，其它按钮从 0 开始（先 destructive，后 others）。
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
