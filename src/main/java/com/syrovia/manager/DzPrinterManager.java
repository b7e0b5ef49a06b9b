/*
 * Keeps one app-wide record of the current printer and its connection state, and turns callbacks
 * from the Bluetooth printer into numbered events on six static dispatchers. init must run first.
 * It clears all subscribers, creates the Handler, and registers a listener whose callbacks feed
 * updateConnection, updateState and updatePrinterInfo. connect and autoConnectLastPrinter choose
 * the address handed to BluetoothPrinter, and the resulting state changes come back through that
 * listener. currentPrinter, printerState and connectCause are changed inside methods or blocks
 * synchronized on the class. printerCache remembers scanned devices by shown name, so a scan event
 * is repeated only when a device's signal strength moves enough.
 */
package com.syrovia.manager;

import static app.color.StringIds.*;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.bluetooth.BluetoothUtils.PrinterType;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzLog;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.PermissionHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.data.CommandBuffer.PackageList;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.ExtendedPrinter.PrinterListener;
import com.syrovia.printer.ExtendedPrinter.PrinterParam;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter.AddressType;
import com.syrovia.printer.IDzPrinter.GeneralProgress;
import com.syrovia.printer.IDzPrinter.PrintFailReason;
import com.syrovia.printer.IDzPrinter.PrinterAddress;
import com.syrovia.printer.IDzPrinter.PrinterNfcInfo;
import com.syrovia.printer.IDzPrinter.PrinterState;
import com.syrovia.view.CmActivity;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.WindowUtils;
import com.syrovia.view.alertView.view.AlertView;

import java.util.HashMap;
import java.util.Map;

public abstract class DzPrinterManager {
    public static final DzLog log = DzLog.getLogger("DzPrinterManager");

    public static final EventDispatcher printerEvents = new EventDispatcher(); // 与 DzPrinterInfo 相关的事件

    public static final EventDispatcher printEvents = new EventDispatcher(); // 与 IDzPrinter.PrintProgress 相关的事件

    /**
     * Receives ProgressEvent objects from onQueryProgress and PrinterChangeEvent objects from
     * onPrintStart, both posted without a numeric code.
     */
    public static final EventDispatcher progressEvents = new EventDispatcher();

    /**
     * Gets code 71 when print data starts, 72 on Success or Success2, and 73 with the progress
     * value for any other step.
     */
    public static final EventDispatcher infoProgressEvents = new EventDispatcher();

    /**
     * Carries scan results: 80 for NFC info, 81 at scan start, 82 for new or changed devices, 83
     * at scan end, 84 for other progress and 85 for timed-out devices.
     */
    public static final EventDispatcher scanEvents = new EventDispatcher();

    /**
     * Gets 91, 92 and 93 for bonding, bonded and unbonded device callbacks, alongside the matching
     * toast.
     */
    public static final EventDispatcher bondingEvents = new EventDispatcher();


    /**
     * Keyed by shownName. It is cleared when a scan starts, and an entry is dropped on scan
     * Timeout or when the current printer disconnects, so such a device is reported again with
     * code 82 the next time it is seen.
     */
    private static Map<String, ExtendedPrinter.ScannedPrinterAddress> printerCache = new HashMap<>();
    /** 扫描到的打印机信号强度变化超过该值时重新通知 */
    public static int maxPageDelta = 15;


    /**
     * Auto differs from the other two causes only in updateState, where it suppresses the toast
     * for changes that neither enter nor leave the connected message.
     */
    public enum DzConnectCause {
        Auto, Manual, Refresh
    }

    /**
     * Overwritten by every connect call and read by updateState, so it describes the most recent
     * connect request rather than the current connection.
     */
    static DzConnectCause connectCause = DzConnectCause.Manual;
    /**
     * Null means no printer is selected; getPrinterState then reports Disconnected whatever
     * printerState holds.
     */
    static DzPrinterInfo currentPrinter = null;
    static PrinterState printerState = PrinterState.Disconnected;
    /**
     * new Handler() with no arguments binds to the calling thread's Looper, so reset, and
     * therefore init and shutdown, must run on a thread that has one.
     */
    protected static Handler mainHandler;

    /**
     * Subscribers are removed before updateConnection runs, so its code 11 event reaches no one.
     * This includes the SaveScheduler handler, which is why init adds it again only after calling
     * reset.
     */
    static void reset() {
        printerEvents.clearHandlers();
        printEvents.clearHandlers();
        progressEvents.clearHandlers();
        infoProgressEvents.clearHandlers();
        scanEvents.clearHandlers();
        bondingEvents.clearHandlers();

        mainHandler = new Handler();
        updateConnection(null, PrinterState.Disconnected);
    }

    /**
     * The printer's shown name is appended on a new line only for a PrinterAddress or
     * DzPrinterInfo with a non-empty name. For example, a state string "Connected" and a printer
     * shown as "P1" give "Connected\nP1". Any other object, including null, leaves the plain
     * resource string.
     */
    static String formatStatusMessage(int resourceId, Object printer) {
        String s = ResourceUtils.getString(resourceId);
        String name = null;
        if (printer instanceof PrinterAddress) {
            name = ((PrinterAddress) printer).shownName;
        } else if (printer instanceof DzPrinterInfo) {
            name = ((DzPrinterInfo) printer).getShownDeviceName();
        }
        if (!TextUtils.isEmpty(name)) {
            s += "\n" + name;
        }
        return s;
    }

    /**
     * Copies each value of p into the matching field of info and returns true if at least one
     * field actually changed. Strings are compared null-safely and numbers with !=, so callers can
     * post code 13 only on real changes. Fields are paired by position in the code, not by name,
     * so check the pairing here before adding a new value.
     */
    static boolean updatePrinterInfo(PrinterParam p, DzPrinterInfo info) {
        boolean rc = false;

        if (info.mDeviceType != p.deviceType) {
            info.mDeviceType = p.deviceType;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mDeviceName, p.deviceName)) {
            info.mDeviceName = p.deviceName;
            rc = true;
        }

        // The address is taken only when p brings a non-empty address with a non-zero type. Info
        // must also have no type yet, or a type in the same family according to maskFamily. A
        // parameter from another address family leaves both the address and its type untouched.
        if (!TextUtils.isEmpty(p.deviceAddress) && p.deviceAddrType != 0) {
            if (info.mDeviceAddrType == 0
                    || PrinterParam.maskFamily(info.mDeviceAddrType) == PrinterParam.maskFamily(p.deviceAddrType)) {
                if (!StringUtils.equalsNullSafe(info.mDeviceAddress, p.deviceAddress)) {
                    info.mDeviceAddress = p.deviceAddress;
                    rc = true;
                }
                if (info.mDeviceAddrType != p.deviceAddrType) {
                    info.mDeviceAddrType = p.deviceAddrType;
                    rc = true;
                }
            }
        }

        if (!StringUtils.equalsNullSafe(info.mSoftwareVersion, p.softwareVersion)) {
            info.mSoftwareVersion = p.softwareVersion;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mHardwareVersion, p.deviceVersion)) {
            info.mHardwareVersion = p.deviceVersion;
            rc = true;
        }

        if (info.mPrinterDPI != p.printerDPI) {
            info.mPrinterDPI = p.printerDPI;
            rc = true;
        }

        if (info.mPrintWidth != p.printerWidth) {
            info.mPrintWidth = p.printerWidth;
            rc = true;
        }

        if (info.mPaperWidth != p.maxLabelLength) {
            info.mPaperWidth = p.maxLabelLength;
            rc = true;
        }

        if (info.mPrinterLocateArea != p.minLabelLength) {
            info.mPrinterLocateArea = p.minLabelLength;
            rc = true;
        }

        // The gap-type array is turned into one string first, so an array with the same content
        // compares equal to the stored string and does not count as a change.
        String s = StringUtils.joinIntsWithSemicolon(p.gapTypes);
        if (!StringUtils.equalsNullSafe(info.mSupportedGapTypes, s)) {
            info.mSupportedGapTypes = s;
            rc = true;
        }

        // Series and internal names are decoded before comparison, so info always stores the
        // decoded form, and the comparison is made against that decoded form.
        s = StringUtils.decodeAlphabet(p.seriesName);
        if (!StringUtils.equalsNullSafe(info.mSeriesName, s)) {
            info.mSeriesName = s;
            rc = true;
        }

        s = StringUtils.decodeAlphabet(p.devIntName);
        if (!StringUtils.equalsNullSafe(info.mDevIntName, s)) {
            info.mDevIntName = s;
            rc = true;
        }

        if (info.mPeripheralFlags != p.peripheralFlags) {
            info.mPeripheralFlags = p.peripheralFlags;
            rc = true;
        }

        if (info.mHardwareFlags != p.hardwareFlags) {
            info.mHardwareFlags = p.hardwareFlags;
            rc = true;
        }

        if (info.mSoftwareFlags != p.softwareFlags) {
            info.mSoftwareFlags = p.softwareFlags;
            rc = true;
        }

        if (info.motorMode != p.motorMode) {
            info.motorMode = p.motorMode;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.manufacturer, p.manufacturer)) {
            info.manufacturer = p.manufacturer;
            rc = true;
        }
        if (info.mAutoOutPage != p.hasPeeler) {
            info.mAutoOutPage = p.hasPeeler;
            rc = true;
        }

        if (info.mPrintDarkness != p.printDarkness) {
            info.mPrintDarkness = p.printDarkness;
            rc = true;
        }

        if (info.mPrintSpeed != p.printSpeed) {
            info.mPrintSpeed = p.printSpeed;
            rc = true;
        }

        if (info.mGapType != p.gapType) {
            info.mGapType = p.gapType;
            rc = true;
        }

        if (info.mGapLength != p.gapLength) {
            info.mGapLength = p.gapLength;
            rc = true;
        }

        if (info.mOpenHintVoice != p.hasCutter) {
            info.mOpenHintVoice = p.hasCutter;
            rc = true;
        }

        if (info.mPrinterHeadtemp != p.widthScale) {
            info.mPrinterHeadtemp = p.widthScale;
            rc = true;
        }

        if (info.mBatteryVoltage != p.lengthScale) {
            info.mBatteryVoltage = p.lengthScale;
            rc = true;
        }

        if (info.mAutoPowerOffMins != p.autoPowerOffMins) {
            info.mAutoPowerOffMins = p.autoPowerOffMins;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mManuShipTime, p.deviceModelCode)) {
            info.mManuShipTime = p.deviceModelCode;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mMcuId, p.firmwareCode)) {
            info.mMcuId = p.firmwareCode;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mStackHead, p.hardwareRevision)) {
            info.mStackHead = p.hardwareRevision;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mStackTail, p.serialNumber)) {
            info.mStackTail = p.serialNumber;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mHeapHead, p.regionCode)) {
            info.mHeapHead = p.regionCode;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mHeapTail, p.productCode)) {
            info.mHeapTail = p.productCode;
            rc = true;
        }

        if (info.mMaxStack != p.maxSpeed) {
            info.mMaxStack = p.maxSpeed;
            rc = true;
        }

        if (info.mHeapUnused != p.maxDensity) {
            info.mHeapUnused = p.maxDensity;
            rc = true;
        }

        if (info.mHeapMinUnused != p.maxCopies) {
            info.mHeapMinUnused = p.maxCopies;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mDebug1, p.cutterType)) {
            info.mDebug1 = p.cutterType;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mDebug2, p.peelerType)) {
            info.mDebug2 = p.peelerType;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mDebug3, p.rewinderType)) {
            info.mDebug3 = p.rewinderType;
            rc = true;
        }

        if (!StringUtils.equalsNullSafe(info.mDebug4, p.ribbonType)) {
            info.mDebug4 = p.ribbonType;
            rc = true;
        }

        if (info.mWorkLines != p.minSpeed) {
            info.mWorkLines = p.minSpeed;
            rc = true;
        }

        if (info.mPrintLines != p.minDarkness) {
            info.mPrintLines = p.minDarkness;
            rc = true;
        }

        if (info.mNullLines != p.maxDarkness) {
            info.mNullLines = p.maxDarkness;
            rc = true;
        }

        if (info.mPrintPages != p.rfidLevel) {
            info.mPrintPages = p.rfidLevel;
            rc = true;
        }

        // Only tracker types in this fixed list are stored. Any other value leaves mPrinterStatus
        // as it was and does not make the method return true. For example, 32 is ignored while 33
        // is stored.
        if (info.mPrinterStatus != p.trackerType) {
            if (p.trackerType == 30 || p.trackerType == 31 ||
                    p.trackerType == 33 || p.trackerType == 34 || p.trackerType == 35 ||
                    p.trackerType == 36 || p.trackerType == 37 || p.trackerType == 38 ||
                    p.trackerType == 39 || p.trackerType == 40 || p.trackerType == 41 ||
                    p.trackerType == 50 || p.trackerType == 0) {
                info.mPrinterStatus = p.trackerType;
                rc = true;
            }
        }

        if (info.mChargeStatus != p.sensorType) {
            info.mChargeStatus = p.sensorType;
            rc = true;
        }

        if (info.mBatteryCount != p.extraFlags) {
            info.mBatteryCount = p.extraFlags;
            rc = true;
        }

        // A null array from the printer keeps the stored one. Otherwise the two arrays are
        // compared element by element, so a new array with equal contents is not treated as a
        // change.
        if (p.motorModes != null) {
            if (info.mSupportedMotorModes != null) {
                if (!DzArrays.intsEqual(p.motorModes, info.mSupportedMotorModes)) {
                    info.mSupportedMotorModes = p.motorModes;
                    rc = true;
                }
            } else {
                info.mSupportedMotorModes = p.motorModes;
            }
        }

        return rc;
    }

    /**
     * Drops every subscriber and stops the Bluetooth printer, so init must be called again before
     * the manager is used.
     */
    public static void shutdown() {
        reset();
        BluetoothPrinter.getInstance().quit();
    }

    public static synchronized DzPrinterInfo getCurrentPrinter() {
        return currentPrinter;
    }

    /**
     * Hides a stale printerState once currentPrinter has been cleared.
     */
    public static synchronized PrinterState getPrinterState() {
        return currentPrinter != null ? printerState : PrinterState.Disconnected;
    }

    /**
     * Every state other than Disconnected and Connecting shares the connected string, Connected2
     * included. updateState and updateConnection compare these IDs to decide on toasts and
     * connect-time stamps.
     */
    static int getStateStringRes(PrinterState state) {
        switch (state) {
            default:
                return dzp_printer_state_connected;
            case Disconnected:
                return dzp_printer_state_disconnected;
            case Connecting:
                return dzp_printer_state_connecting;
        }
    }

    /**
     * Uses the stored connect type. connect uses this only when asked to reconnect the very object
     * that is already current.
     */
    static IDzPrinter.PrinterAddress toConnectAddress(DzPrinterInfo info) {
        return new IDzPrinter.PrinterAddress(info.mDeviceName, info.mDeviceAddress, IDzPrinter.AddressType.fromCode(info.mConnectType));
    }

    /**
     * Uses the device address type instead of the connect type. connect uses this whenever the
     * printer object changes.
     */
    static IDzPrinter.PrinterAddress toDeviceAddress(DzPrinterInfo info) {
        return new IDzPrinter.PrinterAddress(info.mDeviceName, info.mDeviceAddress, IDzPrinter.AddressType.fromCode(info.mDeviceAddrType));
    }

    /**
     * Stamps the connect time and fills in the parameters when they are known. The change flag
     * from updatePrinterInfo is ignored because the object is new.
     */
    static DzPrinterInfo createPrinterInfo(IDzPrinter.PrinterAddress address, PrinterParam param) {
        DzPrinterInfo info = new DzPrinterInfo(address);
        info.setConnectTimeToNow();
        if (param != null) {
            updatePrinterInfo(param, info);
        }
        return info;
    }

    /**
     * 打印机管理器初始化
     */
    public static void init(final Activity activity, String appUuid) {
        // 重置上次的所有状态数据
        reset();
        DzPrinterInfo.init(activity, appUuid);
        // 开始监听蓝牙打印机的事件
        BluetoothPrinter.getInstance().startListening(activity, new PrinterListener() {
            @Override
            public void onStateChanged(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state) {
                // The current printer is matched by a loose name comparison, not by identity. A
                // state for some other printer replaces the current one only when it is not
                // Disconnected, so a disconnect reported by a non-current printer is ignored.
                DzPrinterInfo info = getCurrentPrinter();
                if (info != null && printer != null && StringUtils.equalsLoose(printer.shownName, info.mDeviceName)) {
                    // 状态变化的是当前打印机
                    if (state == PrinterState.Disconnected) {
                        // Removing the entry means the next scan reports this printer again with
                        // code 82 straight away.
                        printerCache.remove(printer.shownName);
                    }
                    updateState(state);
                    return;
                } else if (state != PrinterState.Disconnected) {
                    updateConnection(createPrinterInfo(printer, BluetoothPrinter.getInstance().getParam()), state);
                    return;
                }
            }

            @Override
            public void onConnectProgress(IDzPrinter.PrinterAddress device, IDzPrinter.GeneralProgress progress) {
            }

            @Override
            public void onQueryProgress(IDzPrinter.PrinterAddress device, GeneralProgress progress) {
                progressEvents.post(new ProgressEvent(device, progress));
            }

            @Override
            public void onPrintStart(IDzPrinter.PrinterAddress printer, PrinterParam oldParam, PrinterParam newParam) {
                DzPrinterInfo info = getCurrentPrinter();
                if (info != null && printer != null
                        && StringUtils.equalsLoose(printer.shownName, info.mDeviceName)) {
                    // updatePrinterInfo changes the shared info object outside any synchronized
                    // method, so it is locked here like the other writers.
                    synchronized (DzPrinterManager.class) {
                        if (updatePrinterInfo(newParam, info)) {
                            printerEvents.post(13, info);
                        }
                    }
                }
                // Posted for every printer, even one that is not current, so subscribers must
                // check the address themselves.
                progressEvents.post(new PrinterChangeEvent(printer, oldParam, newParam));
            }

            @Override
            public void onPrintProgress2(IDzPrinter.PrinterAddress printer, IDzPrinter.PrintData data,
                                         IDzPrinter.PrintProgress progress, Object extra) {
                // Any print progress except Failed also counts as a Connected report. A running
                // print can therefore set or restore currentPrinter, while updateState returns
                // false if it is already Connected.
                if (progress != IDzPrinter.PrintProgress.Failed) {
                    onStateChanged(printer, IDzPrinter.PrinterState.Connected);
                }
                switch (progress) {
                    case Connected:
                        printEvents.post(21);
                        break;
                    case StartCopy:
                        // These events are posted only when extra is an Integer. Otherwise the
                        // step passes silently.
                        if (extra instanceof Integer) {
                            printEvents.post(22, (int) (Integer) extra);
                        }
                        break;
                    case DataEnded:
                        if (extra instanceof Integer) {
                            printEvents.post(23, (int) (Integer) extra);
                        }
                        break;
                    case Success:
                        if (extra instanceof Integer) {
                            printEvents.post(24, (int) (Integer) extra);
                        }
                        break;
                    case Failed:
                        if (extra instanceof PrintFailReason) {
                            printEvents.post(25, extra);
                        }
                        break;
                }
            }

            @Override
            public void onPrintDataProgress(PackageList printDataList, IDzPrinter.GeneralProgress progress) {
                switch (progress) {
                    case Start:
                        infoProgressEvents.post(71);
                        break;
                    case Success:
                    case Success2:
                        infoProgressEvents.post(72);
                        break;
                    default:
                        infoProgressEvents.post(73, progress);
                        break;
                }
            }

            @Override
            public void onProgressInfo2(IDzPrinter.ProgressInfo info, Object extra) {
                switch (info) {
                    default:
                        break;
                    case AdapterEnabling: {
                        // 正在打开蓝牙
                        ToastUtils.showToast(dzp_progress_info_enabling);
                    }
                    break;
                    case AdapterEnabled: {
                        // 蓝牙已经打开
                        ToastUtils.showToast(dzp_progress_info_enabled);
                        // When Bluetooth comes back on and nothing is connected, the last printer
                        // is reconnected using the activity passed to init.
                        if (BluetoothPrinter.getInstance().getState() != PrinterState.Connected) {
                            // 蓝牙打开后自动连接最后使用的打印机
                            DzPrinterManager.autoConnectLastPrinter(activity);
                        }
                    }
                    break;
                    case AdapterDisabled: {
                        // 蓝牙已经关闭
                        ToastUtils.showToast(dzp_progress_info_disabled);
                    }
                    break;
                    case DeviceBonding: {
                        // 正在配对打印机
                        bondingEvents.post(91);
                        ToastUtils.showToast(formatStatusMessage(dzp_progress_info_bonding, extra));
                    }
                    break;
                    case DeviceBonded: {
                        // 已经配对打印机
                        bondingEvents.post(92);
                        ToastUtils.showToast(formatStatusMessage(dzp_progress_info_bonded, extra));
                    }
                    break;
                    case DeviceUnbonded: {
                        // 没有配对打印机（未绑定）
                        bondingEvents.post(93);
                        ToastUtils.showToast(formatStatusMessage(dzp_progress_info_unbonded, extra));
                    }
                    break;
                    case DeviceLocateWrong: {
                        // 打印机定位标识区域不正确
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                new AlertView(null, ResourceUtils.getString(dzp_printer_wrong_area_tip_content),
                                        ResourceUtils.getString(str_close), null, null, DzApplication.getTopActivity(),
                                        AlertView.Style.Alert, null).show();
                            }
                        });
                    }
                    break;
                }
            }

            @Override
            public void onDeviceEvent(IDzPrinter.PrinterAddress device, Object extra) {
                // NFC info connects straight through BluetoothPrinter, skipping connect(), so no
                // permission request is made and currentPrinter is only set later through
                // onStateChanged.
                if (extra instanceof PrinterNfcInfo) {
                    BluetoothPrinter.getInstance().connect(device);
                    scanEvents.post(80, extra);
                } else if (extra instanceof GeneralProgress) {
                    switch ((GeneralProgress) extra) {
                        case Start:
                            // Clearing the cache at scan start makes every printer found in the
                            // new scan post code 82 again.
                            printerCache.clear();
                            scanEvents.post(81);
                            break;
                        case Success:
                        case Success2:
                            scanEvents.post(83);
                            break;
                        case Info:
                            // Plain addresses are wrapped so the cache always holds
                            // ScannedPrinterAddress values, which provide the rssi values compared
                            // there.
                            if (device instanceof ExtendedPrinter.ScannedPrinterAddress) {
                                cacheScannedPrinter((ExtendedPrinter.ScannedPrinterAddress) device);
                            } else {
                                cacheScannedPrinter(new ExtendedPrinter.ScannedPrinterAddress(device));
                            }
                            break;
                        case Timeout:
                            printerCache.remove(device.shownName);
                            if (device instanceof ExtendedPrinter.ScannedPrinterAddress) {
                                scanEvents.post(85, device);
                            } else {
                                scanEvents.post(85, new ExtendedPrinter.ScannedPrinterAddress(device));
                            }
                            break;
                        default:
                            scanEvents.post(84, extra);
                            break;
                    }
                }
            }
        });

        // Attached after reset has cleared all handlers; every code 11 and 13 on printerEvents
        // then schedules a save of the printer info.
        printerEvents.addHandler(HandlerUtils.newHandler(new SaveScheduler()));
    }

    /**
     * A launch intent carrying an NDEF intent extra wins. It is handed to BluetoothPrinter and the
     * last-printer reconnect is skipped.
     */
    public static void autoConnectLastPrinter(final Activity activity) {
        DzPrinterInfo info = DzPrinterInfo.getLastPrinterInfo();

        if (activity != null) {
            Intent intent = activity.getIntent();

            try {
                Parcelable p = intent.getParcelableExtra("com.syrovia.manager.EXTRA_NDEF_INTENT");

                if (p instanceof Intent) {
                    log.info("DzPrinterManager.init() with EXTRA_NDEF_INTENT");
                    BluetoothPrinter.getInstance().handleNfcIntent((Intent) p);
                    info = null;
                }
            } catch (Throwable e) {
                // 忽略无法读取的 Intent 数据
            }
        }

        // 只有在未连接且蓝牙已打开时才自动连接最后使用的打印机
        if (info != null && (info.mConnectType == 248 || !isNotConnected() || !BluetoothUtils.isAdapterEnabled())) {
            info = null;
        }

        if (info != null) {
            // Only SPP addresses must be bonded; other address types skip the bond check. An
            // unbonded printer, or one whose name matches no printer type, becomes current as
            // Disconnected without a connect attempt, so it is still shown as the last printer.
            if (info.getAddressType() != AddressType.SPP || BluetoothUtils.getBondState(info.mDeviceAddress) == BluetoothDevice.BOND_BONDED) {
                if (BluetoothUtils.getPrinterType(info.mDeviceName) == PrinterType.None) {
                    updateConnection(info, PrinterState.Disconnected);
                } else {
                    connect(info, DzConnectCause.Auto);
                }
            } else {
                updateConnection(info, PrinterState.Disconnected);
            }
        }
    }

    /**
     * 连接指定的打印机
     *
     * @param info 打印机信息，可以为 null
     * @param cause 连接原因
     */
    public static void connect(DzPrinterInfo info, DzConnectCause cause) {
        // The case is decided under the class lock, while disconnect and connect run after the
        // lock is released.
        boolean disconnect = false;
        PrinterAddress device = null;
        synchronized (DzPrinterManager.class) {
            connectCause = cause;
            // With no new printer, the current one is cleared and the Bluetooth link is closed,
            // but only if a printer was current.
            if (info == null) {
                if (currentPrinter != null) {
                    updateConnection(null, PrinterState.Disconnected);
                    disconnect = true;
                }
            } else if (currentPrinter == null) {
                updateConnection(info, PrinterState.Disconnected);
                device = toDeviceAddress(info);
            } else if (currentPrinter == info) {
                device = toConnectAddress(info);
            } else if (!StringUtils.equalsLoose(currentPrinter.mDeviceName, info.mDeviceName)) {
                currentPrinter = null;
                updateConnection(info, printerState = PrinterState.Disconnected);
                disconnect = true;
                device = toDeviceAddress(info);
            } else {
                currentPrinter = info;
                printerEvents.post(13, currentPrinter);
                device = toDeviceAddress(info);
            }
        }
        if (disconnect) {
            BluetoothPrinter.getInstance().disconnect();
        }
        final Activity activity = WindowUtils.getTopActivity();
        // The permission request happens only when the top activity is a CmActivity, and the
        // connection then starts only in onSuccess. From API 31 BLUETOOTH_CONNECT is added to the
        // request. Without a CmActivity the connection starts at once with no request.
        if (device != null && activity instanceof CmActivity) {
            final PrinterAddress target = device;
            // 检查连接打印机权限，以便在 Android 12 上也可以正常连接
            String[] permissions = Build.VERSION.SDK_INT < 31 ? new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
            } : new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            PermissionHelper.requestPermissions((CmActivity) activity, permissions, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(String[] permissions) {
                    BluetoothPrinter.getInstance().connect(target);
                }
            });
        } else {
            BluetoothPrinter.getInstance().connect(device);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    static synchronized boolean updateConnection(DzPrinterInfo info, PrinterState state) {
        if (info == null) {
            state = PrinterState.Disconnected;
        }
        if (info == currentPrinter) {
            return updateState(state);
        }
        if (state == PrinterState.Disconnected) {
            if (printerState != PrinterState.Disconnected) {
                printerState = state;
                showStateMessage(false);
            }
            currentPrinter = info;
        } else {
            if (getStateStringRes(state) == dzp_printer_state_connected) {
                info.setConnectTimeToNow();
            }
            currentPrinter = info;
            printerState = state;
            showStateMessage(false);
        }
        printerEvents.post(11, currentPrinter);
        return true;
    }

    /**
     * Only Connected counts as connected; Connecting, Connected2 or no printer all return true.
     */
    public static synchronized boolean isNotConnected() {
        if (currentPrinter == null) {
            return true;
        }

        if (printerState == PrinterState.Connected) {
            return false;
        }

        return true;
    }

    /**
     * Connected2 while already Connected posts code 14 and returns true without a state change; in
     * any other state it is treated as Connected. A repeated state returns false and posts
     * nothing.
     */
    public static synchronized boolean updateState(PrinterState state) {
        if (currentPrinter == null) {
            return false;
        }
        if (state == PrinterState.Connected2) {
            if (printerState == PrinterState.Connected) {
                printerEvents.post(14, printerState.ordinal(), state.ordinal(), currentPrinter);
                return true;
            } else {
                state = PrinterState.Connected;
            }
        }
        if (state == printerState) {
            return false;
        }
        int oldStringId = getStateStringRes(printerState);
        int newStringId = getStateStringRes(state);
        PrinterState old = printerState;
        printerState = state;
        // Toasts appear only when the state string changes. For example, under Auto, going from
        // Disconnected to Connecting changes the string, but neither side is the connected string,
        // so no toast is shown. A Manual cause would show it.
        if (oldStringId != newStringId) {
            if (oldStringId == dzp_printer_state_connected) {
                showStateMessage(true);
            } else if (newStringId == dzp_printer_state_connected || connectCause != DzConnectCause.Auto) {
                showStateMessage(false);
            }
            // Becoming Connected stamps the connect time and posts code 13, which also triggers a
            // save.
            if (state == PrinterState.Connected) {
                currentPrinter.setConnectTimeToNow();
                printerEvents.post(13, currentPrinter);
            }
        }
        // Code 12 carries the old and new ordinals, so subscribers can see Connected2 folded into
        // Connected.
        printerEvents.post(12, old.ordinal(), state.ordinal(), currentPrinter);
        return true;
    }

    /**
     * A Disconnected state outside a lost connection is reported as a connect failure, with 1
     * instead of 0 as the second toast argument. A lost connection shows the plain disconnected
     * string with the printer name.
     */
    static void showStateMessage(boolean lostConnection) {
        int toast = 0;
        String string;
        if (currentPrinter == null) {
            string = ResourceUtils.getString(dzp_printer_state_disconnected);
        } else if (printerState == PrinterState.Disconnected && !lostConnection) {
            toast = 1;
            string = formatStatusMessage(dzp_message_printer_connect_failed, currentPrinter);
        } else {
            string = formatStatusMessage(getStateStringRes(printerState), currentPrinter);
        }
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showToast(string, toast);
        }
    }

    /**
     * Payload posted on progressEvents for each query progress callback.
     */
    public static class ProgressEvent {
        public final IDzPrinter.PrinterAddress printer;
        public final GeneralProgress progress;

        public ProgressEvent(IDzPrinter.PrinterAddress printer, GeneralProgress progress) {
            this.printer = printer;
            this.progress = progress;
        }
    }

    /**
     * Payload posted on progressEvents when printing starts, with the parameters from before and
     * after the print setup.
     */
    public static class PrinterChangeEvent {
        public final IDzPrinter.PrinterAddress printer;
        public final PrinterParam oldInfo;
        public final PrinterParam newInfo;

        public PrinterChangeEvent(IDzPrinter.PrinterAddress printer, PrinterParam oldInfo, PrinterParam newInfo) {
            this.printer = printer;
            this.oldInfo = oldInfo;
            this.newInfo = newInfo;
        }
    }

    /**
     * Names rejected by checkPrinter are never cached or reported.
     */
    private static void cacheScannedPrinter(ExtendedPrinter.ScannedPrinterAddress printer) {
        String shownName = printer.shownName;
        if (!IDzPrinter.Factory.checkPrinter(shownName)) {
            return;
        }
        if (printerCache.containsKey(shownName)) {
            ExtendedPrinter.ScannedPrinterAddress p = printerCache.get(shownName);
            int oldRssi = p.rssi;
            int newRssi = printer.rssi;
            // A known printer is replaced and reported again only if its rssi level moved by more
            // than 1 or its raw rssi by more than maxPageDelta. For example, with levels within 1,
            // going from -60 to -70 (a difference of 10, not above 15) posts nothing, while -60 to
            // -80 (20) posts code 82.
            if (Math.abs(p.getRssiLevel() - printer.getRssiLevel()) > 1 || Math.abs(oldRssi - newRssi) > maxPageDelta) {
                printerCache.put(shownName, printer);
                scanEvents.post(82, printer);
            }
        } else {
            printerCache.put(shownName, printer);
            scanEvents.post(82, printer);
        }
    }

}
