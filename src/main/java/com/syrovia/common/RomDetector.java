/*
 * Identifies the device's ROM from system properties and build fields. Single properties are read
 * either through the getprop shell command or reflectively through SystemProperties. isRom
 * classifies the device once and caches the name and version in static fields. Later calls compare
 * against the cached name without starting getprop again, and the isX helpers just pass a fixed
 * name.
 */
package com.syrovia.common;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检测Rom是否为指定的系统。
 */
public class RomDetector {
    private static String romName = null;
    private static String romVersion = null;

    /**
     * 检测是否为给定的Rom
     * @param rom 欲检测的Rom
     * @return 该系统是否为指定的Rom
     */
    public static boolean isRom(String rom) {
        // Once romName is set, no further property processes are started.
        if (romName != null) return romName.equals(rom);

        // The probes run in order: the first non-empty property wins, and its value becomes
        // romVersion. If none matches, Build.DISPLAY is tested case-insensitively. Failing that,
        // the upper-cased manufacturer becomes the name, so the rom argument must be upper case to
        // match.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            romName = "FLYME";
        } else {
            romVersion = Build.UNKNOWN;
            romName = Build.MANUFACTURER.toUpperCase();
        }

        return romName.equals(rom);
    }

    public static String getMarketingName() {
        return getSystemPropertyOrDefault("ro.config.marketing_name", null);
    }

    /**
     * Runs "getprop" with the name and returns the first output line, or null when there is no
     * line. An IOException is logged and also gives null.
     */
    public static String getSystemProperty(String propName){
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex){
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * Looks up get(String) on SystemProperties by reflection and invokes it statically. Any
     * failure, or a null or empty result, yields def.
     */
    public static String getSystemPropertyOrDefault(String name, String def) {
        String ret;
        try {
            Method method = SystemProperties.class.getDeclaredMethod("get", String.class);
            ret = (String) method.invoke(SystemProperties.class, name);

        } catch (Throwable t) {
            t.printStackTrace();
            ret = null;
        }

        return TextUtils.isEmpty(ret) ? def : ret;
    }

    /**
     * True only when the vendor BuildEx class and its getOsBrand method exist and the brand equals
     * the fixed string, ignoring case. A missing class, a missing method or a null brand leaves
     * the result false.
     */
    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyOs = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable throwable) {
            // 不存在该类或方法时视为非鸿蒙系统
        }
        return isHarmonyOs;
    }


    public static boolean isHuaweiMate() {
        String marketingName = getMarketingName();
        if(TextUtils.isEmpty(marketingName)) {
            return false;
        }
        // Matches "Mate" at the start or after whitespace, followed by a space or digit, ignoring
        // case. "X Mate 40" and "mate9" match; "Ultimate 5" does not, because there "mate" follows
        // a letter.
        Pattern pattern = Pattern.compile("(?:^|\\s)Mate[\\s0-9]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(marketingName);
        return  matcher.find();
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }
    public static boolean isOppo() {
        return isRom("OPPO");
    }

    public static boolean isVivo() {
        return isRom("VIVO");
    }
}
