/*
 * Reads typed configuration values from string resources looked up by id through ResourceUtils,
 * falling back to a caller default. Each typed getter first fetches the raw string, returns the
 * default when it is empty or fails to parse, and otherwise converts it with the matching value or
 * enum helper. getTripleState also accepts a leading digit before trying an enum name.
 */
package com.syrovia.common;

import android.text.TextUtils;

import com.syrovia.view.ResourceUtils;

/**
 * DzConfig是应用程序配置参数管理类。
 * DzConfig can manage application configurable parameter.
 */
public abstract class DzConfig {
    /**
     * 三态配置值，也可以用数字0、1、2表示。
     * Three-state configuration value, which may also be written as the digits 0, 1 and 2.
     */
    public enum TripleState {
        No,
        Yes,
        Triple
    }

    public static boolean getBoolean(int nResId) {
        return BooleanValue.parseFalseDefault(ResourceUtils.getString(nResId));
    }

    public static boolean getBoolean(int nResId, boolean defaultValue) {
        return BooleanValue.parseText(ResourceUtils.getString(nResId), defaultValue);
    }

    public static int getIntResource(int nResId) {
        return ResourceUtils.getColor2(nResId);
    }

    /**
     * The default's name doubles as the fallback text, so a missing resource resolves back to the
     * default through findEnumOrDefault.
     */
    public static <T extends Enum<T>> T getEnum(T[] values, int nResId, T defaultValue) {
        return EnumUtils.findEnumOrDefault(values, getString(nResId, defaultValue == null ? null : defaultValue.toString()), defaultValue);
    }

    public static float getFloat(int nResId, float defaultValue) {
        String s = ResourceUtils.getString(nResId);
        if (TextUtils.isEmpty(s))
            return defaultValue;

        FloatValue v = FloatValue.valueOf(s);
        if (v == null)
            return defaultValue;
        return v.value;
    }

    public static int getInt(int nResId) {
        return getInt(nResId, 0);
    }

    public static int getInt(int nResId, int defaultValue) {
        String s = ResourceUtils.getString(nResId);
        if (TextUtils.isEmpty(s))
            return defaultValue;

        IntValue v = IntValue.parse(s);
        if (v == null)
            return defaultValue;
        return v.value;
    }

    public static String getString(int nResId) {
        return getString(nResId, null);
    }

    /**
     * Only a null lookup falls back to the default; an empty string is returned as is, unlike the
     * numeric getters.
     */
    public static String getString(int nResId, String defaultValue) {
        String s = ResourceUtils.getString(nResId);
        return s != null ? s : defaultValue;
    }

    public static TripleState getTripleState(int nResId, TripleState defaultValue) {
        String s = ResourceUtils.getString(nResId);
        if (TextUtils.isEmpty(s))
            return defaultValue;

        // Only the first character is checked: "1" and "12" both give Yes, and "7" gives the
        // default. Non-ASCII digits pass isDigit but subtract to values outside 0 to 2, so they
        // also give the default.
        if (Character.isDigit(s.charAt(0))) {
            switch (s.charAt(0) - '0') {
                case 0:
                    return TripleState.No;
                case 1:
                    return TripleState.Yes;
                case 2:
                    return TripleState.Triple;
                default:
                    return defaultValue;
            }
        }
        return EnumUtils.parseEnumOrDefault(TripleState.class, s, defaultValue);
    }

}
