/*
 * Reads string and enum settings from a named SharedPreferences file in private mode, obtained
 * from the application object. There is one lazily created shared instance on "DzPrefConfig", and
 * callers can construct further instances for other names.
 */
package com.syrovia.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Android sharedpreferences基本数据读写封装
 */
public class PrefConfig {
    protected static PrefConfig instance = null;
    protected final SharedPreferences prefs;
    private PrefConfig() {
		this("DzPrefConfig");
    }

    /**
     * 指定偏好名称创建一个偏好
     */
    public PrefConfig(String prefName) {
        prefs = DzApplication.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * 获取同一个偏好
     */
    public static PrefConfig getInstance() {
        // Double-checked creation, so concurrent first callers end up with the same instance.
        if (instance == null) {
            synchronized (PrefConfig.class) {
                if (instance == null) {
                    instance = new PrefConfig();
                }
            }
        }
        return instance;
    }

    public <T extends Enum<T>> T getEnum(T[] enumValues, String key, T defValue) {
        // Enums are stored as their toString text. The default's text is passed as the string
        // default, and EnumUtils maps the stored text back, falling back to defValue; a null
        // defValue gives a null string default.
        return EnumUtils.findEnumOrDefault(enumValues, getString(key, defValue == null ? null : defValue.toString()), defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
