/*
 * List screen for choosing a printer. It shows the connected printer and the printers found by
 * discovery, and connects to the one chosen. refreshList rebuilds the rows and the name-keyed maps
 * from the manager's current printer and the search results. onPrinterFound merges each discovery
 * result into those maps, then either rebuilds the list or refreshes a single row. Handlers
 * registered with the printer manager in onCreate call refreshList on connection or state changes.
 * A printer passed back to onResult is connected, and the screen then closes.
 */
package com.syrovia.wddl.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import base.app.printer.PrinterItem;
import base.app.view.menu.DataItem;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.TextHelper;
import com.syrovia.common.ToastUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterController;
import com.syrovia.printer.PrinterData;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.HandlerHelper;
import com.syrovia.view.ListViewHandler;
import com.syrovia.view.ResourceHelper;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.ItemSpace;
import com.syrovia.view.menu.ItemText;
import com.syrovia.view.menu.ItemTitle;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.wddl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PrinterActivity extends ListViewHandler implements AdapterView.OnItemClickListener {

    /**
     * Orders the searched rows before they are added to the list.
     */
    private static final Comparator<ItemBase> sortOrder = new PrinterItemComparator();

    /**
     * Both handlers are registered with the printer manager in onCreate and removed in onDestroy.
     * onResult removes only the state handler.
     */
    private Handler connectionListener = HandlerHelper.create(new ConnectionCallback(this));

    private Handler stateListener = HandlerHelper.create(new StateCallback(this));

    private boolean bluetoothEnabled = false;
    /**
     * Null while the manager is connecting or disconnected; otherwise refreshList sets it.
     */
    private DzPrinterInfo connectedPrinter = null;
    
    /**
     * Bonded devices, keyed by normalized name here and by normalized address below.
     * loadBondedDevices refills both maps.
     */
    private final Map<String, BluetoothDevice> bondedDevicesByName = new HashMap<String, BluetoothDevice>();
    private final Map<String, BluetoothDevice> bondedDevicesByAddress = new HashMap<String, BluetoothDevice>();

    /**
     * Marks the role of a row; refreshList uses only Connected and Searched.
     */
    enum PrinterType {
        Connected, // 当前连接的打印机
        History,
        Bonded,
        Searched // 搜索到的打印机
    }

    /**
     * Rebuilt by each refreshList from the connected printer and every searched printer, keyed by
     * normalized device name. onPrinterFound uses it to tell new names from names already listed.
     */
    private final Map<String, PrinterEntry> entriesByName = new HashMap<String, PrinterEntry>();
    /**
     * Row objects per normalized name, used to refresh one row without rebuilding the list.
     */
    private final Map<String, SearchedPrinter> viewsByName = new HashMap<String, SearchedPrinter>();
    
    /**
     * 0 when idle, 2 for a discovery started with a toast, and 1 for one started without.
     */
    int discoveryState = 0;
    /**
     * Number of distinct new names found since discovery started, shown in the stop toast.
     */
    private int discoveredCount = 0;
    /**
     * Printers shown as search results. startDiscovery does not clear this map, so earlier finds
     * stay listed.
     */
    private final Map<String, PrinterData.FoundPrinter> searchedByName = new HashMap<String, PrinterData.FoundPrinter>();
    /**
     * Latest record for each name in the current discovery, cleared when a discovery starts.
     * getRssi reads signal strength from it.
     */
    private final Map<String, PrinterData.FoundPrinter> printersByName = new HashMap<String, PrinterData.FoundPrinter>();
    /**
     * Holds the same records as printersByName, keyed by normalized address.
     */
    private final Map<String, PrinterData.FoundPrinter> printersByAddress = new HashMap<String, PrinterData.FoundPrinter>();

    class PrinterEntry {
        final DzPrinterInfo printerInfo;
        final PrinterType printerType;

        PrinterEntry(DzPrinterInfo printerInfo, PrinterType printerType) {
            this.printerInfo = printerInfo;
            this.printerType = printerType;
        }
    }

    @SuppressLint("NewApi")
    final void refreshList() {
        SearchedPrinter current;
        switch (DzPrinterManager.getState()) {
            case Connecting:
            case Disconnected:
                connectedPrinter = null;
                break;

            default:
                connectedPrinter = DzPrinterManager.getPrinterInfo();
                break;
        }
        
        entriesByName.clear();
        viewsByName.clear();

        ItemsBuilder builder = new ItemsBuilder();

        if (connectedPrinter != null) {
            String deviceName = TextHelper.normalize(connectedPrinter.mDeviceName);
            current = new SearchedPrinter(connectedPrinter);
            entriesByName.put(deviceName, new PrinterEntry(connectedPrinter, PrinterType.Connected));
            viewsByName.put(deviceName, current);
        }

        List<DataItem> scannedList = new ArrayList<DataItem>();
        for (IDzPrinter.PrinterAddress found : searchedByName.values()) {
            DzPrinterInfo printer = new DzPrinterInfo(found);
            String deviceName = TextHelper.normalize(found.deviceName);
            current = new SearchedPrinter(printer);
            scannedList.add(new FoundPrinterItem(this, printer));
            entriesByName.put(deviceName, new PrinterEntry(printer, PrinterType.Searched));
            viewsByName.put(deviceName, current);
        }

        Collections.sort(scannedList, sortOrder);

        if (connectedPrinter == null) {
            builder.add(new ItemSpace());
            builder.add(new ItemTitle(ResourceHelper.getString(R.string.printer_operation)));
            builder.add(new ItemSpace());
        } else {
            builder.add(new CurrentPrinterItem(this, connectedPrinter));
        }

        if (scannedList.size() > 0) {
            for (DataItem it : scannedList) {
                builder.add(it);
            }
        } else {
            ItemText empty = new ItemText(ResourceHelper.getString(R.string.list_empty));
            empty.setStyle(8);
            builder.add(empty);
        }

        builder.build();
        setItems(builder);

        // Recomputes the static display flags from the entries just built; the return value is not
        // used here.
        updateConnectionFlags();
    }

    /**
     * Returns true when PrinterItem.showAddressType or PrinterItem.showSignal changed, which tells
     * onPrinterFound to rebuild the whole list instead of refreshing one row.
     */
    private boolean updateConnectionFlags() {
        // Sets one bit for each recognised address type code among the entries; any other code
        // adds nothing.
        byte connectionFlags = 0;
        for (PrinterEntry item : entriesByName.values()) {
            int addrType = item.printerInfo.mDeviceAddrType;
            switch (addrType) {
                case 16:
                    connectionFlags |= 1;
                    break;
                case 20:
                    connectionFlags |= 2;
                    break;
                case 31:
                    connectionFlags |= 4;
                    break;
                case 240:
                    connectionFlags |= 0x40;
                    break;
            }
        }

        // Keeps the previous values for the change check in the return statement.
        boolean SPP_BLE = PrinterItem.showAddressType;
        boolean needAuth = PrinterItem.showSignal;

        // Address types are shown only when at least two different bits are set. For example,
        // entries with codes 16 and 20 give flags 3, a bit count of 2, and so true; if every entry
        // has code 16, flags are 1 and the result is false.
        PrinterItem.showAddressType = Integer.bitCount(0xff & connectionFlags) >= 2;
        PrinterItem.showSignal = false;
        // showSignal becomes true as soon as one entry's rssi, looked up by device name, yields a
        // signal level of 0 or more.
        for (PrinterEntry item : entriesByName.values()) {
            if (PrinterData.FoundPrinter.signalLevel(getRssi(item.printerInfo.mDeviceName)) >= 0) {
                PrinterItem.showSignal = true;
                break;
            }
        }

        return (SPP_BLE != PrinterItem.showAddressType) || (needAuth != PrinterItem.showSignal);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemBase data = ItemBase.getData(view);

        if (data instanceof SearchedPrinter) {
            final DzPrinterInfo itemData = ((SearchedPrinter) data).printerInfo;

            // Only rows that are SearchedPrinter react. The connect task runs 50 ms later on the
            // list view's queue instead of inside the click callback.
            listView.postDelayed(new ConnectTask(this, itemData), 50);
        }
    }

    @Override
    public void onTitleOptionClick(View view) {
        if (discoveryState != 0) {
            stopDiscovery(true);
        } else {
            startDiscovery(true);
        }
    }

    final void onConnectionChanged() {
        refreshList();
    }

    final void onStateChanged() {
        refreshList();
    }

    /**
     * Both maps are cleared first so devices that are no longer bonded drop out. Keys are
     * normalized with TextHelper, like the other name and address keys here.
     */
    private void loadBondedDevices() {
        bondedDevicesByName.clear();
        bondedDevicesByAddress.clear();

        bluetoothEnabled = BluetoothUtils.isEnabled();
        for (BluetoothDevice device : BluetoothUtils.getBondedDevices()) {
            bondedDevicesByName.put(TextHelper.normalize(device.getName()), device);
            bondedDevicesByAddress.put(TextHelper.normalize(device.getAddress()), device);
        }
    }

    @Override
    public void onCreate(DzActivity owner, Bundle savedInstanceState) {
        // The list is filled before the manager handlers are registered, so the first rebuild
        // happens here.
        listActivity.setTitleText(R.string.dzp_title_printer_list);
        listActivity.setOptionText(R.string.str_search);

        listView.setOnItemClickListener(this);

        loadBondedDevices();
        refreshList();

        DzPrinterManager.connectionNotifier.register(connectionListener);
        DzPrinterManager.stateNotifier.register(stateListener);
    }
    
    private PrinterActivity(DzActivity.ActivityListener extraInfo) {
        super(extraInfo);
    }

    public static void start(Context context, DzActivity.ActivityListener extraInfo) {
        DzListViewActivity.start(context, new PrinterActivity(extraInfo));
    }

    @Override
    public void onDestroy(DzActivity owner) {
        DzPrinterManager.connectionNotifier.unregister(connectionListener);
        DzPrinterManager.stateNotifier.unregister(stateListener);

        // A discovery still running when the screen closes is stopped.
        if (discoveryState != 0) {
            stopDiscovery(true);
        }

        super.onDestroy(owner);
    }

    @Override
    public void onResume(DzActivity owner) {
        super.onResume(owner);

        // Until EnvironmentCheck reports ready, it is requested with code 0, which
        // onActivityResult handles. Once ready, a ResumeTask runs 100 ms later.
        if (!com.syrovia.common.EnvironmentCheck.isReady(listActivity)) {
            com.syrovia.common.EnvironmentCheck.request(listActivity, 0, false);
        } else {
            listView.postDelayed(new ResumeTask(this), 100);
        }
    }

    @Override
    public void onResult(Activity activity, Object info) {
        // Only the state handler is removed here; the connection handler stays registered until
        // onDestroy.
        super.onResult(activity, info);
        DzPrinterManager.stateNotifier.unregister(stateListener);

        if (discoveryState != 0) {
            stopDiscovery(true);
        }

        if (info instanceof DzPrinterInfo) {
            DzPrinterInfo printer = (DzPrinterInfo) info;
            // The connect time is stamped before a manual connect. A result that is not a
            // DzPrinterInfo just closes the screen.
            printer.setConnectTimeToNow();

            DzPrinterManager.connect(printer, DzPrinterManager.DzConnectCause.Manual);
        }

        listActivity.finish();
    }

    /**
     * Resets the option text and the idle state, then rebuilds the list. With showToast true, it
     * cancels controller operation 131072. With false, it shows the found count in a toast, but
     * only if discovery was started with a toast or found at least one name.
     */
    private void stopDiscovery(boolean showToast) {
        listActivity.setOptionText(R.string.str_search);

        if (showToast) {
            PrinterController.getInstance().cancel(131072);
        } else if (discoveryState == 2 || discoveredCount > 0) {
            ToastUtils.showToast(TextHelper.format(R.string.dzp_toast_discovery_stoped, new Object[]{discoveredCount}));
        }

        discoveryState = 0;
        refreshList();
    }

    /**
     * Uses state 2 when started with a toast and state 1 otherwise. It resets the count and
     * printersByName and rebuilds the list, then asks for fine and coarse location permission,
     * with LocationPermissionCallback receiving the outcome.
     */
    private void startDiscovery(boolean showToast) {

        discoveryState = (showToast ? 2 : 1);
        listActivity.setOptionText(R.string.str_stop);

        if (showToast) {
            ToastUtils.showToast(R.string.dzp_toast_discovery_started);
        }

        discoveredCount = 0;
        printersByName.clear();

        refreshList();

        // 申请定位权限
        String[] permissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

        com.syrovia.common.PermissionHelper.request(listActivity, permissions, new LocationPermissionCallback(this));
    }

    /**
     * Returns null when the name has no record in the current discovery.
     */
    private Integer getRssi(String deviceName) {
        PrinterData.FoundPrinter printer = printersByName.get(TextHelper.normalize(deviceName));
        if (printer != null) {
            return printer.rssi;
        }
        return null;
    }

    @SuppressLint("NewApi")
    private void onPrinterFound(PrinterData.FoundPrinter printer) {
        if (printer == null) return;

        PrinterData.FoundPrinter newPrinter, myPrinter;

        if (printer.addressType == IDzPrinter.AddressType.WiFi) {
            newPrinter = printer;
        } else {
            switch (BluetoothUtils.getSupportType(printer.deviceName)) {
                case LSPP:
                case SPP:
                    newPrinter = new PrinterData.FoundPrinter(printer, IDzPrinter.AddressType.SPP);
                    break;

                case BLE:
                    newPrinter = new PrinterData.FoundPrinter(printer, IDzPrinter.AddressType.BLE);
                    break;

                case Dual:
                    newPrinter = new PrinterData.FoundPrinter(printer, IDzPrinter.AddressType.DUAL);
                    break;

                default:
                    return;
            }
        }

        String deviceName = TextHelper.normalize(printer.deviceName);
        // A name that is not yet listed counts as a new find. It is stored in all three maps, and
        // the list is then fully rebuilt.
        if (!entriesByName.containsKey(deviceName)) {
            discoveredCount++;

            searchedByName.put(deviceName, newPrinter);
            printersByName.put(deviceName, newPrinter);
            printersByAddress.put(TextHelper.normalize(newPrinter.deviceAddress), newPrinter);

            refreshList();
        } else {
            myPrinter = printersByName.get(deviceName);
            // A BLE result does not replace a stored non-BLE record. The stored record is kept,
            // with the result's rssi, or with the stored rssi when the result has none.
            if (newPrinter.connectType == IDzPrinter.AddressType.BLE && myPrinter != null && myPrinter.connectType != IDzPrinter.AddressType.BLE) {
                newPrinter = new PrinterData.FoundPrinter(myPrinter, printer.rssi != null ? printer.rssi : getRssi(newPrinter.deviceName));
            } else if (newPrinter.rssi == null) {
                Integer newRssi = getRssi(newPrinter.deviceName);
                if (newRssi != null) {
                    newPrinter = new PrinterData.FoundPrinter(newPrinter, newPrinter.connectType, newRssi);
                }
            }

            // searchedByName changes only for names already shown as search results.
            if (searchedByName.containsKey(deviceName)) {
                searchedByName.put(deviceName, newPrinter);
            }

            printersByName.put(deviceName, newPrinter);
            printersByAddress.put(TextHelper.normalize(newPrinter.deviceAddress), newPrinter);

            // When the merged record equals the stored one, nothing visible changed, so no refresh
            // is done.
            if (newPrinter.sameAs(myPrinter, true)) return;

            // A change in the display flags needs a full rebuild; otherwise only this name's row
            // is refreshed.
            if (updateConnectionFlags()) {
                refreshList();
            } else {
                Objects.requireNonNull(viewsByName.get(deviceName)).refreshView();
            }
        }
    }

    /**
     * Printer row whose signal is read live through the outer getRssi, so a refresh shows the
     * latest rssi from printersByName.
     */
    protected class SearchedPrinter extends PrinterItem {
        public SearchedPrinter(DzPrinterInfo info) {
            this(info, false);
        }

        @Override
        protected Integer getRssi() {
            return PrinterActivity.this.getRssi(printerInfo.mDeviceName);
        }

        public SearchedPrinter(DzPrinterInfo info, boolean isDontShowName) {
            super(info, isDontShowName);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        if (requestCode == 0) {
            if (!com.syrovia.common.EnvironmentCheck.isReady(listActivity)) {
                com.syrovia.common.EnvironmentCheck.request(listActivity, 0, false);
            } else if (discoveryState == 0) {
                startDiscovery(false);
            }
        } else if (requestCode == 1) {
            if (discoveryState == 0) {
                startDiscovery(false);
            }
        }
    }

}
