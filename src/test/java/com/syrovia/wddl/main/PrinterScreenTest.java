/*
 * Drives the printer screen in Robolectric against simulated Bluetooth: devices appear through
 * discovery broadcasts, taps on list rows connect through DzPrinterManager, and results are read
 * from its state, toasts, files and dialogs. setUp turns the simulated adapter on and starts
 * MainActivity, which every test uses as the screen that launches the printer list; tearDown shuts
 * the shared printer driver down so each test starts with none. The helpers find rows by
 * rebuilding them from the list adapter, and the genuine check runs against a local CloudServer
 * started from stub data.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.PrinterActivity;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.GlobalManager;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

import app.label.AppPaths;
import server.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PrinterScreenTest {
    BluetoothAdapter adapter;
    MainActivity main;

    /** The printer driver is one per process: it lets the printer go, as the app does when it ends. */
    @After
    public void tearDown() {
        DzPrinterManager.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Turned on before MainActivity is built so the activity sees Bluetooth enabled from its
        // first lifecycle step.
        shadowOf(adapter).setEnabled(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Name and bond state are set on the device before the broadcast so any receiver reading them
     * sees the final values; the RSSI extra is a short, the type the platform uses for it.
     */
    BluetoothDevice found(String name, String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        return device;
    }

    DzListViewActivity openPrinterScreen() throws Exception {
        PrinterActivity.start(main, null);
        // Robolectric only records the intent PrinterActivity.start sends; the list screen is
        // built from that recorded intent so it gets the same extras.
        DzListViewActivity screen = Robolectric.buildActivity(DzListViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle(300);
        return screen;
    }

    /**
     * Rows are built fresh through getView with no view to reuse, so they reflect the adapter's
     * current data but are not the views on screen. Returns the first row whose name view matches,
     * or null.
     */
    static View rowNamed(DzListViewActivity screen, String name) {
        ListView list = screen.findViewById(R.id.lv_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.printer_name_view);
            // contentEquals compares against the CharSequence that getText returns, whatever its
            // class.
            if (text != null && name.contentEquals(text.getText())) return row;
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void foundPrintersAreListedAndATapConnectsAndRemembersIt() throws Exception {
        DzListViewActivity screen = openPrinterScreen();
        // Three devices arrive after the screen is open; only the two WD names are expected to
        // become rows.
        found("WD-12301234", "00:11:22:33:44:55");
        found("WD-12301235", "00:11:22:33:44:56");
        found("Headset-01", "00:11:22:33:44:57");
        TestApp.settle(300);

        // The listed rows draw their names and signal.
        View window = screen.getWindow().getDecorView();
        // Drawing the whole window into an offscreen bitmap the size of the decor view runs every
        // visible row's drawing code, which needs the native graphics mode set on this test.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertNotNull(rowNamed(screen, "WD-12301234"));
        assertNotNull(rowNamed(screen, "WD-12301235"));
        assertNull(rowNamed(screen, "Headset-01"));

        ListView list = screen.findViewById(R.id.lv_listview);
        View row = rowNamed(screen, "WD-12301235");
        list.performItemClick(row, 0, 0);
        // The connection finishes asynchronously, so the test waits for the manager's state rather
        // than a fixed time.
        TestApp.await(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected);

        assertEquals("WD-12301235", DzPrinterManager.getCurrentPrinter().mDeviceName);
        // The toast text is "Connected", a newline, then the device name.
        assertEquals("Connected\nWD-12301235", ShadowToast.getTextOfLatestToast());
        // The connect history is written some time after the connection, hence the longer wait
        // before the file check.
        TestApp.settle(1500);
        assertTrue(new File(AppPaths.historyDir, DzPrinterInfo.fnPrinterConnectHistory).exists());
    }

    @Test
    public void aBlePrinterConnectsOverItsGattService() throws Exception {
        // Declares BLE support on the simulated package manager before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        DzListViewActivity screen = openPrinterScreen();
        BluetoothDevice printer = found("WD-14501234", "00:11:22:33:44:58");
        TestApp.settle(300);
        ListView list = screen.findViewById(R.id.lv_listview);
        list.performItemClick(rowNamed(screen, "WD-14501234"), 0, 0);
        TestApp.settle(300);

        // The printer answers the link with its serial service: one characteristic to write to and be notified on.
        assertEquals(1, shadowOf(printer).getBluetoothGatts().size());
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        serial.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"), 0));
        service.addCharacteristic(serial);
        BluetoothGatt gatt = shadowOf(printer).getBluetoothGatts().get(0);
        // Registered so that service discovery on this connection returns it.
        shadowOf(gatt).addDiscoverableService(service);
        // Without this, the shadow would not allow notifications to be enabled on the
        // characteristic.
        shadowOf(gatt).allowCharacteristicNotification(serial);
        // Service and notification are set up first, because this call reports the link as up and
        // the printer code continues from there.
        shadowOf(gatt).notifyConnection(printer.getAddress());
        TestApp.await(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected);

        assertEquals("WD-14501234", DzPrinterManager.getCurrentPrinter().mDeviceName);
    }

    static View rowWith(DzListViewActivity screen, int viewId) {
        ListView list = screen.findViewById(R.id.lv_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(viewId) != null) return row;
        }
        return null;
    }

    @Test
    public void disconnectClearsThePrinterAndTheNextStartReconnectsIt() throws Exception {
        // The device is made found and bonded before connecting directly through the manager with
        // an SPP address and a manual cause, so no screen is involved in the first connection.
        BluetoothDevice printer = found("WD-12301234", "00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(printer));
        DzPrinterManager.connect(new DzPrinterInfo(new IDzPrinter.PrinterAddress("WD-12301234", printer.getAddress(), IDzPrinter.AddressType.SPP)),
                DzPrinterManager.DzConnectCause.Manual);
        TestApp.await(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected);
        TestApp.settle(300);

        DzListViewActivity screen = openPrinterScreen();
        // rowWith returns the first row that holds a disconnect button, and that button is
        // clicked.
        rowWith(screen, R.id.btn_disconnect_view).findViewById(R.id.btn_disconnect_view).performClick();
        TestApp.settle(300);
        assertEquals(IDzPrinter.PrinterState.Disconnected, DzPrinterManager.getPrinterState());
        assertEquals("Disconnected\nWD-12301234", ShadowToast.getTextOfLatestToast());

        // A new MainActivity stands for the next app start; it is expected to reconnect the
        // printer that was disconnected, without any tap.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected);
        assertEquals("WD-12301234", DzPrinterManager.getCurrentPrinter().mDeviceName);
    }

    @Test
    public void theBleChoiceIsKeptForTheNextStart() throws Exception {
        // The switcher click is expected to turn the BLE preference on at once.
        openPrinterScreen().findViewById(R.id.ll_switcher_layout).performClick();
        assertTrue(BluetoothPrinter.shouldPreferBle());

        // The app ends; the next start is a new process, where the printer manager starts the driver again.
        DzPrinterManager.shutdown();
        BluetoothPrinter.connectPreferBle = false;
        DzPrinterManager.init(main, GlobalManager.sPrivatePath);
        assertTrue(BluetoothPrinter.shouldPreferBle());
    }

    @Test
    public void withNoPrinterTheGenuineTipOpensTheCheckWhichTheServerAnswers() throws Exception {
        View tip = openPrinterScreen().findViewById(R.id.view_tip_content);
        // The tip is visible because no printer is connected in this test.
        assertTrue(tip.isShown());
        // The local server is started with the stub data directory and port 3643; the finally
        // block stops it even when an assertion fails.
        CloudServer server = new CloudServer(new File("stubs/server/data"), 3643);
        try {
            assertEquals(tip.getContext().getString(R.string.dzp_printer_genuine_right_printer), genuineCheck(tip, "WD", "12301234"));
            assertEquals(tip.getContext().getString(R.string.dzp_printer_genuine_wrong_printer), genuineCheck(tip, "WD", "12309999"));
        } finally {
            server.stop();
        }
        // A model outside the supported list is not sent to the server.
        assertEquals(tip.getContext().getString(R.string.dzp_printer_genuine_no_support_printer), genuineCheck(tip, "XY", "12301234"));
    }

    /** Types the model and serial into the check the tip opens and returns the answer shown. */
    static String genuineCheck(View tip, String model, String serial) throws Exception {
        // The click opens the check dialog; the fields are found by position, model first and
        // serial second, so a change in field order breaks this helper.
        tip.performClick();
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tip.getContext().getString(R.string.dzp_printer_genuine_fang_wei_title), shadowOf(check).getTitle().toString());
        ViewGroup fields = (ViewGroup) shadowOf(check).getView();
        ((EditText) fields.getChildAt(0)).setText(model);
        ((EditText) fields.getChildAt(1)).setText(serial);
        // Submitting replaces the latest dialog with the answer dialog; the wait ends when a
        // different dialog is the latest, and its message is the answer.
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != check);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void withoutTheNearbyDevicesPermissionTheScreenSaysSo() throws Exception {
        // Both nearby-device permissions are denied before the screen opens, so the list shows its
        // message row instead of devices.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        DzListViewActivity screen = openPrinterScreen();

        TextView message = rowWith(screen, R.id.emptyText).findViewById(R.id.emptyText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.DzCommon_privacy_not_nearby_device_permission_for_use_priter), message.getText().toString());
        // The message is drawn at the size of the list's other text.
        TextView listText = LayoutInflater.from(screen).inflate(R.layout.layout_item_menu, null).findViewById(R.id.listitem_name);
        // Under xhdpi each sp is two pixels at the default font scale; for example 16sp against
        // 15sp gives 32 against 30 pixels, a gap well beyond the 0.5-pixel tolerance.
        assertEquals(listText.getTextSize(), message.getTextSize(), 0.5f);
    }
}
