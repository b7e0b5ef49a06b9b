/*
 * A search result row for a user; a click puts the User under the "user" extra with RESULT_OK and
 * finishes SearchActivity, handing it back to the screen that started the search.
 */
package com.syrovia.wddl.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.model.User;

/**
 * 搜索到的用户：名称与编号；点击后把用户（user）交回给打开搜索的一方。
 */
class UserSearchItem extends MenuItem2 {
    final SearchActivity activity;
    final User user;

    UserSearchItem(SearchActivity activity, String name, User user) {
        super(name);
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", user));
        activity.finish();
    }
}
