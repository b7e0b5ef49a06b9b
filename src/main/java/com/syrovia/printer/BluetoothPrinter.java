/*
 * Single shared driver for label printers reached over Bluetooth SPP, BLE or USB. startListening
 * binds it to the application context, registers for adapter and discovery broadcasts and sets the
 * listener. connect opens the channel on a background thread, and each print job is encoded and
 * written on its own thread. The state, address, param, config and channel fields are shared
 * between these threads under the instance lock. Every listener callback is posted to the main
 * thread and reads listener only when it runs there.
 */
package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.data.BitmapPackage;
import com.syrovia.data.CommandBuffer;
import com.syrovia.data.DataChannel;
import com.syrovia.data.DataPackage;
import com.syrovia.data.PrinterDefaults;
import com.syrovia.view.HandlerUtils;

import java.io.File;
import java.io.IOException;

import app.bluetooth.BluetoothDataChannel;
import app.bluetooth.DataChannelBLE;
import app.color2.StringResources;
import usb.UsbDataChannel;
import usb.UsbDeviceManager;

/**
 * 打印机驱动：经 SPP、BLE 或 USB 数据通道连接打印机，按 BitmapPackage 编码发送位图，
 * 并把状态、打印进度、蓝牙开关和搜索结果报告给 startListening 的监听者（主线程）。
 */
@SuppressLint("MissingPermission")
public class BluetoothPrinter implements ExtendedPrinter {
    public static final DzLog log = DzLog.getLogger("DzPrinter.BluetoothPrinter");

    /** 控制码：停止正在进行的打印机搜索。 */
    static final int STOP_DISCOVERY = 0x20000;

    /** 允许的打印机名称表达式（云端下发），为空时不限制。 */
    public static String asciiRegex;
    /** 双模打印机优先使用 BLE 连接。 */
    public static boolean connectPreferBle;
    static byte[] helloKey;
    static byte[] loginKey;

    private static final BluetoothPrinter sInstance = new BluetoothPrinter();

    public static BluetoothPrinter getInstance() {
        return sInstance;
    }

    public static void setKeys(byte[] hello, byte[] login) {
        helloKey = hello;
        loginKey = login;
    }

    /** 此驱动不含旧设备的数据包协议。 */
    public static boolean isOldPackageSupported() {
        return false;
    }

    public static boolean shouldPreferBle() {
        return connectPreferBle;
    }

    /** 7.456 -> 746 */
    public static int roundToHundredths(double value) {
        return (int) Math.round(value * 100);
    }

    private Context context;
    private PrintListener listener;
    private UsbDeviceManager deviceManager;
    /**
     * Only one of Disconnected, Connecting or Connected (or a state a channel reports) is kept
     * here. Connected2 is never stored.
     */
    private PrinterState state = PrinterState.Disconnected;
    private PrinterAddress address;
    private PrinterParam param;
    private BluetoothUtils.PrinterConfig config;
    private DataChannel channel;
    /**
     * -1 means no density was chosen, so printBitmap adds none.
     */
    private int darkness = -1;
    /**
     * Increments with every accepted print job, so the first job gets number 1.
     */
    private int printCopy = 0;

    /**
     * Registered once per application context in startListening and removed in quit. Every
     * broadcast is turned into a posted listener callback.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as STATE_OFF. STATE_TURNING_OFF produces no report.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        progressInfo(ProgressInfo.AdapterEnabling);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        progressInfo(ProgressInfo.AdapterEnabled);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        progressInfo(ProgressInfo.AdapterDisabled);
                        break;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                deviceEvent(null, GeneralProgress.Start);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                deviceEvent(null, GeneralProgress.Success);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device == null ? null : device.getName();
                // Devices without a name are skipped. String.matches must cover the whole name,
                // e.g. "DP.*" accepts "DP30" but not "XDP30".
                if (name != null && (StringUtils.isEmpty(asciiRegex) || name.matches(asciiRegex))) {
                    // Short.MIN_VALUE marks a missing signal strength, which is reported as null
                    // rather than a number.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    PrinterAddress pa = new PrinterAddress(name, BluetoothUtils.getDeviceAddress(device), BluetoothUtils.getAddressType(device));
                    deviceEvent(new ScannedPrinterAddress(pa, pa.addressType, rssi == Short.MIN_VALUE ? null : (int) rssi), GeneralProgress.Info);
                }
            }
        }
    };

    @Override
    public boolean startListening(Context context, PrintListener l) {
        // Registration, the USB manager and the BLE preference are redone only when the
        // application context changes. Repeated calls from the same app only replace the listener.
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            // Clearing the manager makes getDeviceManager build a new one for the new context.
            deviceManager = null;
            // 打印机界面保存的蓝牙制式："0" 为双模打印机优先 BLE
            File types = this.context.getExternalFilesDir(this.context.getString(StringResources.DzCommon_app_path));
            connectPreferBle = types != null && "0".equals(DzFileUtils.readPathText(types + "/BluetoothType/BluetoothConnectType.bin"));
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            // From Android 14 a runtime receiver must state whether it is exported, so the flagged
            // overload is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }
            getDeviceManager();
        }
        listener = l;
        return true;
    }

    @Override
    public void quit() {
        // The channel is closed before the receivers are removed and the context dropped.
        // Afterwards startListening has to run again before any listener hears from this driver.
        disconnect();
        if (context != null) {
            context.unregisterReceiver(receiver);
            if (deviceManager != null) deviceManager.unregisterReceivers();
        }
        deviceManager = null;
        context = null;
        listener = null;
    }

    /**
     * USB 打印机的设备管理：获得授权后连接，拔出后断开。
     */
    public synchronized UsbDeviceManager getDeviceManager() {
        // Created lazily, with synchronized keeping two threads from building two managers.
        // Returns null before startListening or after quit.
        if (deviceManager == null && context != null) {
            deviceManager = new UsbDeviceManager(context) {
                @Override
                protected void onPermissionGranted(UsbManager manager, UsbDevice device) {
                    // A USB printer connects as soon as permission is granted, without a separate
                    // connect call from the caller.
                    connect(new PrinterAddress(device));
                }

                @Override
                protected void onDeviceDetached(UsbManager manager, UsbDevice device) {
                    // Only a USB connection is ended here; a Bluetooth connection ignores USB
                    // detach events.
                    if (address != null && AddressType.isUsb(address.addressType)) disconnect();
                }
            };
        }
        return deviceManager;
    }

    @Override
    public boolean isAddressTypeSupported(AddressType addressType) {
        return AddressType.isBluetooth(addressType) || AddressType.isUsb(addressType);
    }

    /**
     * 搜索附近的蓝牙打印机；结果经 onDeviceEvent 以 Start、Info、Success 报告。
     */
    public boolean startDiscovery(AddressType addressType) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return false;
        // Cancelling first makes this call start a fresh search rather than return while the old
        // one runs.
        if (adapter.isDiscovering()) adapter.cancelDiscovery();
        return adapter.startDiscovery();
    }

    @Override
    public boolean connect(final PrinterAddress pa) {
        if (pa == null || !isAddressTypeSupported(pa.addressType)) return false;
        synchronized (this) {
            // Asked again for the printer it is linked to: reported as Connected2 ("still connected").
            if (address != null && StringUtils.equalsLoose(address.macAddress, pa.macAddress) && state != PrinterState.Disconnected) {
                setState(state == PrinterState.Connected ? PrinterState.Connected2 : state);
                return true;
            }
        }
        // Closing the old link before storing the new address makes an older connect thread see a
        // different address and discard its channel.
        disconnect();
        synchronized (this) {
            address = pa;
            // param and config are replaced for the new printer, and config is filled from the
            // printer type matched on the shown name.
            param = PrinterDefaults.createConfig(pa);
            config = new BluetoothUtils.PrinterConfig();
            BluetoothUtils.getPrinterType(pa.shownName, config);
        }
        setState(PrinterState.Connecting);
        new Thread("BluetoothPrinter.connect") {
            @Override
            public void run() {
                DataChannel opened = openChannel(pa);
                synchronized (BluetoothPrinter.this) {
                    // A channel that opens too late is dropped: if disconnect or another connect
                    // ran meanwhile, it is closed and no state is reported.
                    if (address != pa || state == PrinterState.Disconnected) {
                        if (opened != null) opened.close();
                        return;
                    }
                    channel = opened;
                }
                // BLE 通道在服务发现后经 setPrinterState 报告已连接。
                if (opened == null) {
                    // A failed open is reported as Disconnected; there is no separate failure
                    // state.
                    setState(PrinterState.Disconnected);
                } else if (!(opened instanceof DataChannelBLE)) {
                    setState(PrinterState.Connected);
                    reportParam(pa);
                }
            }
        }.start();
        return true;
    }

    /**
     * Blocks on the connect thread. Any IOException or RuntimeException is logged and gives null.
     * Each channel passes incoming text and packages to onReceived, and passes state changes to
     * onChannelState with itself as the source.
     */
    DataChannel openChannel(PrinterAddress pa) {
        try {
            if (AddressType.isUsb(pa.addressType)) {
                UsbDeviceManager manager = getDeviceManager();
                // For USB, the macAddress field holds the key that findDevice matches.
                UsbDevice device = manager == null ? null : manager.findDevice(pa.macAddress);
                UsbDeviceConnection connection = device == null ? null : manager.openDevice(device);
                UsbDataChannel.InterfaceSelection selection = connection == null ? null : UsbDataChannel.selectInterface(device, connection);
                if (selection == null) {
                    // Whatever connection was opened is handed to closeConnection before giving
                    // up, so no device handle stays open.
                    UsbDeviceManager.closeConnection(connection);
                    return null;
                }
                return new UsbDataChannel(device, connection, selection) {
                    @Override
                    public void sendText(String text) {
                        onReceived(text);
                    }

                    @Override
                    public void send(DataPackage pkg) {
                        onReceived(pkg);
                    }

                    @Override
                    public void setPrinterState(PrinterState printerState) {
                        onChannelState(this, printerState);
                    }
                };
            }
            BluetoothDevice device = BluetoothUtils.getRemoteDevice(pa.macAddress);
            if (device == null) return null;
            BluetoothUtils.cancelDiscovery();
            // BLE is used for BLE addresses, and for dual-mode ones when BLE is preferred. For
            // example, DUAL with connectPreferBle false takes the RFCOMM path below.
            if (pa.addressType == AddressType.BLE || (pa.addressType == AddressType.DUAL && connectPreferBle)) {
                DataChannelBLE ble = new DataChannelBLE(context) {
                    @Override
                    public void sendText(String text) {
                        onReceived(text);
                    }

                    @Override
                    public void send(DataPackage pkg) {
                        onReceived(pkg);
                    }

                    @Override
                    public void setPrinterState(PrinterState printerState) {
                        onChannelState(this, printerState);
                    }

                    @Override
                    public void writeAsync(byte[] bytes, boolean flush) {
                    }

                    @Override
                    public void onProgress(int percent) {
                    }
                };
                // A false return from ble.connect gives null, which the connect thread reports as
                // Disconnected.
                return ble.connect(device) ? ble : null;
            }
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothUtils.SPP_UUID);
            // Blocks until the link is up, or throws IOException, which is caught below.
            socket.connect();
            return new BluetoothDataChannel(socket) {
                @Override
                public void sendText(String text) {
                    onReceived(text);
                }

                @Override
                public void send(DataPackage pkg) {
                    onReceived(pkg);
                }

                @Override
                public void setPrinterState(PrinterState printerState) {
                    onChannelState(this, printerState);
                }
            };
        } catch (IOException | RuntimeException e) {
            log.warn("connect " + pa + " failed: " + e);
            return null;
        }
    }

    /** 打印机发来的命令文本或数据包。 */
    void onReceived(Object data) {
        log.info("received: " + data);
    }

    void onChannelState(DataChannel source, PrinterState printerState) {
        synchronized (this) {
            // Events from a channel that has been replaced or dropped are ignored, so they cannot
            // overwrite the newer state.
            if (source != channel) return;
            // Forgotten under the lock so that printBitmap and writeData stop picking it up before
            // it is closed below.
            if (printerState == PrinterState.Disconnected) channel = null;
        }
        if (printerState == PrinterState.Disconnected) source.close();
        setState(printerState);
        // Connected arriving from a channel is how a BLE link reaches reportParam; SPP and USB
        // call it directly after opening.
        if (printerState == PrinterState.Connected) reportParam(address);
    }

    /** 连接后报告打印机的参数（型号、分辨率、宽度等）。 */
    void reportParam(final PrinterAddress pa) {
        // Read on the calling thread, so the listener receives the values in effect when the
        // connection was reported.
        final PrinterParam current = getParam();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof PrinterListener) ((PrinterListener) listener).onPrintStart(pa, null, current);
            }
        });
    }

    @Override
    public boolean connectByName(String name, ProgressListener pl) {
        // Start means only that the connection attempt began. Its outcome arrives later through
        // onStateChanged.
        PrinterAddress pa = BluetoothUtils.getPrinterInfo(name);
        if (pa == null || !connect(pa)) {
            if (pl != null) pl.onProgress(GeneralProgress.Failed, name);
            return false;
        }
        if (pl != null) pl.onProgress(GeneralProgress.Start, pa);
        return true;
    }

    @Override
    public void disconnect() {
        DataChannel old;
        synchronized (this) {
            old = channel;
            channel = null;
            // Returns quietly when already disconnected with no channel, so repeated calls produce
            // a single Disconnected event.
            if (state == PrinterState.Disconnected && old == null) return;
            // Set under the lock before the close, so a connect thread still opening sees
            // Disconnected and discards its channel.
            state = PrinterState.Disconnected;
        }
        if (old != null) old.close();
        setState(PrinterState.Disconnected);
    }

    @Override
    public synchronized PrinterState getState() {
        return state;
    }

    /**
     * 设置打印浓度；控制码 STOP_DISCOVERY 停止正在进行的打印机搜索。
     */
    @Override
    public void setDarkness(int darkness) {
        if (darkness == STOP_DISCOVERY) {
            BluetoothUtils.cancelDiscovery();
        } else {
            this.darkness = darkness;
        }
    }

    @Override
    public synchronized PrinterParam getParam() {
        // Before any connect, each call returns a fresh default from createConfig(null).
        return param != null ? param : PrinterDefaults.createConfig(null);
    }

    @Override
    public boolean handleNfcIntent(Intent intent) {
        PrinterNfcInfo info = PrinterNfcInfo.parseNfcIntent(intent);
        if (info == null) return false;
        // The NFC info becomes a printer address and goes to the listener as a device event; no
        // connection is started here.
        deviceEvent(info.toPrinterAddress(), info);
        return true;
    }

    public void notifyEvent(int event) {
        // The event code is passed through unchanged, with the current address, which is null
        // before any connect.
        deviceEvent(address, event);
    }

    /**
     * 在后台编码并发送位图，依次报告 StartCopy、DataEnded、Success（附份数序号）或 Failed。
     */
    @Override
    public boolean printBitmap(final Bitmap bitmap, Bundle extras) {
        final DataChannel target;
        final PrinterAddress pa;
        final BitmapPackage encoder;
        synchronized (this) {
            // Returns false at once, with no progress callbacks, when there is no open channel or
            // no bitmap.
            if (channel == null || state == PrinterState.Disconnected || bitmap == null) return false;
            target = channel;
            pa = address;
            // Channel, address and a new encoder are captured under the lock, so a later connect
            // does not redirect this job. A disconnect still ends it through write.
            encoder = new BitmapPackage(config, param);
        }
        // The extras are copied so that the density added below never appears in the caller's
        // bundle.
        final Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        // The stored density fills in only when the caller set none. With darkness 5, empty extras
        // get PRINT_DENSITY 5, while extras carrying 3 keep 3.
        if (darkness >= 0 && !bundle.containsKey("PRINT_DENSITY")) bundle.putInt("PRINT_DENSITY", darkness);
        final int copy = ++printCopy;
        final PrintData data = new PrintData(bitmap, bundle, copy, bundle.getInt("PAGE_KEY", 0));
        new Thread("BluetoothPrinter.print") {
            @Override
            public void run() {
                printProgress(pa, data, PrintProgress.StartCopy, copy);
                // Encoding runs on the job thread. A failure or a missing buffer reports Failed
                // with Other before any byte is sent.
                if (!encoder.printBitmap(bitmap, bundle) || encoder.getBuffer() == null) {
                    printProgress(pa, data, PrintProgress.Failed, PrintFailReason.Other);
                    return;
                }
                // The encoded chunks are written in chain order. The first failed write ends the
                // job with Disconnected, and chunks already sent are not taken back.
                for (CommandBuffer.LinkedBuffer p = encoder.getBuffer().getHead(); p != null; p = p.getNext()) {
                    if (!write(target, p.getBuffer(), p.getLength())) {
                        printProgress(pa, data, PrintProgress.Failed, PrintFailReason.Disconnected);
                        return;
                    }
                }
                printProgress(pa, data, PrintProgress.DataEnded, copy);
                // Both reports follow the last successful write; no reply from the printer is
                // awaited.
                printProgress(pa, data, PrintProgress.Success, copy);
            }
        }.start();
        return true;
    }

    /** 通道忙（BLE 写入排队已满）时稍后重试；断开或写入出错时失败。 */
    boolean write(DataChannel target, byte[] bytes, int length) {
        // Retries every 10 ms only while this channel is still current, asynchronous and reporting
        // Full. Three full queues in a row wait about 30 ms. Any other failure, a replaced channel
        // or an interrupt returns false.
        while (!target.writeBytes(bytes, 0, length, false)) {
            if (channel != target || !(target instanceof DataChannel.ASYNC)
                    || ((DataChannel.ASYNC) target).getWriteStatus() != DataChannel.ASYNC.WriteChannelStatus.Full) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean writeData(byte[] data) {
        // The channel is read once, so the whole call uses one reference even if disconnect clears
        // the field meanwhile. Null or empty data returns false without writing.
        DataChannel target = channel;
        return target != null && data != null && data.length > 0 && write(target, data, data.length);
    }

    void setState(final PrinterState newState) {
        final PrinterAddress pa;
        synchronized (this) {
            // Reconnecting to the same printer makes the listener receive Connected2 while
            // getState still answers Connected.
            state = newState == PrinterState.Connected2 ? PrinterState.Connected : newState;
            // The address is captured together with the state, so the callback names the printer
            // that state belongs to.
            pa = address;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when this runs on the main thread, so a callback still
                // queued when quit clears it is dropped.
                if (listener != null) listener.onStateChanged(pa, newState);
            }
        });
    }

    void printProgress(final PrinterAddress pa, final PrintData data, final PrintProgress progress, final Object extra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPrintProgress2(pa, data, progress, extra);
            }
        });
    }

    void progressInfo(final ProgressInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onProgressInfo2(info, null);
            }
        });
    }

    void deviceEvent(final PrinterAddress pa, final Object extra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDeviceEvent(pa, extra);
            }
        });
    }

    static void post(Runnable runnable) {
        // All listener callbacks go through the main handler and run there in the order they were
        // posted.
        HandlerUtils.getMainHandler().post(runnable);
    }
}
