/*
 * Lazily creates one shared wrapper over the private "Config" preferences file. It reads or writes
 * values whose preference type is chosen from the runtime class of the default or value passed in.
 * The file handle and its editor are static fields set in the constructor, and every put is
 * flushed through EditorCompat.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {
    private static ConfigPreferences instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    ConfigPreferences(Context context) {
        prefs = context.getSharedPreferences("Config",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * 获取单例
     */
    public static ConfigPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPreferences(context);
        }
        return instance;
    }

    public Object get(String key, Object defaultObject) {
        // The simple class name picks the getter, so defaultObject must be non-null and one of
        // String, Integer, Boolean, Float or Long. For example, get(k, 0) autoboxes to Integer and
        // reads an int, while any other type returns null.
        String type = defaultObject.getClass().getSimpleName();
        switch (type) {
            case "String":
                return prefs.getString(key, (String) defaultObject);

            case "Integer":
                return prefs.getInt(key, (Integer) defaultObject);

            case "Boolean":
                return prefs.getBoolean(key, (Boolean) defaultObject);

            case "Float":
                return prefs.getFloat(key, (Float) defaultObject);

            case "Long":
                return prefs.getLong(key, (Long) defaultObject);

            default:
                return null;
        }
    }

    public void put(String key, Object object) {
        // A value of an unsupported type writes nothing, but the shared editor is still applied,
        // which also flushes any edits already pending on it.
        String type = object.getClass().getSimpleName();
        switch (type) {
            case "String":
                editor.putString(key, (String) object);
                break;

            case "Integer":
                editor.putInt(key, (Integer) object);
                break;

            case "Boolean":
                editor.putBoolean(key, (Boolean) object);
                break;

            case "Float":
                editor.putFloat(key, (Float) object);
                break;

            case "Long":
                editor.putLong(key, (Long) object);
                break;

            default:
                break;
        }
        EditorCompat.applyEditor(editor);
    }

}
