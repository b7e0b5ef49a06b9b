package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syrovia.common.DzTime;
import com.syrovia.scanner.android.HuaWeiCaptureActivity;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.ExcelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Date;

import app.scan.ScanController;
import app.scan.ScanLauncher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    File sample;

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        sample = TestApp.sampleData();
    }

    static void pdaScans(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
    }

    @Test
    public void aPdaScanOnTheDataScreenFiltersItsRows() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);

        excel.scanIcon.performClick();
        pdaScans("100200302");
        TestApp.settle(300);
        assertEquals("Not printed (1)", DataScreenTest.tab(excel, 0));
        assertEquals("100200302", excel.searchEdit.getEtSearch().getText().toString());
    }

    @Test
    public void aPdaScanOnTheMainScreenOpensTheDataScreenFilteredOrIsIgnoredWithoutAFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExcelManager.mChooseExcel = "";
        pdaScans("100200302");
        TestApp.settle(100);
        assertNull(shadowOf(main).getNextStartedActivity());

        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        main.findViewById(com.syrovia.wddl.R.id.scanPrint).performClick();
        pdaScans("100200302");
        TestApp.settle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100200302", next.getStringExtra("searchValue"));
    }

    @Test
    public void theCameraDecodesAPictureOfAQrCode() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String[] text = new String[1];
        new ScanLauncher().startScanActivity(main, new ScanController.DecodeOptions(), new ScanController.ResultCallback() {
            @Override
            public void onResult(ScanController.ScanResult result) {
                text[0] = result.text;
            }
        });
        HuaWeiCaptureActivity capture = Robolectric.buildActivity(HuaWeiCaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        BitMatrix matrix = new MultiFormatWriter().encode("WDDL-0042", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        TestApp.settle(100);

        assertEquals("WDDL-0042", text[0]);
    }

    @Test
    public void theKeyboardEmulatorScannerPassesItsBroadcastCodesOn() throws Exception {
        final String[] text = new String[1];
        ScanController scanner = new legacyscan.LegacyScanner().create(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                text[0] = msg.getData().getString("pdaScannedResult");
            }
        });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.scanner.broadcast").putExtra("data", "100200301"));
        TestApp.settle(100);

        assertEquals("100200301", text[0]);
        scanner.onStart();
    }
}
