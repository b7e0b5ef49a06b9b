/*
 * Builds the settings list page. Each header and footer pair wraps one group of tappable entries:
 * printer setup, a font check of the chosen online template folder, permission settings, and an
 * update check with an about screen. open starts the page, and onPostCreate2 fills the menu after
 * the base setup runs.
 */
package com.syrovia.wddl.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.label.AppPaths;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.update.DzCheckUpdate;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.ActivityDialogHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzItemListActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.PermissionSettingsPage;
import com.syrovia.view.PrinterActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.R;

import settings.TemplateSettings;

public class SettingsPage extends DzItemListActivity {
    /**
     * The constructor is private, so pages are created only through open.
     */
    private SettingsPage(DzActivity.ActivityCallback callback) {
        super(callback);
    }

    static void open(Context context, DzActivity.ActivityCallback callback) {
        DzListViewActivity.start(context, new SettingsPage(callback));
    }

    private void buildSettingsMenu() {
        itemListActivity.setTitle(ResourceUtils.getString(R.string.setting_title));

        final ItemsBuilder builder = new ItemsBuilder();

        builder.addHeader();
        builder.addItem(new MenuItem2(ResourceUtils.getString(R.string.title_printer)) {
            @Override
            public void onClick(View v) {
                // Printer setup is opened with no callback.
                PrinterActivity.start(itemListActivity, null);
            }
        });
        builder.addFooter();

        builder.addHeader();
        builder.addItem(new MenuItem2(ResourceUtils.getString(R.string.setting_checkFont)) {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown at once. The font check runs 500 ms later on the
                // main handler, and the dialog closes after it.
                ActivityDialogHelper.getInstance().show(itemListActivity);
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults to the built-in cloud id. The chosen account's stored user id
                        // replaces it only when the account map is non-empty and a choice is set.
                        String userid = ResourceUtils.getString(R.string.login_defaultCloudId);
                        if (!DzArrays.isNullOrEmptyMap(TemplateSettings.syncTemplateList)) {
                            if (!StringUtils.isEmpty(TemplateSettings.userChooseSyncTemplate)) {
                                userid = TemplateSettings.syncTemplateList.get(TemplateSettings.userChooseSyncTemplate);
                            }
                        }
                        // Check the fonts of the selected online template folder
                        LabelsManager.checkFontsFromPath(DzFileUtils.addTrailingSeparator(AppPaths.onlineDir) + userid);
                        ActivityDialogHelper.getInstance().dismiss();
                    }
                }, 500);
            }
        });
        builder.addFooter();

        builder.addHeader();
        builder.addItem(new MenuItem2(ResourceUtils.getString(R.string.setting_permission)) {
            @Override
            public void onClick(View v) {
                PermissionSettingsPage.start(itemListActivity, null);
            }
        });
        builder.addFooter();

        builder.addHeader();
        builder.addItem(new MenuItem2(ResourceUtils.getString(R.string.setting_check_update)) {
            @Override
            public void onClick(View v) {
                // Each tap creates a new update checker.
                new DzCheckUpdate().check(itemListActivity);
            }
        });
        builder.addItem(new MenuItem2(ResourceUtils.getString(R.string.setting_about_us)) {
            @Override
            public void onClick(View v) {
                // About opens as a plain Android activity rather than as a list page.
                Intent intent = new Intent(itemListActivity,AboutUsActivity.class);
                itemListActivity.startActivity(intent);
            }
        });
        builder.addFooter();

        // All groups are set in one call, after the builder is filled.
        setItems(builder);
    }

    @Override
    public void onPostCreate2(DzActivity activity, Bundle savedInstanceState) {
        super.onPostCreate2(activity, savedInstanceState);
        // The menu is rebuilt each time onPostCreate2 runs.
        buildSettingsMenu();
    }
}
