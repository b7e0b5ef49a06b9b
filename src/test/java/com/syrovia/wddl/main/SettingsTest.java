/*
 * Robolectric tests of the settings, permissions and about screens. `rows` gathers the `MenuItem2`
 * entries of a list and skips any other adapter items. `name` turns a row's `itemName` into text.
 * `next` checks which activity was started last and builds it with its intent. Tests tap rows and
 * check which screen or intent follows.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.DzWebViewActivity;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<MenuItem2> rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<MenuItem2> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem2) rows.add((MenuItem2) item);
        }
        return rows;
    }

    static String name(MenuItem2 row) {
        Object name = row.itemName;
        // An `Integer` name is taken as a string resource id; anything else is turned into text
        // with `String.valueOf`.
        return name instanceof Integer ? RuntimeEnvironment.getApplication().getString((Integer) name) : String.valueOf(name);
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // `getNextStartedActivity` removes the intent it returns, so each call checks only what
        // was started since the last one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsListsItsRowsAndEachOpensItsScreen() throws Exception {
        main.findViewById(R.id.setting).performClick();
        TestApp.settle(600);
        DzListViewActivity settings = next(main, DzListViewActivity.class);
        List<MenuItem2> rows = rows(settings, R.id.lv_listview);
        List<String> names = new ArrayList<>();
        for (MenuItem2 row : rows) names.add(name(row));
        // Checks the exact order of the rows, which the index-based taps below depend on.
        assertEquals(java.util.Arrays.asList("Printer", "Check fonts", "Permissions", "Check for updates", "About us"), names);

        // Rows 0, 2 and 4 are Printer, Permissions and About us; each tap must start its own
        // screen.
        rows.get(0).onClick(null);
        assertNotNull(next(settings, DzListViewActivity.class));
        rows.get(2).onClick(null);
        assertNotNull(next(settings, DzListViewActivity.class));
        rows.get(4).onClick(null);
        assertNotNull(next(settings, AboutUsActivity.class));
    }

    @Test
    public void permissionsShowTheirStateAndATapOpensTheAppSettings() throws Exception {
        // The camera permission is denied so that its row shows the not-enabled state.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        com.syrovia.view.PermissionSettingsPage.start(main, null);
        DzListViewActivity page = next(main, DzListViewActivity.class);
        TestApp.settle(100);

        MenuItem2 camera = null;
        // The row name may hold more text after the word, so it is matched by prefix; the last
        // matching row is kept.
        for (MenuItem2 row : rows(page, R.id.lv_listview)) if (name(row).startsWith("Camera")) camera = row;
        assertEquals(page.getString(R.string.DzCommon_not_enabled), camera.getValue());

        camera.onClick(null);
        // The tap opens the app's system details page for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aboutShowsTheAgreementPageAndContactIntents() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<MenuItem2> rows = rows(about, R.id.list_about_us);

        rows.get(0).onClick(null);
        DzWebViewActivity web = next(about, DzWebViewActivity.class);
        TestApp.settle(100);
        // The user agreement is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/agreement_user.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_agreement)).getLastLoadedUrl());

        // The email row is found by its resource text, not by position.
        for (MenuItem2 row : rows) if (name(row).equals(about.getString(R.string.DzCommon_email))) row.onClick(null);
        assertEquals("mailto:support@wddl.example", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
