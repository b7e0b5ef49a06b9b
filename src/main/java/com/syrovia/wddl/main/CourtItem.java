/*
 * A list row labelled with a court name; a click returns that Courts object as the "courts" extra
 * with RESULT_OK and finishes CourtsActivity, so the caller receives it in its activity result.
 */
package com.syrovia.wddl.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.model.Courts;

/**
 * 楼盘行：点击后把所选楼盘（courts）交回给打开本界面的一方。
 */
class CourtItem extends MenuItem2 {
    final CourtsActivity activity;
    final Courts courts;

    CourtItem(CourtsActivity activity, String courtsName, Courts courts) {
        super(courtsName);
        this.activity = activity;
        this.courts = courts;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("courts", courts));
        activity.finish();
    }
}
