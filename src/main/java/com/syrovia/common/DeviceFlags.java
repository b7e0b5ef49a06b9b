package com.syrovia.common;

import android.os.Build;

/**
 * 设备类别，用于设备标识的前缀。
 */
public class DeviceFlags {
    /**
     * 调试版本的系统（userdebug、eng）。
     */
    public static boolean isTypeD() {
        return "userdebug".equals(Build.TYPE) || "eng".equals(Build.TYPE);
    }

    /**
     * 以测试密钥签名的定制系统。
     */
    public static boolean isTypeC() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
