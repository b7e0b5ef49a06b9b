/*
 * Watches USB attach and detach broadcasts and permission results, acting only on devices that
 * pass isSupportedDevice. On attach it requests permission. A grant, either immediate when
 * permission is already held or later through the permission broadcast, is reported to the
 * subclass through onPermissionGranted, and a detach through onDeviceDetached. Static helpers wrap
 * opening, closing and naming devices so that failures become null plus a log line. Lookup methods
 * scan the current device list by name, by product prefix or by support. The receivers registered
 * in the constructor stay active until unregisterReceivers is called.
 */
package usb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import app.res.StringIds;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.StringUtils;

import java.util.HashMap;

public abstract class UsbDeviceManager {
    public final Context context;
    public final UsbManager usbManager;
    /**
     * Read from config with a default of true; while set, requestPermission does nothing unless
     * the app is visible.
     */
    public boolean triggerOnlyWhenVisible = DzConfig.getBoolean(StringIds.DzPrinter_trigger_usb_only_visible, true);
    /**
     * Must match between the PendingIntent built in requestPermission and the filter of
     * permissionReceiver, or grants are never delivered.
     */
    final String permissionAction = "com.syrovia.usb.action";
    protected final BroadcastReceiver attachReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Attach leads to a permission request, and detach goes straight to the subclass;
            // unsupported devices are ignored both ways.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice tmp = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (isSupportedDevice(tmp)) {
                    requestPermission(tmp);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice tmp = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (isSupportedDevice(tmp)) {
                    onDeviceDetached(usbManager, tmp);
                }
            }
        }
    };
    protected final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice tmp = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Acts only when the broadcast reports a grant, the manager confirms permission, and
            // the device is supported.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbManager.hasPermission(tmp) && isSupportedDevice(tmp)) {
                onPermissionGranted(usbManager, tmp);
            }
        }
    };

    @SuppressLint("WrongConstant")
    public UsbDeviceManager(Context context) {
        this.context = context;
        usbManager = (UsbManager)this.context.getSystemService(Context.USB_SERVICE);
        // Without a USB service no receivers are registered, and methods that need usbManager
        // return null or false.
        if (usbManager == null) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // On Android 14 and later, receivers registered at runtime are given an explicit
        // not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(attachReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(attachReceiver, filter);
        }
        filter = new IntentFilter(permissionAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(permissionReceiver, filter);
        }
    }

    /**
     * Null-safe; exceptions thrown while closing are logged, not rethrown.
     */
    public static void closeConnection(UsbDeviceConnection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Throwable t) {
                UsbDataChannel.log.error(t.getMessage());
            }
        }
    }

    public static String getDeviceName(UsbDevice device) {
        if (device == null) return null;
        try {
            return device.getDeviceName();
        } catch (Throwable t) {
            UsbDataChannel.log.error(t.getMessage());
            return null;
        }
    }

    public static UsbDeviceConnection openConnection(UsbManager manager, UsbDevice device) {
        if (manager == null || device == null) return null;
        try {
            return manager.openDevice(device);
        } catch (Throwable t) {
            UsbDataChannel.log.error(t.getMessage());
            return null;
        }
    }

    /**
     * Maps several model prefixes to one shared family prefix and keeps the rest of the name
     * unchanged. Matching ignores case, but the returned prefix is fixed. Each prefix ends in a
     * space, so the substring call strips exactly 5 or 9 characters. The longer prefixes do not
     * collide with the short ones because their fifth character is not a space.
     */
    static String normalizeProductName(String productName) {
        if (TextUtils.isEmpty(productName)) return productName;
        if (StringUtils.startsWithIgnoreCase(productName, "DP23 ")
                || StringUtils.startsWithIgnoreCase(productName, "DP26 ")
                || StringUtils.startsWithIgnoreCase(productName, "DP27 ")
                || StringUtils.startsWithIgnoreCase(productName, "DP28 ")) {
            return "DP20 " + productName.substring(5);
        } else if (StringUtils.startsWithIgnoreCase(productName, "DT60 ")
                || StringUtils.startsWithIgnoreCase(productName, "DT63 ")
                || StringUtils.startsWithIgnoreCase(productName, "DT66 ")) {
            return "DT20 " + productName.substring(5);
        } else if (StringUtils.startsWithIgnoreCase(productName, "DT60PLUS ")
                || StringUtils.startsWithIgnoreCase(productName, "DT63PLUS ")
                || StringUtils.startsWithIgnoreCase(productName, "DT66PLUS ")) {
            return "DT20PLUS " + productName.substring(9);
        } else {
            return productName;
        }
    }

    public UsbDevice findDevice(String deviceName) {
        return findDeviceByName(deviceName, true);
    }

    /**
     * Matches the device path name exactly; when supported is true, the device must also pass
     * isSupportedDevice.
     */
    public UsbDevice findDeviceByName(String deviceName, boolean supported) {
        if (usbManager == null || TextUtils.isEmpty(deviceName)) {
            return null;
        } else {
            try {
                HashMap<String, UsbDevice> list = usbManager.getDeviceList();
                if (list == null) {
                    return null;
                }
                for (UsbDevice device : list.values()) {
                    if (StringUtils.equalsNullSafe(deviceName, getDeviceName(device)) && (!supported || isSupportedDevice(device))) {
                        return device;
                    }
                }
            } catch (Throwable t) {
                UsbDataChannel.log.error(t.getMessage());
            }
            return null;
        }
    }

    /**
     * Compares the normalized name as a case-insensitive prefix of each device's product name. An
     * empty name returns the first device in the map whatever the supported flag, and HashMap
     * order is unspecified.
     */
    public UsbDevice findDeviceByProduct(String productName, boolean supported) {
        if (usbManager == null) {
            return null;
        } else {
            try {
                productName = normalizeProductName(productName);
                HashMap<String, UsbDevice> list = usbManager.getDeviceList();
                if (list == null) {
                    return null;
                }
                for (UsbDevice device : list.values()) {
                    if (TextUtils.isEmpty(productName)) {
                        return device;
                    }
                    if (StringUtils.startsWithIgnoreCase(device.getProductName(), productName) && (!supported || isSupportedDevice(device))) {
                        return device;
                    }
                }
            } catch (Throwable t) {
                UsbDataChannel.log.error(t.getMessage());
            }
            return null;
        }
    }

    /**
     * Returns the first supported device in the map's unspecified order, or null.
     */
    public UsbDevice findSupportedDevice() {
        if (usbManager == null) {
            return null;
        }

        try {
            HashMap<String, UsbDevice> list = usbManager.getDeviceList();
            if (list != null) {
                for (UsbDevice tmp : list.values()) {
                    if (isSupportedDevice(tmp)) {
                        return tmp;
                    }
                }
            }
        } catch (Throwable t) {
            UsbDataChannel.log.error(t.getMessage());
        }
        return null;
    }

    /**
     * Checks two things. The IDs must match either the first vendor ID with a product ID from
     * 0x5A00 to 0x5AFE, since the upper bound is exclusive, or the second vendor ID with any
     * product ID. The upper-cased manufacturer name must then contain one of the listed
     * substrings, so a missing name becomes empty and fails.
     */
    public boolean isSupportedDevice(UsbDevice device) {
        if (device == null) {
            return false;
        }

        int vid = device.getVendorId();
        int pid = device.getProductId();
        if (!(vid == 0x0483 && pid >= 0x5A00 && pid < 0x5AFF)
                && vid != 0x3533) {
            return false;
        }

        // 厂商是否匹配
        String manufacturer = StringUtils.nullToEmpty(StringUtils.toUpperLocale(device.getManufacturerName()));
        return manufacturer.indexOf("DETONG") >= 0
                || manufacturer.indexOf("SYROVIA") >= 0
                || manufacturer.indexOf("YINLIFUN") >= 0
                || manufacturer.indexOf("INNIFUN") >= 0
                || manufacturer.indexOf("PINGJIANG") >= 0
                || manufacturer.indexOf("PINGDONG") >= 0;
    }

    /**
     * Pairs with the registrations made in the constructor.
     */
    public void unregisterReceivers() {
        context.unregisterReceiver(attachReceiver);
        context.unregisterReceiver(permissionReceiver);
    }

    public UsbDeviceConnection openDevice(UsbDevice device) {
        return openConnection(usbManager, device);
    }

    /**
     * Returns true when permission is already held, in which case onPermissionGranted runs at once
     * on the caller's thread, or when a request was dispatched. True therefore does not mean
     * permission was granted.
     */
    public boolean requestPermission(UsbDevice device) {
        if (device == null || usbManager == null) return false;
        if (DzApplication.getVisibility() != DzApplication.Visibility.Visible && triggerOnlyWhenVisible) return false;

        try {
            if (usbManager.hasPermission(device)) {
                onPermissionGranted(usbManager, device);
            } else {
                // The intent is limited to this package and made mutable so the system can add the
                // device and grant extras that permissionReceiver reads.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(
                    context.getApplicationContext(), 0, new Intent(permissionAction).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
                usbManager.requestPermission(device, permissionIntent);
            }
            return true;
        } catch (Throwable t) {
            UsbDataChannel.log.error(t.getMessage());
            return false;
        }
    }

    public boolean requestPermissionForFirst() {
        // Uses the same map-order pick as findSupportedDevice.
        UsbDevice usbDevice = findSupportedDevice();
        if (usbDevice == null) return false;
        return requestPermission(usbDevice);
    }

    protected abstract void onPermissionGranted(UsbManager manager, UsbDevice device);

    protected abstract void onDeviceDetached(UsbManager manager, UsbDevice device);
}
