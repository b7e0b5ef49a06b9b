/*
 * Checks each way a code can be scanned into the app: a PDA scanner service broadcasting a scan,
 * the camera path through HuaWeiCaptureActivity, and a keyboard-emulator module read by the legacy
 * scanner. The two PDA shadows replace the vendor calls with empty bodies so opening a scanner
 * succeeds under Robolectric. For the camera path a CODE_128 barcode is drawn into a bitmap with
 * ZXing and handed back as the camera's result, once after a simulated rotation; a blank picture
 * checks the failure toast.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.iscandemo.ScannerInerface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rscja.barcode.BarcodeUtility;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import app.scan.ScanController;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    File sample;

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        sample = TestApp.sampleData();
    }

    /** A PDA with its iScan scanner service: opening the scanner works. */
    @Implements(ScannerInerface.class)
    public static class IScanPresent {
        @Implementation
        protected void open() {
        }
    }

    /** A PDA with a keyboard-emulator barcode module: opening the module works. */
    @Implements(BarcodeUtility.class)
    public static class KeyboardEmulatorPresent {
        @Implementation
        protected void r(Context context, BarcodeUtility.ModuleType type) {
        }
    }

    /**
     * Sends the broadcast the scanner service uses, with the code under "value".
     */
    static void pdaScans(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
    }

    @Test
    @Config(shadows = IScanPresent.class)
    public void aPdaScanOnTheDataScreenFiltersItsRows() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The chosen file is named by the sample's file name followed by its modification date
        // formatted by DzTime, the same key in every test that needs a file.
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);

        // The scan icon is clicked first so the screen is waiting for a code when the broadcast
        // arrives.
        excel.scanIcon.performClick();
        pdaScans("100200302");
        TestApp.settle(300);
        // Exactly one unprinted row matches the scanned code, and the code is put in the search
        // box.
        assertEquals("Not printed (1)", DataScreenTest.tab(excel, 0));
        assertEquals("100200302", excel.searchEdit.getEtSearch().getText().toString());
    }

    @Test
    @Config(shadows = IScanPresent.class)
    public void aPdaScanOnTheMainScreenOpensTheDataScreenFilteredOrIsIgnoredWithoutAFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no file chosen, a scan on the main screen starts nothing.
        ExcelManager.mChooseExcel = "";
        pdaScans("100200302");
        TestApp.settle(100);
        assertNull(shadowOf(main).getNextStartedActivity());

        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        // After scanPrint is clicked, the scan opens the data screen with the code in its
        // searchValue extra.
        main.findViewById(com.syrovia.wddl.R.id.scanPrint).performClick();
        pdaScans("100200302");
        TestApp.settle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100200302", next.getStringExtra("searchValue"));
    }

    /**
     * The screen opened the camera scan; the camera app hands back a picture for it to decode,
     * after the device was turned while the camera showed when rotated is set.
     */
    static void cameraTakes(Activity from, Bitmap picture, boolean rotated) {
        // The scan must have gone to the capture screen, not straight to a camera.
        Intent scan = shadowOf(from).getNextStartedActivity();
        assertEquals(HuaWeiCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Built from the recorded intent so it keeps the caller's extras; setup runs onCreate,
        // which starts the camera.
        ActivityController<HuaWeiCaptureActivity> capture = Robolectric.buildActivity(HuaWeiCaptureActivity.class, scan).setup();
        Intent camera = shadowOf(capture.get()).getNextStartedActivityForResult().intent;
        // Recreating the screen takes the saved request code path, and capture.get() then returns
        // the new instance that receives the result.
        if (rotated) capture.recreate();
        // The picture travels as the "data" extra, where the capture screen reads it; the request
        // code comes from the recorded camera start.
        shadowOf(capture.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void withoutAPdaScannerTheDataScreensScanIconUsesTheCameraAndTheCodeFiltersItsRows() throws Exception {
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);

        excel.scanIcon.performClick();
        // The 300 by 100 matrix is copied pixel by pixel, set bits black and the rest white, so
        // the picture holds a decodable barcode of 100200302.
        BitMatrix matrix = new MultiFormatWriter().encode("100200302", BarcodeFormat.CODE_128, 300, 100);
        Bitmap picture = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) for (int x = 0; x < 300; x++) picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        cameraTakes(excel, picture, true);
        TestApp.settle(300);

        assertEquals("Not printed (1)", DataScreenTest.tab(excel, 0));
        assertEquals("100200302", excel.searchEdit.getEtSearch().getText().toString());
    }

    @Test
    public void aPictureWithNoCodeFromTheMainScreensScanPrintGetsTheCodesMessage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.syrovia.wddl.R.id.scanPrint).performClick();
        Bitmap blank = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code, so decoding finds nothing and the failure toast is
        // shown.
        blank.eraseColor(Color.WHITE);
        cameraTakes(main, blank, false);
        TestApp.settle(100);

        assertEquals(main.getString(com.syrovia.wddl.R.string.DzScanner_msg_decode_image_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = KeyboardEmulatorPresent.class)
    public void theKeyboardEmulatorScannerPassesItsBroadcastCodesOn() throws Exception {
        final String[] text = new String[1];
        // The handler runs on the main looper and keeps the last code from the message's
        // "pdaScannedResult" entry.
        ScanController scanner = new legacyscan.LegacyScanner().create(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                text[0] = msg.getData().getString("pdaScannedResult");
            }
        });
        // The module's broadcast carries its code under "data".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.scanner.broadcast").putExtra("data", "100200301"));
        TestApp.settle(100);

        assertEquals("100200301", text[0]);
        scanner.onStart();
    }
}
