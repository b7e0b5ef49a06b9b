package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.ConfigPreferences;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The older meter-box screens, started by a host with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeterBoxScreensTest {
    Courts riverside;
    ArrayList<Courts> courtsList;

    @Before
    public void setUp() {
        TestApp.afterFirstStart();
        MeterBox a = box("MB01", "Block A", new User("U01", "Zhang Wei", "MB01"), new User("U02", "Li Na", "MB01"));
        MeterBox b = box("MB02", "Block B", new User("U03", "Wang Fang", "MB02"));
        riverside = new Courts("Chen", "111", "222", "333", "Riverside");
        riverside.setMeterBoxes(new ArrayList<>(Arrays.asList(a, b)));
        Courts garden = new Courts("Liu", "444", "555", "666", "Garden");
        garden.setMeterBoxes(new ArrayList<>());
        courtsList = new ArrayList<>(Arrays.asList(riverside, garden));
    }

    @After
    public void tearDown() {
        DzPrinterManager.shutdown();
    }

    static MeterBox box(String number, String name, User... users) {
        MeterBox box = new MeterBox(number, name, "Riverside");
        box.setUserList(new ArrayList<>(Arrays.asList(users)));
        return box;
    }

    /** The named rows of a menu list, and the view of each. */
    static java.util.LinkedHashMap<String, View> rows(ListView list) {
        java.util.LinkedHashMap<String, View> rows = new java.util.LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.listitem_name);
            if (name != null) rows.put(name.getText().toString(), row);
        }
        return rows;
    }

    @Test
    public void courtsAreListedByNameFilteredAndOnePicked() {
        CourtsActivity courts = Robolectric.buildActivity(CourtsActivity.class, new Intent().putExtra("courtsList", courtsList)).setup().get();
        assertEquals(Arrays.asList("Garden", "Riverside"), new ArrayList<>(rows(courts.courtsListView).keySet()));

        courts.searchView.getEtSearch().setText("river");
        assertEquals(Arrays.asList("Riverside"), new ArrayList<>(rows(courts.courtsListView).keySet()));
        rows(courts.courtsListView).get("Riverside").performClick();
        assertTrue(courts.isFinishing());
        assertEquals("Riverside", ((Courts) shadowOf(courts).getResultIntent().getSerializableExtra("courts")).courtsName);
    }

    @Test
    @Config(shadows = ScanTest.IScanPresent.class)
    public void aScannedNumberFindsItsMeterBox() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("courts", riverside)).setup().get();
        assertEquals(null, search.listView.getAdapter());

        search.findViewById(R.id.title_option).performClick();
        ScanTest.pdaScans("mb02");
        TestApp.settle(100);
        View row = rows(search.listView).get("Meter box: Block B");
        assertEquals(1, rows(search.listView).size());
        assertEquals("No.: MB02\nUsers: 1", ((TextView) row.findViewById(R.id.listitem_value)).getText().toString());

        search.searchView.getEtSearch().setText("li");
        assertEquals(Arrays.asList("User: Li Na"), new ArrayList<>(rows(search.listView).keySet()));
    }

    @Test
    public void checkingBoxesChoosesWhatIsPrinted() {
        CheckDataActivity check = Robolectric.buildActivity(CheckDataActivity.class,
                new Intent().putExtra("courts", riverside).putExtra("flag", 1)).setup().get();
        ListView list = check.listView;
        ListAdapter rows = list.getAdapter();
        // Every box starts checked; a tap unchecks one, check-all then checks all, twice none.
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        assertFalse(((android.widget.Checkable) rows.getView(0, null, list)).isChecked());
        check.findViewById(R.id.title_option).performClick();
        assertTrue(check.meterBoxList.get(0).isChecked());
        check.findViewById(R.id.title_option).performClick();
        assertFalse(check.meterBoxList.get(1).isChecked());
        check.findViewById(R.id.next).performClick();
        assertEquals(null, shadowOf(check).getNextStartedActivity());

        list.performItemClick(rows.getView(1, null, list), 1, 1);
        check.findViewById(R.id.next).performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(PrintElectricityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("flag", 0));
        ArrayList<?> boxes = (ArrayList<?>) next.getSerializableExtra("meterBoxes");
        assertEquals(1, boxes.size());
        assertEquals("MB02", ((MeterBox) boxes.get(0)).meterBoxNumber);
    }

    @Test
    public void powerBoxLabelsPrintWithMaskedNamesAndCountThePrints() throws Exception {
        PrintTest printer = new PrintTest();
        printer.setUp();
        printer.connect();
        LabelsManager.loadOnlineLabelInfos("10001");
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).put("courtsList", JSON.toJSONString(courtsList));
        ArrayList<User> users = new ArrayList<>(riverside.getMeterBoxes().get(0).getUserList());
        PrintElectricityActivity print = Robolectric.buildActivity(PrintElectricityActivity.class,
                new Intent().putExtra("flag", 2).putExtra("courts", riverside).putExtra("users", users)).setup().get();
        TestApp.await(() -> print.courtsList != null);
        assertEquals("Power box", ((TextView) print.findViewById(R.id.title_mainname)).getText().toString());
        assertEquals("Z * i", print.labelView.getLabelControl().getCellValue(-1, "UserName"));

        print.findViewById(R.id.print).performClick();
        TestApp.await(() -> users.get(1).powerBoxPrintNumber == 1);
        assertTrue(printer.received.size() > 2 * 43);
        assertEquals(1, users.get(0).powerBoxPrintNumber);
        String saved = (String) ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).get("courtsList", "");
        assertTrue(saved.contains("\"powerBoxPrintNumber\":1"));
        assertTrue(saved.contains("Garden"));
    }

    @Test
    public void aboutCallsThePhoneAndNavigatesWithAMapApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.telView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        // With no map app, the market offers one.
        about.addressView.performClick();
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(about).getNextStartedActivity().getDataString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(about.getPackageManager()).installPackage(amap);
        about.addressView.performClick();
        assertEquals("amapuri://route/plan/?dname=No. 1 Industrial Road&dev=0&t=0", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
