package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import java.util.List;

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

    /** Prints as the host has it: the saved compounds, a printer connected, the bundled templates. */
    PrintElectricityActivity printScreen(PrintTest printer, Intent extras) throws Exception {
        printer.setUp();
        printer.connect();
        LabelsManager.loadOnlineLabelInfos("10001");
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).put("courtsList", JSON.toJSONString(courtsList));
        PrintElectricityActivity print = Robolectric.buildActivity(PrintElectricityActivity.class, extras.putExtra("courts", riverside)).setup().get();
        TestApp.await(() -> print.courtsList != null);
        return print;
    }

    static int background(ListView list, int row) {
        return ((android.graphics.drawable.ColorDrawable) list.getAdapter().getView(row, null, list).getBackground()).getColor();
    }

    @Test
    public void powerBoxLabelsPrintEachRowWithMaskedNamesAndCountEachUserOnce() throws Exception {
        PrintTest printer = new PrintTest();
        ArrayList<User> users = new ArrayList<>(riverside.getMeterBoxes().get(0).getUserList());
        PrintElectricityActivity print = printScreen(printer, new Intent().putExtra("flag", 2).putExtra("users", users));
        assertEquals("Power box", ((TextView) print.findViewById(R.id.title_mainname)).getText().toString());
        assertEquals("1-PowerBox", print.labelView.getLabelControl().getLabelName());
        assertEquals("Z * i", print.labelView.getLabelControl().getCellValue(-1, "UserName"));
        // The row printed first is highlighted.
        assertEquals(print.getColor(R.color.MY_LIST_BG_COLOR), background(print.printListView, 0));
        assertEquals(print.getColor(R.color.DZ_WHITE_COLOR), background(print.printListView, 1));

        print.findViewById(R.id.print).performClick();
        TestApp.await(() -> users.get(1).powerBoxPrintNumber == 1);
        // Two pages, each drawn from its own row.
        byte[] sent = printer.received.toByteArray();
        int half = sent.length / 2;
        assertTrue(half > 43);
        assertFalse(Arrays.equals(Arrays.copyOfRange(sent, 0, half), Arrays.copyOfRange(sent, half, 2 * half)));
        assertEquals(1, users.get(0).powerBoxPrintNumber);
        String saved = (String) ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).get("courtsList", "");
        List<User> savedUsers = JSON.parseArray(saved, Courts.class).get(0).getMeterBoxes().get(0).getUserList();
        assertEquals(2, savedUsers.size());
        assertEquals(1, savedUsers.get(0).powerBoxPrintNumber);
        assertEquals(1, savedUsers.get(1).powerBoxPrintNumber);
        assertTrue(saved.contains("Garden"));
    }

    @Test
    public void meterBoxLabelsPrintFromTheTappedRow() throws Exception {
        PrintTest printer = new PrintTest();
        PrintElectricityActivity print = printScreen(printer, new Intent().putExtra("flag", 1).putExtra("meterBoxes", new ArrayList<>(riverside.getMeterBoxes())));
        assertEquals("3-MeterBox", print.labelView.getLabelControl().getLabelName());
        print.printListView.getAdapter().getView(1, null, print.printListView).performClick();
        assertEquals(print.getColor(R.color.MY_LIST_BG_COLOR), background(print.printListView, 1));
        assertEquals("Block B", print.labelView.getLabelControl().getCellValue(-1, "MeterBoxNumber"));

        print.findViewById(R.id.print).performClick();
        TestApp.await(() -> print.meterBoxes.get(1).meterBoxPrintNumber == 1);
        assertEquals(0, print.meterBoxes.get(0).meterBoxPrintNumber);
        String saved = (String) ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).get("courtsList", "");
        assertTrue(saved.contains("\"meterBoxPrintNumber\":1"));
    }

    @Test
    public void airSwitchLabelsTakeTheirTemplate() throws Exception {
        PrintElectricityActivity print = printScreen(new PrintTest(), new Intent().putExtra("flag", 3).putExtra("users", new ArrayList<>(riverside.getMeterBoxes().get(1).getUserList())));
        assertEquals("Air switch", ((TextView) print.findViewById(R.id.title_mainname)).getText().toString());
        assertEquals("2-AirSwitch", print.labelView.getLabelControl().getLabelName());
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

        // With no map app, an app store offers one if there is a store; with Tencent Map installed, it plans the route.
        about.addressView.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, store);
        about.addressView.performClick();
        assertEquals(market.getDataString(), shadowOf(about).getNextStartedActivity().getDataString());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.tencent.map";
        shadowOf(about.getPackageManager()).installPackage(map);
        about.addressView.performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=No. 1 Industrial Road&"));
    }
}
