/*
 * Generic list screen opened through start with an ActivityCallback. The callback can choose the
 * layout. When it is a DzItemListActivity, it also receives this activity and its list, and gets
 * the title option clicks after the base handling. Pull-to-refresh is switched off at creation, so
 * code that wants it has to enable refreshLayout itself.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

@SuppressLint("HandlerLeak")
public class DzListViewActivity extends DzActivity {
    protected DzListView listView;
    public SwipeRefreshLayout refreshLayout;

    public static void start(Context context, ActivityCallback callback) {
        DzActivity.showActivity(DzListViewActivity.class, context, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen in order: the callback's default result if it is positive, then
        // getLayoutResId (which a subclass can override), then the iOS list layout. With no
        // callback, -1 skips the first step. Whatever layout wins has to contain refreshLayout,
        // because setEnabled is called on it below without a null check.
        int layoutRes = callback == null ? -1 : callback.getDefaultResult();

        if (layoutRes <= 0) layoutRes = getLayoutResId();
        if (layoutRes <= 0) layoutRes = R.layout.activity_listview_ios;

        setContentView(layoutRes);

        View titleView = findViewById(ViewIds.title_main);
        if (titleView != null) StatusBarUtils.applyTitleBarLayout(titleView, this);

        listView = findViewById(ViewIds.lv_listview);
        refreshLayout = findViewById(ViewIds.refreshLayout);
        refreshLayout.setEnabled(false);
        if (callback instanceof DzItemListActivity) {
            ((DzItemListActivity) callback).itemListActivity = this;
            ((DzItemListActivity) callback).listView = this.listView;
        }

        // 如果创建时带入了内容，则表示是系统创建的意外中断恢复，重新退出到主界面
        if (savedInstanceState != null) onBackPressed();
    }

    public int getLayoutResId() {
        return R.layout.activity_listview_ios;
    }

    @Override
    public void onTitleOption2Click(View v) {
        super.onTitleOption2Click(v);
        if (callback instanceof DzItemListActivity) {
            ((DzItemListActivity) callback).onTitleOption2Click(v);
        }
    }

    @Override
    public void onTitleOption3Click(View v) {
        super.onTitleOption3Click(v);
        if (callback instanceof DzItemListActivity) {
            ((DzItemListActivity) callback).onTitleOption3Click(v);
        }
    }

    @Override
    public void onTitleOptionClick(View v) {
        super.onTitleOptionClick(v);
        if (callback instanceof DzItemListActivity) {
            ((DzItemListActivity) callback).onTitleOptionClick(v);
        }
    }
}
