package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.ExcelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.label.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    File sample;

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        sample = TestApp.sampleData();
    }

    View firstRow(MainActivity main) {
        ListView list = main.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void tappingAFileChoosesItAndOpensTheDataScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstRow(main).performClick();

        assertEquals(ExcelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ExcelManager.mChooseExcel.startsWith("Sample.xls"));
    }

    @Test
    public void deleteAsksAndRemovesTheFile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstRow(main).findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sample.exists());

        firstRow(main).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sample.exists());
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aFileSharedByAnotherAppIsImportedAndChosen() throws Exception {
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Goods.xls");
        Files.copy(sample.toPath(), shared.toPath());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared));
        Robolectric.buildActivity(ShareServerActivity.class, view).setup();

        assertTrue(new File(AppPaths.dataDir, "Goods.xls").exists());
        assertTrue(ExcelManager.mChooseExcel.startsWith("Goods.xls"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_data_file_excel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrCorruptSharedFileGetsTheCodesMessage() throws Exception {
        ExcelManager.mChooseExcel = "";
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Empty.xls");
        Files.write(empty.toPath(), new byte[0]);
        Robolectric.buildActivity(ShareServerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(empty))).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_data_file_no_data), ShadowToast.getTextOfLatestToast());

        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Broken.xls");
        Files.write(broken.toPath(), new byte[]{1, 2, 3, 0, 5, 6, 7, 8});
        Robolectric.buildActivity(ShareServerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken))).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_data_file_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals("", ExcelManager.mChooseExcel);
    }
}
