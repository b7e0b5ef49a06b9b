/*
 * Robolectric tests of printing. `setUp` starts the app as after a first start, chooses the sample
 * data file and the unpacked `Sample` template, and registers one bonded Bluetooth device named
 * `PRINTER`. `connect()` then opens the driver to that device and starts a daemon thread that
 * copies into `received` every byte the app writes to the shadow socket. Tests press the data
 * screen's print icon or print from the single-label page, then check the bytes sent, the printed
 * tab's count, the history file, the failure toast when writes fail, and the counts the stub cloud
 * server got. `tearDown` shuts down the process-wide driver so that each test starts with no
 * connection.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzTime;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.ExcelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import app.label.AppPaths;
import server.CloudServer;
import settings.TemplateSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {
    /**
     * The same name is given to the bonded device in `setUp` and to the address in `connect()`, so
     * the two stay in step.
     */
    static final String PRINTER = "WD-12301234";
    BluetoothDevice device;
    /**
     * Set only by `connect()`; the write-error test closes it so that the app's socket writes
     * fail.
     */
    InputStream sink;
    /**
     * Shared with the drain thread, which keeps writing into it, so tests wait with `settle` or
     * `await` before they read its size or bytes.
     */
    final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** The printer driver is one per process: it lets the printer go, as the app does when it ends. */
    @After
    public void tearDown() {
        DzPrinterManager.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        // The main screen sets the managers going, as at a start.
        Robolectric.buildActivity(MainActivity.class).setup();
        File sample = TestApp.sampleData();
        // The choice key is the file name followed by the formatted last-modified date, and it is
        // set before any `ExcelActivity` is built.
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        // The zip is unpacked into the folder the template's `fileName` points into, so the two
        // paths must name the same folder.
        TestApp.unpackAsset("Template.zip", AppPaths.onlineDir + "10001");
        LabelsManager.LabelInfo template = new LabelsManager.LabelInfo();
        template.fileName = AppPaths.onlineDir + "10001/Sample.wdfx";
        template.labelName = "Sample";
        TemplateSettings.userChooseTemplate = template;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled and the device both bonded and in the bonded set before
        // `connect()` looks it up.
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(PRINTER);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /** Connects as the printer screen does and drains what the app sends to the printer. */
    void connect() throws Exception {
        // Connects over SPP with the name and MAC of the device built in `setUp`, given as a
        // manual connect.
        DzPrinterManager.connect(new DzPrinterInfo(new IDzPrinter.PrinterAddress(PRINTER, device.getAddress(), IDzPrinter.AddressType.SPP)),
                DzPrinterManager.DzConnectCause.Manual);
        // The connection completes off the test thread, so the state is checked only after the
        // looper has run.
        TestApp.settle(500);
        assertEquals(IDzPrinter.PrinterState.Connected, DzPrinterManager.getPrinterState());
        // Reflection reaches the private `channel` of the `BluetoothPrinter` singleton and then
        // its `socket`; renaming either field makes this throw `NoSuchFieldException`.
        Field channel = BluetoothPrinter.class.getDeclaredField("channel");
        channel.setAccessible(true);
        Field socket = app.bluetooth.BluetoothDataChannel.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // Only the `BluetoothSocket` shadow exposes the sink that holds what the app wrote.
        sink = shadowOf((BluetoothSocket) socket.get(channel.get(BluetoothPrinter.getInstance()))).getOutputStreamSink();
        // Each print runs on its own thread, so the pipe is read only while it holds data.
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                while (true) {
                    // Reading only when `available()` is positive means `read` never blocks on an
                    // empty pipe, and each copy takes at most 4096 bytes.
                    if (sink.available() > 0) received.write(buffer, 0, sink.read(buffer));
                    else Thread.sleep(5);
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so the endless loop does not keep the JVM running; the loop stops only on an
        // exception, which is swallowed.
        drain.setDaemon(true);
        drain.start();
    }

    @Test
    public void batchPrintSendsEachSelectedRowAndRecordsIt() throws Exception {
        // `stop()` sits in `finally` so the server is released even when an assertion fails.
        CloudServer server = new CloudServer(new File("stubs/server/data"), 3643);
        try {
            batchPrint(server);
        } finally {
            server.stop();
        }
    }

    void batchPrint(CloudServer server) throws Exception {
        connect();
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);
        excel.printIcon.performClick();
        // Waits until the printed tab shows all three sample rows before the byte checks run.
        TestApp.await(() -> DataScreenTest.tab(excel, 1).equals("Printed (3)"));
        TestApp.settle(200);
        // Three labels with text and a barcode; a blank label is 43 bytes.
        assertTrue(received.size() > 3 * 43 * 4);
        // Each row prints its own page, not one page three times.
        byte[] sent = received.toByteArray();
        // Example: with 900 bytes received, `third` is 300, and bytes 0–299 are compared with
        // bytes 300–599; identical pages would make the two slices equal.
        int third = sent.length / 3;
        assertFalse(Arrays.equals(Arrays.copyOfRange(sent, 0, third), Arrays.copyOfRange(sent, third, 2 * third)));
        assertEquals("Printed (3)", DataScreenTest.tab(excel, 1));
        // The history file is read as UTF-8 text and must hold a name from the sample rows.
        assertTrue(new String(Files.readAllBytes(new File(AppPaths.historyDir, "PrintedMap.bin").toPath()), "UTF-8").contains("Wang Fang"));
        // Print counts reach the cloud, as many at a time as the code sends.
        TestApp.await(() -> !server.printedPages.isEmpty());
        assertTrue(server.printedPages.values().stream().mapToInt(Integer::intValue).sum() > 0);
    }

    @Test
    public void aWriteErrorEndsThePrintWithTheFailureAndNothingIsRecorded() throws Exception {
        connect();
        // The printer end of the link goes away: each write to the socket fails.
        sink.close();
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);
        excel.printIcon.performClick();
        String failed = excel.getString(R.string.dzp_message_printer_connect_failed);
        TestApp.await(() -> ShadowToast.showedToast(failed));

        assertTrue(ShadowToast.showedToast(failed));
        // A failed print must leave the printed tab at zero.
        assertEquals("Printed (0)", DataScreenTest.tab(excel, 1));
    }

    @Test
    public void printWithNoPrinterOpensThePrinterScreen() throws Exception {
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        TestApp.settle(300);
        // With no printer connected, the print icon opens the printer screen instead of printing.
        excel.printIcon.performClick();

        Intent next = shadowOf(excel).getNextStartedActivity();
        assertEquals(DzListViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneLabelByHandTakesTypedFieldsAndPrints() throws Exception {
        connect();
        TestApp.copyAsset("GlobalSetting.bin", AppPaths.historyDir);
        // The global settings are copied and loaded before the template screen is built, which is
        // when they are read.
        com.syrovia.wddl.manager.GlobalManager.load();
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, new Intent().putExtra("templateMode", 2)).setup().get();
        TestApp.settle(1500);
        // Tapping the first template starts the single-label page, whose intent is taken on the
        // next line.
        templates.templateAdapter.getView(0, null, templates.templateList).performClick();
        TestApp.settle(100);

        DzListViewActivity page = Robolectric.buildActivity(DzListViewActivity.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        TestApp.settle(500);
        ListView rows = page.findViewById(R.id.lv_listview);
        // Binding the preview row adds one row per named field.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) rows.getAdapter().getView(i, null, rows);
        MenuItem2 field = null;
        LabelView shown = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row.findViewById(R.id.listitem_name);
            // The field row is matched case-insensitively; if none matches, `field` stays null and
            // the test fails at the click below.
            if (name != null && "UserName".equalsIgnoreCase(name.getText().toString())) field = (MenuItem2) rows.getAdapter().getItem(i);
            if (row.findViewById(R.id.label_view_editor) != null) shown = row.findViewById(R.id.label_view_editor);
        }
        field.onClick(null);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0)).setText("Chen Jing");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        assertEquals("Chen Jing", field.getValue());

        // The title option starts the print of the one label.
        page.findViewById(R.id.title_option).performClick();
        TestApp.await(() -> received.size() > 0);
        assertTrue(received.size() > 0);
        // The picture kept with the print has the printed label's size, 50 mm x 30 mm.
        Bitmap printed = shown.getLabelControl().renderBitmap(true);
        Bitmap picture = shown.createBitmap(BaseControl.DrawResult.Preview, 0);
        // The width and height are compared as one string, so a failure shows both sizes of each
        // picture.
        assertEquals(printed.getWidth() + " x " + printed.getHeight(), picture.getWidth() + " x " + picture.getHeight());
    }
}
