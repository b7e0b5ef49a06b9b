/*
 * Shows the printers found by a Bluetooth/WiFi scan together with the currently connected printer,
 * and starts a connection to the printer the user taps. Three handlers registered on
 * DzPrinterManager's printerEvents, scanEvents and bondingEvents feed state changes, scan results
 * and connect-timeout signals into the activity. Each of these routes ends in rebuildPrinterList,
 * which rebuilds the menu from searchedPrinters and the current printer. The integers scanState,
 * pendingState and discoveryState decide when automatic and manual scans may start or stop, and a
 * chained permission check sets the action of the bottom bar button. onPostCreate2 has to run
 * before the other methods, because it creates the views, the adapter and the permission checker
 * that they use.
 */
package com.syrovia.view;

import app.color2.StringResources;
import app.color2.ResourceIds;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.DelayedTask;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.LocationUtils;
import com.syrovia.common.PermissionHelper;
import com.syrovia.common.PermissionHelper2;
import com.syrovia.common.ActivityDialogHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.ViewUtils;
import com.syrovia.data.DataMarker;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.ExtendedPrinter.ScannedPrinterAddress;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.menu.EmptyItem;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.ItemMode;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuAdapter;
import com.syrovia.view.alertView.view.OnItemClickListener;
import network.RequestHelper;
import app.printer.ui.CommonPrinterItem;
import app.printer.ui.ConnectedPrinterItem;
import app.printer.ui.PrinterItem;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Printer选择界面
 */
public class PrinterActivity extends DzItemListActivity implements AdapterView.OnItemClickListener {

    // 启动Activity，打开选择Printer界面
    public static void start(Context context, DzActivity.ActivityCallback callback) {
        // Passes forceReconnect as false. The flag is static, so opening the screen this way also
        // clears a true value left by an earlier launch through the four-argument start.
        start(context, false, null, callback);
    }

    // 监听Printer状态变化的消息处理
    private final Handler stateHandler = HandlerUtils.newHandler(new Handler.Callback() {
        // Debounce flag shared by all messages this handler receives. While a refresh is already
        // queued, further 11, 12 or 13 messages do not post another one; the posted runnable
        // clears the flag when it finishes.
        boolean scheduled = false;

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 12 carries the old and new state indexes in arg1 and arg2. Its case has no
            // break, so after reporting the change it also runs the 11/13 branch and gets the
            // delayed list refresh.
            switch (msg.what) {
                case 12:
                    onPrinterStateChanged(IDzPrinter.PrinterState.fromIndex(msg.arg1), IDzPrinter.PrinterState.fromIndex(msg.arg2));
                case 11:
                case 13:
                    if (!scheduled) {
                        scheduled = true;
                        // The 100 ms delay on the main handler merges bursts of events into one
                        // check. For example, three messages arriving within 30 ms produce a
                        // single run, because scheduled stays true until that run ends.
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A missing current printer, or a state of Connecting or
                                // Disconnected, counts as lost; every other state counts as ready.
                                // Both outcomes currently just rebuild the list.
                                if (DzPrinterManager.getCurrentPrinter() == null) {
                                    PrinterActivity.this.onConnectionLost();
                                } else {
                                    switch (DzPrinterManager.getPrinterState()) {
                                        case Connecting:
                                        case Disconnected:
                                            PrinterActivity.this.onConnectionLost();
                                            break;
                                        default:
                                            PrinterActivity.this.onConnectionReady();
                                            break;
                                    }
                                }
                                scheduled = false;
                            }
                        }, 100L);
                    }
                    break;
            }
            // Returning false from a Handler.Callback lets the Handler also run its own
            // handleMessage for the same message.
            return false;
        }
    });

    // 监听Printer搜索结果的消息处理
    private final Handler discoveryHandler = HandlerUtils.newHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Scan events. 81 moves the scan into the waiting state 3 and switches the button text
            // to the stop label; 82 and 85 add or remove one ScannedPrinterAddress; 83 ends the
            // scan; 84 reacts to a GeneralProgress result.
            switch (msg.what) {
                case 81:
                    setScanState(3);
                    if (operationView != null) {
                        operationView.setText(ResourceUtils.getString(StringResources.dzp_printer_stop_discovery));
                    }
                    break;
                case 82:
                    addPrinter((ScannedPrinterAddress) msg.obj);
                    break;
                case 83:
                    stopDiscovery(false);
                    break;
                case 84:
                    if (msg.obj instanceof IDzPrinter.GeneralProgress)
                        switch ((IDzPrinter.GeneralProgress) msg.obj) {
                            case Cancelled:
                                // Cancelled uses the interrupt path, which restores scanState from
                                // pendingState instead of forcing it to 4. Timeout and Failed go
                                // through stopDiscovery, which ends in state 4.
                                finishDiscovery(false, true);
                                break;

                            case Timeout:
                            case Failed:
                                stopDiscovery(false);
                                break;
                        }
                    break;
                case 85:
                    removePrinter((ScannedPrinterAddress) msg.obj);
                    break;
            }
            // This handler returns true, so the message is consumed here.
            return true;
        }
    });

    // 连接超时计时的消息处理
    private final Handler permissionHandler = HandlerUtils.newHandler(new Handler.Callback() {
        // Despite the field name, this handler only drives the connect timeout. Message 92 arms
        // the 10-second check and 93 cancels it and closes the progress dialog.
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case 92:
                    // 开始连接超时计时
                    startConnectTimeout();
                    break;
                case 93:
                    // 结束连接超时计时
                    cancelConnectCheck();
                    dismissProgress();
                    break;
            }

            return true;
        }
    });

    // ******************************** 连接设备 *************************************************>

    private DzPrinterInfo connectedPrinter = null;
    /**
     * Rebuilt from scratch on every rebuildPrinterList, keyed by the upper-cased device name.
     * updateBluetoothFlags and removePrinter read it.
     */
    private final Map<String, PrinterEntry> printerItems = new HashMap<>();

    // 连接超时检查：未连接成功则断开
    private final Runnable connectionCheckTask = new Runnable() {
        @Override
        public void run() {
            // Runs 10 s after startConnectTimeout unless it is cancelled first. The progress
            // dialog is closed whether or not a disconnect was needed, so a stalled connect does
            // not leave the dialog on screen.
            if (DzPrinterManager.getPrinterState() != IDzPrinter.PrinterState.Connected
                    && DzPrinterManager.getPrinterState() != IDzPrinter.PrinterState.Connected2) {
                BluetoothPrinter.getInstance().disconnect();
            }
            dismissProgress();
        }
    };
    /**
     * Called on message 93, on Disconnected and on Connected/Connected2, so the check does not
     * fire after the connection attempt has already settled.
     */
    private void cancelConnectCheck() {
        stopTimer.cancel();
    }
    private void dismissProgress() {
        ActivityDialogHelper.getInstance().dismiss();
    }
    /**
     * Instance field initializers run in textual order, so connectionCheckTask has to stay above
     * this line; otherwise DelayedTask would receive null.
     */
    private final DelayedTask stopTimer = new DelayedTask(connectionCheckTask);

    private void startConnectTimeout() {
        // Started from onOk for some connect types and from bonding message 92 for the others.
        stopTimer.schedule(10000L);
    }

    // ******************************** 连接设备 *************************************************<

    // ******************************** 发现设备 *************************************************>

    // 延迟启动搜索的任务
    private Runnable pendingRunnable = null;
    // 0：未搜索，1：自动搜索，2：手动搜索
    private int discoveryState = 0;
    /**
     * The non-interrupt path of finishDiscovery, so a scan that is still active ends in state 4.
     */
    private void stopDiscovery(boolean stopScan) {
        finishDiscovery(stopScan, false);
    }
    /**
     * Starts only from idle (scanState 0). It moves to the waiting state 3, cancels the one-second
     * timer, resets pendingState and drops a delayed start still queued from before. A
     * non-negative delay posts the start on listView; a negative one starts at once.
     */
    private void scheduleScan(long timeElapsed) {

        if (!isIdle()) {
            return;
        }
        setScanState(3);

        timeoutTimer.cancel();
        pendingState = 0;

        if (pendingRunnable != null && listView != null) {
            listView.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = null;

        if (timeElapsed >= 0) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checking for state 3 makes a stop that happens during the delay cancel
                    // the queued start, because finishDiscovery moves the state away from 3.
                    if (scanState == 3) {
                        startDiscovery(false);
                    }
                }
            };
            if (listView != null) {
                listView.postDelayed(pendingRunnable, timeElapsed);
            }
        } else {
            startDiscovery(false);
        }
    }
    /**
     * Returns while a scan is already running (state 1 or 2). discoveryState and scanState both
     * record 1 for an automatic scan and 2 for a manual one.
     */
    private void startDiscovery(boolean manual) {
        if (isStarting()) {
            return;
        }

        discoveryState = manual ? 2 : 1;
        scanState = manual ? 2 : 1;
        if (manual) {
            ToastUtils.showToast(StringResources.dzp_toast_discovery_started);
        }

        // Earlier results are cleared and the list rebuilt before scanning, so only devices
        // reported by this scan are shown.
        searchedPrinters.clear();
        rebuildPrinterList();

        BluetoothPrinter.getInstance().startDiscovery(IDzPrinter.AddressType.DUAL);
        // Only automatic scans arm the one-second timer. When it fires it sets pendingState to 4,
        // which decides where a later cancel lands (see finishDiscovery).
        if (!manual) {
            pendingState = 0;
            timeoutTimer.schedule(1000L);
        }
    }
    /**
     * Acts only while a scan is waiting or running (states 1 to 3); from idle or stopped it
     * returns at once. The queued delayed start is removed first, so it cannot restart the scan
     * afterwards.
     */
    private void finishDiscovery(boolean stopScan, boolean interrupt) {
        if (!isActive()) {
            return;
        }

        if (pendingRunnable != null && listView != null) {
            listView.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = null;

        // When the caller asks for the scan to stop, a call with a fixed value goes to the
        // BluetoothPrinter singleton. updateStatusView makes the same call when permissions are
        // lost during a scan.
        if (stopScan) {
            BluetoothPrinter.getInstance().setDarkness(131072);
        }

        discoveryState = 0;
        // On interrupt the state comes from pendingState. A cancel within the first second of an
        // automatic scan finds pendingState 0, returns to idle and lets a later scheduleScan run.
        // After the timer has fired, pendingState is 4 and the scan stays stopped.
        if (interrupt) {
            setScanState(pendingState);
        } else {
            setScanState(4);
        }

        // Once stopped, the timer is cancelled and pendingState is pinned at 4, so a later
        // interrupt cannot reopen the idle state.
        if (scanState == 4) {
            timeoutTimer.cancel();
            pendingState = 4;
        }

        // Re-running the permission chain leads to updateStatusView. That calls scheduleScan
        // again, which only proceeds if the state above ended at idle.
        refreshPermissionState();
    }

    // 添加找到的Printer
    private final Map<String, ScannedPrinterAddress> searchedPrinters = new HashMap<>();
    /**
     * Keys are stored upper-cased by addPrinter, so the name is upper-cased before the lookup. The
     * result is null when the name is unknown or when that scan result carried no rssi.
     */
    private Integer getRssiByName(String shownName) {
        ScannedPrinterAddress scanned = searchedPrinters.get(StringUtils.toUpperSafe(shownName));
        return scanned == null ? null : scanned.rssi;
    }

    // 搜索蓝牙时的状态机：0 空闲，1/2 搜索中，3 等待搜索，4 已停止
    private int scanState = 0;
    /**
     * The state that finishDiscovery restores on an interrupted scan. It is 0 until the one-second
     * timer of an automatic scan fires, then 4.
     */
    private int pendingState = 0;
    /**
     * True only for state 4, or for any value outside 0 to 3.
     */
    private boolean isDiscoveryStopped() {
        switch (scanState) {
            case 0:
            case 1:
            case 2:
            case 3:
                return false;
            default:
                return true;
        }
    }
    /**
     * True while a scan is running (1 automatic, 2 manual). The waiting state 3 does not count.
     */
    private boolean isStarting() {
        switch (scanState) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
    /**
     * Waiting (3) also counts as active here, so finishDiscovery can cancel a delayed start that
     * has not begun yet.
     */
    private boolean isActive() {
        switch (scanState) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }
    /**
     * scheduleScan requires this state, which is why onStop2 and onDestroy2 reset scanState to 0.
     */
    private boolean isIdle() {
        return scanState == 0;
    }

    private void setScanState(int state) {
        scanState = state;
    }
    /**
     * Only records that the first second of an automatic scan has passed; it does not stop the
     * scan by itself.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            pendingState = 4;
        }
    };
    private final DelayedTask timeoutTimer = new DelayedTask(timeoutTask);

    // 对搜索到的设备进行排序：按名称排序，名称相同时按地址排序
    private final Comparator<ScannedPrinterAddress> printerComparator = (o1, o2) -> comparePrinters(o1, o2);

    /**
     * Compares by shown name, ignoring case, and uses the MAC address only to break ties. For
     * example, "p1" and "P1" tie on name and are then ordered by address.
     */
    private static int comparePrinters(ScannedPrinterAddress o1, ScannedPrinterAddress o2) {
        int ret = StringUtils.compareStringsIgnoreCase(o1.shownName, o2.shownName);
        if (ret == 0) {
            ret = StringUtils.compareStringsIgnoreCase(o1.macAddress, o2.macAddress);
        }
        return ret;
    }

    // 按信号强度等级分组，依次排列等级 3、2、1
    private List<ScannedPrinterAddress> sortPrinters(List<ScannedPrinterAddress> printers) {
        // Groups the printers by getRssiLevel and emits levels 3, 2 and 1 in that order, each
        // group sorted with comparePrinters. Only these three levels are copied out, so a printer
        // whose level is anything else does not appear in the result. An empty or null input gives
        // an empty list.
        List<ScannedPrinterAddress> ret = new LinkedList<>();
        if (DzArrays.isNullOrEmptyCollection(printers)) {
            return ret;
        }

        Map<Integer, List<ScannedPrinterAddress>> levelMap = new HashMap<>();
        for (ScannedPrinterAddress printer : printers) {
            Integer level = printer.getRssiLevel();
            if (levelMap.containsKey(level)) {
                List<ScannedPrinterAddress> lvl = levelMap.get(level);
                if (DzArrays.isNullOrEmptyCollection(lvl)) {
                    lvl = new ArrayList<>();
                }
                lvl.add(printer);
            } else {
                List<ScannedPrinterAddress> lvl = new ArrayList<>();
                lvl.add(printer);
                levelMap.put(level, lvl);
            }
        }

        if (levelMap.containsKey(3)) {
            List<ScannedPrinterAddress> lvl = levelMap.get(3);
            if (lvl != null) {
                Collections.sort(lvl, printerComparator);
                ret.addAll(lvl);
            }
        }

        if (levelMap.containsKey(2)) {
            List<ScannedPrinterAddress> lvl = levelMap.get(2);
            if (lvl != null) {
                Collections.sort(lvl, printerComparator);
                ret.addAll(lvl);
            }
        }

        if (levelMap.containsKey(1)) {
            List<ScannedPrinterAddress> lvl = levelMap.get(1);
            if (lvl != null) {
                Collections.sort(lvl, printerComparator);
                ret.addAll(lvl);
            }
        }
        return ret;
    }
    /**
     * A null result is ignored. WiFi results are kept as reported. Bluetooth results are typed
     * from their name through BluetoothUtils.getPrinterType: LSPP and SPP both become SPP, Dual
     * becomes DUAL, BLE stays BLE, and an unrecognised name returns without adding anything.
     */
    private void addPrinter(ScannedPrinterAddress scanned) {
        if (scanned == null) {
            return;
        }

        String shownName = StringUtils.toUpperSafe(scanned.shownName);
        ScannedPrinterAddress resolved;
        if (scanned.addressType == IDzPrinter.AddressType.WiFi) {
            // WiFi的不用处理了
            resolved = scanned;
        } else {
            // The type comes from the advertised name, not the reported address type, so two
            // devices with the same name are handled as the same printer.
            switch (BluetoothUtils.getPrinterType(scanned.shownName)) {
                case LSPP:
                case SPP:
                    resolved = new ScannedPrinterAddress(scanned, IDzPrinter.AddressType.SPP);
                    break;
                case Dual:
                    resolved = new ScannedPrinterAddress(scanned, IDzPrinter.AddressType.DUAL);
                    break;
                case BLE:
                    resolved = new ScannedPrinterAddress(scanned, IDzPrinter.AddressType.BLE);
                    break;
                default:
                    // 未知设备，不做处理
                    return;
            }
        }

        // 处理同名蓝牙设备
        if (searchedPrinters.containsKey(shownName)) {
            // A BLE result does not replace a non-BLE entry of the same name. The existing entry
            // is kept and only takes over the new signal strength. Example: SPP "P1" at -60, then
            // BLE "P1" at -50, leaves an SPP entry with rssi -50. All other combinations overwrite
            // the stored entry.
            ScannedPrinterAddress scanned2 = searchedPrinters.get(shownName);

            // 新发现的是BLE而已有的不是BLE时，保留已有的设备，并复制信号强度
            if (resolved.resolvedType == IDzPrinter.AddressType.BLE && scanned2 != null && scanned2.resolvedType != IDzPrinter.AddressType.BLE) {
                // When the BLE result has no rssi, the value already stored for that name is
                // reused, so the kept entry keeps its last known signal.
                Integer rssi = scanned.rssi == null ? getRssiByName(resolved.shownName) : scanned.rssi;
                resolved = new ScannedPrinterAddress(scanned2, rssi);
            }
        }
        // Stored under the upper-cased name, matching the keys that getRssiByName and
        // rebuildPrinterList use. Each addition rebuilds the whole list.
        searchedPrinters.put(shownName, resolved);

        rebuildPrinterList();
    }
    /**
     * Removes the matching entry from both searchedPrinters and printerItems. The list is rebuilt
     * only when an entry was found.
     */
    private void removePrinter(ScannedPrinterAddress scanned) {
        if (scanned == null) {
            return;
        }

        if (searchedPrinters.containsKey(scanned.shownName)) {
            // 拷贝新的集合，以避免遍历时修改原数据
            Map<String, ScannedPrinterAddress> srcMap = new HashMap<>(searchedPrinters);
            // The loop walks a copy, so removing from searchedPrinters inside it cannot throw
            // ConcurrentModificationException. It stops at the first match.
            Iterator<Map.Entry<String, ScannedPrinterAddress>> entries = srcMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, ScannedPrinterAddress> entry = entries.next();
                String shownName = entry.getKey();
                if (StringUtils.equalsNullSafe(shownName, scanned.shownName)) {
                    printerItems.remove(shownName);
                    searchedPrinters.remove(shownName);
                    break;
                }
            }

            rebuildPrinterList();
        }
    }

    // 当前权限检查的结果
    private String currentAction;
    /**
     * Stores the action so the button click handler can dispatch on it. Any result other than
     * HasPermission, arriving while a scan is running, sends the same stop call finishDiscovery
     * uses.
     */
    private void updateStatusView(String action) {
        currentAction = action;
        if (!StringUtils.equalsNullSafe(action, "HasPermission") && isStarting()) {
            BluetoothPrinter.getInstance().setDarkness(131072);
        }

        String text;
        switch (action) {
            case "HasPermission":
                // scheduleScan changes state synchronously. Coming from idle it sets state 3, so
                // isActive is true and the button shows the stop label. Coming from state 4 it
                // does nothing, and the button offers to search again.
                scheduleScan(50L);
                if (isActive()) {
                    text = ResourceUtils.getString(StringResources.dzp_printer_stop_discovery);
                    break;
                }
                text = DzConfig.getString(StringResources.DzCommon_printer_btn_search_again);
                break;
            case "Function_Location":
                text = ResourceUtils.getString(StringResources.DzCommon_privacy_btn_open_location_function);
                break;
            case "Permission_Bluetooth_Scan":
                text = ResourceUtils.getString(StringResources.DzCommon_privacy_btn_open_bluetooth_scan_permission);
                break;
            case "Function_Bluetooth":
                text = ResourceUtils.getString(StringResources.DzCommon_privacy_btn_open_bluetooth_function);
                break;
            case "Permission_Location":
                text = ResourceUtils.getString(StringResources.DzCommon_privacy_btn_open_location_permission);
                break;
            case "Permission_Bluetooth":
                text = ResourceUtils.getString(StringResources.DzCommon_privacy_btn_open_bluetooth_permission);
                break;
            default:
                // An action string not listed here produces empty text, which hides the bar below.
                text = "";
                break;
        }

        // The list is rebuilt with the bar, so the empty-list message matches the permission state
        // just found.
        if (!StringUtils.isEmpty(text)) {
            tabBar.setVisibility(View.VISIBLE);
            operationView.setText(text);
            rebuildPrinterList();
        } else {
            tabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the extra views, wires the click handlers, sets the adapter, registers the event
     * handlers and starts the first permission check. tabBar has to exist before tipView and
     * operationView are looked up inside it, and menuAdapter has to exist before any handler can
     * trigger rebuildPrinterList.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onPostCreate2(DzActivity dzActivity, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(itemListActivity);
        View tabView = inflater.inflate(R.layout.tabbar_printer, null);
        tabBar = tabView.findViewById(ResourceIds.tabLayout);

        // 启动Tab显示
        ViewGroup tabRoot = itemListActivity.getTitleBarView().findViewById(ResourceIds.listviewLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // Converts 40 dp to pixels using the screen density. For example, at density 2.0 the
        // bottom margin is 80 px.
        int marginBottom = (int) (ViewUtils.getDensity(itemListActivity) * 40.0F);
        layoutParams.setMargins(0, 0, 0, marginBottom);
        tabRoot.addView(tabBar, layoutParams);

        // 右上角蓝牙制式切换按钮显示
        View switcherView = inflater.inflate(R.layout.option_bluetooth_switcher, null);
        RelativeLayout switcherLayout = switcherView.findViewById(ResourceIds.bluetooth_switcher_view);
        ViewGroup mainTitle = itemListActivity.getTitleBarView().findViewById(ResourceIds.title_main);
        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.RIGHT;
        mainTitle.addView(switcherLayout, flParams);

        // 蓝牙切换
        switcherImage = switcherLayout.findViewById(ResourceIds.img_switcher);
        updateSwitcherIcon();

        LinearLayout switcherLinearLayout = switcherLayout.findViewById(ResourceIds.ll_switcher_layout);
        // Disconnects, rebuilds the list and toggles the BLE preference. type is 1 while BLE is
        // preferred, and saveBluetoothType sets connectPreferBle to type == 0. So true writes "1"
        // and turns it off, and false writes "0" and turns it on. The icon changes only if the
        // file write succeeded.
        switcherLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothPrinter.getInstance().disconnect();
                rebuildPrinterList();
                int type = BluetoothPrinter.connectPreferBle ? 1 : 0;
                if (saveBluetoothType(type)) {
                    updateSwitcherIcon();
                }
            }
        });

        tipView = tabBar.findViewById(ResourceIds.view_tip_content);
        tipView.setText(ResourceUtils.getString(StringResources.dzp_printer_genuine_no_printer));
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenuineDialog();
            }
        });

        operationView = tabBar.findViewById(ResourceIds.operation);
        operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission actions open the app settings page, and the Bluetooth and
                // location function actions open the matching system screen. Each of them re-runs
                // the permission chain when the user returns. HasPermission toggles a manual scan
                // instead.
                switch (currentAction) {
                    case "Permission_Bluetooth":
                        PermissionHelper.openAppSettings(itemListActivity, new CmActivity.ActivityResultCallback() {
                            @Override
                            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                                refreshPermissionState();
                            }
                        });
                        break;
                    case "Function_Bluetooth": {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        itemListActivity.startActivityWithCallback(intent, new CmActivity.ActivityResultCallback() {
                            @Override
                            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                                refreshPermissionState();
                            }
                        });
                    }
                    break;
                    case "Permission_Bluetooth_Scan":
                    case "Permission_Location":
                        PermissionHelper.openAppSettings(itemListActivity, new CmActivity.ActivityResultCallback() {
                            @Override
                            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                                refreshPermissionState();
                            }
                        });
                        break;
                    case "HasPermission":
                        if (isActive()) {
                            // From an active state this ends in state 4, so the automatic rescan
                            // that finishDiscovery's permission refresh would request does not
                            // start.
                            stopDiscovery(true);

                            String text = DzConfig.getString(StringResources.DzCommon_printer_btn_search_again);
                            operationView.setText(text);
                        } else {
                            // A manual scan arms no one-second timer. pendingState stays as it
                            // was, and a Cancelled event restores that value.
                            startDiscovery(true);

                            String text = ResourceUtils.getString(StringResources.dzp_printer_stop_discovery);
                            operationView.setText(text);
                        }
                        break;
                    case "Function_Location": {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        itemListActivity.startActivityWithCallback(intent, new CmActivity.ActivityResultCallback() {
                            @Override
                            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                                refreshPermissionState();
                            }
                        });
                    }
                    break;
                }
            }
        });
        itemListActivity.setMainTitle("");

        // 配置Listview
        listView.setOnItemClickListener(this);
        // The adapter is assigned before the handlers are registered, because every handler path
        // ends in rebuildPrinterList, which writes to menuAdapter.
        menuAdapter = new MenuAdapter();
        applyAdapter(menuAdapter);

        // 刷新Printer列表
        rebuildPrinterList();

        // 监听事件
        DzPrinterManager.printerEvents.addHandler(stateHandler);
        // The three registrations are undone in onDestroy2, so these handlers stop receiving
        // events once the screen is destroyed.
        DzPrinterManager.scanEvents.addHandler(discoveryHandler);
        DzPrinterManager.bondingEvents.addHandler(permissionHandler);

        // 检查当前权限的授权信息
        if (permissionChecker == null) {
            // The checker is created before refreshPermissionState, which dereferences it without
            // a null check.
            permissionChecker = new PermissionChecker2();
        }
        refreshPermissionState();
    }

    @Override
    public void onDestroy2(DzActivity dzActivity) {
        // Unregistering first keeps scan or state events from arriving while the state below is
        // being reset.
        DzPrinterManager.printerEvents.removeHandler(stateHandler);
        DzPrinterManager.scanEvents.removeHandler(discoveryHandler);
        DzPrinterManager.bondingEvents.removeHandler(permissionHandler);

        // Stops a scan only if one was started through startDiscovery, then forces the idle state
        // so nothing from this instance stays pending.
        timeoutTimer.cancel();
        if (discoveryState != 0) {
            stopDiscovery(true);
        }
        pendingState = 0;
        scanState = 0;

        super.onDestroy2(dzActivity);
    }
    @Override
    protected void onStop2() {
        // stopDiscovery does nothing unless a scan is waiting or running. After it, a stopped
        // state (4) is reset to idle so a later scheduleScan, which requires idle, can run again.
        stopDiscovery(true);
        if (isDiscoveryStopped()) {
            // already stopped
            timeoutTimer.cancel();
            pendingState = 0;
            scanState = 0;
        }
        super.onStop2();
    }

    // 打印机状态变化的响应
    private void onPrinterStateChanged(IDzPrinter.PrinterState old, IDzPrinter.PrinterState state) {
        // fromIndex can yield null for an unknown index; such messages are ignored.
        if (old == null || state == null) {
            return;
        }

        // Settled states cancel the connect timeout and close the progress dialog. A move from
        // Connecting to either connected state finishes the screen, because the selected printer
        // is now connected.
        switch (state) {
            case Disconnected:
                cancelConnectCheck();
                dismissProgress();
                break;
            case Connected:
            case Connected2:
                cancelConnectCheck();
                dismissProgress();

                if (old == IDzPrinter.PrinterState.Connecting) {
                    // 如果之前是连接中，则关闭界面
                    itemListActivity.finish();
                }
                break;
        }

        // A fresh connection, or a repeated Connected report, asks for a rescan after 100 ms.
        // scheduleScan ignores this unless the scan state is idle.
        switch (old) {
            case Connecting: {
                if (state == IDzPrinter.PrinterState.Connected2 || state == IDzPrinter.PrinterState.Connected) {
                    scheduleScan(100L);
                }
                break;
            }
            case Connected: {
                if (state == IDzPrinter.PrinterState.Connected) {

                    scheduleScan(100L);
                }
                break;
            }
        }
    }

    // 更新连接的打印机
    private void onConnectionReady() {
        rebuildPrinterList();
    }

    private void onConnectionLost() {
        rebuildPrinterList();
    }

    // 更新列表的显示方式，返回是否有变化
    private boolean updateBluetoothFlags() {
        // Sets two static display flags on PrinterItem that are shared by every item, and reports
        // whether either of them changed.
        boolean changed = false;

        // 检查当前列表中存在哪几种制式的打印机
        byte btFlags = 0;
        // Each recognised mDeviceAddrType sets its own bit; other values set none. Example:
        // entries with types 16 and 20 give flags 0b11, bitCount 2, so address types are shown.
        for (PrinterEntry entry : printerItems.values()) {
            switch (entry.printerInfo.mDeviceAddrType) {
                case 16:
                    btFlags |= 1;
                    break;
                case 20:
                    btFlags |= 2;
                    break;
                case 31:
                    btFlags |= 4;
                    break;
                case 240:
                    btFlags |= 0x40;
                    break;
            }
        }

        // 检查是否超过1种制式的打印机
        boolean moreThanOne = Integer.bitCount(0xff & btFlags) >= 2;
        // The address type is shown only when the list mixes two or more recognised types.
        if (PrinterItem.showAddressType != moreThanOne) {
            changed = true;
        }
        PrinterItem.showAddressType = moreThanOne;

        // 检查是否有打印机支持显示RSSI
        boolean containsRssi = false;
        // RSSI is shown when at least one listed printer has a fine level of zero or more for its
        // stored rssi.
        for (PrinterEntry entry : printerItems.values()) {
            if (ScannedPrinterAddress.rssiFineLevel(getRssiByName(entry.printerInfo.mDeviceName)) >= 0) {
                containsRssi = true;
                break;
            }
        }
        if (PrinterItem.showRssi != containsRssi) {
            changed = true;
        }
        PrinterItem.showRssi = containsRssi;

        return changed;
    }
    /**
     * Rebuilds the whole menu on each call: the connected printer first, then the scanned printers
     * in signal order, or an explanatory empty item. It reads menuAdapter and listView, so it must
     * not run before onPostCreate2.
     */
    private void rebuildPrinterList() {
        // The tip is hidden first and re-shown below only for the empty-list cases that allow it.
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }

        // {{ 动态添加或删除界面
        switch (DzPrinterManager.getPrinterState()) {
            case Connecting:
            case Disconnected:
                connectedPrinter = null;
                break;
            default:
                connectedPrinter = DzPrinterManager.getCurrentPrinter();
                break;
        }

        // Connecting and Disconnected leave connectedPrinter null above, so a printer that is
        // still connecting is not shown in the connected row.
        printerItems.clear();
        ItemsBuilder mainItemsBuilder = new ItemsBuilder();
        // {{ 添加连接Printer
        if (connectedPrinter != null) {
            // The connected printer's name is removed from searchedPrinters, so it is not listed a
            // second time as a scan result. The removal lasts until the same name is reported by a
            // scan again.
            String printerName = StringUtils.toUpperSafe(connectedPrinter.mDeviceName);

            new PrinterInfoItem(connectedPrinter);
            printerItems.put(printerName, new PrinterEntry(connectedPrinter, PrinterType.Connected));

            // 避免重复显示
            searchedPrinters.remove(printerName);
        }
        // }} 添加连接Printer

        // {{ 添加发现Printer
        List<CommonPrinterItem> newItems = new LinkedList<>();
        // sortPrinters gets a copy of the map values.
        List<ScannedPrinterAddress> printerList = sortPrinters(new ArrayList<>(searchedPrinters.values()));
        for (ScannedPrinterAddress p : printerList) {
            DzPrinterInfo printerInfo = new DzPrinterInfo(p);

            // A saved connect time, matched by MAC address, replaces the time in the new
            // DzPrinterInfo only when one is found.
            String connectTime = findConnectTime(p.macAddress);
            if (!StringUtils.isEmpty(connectTime)) {
                printerInfo.mConnectTime = connectTime;
            }

            String printerName = StringUtils.toUpperSafe(p.shownName);

            new PrinterInfoItem(printerInfo);
            // Signal strength is read through getRssiByName at the time the item asks for it, so
            // it follows later scan updates for the same name.
            newItems.add(new CommonPrinterItem(printerInfo) {
                @Override
                public Integer getRssi(DzPrinterInfo printerInfo) {
                    return getRssiByName(printerInfo.mDeviceName);
                }
            });

            printerItems.put(printerName, new PrinterEntry(printerInfo, PrinterType.Searched));
        }

        if (connectedPrinter != null) {
            // The connected printer row is wrapped between a hint and a group end, which separate
            // it from the scanned printers.
            mainItemsBuilder.addHint();

            // Disconnecting from the row rebuilds the list at once, without waiting for the state
            // event.
            mainItemsBuilder.appendItem(new ConnectedPrinterItem(connectedPrinter, forceReconnect) {

                @Override
                public void disconnect() {
                    BluetoothPrinter.getInstance().disconnect();
                    rebuildPrinterList();
                }

                @Override
                public void openMoreInformation(DzPrinterInfo connectedPrinterInfo) {
                }
            }, ItemMode.Customize);

            mainItemsBuilder.addGroupEnd();
        }

        // Without scan results, the first failing check chooses the empty-list message. When every
        // check passes and a printer is connected, no empty item is added.
        if (!DzArrays.isNullOrEmptyCollection(newItems)) {
            for (CommonPrinterItem item : newItems) {
                mainItemsBuilder.appendItem(item, ItemMode.Customize);
            }
        } else {
            // On Android 12 (S) and later the checks are nearby-device permissions, then the
            // BLUETOOTH permission, then the adapter. Older versions check the adapter first, then
            // the Bluetooth and location permissions and the location service, matching what a
            // scan needs there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!PermissionHelper.hasPermissions(itemListActivity, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT})) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_nearby_device_permission_for_use_priter), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));

                } else if (!PermissionHelper.hasPermissions(itemListActivity, new String[]{Manifest.permission.BLUETOOTH})) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_bluetooth_permission_for_use_priter), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (!BluetoothUtils.isAdapterEnabled()) {
                    // The genuine-check tip appears only when this configured string parses as
                    // true.
                    if (BooleanValue.parseFalseDefault(ResourceUtils.getString(StringResources.DzPrinterView_fang_wei_ren_zheng))) {
                        if (tipView != null) {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }

                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_enable_bluetooth_for_use_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (connectedPrinter == null) {
                    if (BooleanValue.parseFalseDefault(ResourceUtils.getString(StringResources.DzPrinterView_fang_wei_ren_zheng))) {
                        if (tipView != null) {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }

                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_printer_empty_no_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                }
            } else {
                if (!BluetoothUtils.isAdapterEnabled()) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_enable_bluetooth_for_use_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (!PermissionHelper.hasPermissions(itemListActivity, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN})) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_bluetooth_permission_for_use_priter), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (!LocationUtils.isLocationEnabled(itemListActivity)) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_enable_location_for_search_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (!PermissionHelper.hasPermissions(itemListActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_privacy_not_location_permission_for_search_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                } else if (connectedPrinter == null) {
                    if (BooleanValue.parseFalseDefault(ResourceUtils.getString(StringResources.DzPrinterView_fang_wei_ren_zheng))) {
                        if (tipView != null) {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }

                    mainItemsBuilder.addItem(new EmptyItem(R.drawable.list_null, ResourceUtils.getString(StringResources.DzCommon_printer_empty_no_printer), ResourceUtils.getColor2(ColorResources.MY_GRAY_COLOR)));
                }
            }
        }

        // }} 动态添加或删除界面
        menuAdapter.setItems(mainItemsBuilder);
        // The list view is refreshed after the adapter gets its new items; the display flags are
        // recomputed afterwards.
        listView.refreshData();

        // 检查是否需要修改显示方式
        updateBluetoothFlags();
    }

    // 选择Printer的结果
    @Override
    public void onOk(Activity activity, Object data) {
        // Any running scan is stopped before connecting, so scan results cannot rebuild the list
        // during the attempt.
        super.onOk(activity, data);

        if (discoveryState != 0) {
            stopDiscovery(true);
        }

        // The selection is stamped with the current time and connected with cause Manual, while a
        // progress message is shown.
        if (data instanceof DzPrinterInfo) {
            DzPrinterInfo printerInfo = (DzPrinterInfo) data;
            printerInfo.setConnectTimeToNow();
            DzPrinterManager.connect(printerInfo, DzPrinterManager.DzConnectCause.Manual);
            ActivityDialogHelper.getInstance().showMessage(itemListActivity, ResourceUtils.getString(StringResources.dzp_printer_state_connecting), false);

            // For connect type 20 the timeout starts at once. For 16 it starts only when the
            // device is already bonded, and for 31 when it is bonded or BLE is preferred.
            // Otherwise no timer starts here, and bonding message 92 can start it later.
            if (printerInfo.mConnectType == 20) {
                startConnectTimeout();
            } else if (printerInfo.mConnectType == 16) {
                if (BluetoothUtils.getBondState(printerInfo.mDeviceAddress) == BluetoothDevice.BOND_BONDED) {
                    startConnectTimeout();
                }
            } else if (printerInfo.mConnectType == 31) {
                if (BluetoothUtils.getBondState(printerInfo.mDeviceAddress) == BluetoothDevice.BOND_BONDED) {
                    startConnectTimeout();
                } else if (BluetoothPrinter.shouldPreferBle()) {
                    startConnectTimeout();
                }
            }
        }
    }

    // Printer项目的点击事件：连接所选的Printer
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CommonPrinterItem rows react. The selection is handed to onOk 50 ms later through
        // the list view's message queue.
        ItemBase item = ItemBase.getData(view);
        if (item instanceof CommonPrinterItem) {
            DzPrinterInfo dzPrinterInfo = ((CommonPrinterItem) item).printerInfo;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOk(itemListActivity, dzPrinterInfo);
                }
            }, 50L);
        }
    }

    // 授权判断回调接口
    public interface ResultListener {
        /**
         * Receives the action string produced by the permission chain and the name of the
         * permission that failed, which is null on success.
         */
        void onResult(String action, String pName);
    }

    /**
     * ---------------------------
     * 权限判断
     * ---------------------------
     */
    public interface PermissionCallback {
        /**
         * onPermissionDenied gets the action key for the first check that failed, plus the
         * permission name reported by PermissionHelper2.
         */
        void onSuccess();
        void onPermissionDenied(String action, String permissionName);
    }

    /**
     * Runs the permission and service checks one after another. Each step starts only from the
     * previous step's success callback, and the first failure reports its action and ends the
     * chain.
     */
    public class PermissionChecker2 {
        /**
         * Turns the chain's outcome into a ResultListener call, with "HasPermission" on success.
         * The action strings match the cases in updateStatusView and in the button click handler.
         */
        void requestPermissions(ResultListener listener) {
            runPermissionChain(new PermissionCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onResult("HasPermission", null);
                    }
                }

                @Override
                public void onPermissionDenied(String action, String permissionName) {
                    if (listener != null) {
                        listener.onResult(action, permissionName);
                    }
                }
            });
        }

        /**
         * On Android 12 and later the order is: scan permission, Bluetooth permission, adapter
         * enabled, location service. Older versions check the adapter first, then the Bluetooth
         * permission, the location service and the location permission.
         */
        void runPermissionChain(PermissionCallback callback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionHelper2.requestBluetoothScanPermission(itemListActivity, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onSuccess2() {
                        PermissionHelper2.requestBluetoothPermission(itemListActivity, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onSuccess2() {
                                PermissionHelper2.checkBluetooth(new PermissionHelper2.PermissionCallback() {
                                    @Override
                                    public void onSuccess2() {
                                        PermissionHelper2.checkLocationEnabled(itemListActivity, new PermissionHelper2.PermissionCallback() {

                                            @Override
                                            public void onSuccess2() {

                                                callback.onSuccess();
                                            }

                                            @Override
                                            public void onFailed2(String permission) {
                                                if (callback != null) {
                                                    // 检查未通过：定位服务未开启
                                                    callback.onPermissionDenied("Function_Location", permission);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed2(String permission) {
                                        if (callback != null) {
                                            // 检查未通过：蓝牙未开启
                                            callback.onPermissionDenied("Function_Bluetooth", permission);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed2(String permission) {
                                if (callback != null) {
                                    // 权限检查未通过：检查权限Permission_Bluetooth
                                    callback.onPermissionDenied("Permission_Bluetooth", permission);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed2(String permission) {
                        if (callback != null) {
                            // 权限检查未通过：检查权限Permission_Bluetooth_Scan
                            callback.onPermissionDenied("Permission_Bluetooth_Scan", permission);
                        }

                    }
                });

            } else {
                PermissionHelper2.checkBluetooth(new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onSuccess2() {
                        PermissionHelper2.requestBluetoothPermission(itemListActivity, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onSuccess2() {
                                PermissionHelper2.checkLocationEnabled(itemListActivity, new PermissionHelper2.PermissionCallback() {
                                    @Override
                                    public void onSuccess2() {
                                        PermissionHelper2.requestLocationPermission(itemListActivity, new PermissionHelper2.PermissionCallback() {
                                            @Override
                                            public void onSuccess2() {
                                                if (callback != null) {
                                                    callback.onSuccess();
                                                }
                                            }

                                            @Override
                                            public void onFailed2(String permission) {
                                                if (callback != null) {
                                                    // 权限检查未通过：检查权限Permission_Location
                                                    callback.onPermissionDenied("Permission_Location", permission);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed2(String permission) {
                                        if (callback != null) {
                                            // 检查未通过：定位服务未开启
                                            callback.onPermissionDenied("Function_Location", permission);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed2(String permission) {
                                if (callback != null) {
                                    // 权限检查未通过：检查权限Permission_Bluetooth
                                    callback.onPermissionDenied("Permission_Bluetooth", permission);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed2(String permission) {
                        if (callback != null) {
                            // 权限检查未通过：检查蓝牙
                            callback.onPermissionDenied("Function_Bluetooth", permission);
                        }
                    }
                });
            }
        }
    }

    /**
     * 蓝牙权限检查
     */
    private PermissionChecker2 permissionChecker;
    private void refreshPermissionState() {
        // Results arrive through updateStatusView. This needs permissionChecker, which is created
        // in onPostCreate2.
        permissionChecker.requestPermissions(new ResultListener() {
            @Override
            public void onResult(String action, String pName) {
                updateStatusView(action);
            }
        });
    }

    protected class PrinterInfoItem extends PrinterItem {

        PrinterInfoItem(DzPrinterInfo printerInfo) {
            this(printerInfo, false);
        }

        PrinterInfoItem(DzPrinterInfo printerInfo, boolean connected) {
            super(printerInfo, connected);
        }

        /**
         * The rssi is looked up by device name, so it changes as new scan results for that name
         * arrive.
         */
        @Override
        protected Integer getRssi() {
            return getRssiByName(printerInfo.mDeviceName);
        }
    }
    enum PrinterType {
        /**
         * Tags each entry in printerItems with where it came from. rebuildPrinterList uses
         * Connected and Searched.
         */
        Connected, History, Bonded, Searched
    }
    static class PrinterEntry {
        /**
         * Pairs the printer info with its origin; both fields are set once in the constructor.
         */
        final DzPrinterInfo printerInfo;
        final PrinterType printerType;

        PrinterEntry(DzPrinterInfo printerInfo, PrinterType printerType) {
            this.printerInfo = printerInfo;
            this.printerType = printerType;
        }
    }

    /**
     * ---------------------------
     * 正品检测逻辑
     * ---------------------------
     */
    private TextView tipView;
    private TextView operationView;
    private AlertView alertDialog;
    /**
     * Asks for a model and a serial number in two text fields. On confirm (any position other than
     * -1) whitespace is removed from both, and the pair is passed to verifyGenuinePrinter.
     */
    private void showGenuineDialog() {
        final EditText edtXingHao = new EditText(itemListActivity);
        ViewUtils.setupEditText(edtXingHao, ResourceUtils.getString(StringResources.dzp_printer_genuine_input_xinghao), null, false);
        final EditText edtSno = new EditText(itemListActivity);
        ViewUtils.setupEditText(edtSno, ResourceUtils.getString(StringResources.dzp_printer_genuine_input_sno), null, false);

        alertDialog = new AlertView(ResourceUtils.getString(StringResources.dzp_printer_genuine_fang_wei_title), ResourceUtils.getString(StringResources.dzp_printer_genuine_fang_wei_message), ResourceUtils.getString(StringResources.DzCommon_cancel), new String[]{ResourceUtils.getString(StringResources.DzCommon_confirm)}, null, itemListActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    String xingHao = StringUtils.removeWhitespace(edtXingHao.getText().toString());
                    // Converts a doubled dash into a single hyphen. Example: "AB —— 12" becomes
                    // "AB——12" after whitespace removal, then "AB-12".
                    if (!StringUtils.isEmpty(xingHao) && xingHao.contains("——")) {
                        xingHao = xingHao.replace("——", "-");
                    }

                    String sno = StringUtils.removeWhitespace(edtSno.getText().toString());
                    verifyGenuinePrinter(xingHao, sno);
                }
            }
        });
        alertDialog.addExtView(edtXingHao);
        alertDialog.addExtView(edtSno);
        alertDialog.show();
    }
    /**
     * Both fields are required; an empty one produces a toast and leaves the input dialog open.
     */
    private void verifyGenuinePrinter(String printerXingHao, String printerSno) {
        if (StringUtils.isEmpty(printerXingHao)) {
            ToastUtils.showToast(ResourceUtils.getString(StringResources.dzp_printer_genuine_input_xinghao_null));

        } else if (StringUtils.isEmpty(printerSno)) {
            ToastUtils.showToast(ResourceUtils.getString(StringResources.dzp_printer_genuine_input_sno_null));
        } else {
            // 检查是否支持的机种
            String legacyList = ResourceUtils.getString(StringResources.DzPrinter_legacy_printer_names);
            String supportPrinterList = ResourceUtils.getString(StringResources.DzPrinter_support_printer_names);
            // The name checked is model, hyphen, serial. For example, "AB-12" and "345" give
            // "AB-12-345", which is matched against the legacy list and the supported list.
            String fullName = printerXingHao + "-" + printerSno;
            if (BluetoothUtils.isPrinterNameFiltered(fullName, legacyList) || BluetoothUtils.isPrinterNameFiltered(fullName, supportPrinterList)) {
                checkGenuineServer(fullName);
            } else {
                // An unsupported model closes the input dialog and shows a separate message.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                new AlertView(null, ResourceUtils.getString(StringResources.dzp_printer_genuine_no_support_printer), ResourceUtils.getString(StringResources.str_close), null, null, itemListActivity, AlertView.Style.Alert, null).show();
            }
        }
    }
    /**
     * Sends the combined name as the "sno" query parameter of a GET request, then shows a genuine
     * or not-genuine message based on the reply. Exceptions while the request is built are only
     * printed.
     */
    private void checkGenuineServer(String fullName) {
        Map<String, String> params = new HashMap<>();
        params.put("sno", fullName);
        try {
            Request<String> request = NoHttp.createStringRequest(DzConfig.getString(R.string.genuine_check_url, "https://genuine-check.example:3643/api/pinfo"), RequestMethod.GET);
            RequestHelper.setCacheEnabled(request, true);

            if (params.size() > 0) {
                request.add(params);
            }

            // The cache mode is ONLY_REQUEST_NETWORK, so the answer comes from the server rather
            // than a cached reply.
            request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

            NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<String>() {

                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only an HTTP 200 reply is parsed. Other codes reported through onSucceed are
                    // ignored, and the input dialog stays open.
                    if (response != null && response.responseCode() == 200) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            // A reply that is not JSON, or has no statusCode key, is ignored
                            // silently.
                            if (jsonObject == null || !jsonObject.containsKey("statusCode")) {
                                return;
                            }

                            // Whether a resultInfo object is present decides the result: absent
                            // means not genuine, present means genuine. The input dialog is closed
                            // before either message is shown.
                            DataMarker dm = jsonObject.getObject("resultInfo", DataMarker.class);
                            if (dm == null) {
                                // 非正品
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                new AlertView(null, ResourceUtils.getString(StringResources.dzp_printer_genuine_wrong_printer), ResourceUtils.getString(StringResources.str_close), null, null, itemListActivity, AlertView.Style.Alert, null).show();
                            } else {
                                // 成功
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                new AlertView(null, ResourceUtils.getString(StringResources.dzp_printer_genuine_right_printer), ResourceUtils.getString(StringResources.str_close), null, null, itemListActivity, AlertView.Style.Alert, null).show();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // A failed request only closes the input dialog, without a message.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onFinish(int what) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the connect time of the first saved printer whose address equals the given MAC. It
     * returns null when the MAC is empty, no saved list exists or nothing matches.
     */
    private String findConnectTime(String deviceMac) {
        String connectTime = null;
        if (!StringUtils.isEmpty(deviceMac)) {
            List<DzPrinterInfo> infos = DzPrinterInfo.getAllPrinterInfos();
            if (infos != null) {
                for (DzPrinterInfo item : infos) {
                    if (item != null && StringUtils.equalsNullSafe(deviceMac, item.mDeviceAddress)) {
                        connectTime = item.mConnectTime;
                        break;
                    }
                }
            }
        }
        return connectTime;
    }

    /**
     * ---------------------------
     * 蓝牙制式的配置
     * ---------------------------
     */
    private LinearLayout tabBar;
    /**
     * Writes the type as decimal text to BluetoothType/BluetoothConnectType.bin under the app's
     * external files folder. The in-memory preference changes only after both the folder and the
     * write succeed; otherwise false is returned and the preference is left unchanged.
     */
    private boolean saveBluetoothType(int type) {
        File externalFilesDir = itemListActivity.getExternalFilesDir(ResourceUtils.getString(StringResources.DzCommon_app_path));
        // getExternalFilesDir returns null when external storage is unavailable, so this throws
        // NullPointerException in that case.
        Objects.requireNonNull(externalFilesDir);
        String btFolderPath = DzFileUtils.addTrailingSeparator(externalFilesDir.getAbsolutePath()) + "BluetoothType";
        if (DzFileUtils.make(btFolderPath)) {
            if (DzFileUtils.writeFileText(DzFileUtils.addTrailingSeparator(btFolderPath) + "BluetoothConnectType.bin", String.valueOf(type))) {
                // type 0 means prefer BLE and any other value means do not, which is the reverse
                // of the value the click handler derives from the current preference.
                BluetoothPrinter.connectPreferBle = type == 0;
                return true;
            }
        }

        return false;
    }
    // 蓝牙制式配置
    private ImageView switcherImage;
    /**
     * Does nothing until onPostCreate2 has found the switcher image. After that, the on icon means
     * BLE is preferred.
     */
    private void updateSwitcherIcon() {
        if (switcherImage == null) {
            return;
        }

        if (BluetoothPrinter.connectPreferBle) {
            switcherImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_switcher_on));
        } else {
            switcherImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_switcher_off));
        }
    }

    private MenuAdapter menuAdapter;
    /**
     * Static, so the last value given to start applies to every instance. It is passed into the
     * connected printer row on each rebuild.
     */
    private static boolean forceReconnect = false;
    /**
     * Instances are created only through start, which sets forceReconnect first.
     */
    private PrinterActivity(DzActivity.ActivityCallback callback) {
        super(callback);
    }
    public interface LaunchParams {
    }
    /**
     * Stores the flag in the static field before creating the instance, then passes the new
     * instance to DzListViewActivity.start.
     */
    public static void start(Context context, boolean forceReconnect, LaunchParams launchParams, DzActivity.ActivityCallback callback) {
        PrinterActivity.forceReconnect = forceReconnect;
        DzListViewActivity.start(context, new PrinterActivity(callback));
    }
}
