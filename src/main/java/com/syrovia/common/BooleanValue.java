/*
 * Wraps a public mutable boolean and converts it from Boolean, integer, plain-string and
 * StringUtils inputs, and compares it against the same kinds. All text is read by parseText, which
 * decides from the first non-space character, and every string parse or comparison reaches it with
 * false or a caller-supplied default.
 */
package com.syrovia.common;

import android.text.TextUtils;

/**
 * 自定义 Boolean 类型，方便与字符串、整型、自定义类对象的互转
 * 空字符串为不设置
 */
public class BooleanValue {
    public boolean value;
    public BooleanValue() {
    }
    public BooleanValue(boolean boolValue) {
        value = boolValue;
    }

    /**
     * Each accepted input yields a fresh instance, so the result never shares state with the
     * argument. Numbers are true when non-zero. Plain strings are trimmed first, so blank text
     * gives null, and a StringUtils with an empty value also gives null. Unsupported types give
     * null.
     */
    public static BooleanValue parse(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof BooleanValue) {
            return new BooleanValue(((BooleanValue) object).value);
        } else if (object instanceof Boolean) {
            return new BooleanValue((Boolean) object);
        } else if (object instanceof IntValue) {
            return new BooleanValue(((IntValue) object).value != 0);
        } else if (object instanceof Integer) {
            return new BooleanValue((Integer) object != 0);
        } else if (object instanceof StringUtils) {
            StringUtils str = (StringUtils) object;
            if (!TextUtils.isEmpty(str.value)) {
                return new BooleanValue(parseFalseDefault(str.value));
            }
        } else if (object instanceof String) {
            String str = ((String) object).trim();
            if (!TextUtils.isEmpty(str)) {
                return new BooleanValue(parseFalseDefault(str));
            }
        }
        return null;
    }

    /**
     * 字符串转换为 boolean
     */
    public static boolean parseBoolean(String str) {
        return parseOrDefault(str, false);
    }

    /**
     * 字符串转换为 boolean
     *
     * @param defValue 转换失败时的默认值
     */
    public static boolean parseOrDefault(String str, boolean defValue) {
        return parseText(str, defValue);
    }

    public static boolean parseFalseDefault(String str) {
        return parseText(str, false);
    }

    /**
     * 字符串转换为 boolean
     */
    public static boolean parseText(String text, boolean defaultValue) {
        // Only the first character after trimming decides: 1–9, T, t, Y, y and '+' mean true; 0,
        // F, f, N, n and '-' mean false; anything else returns defaultValue. For example "10"
        // gives true, "-1" gives false and "maybe" gives the default.
        if (TextUtils.isEmpty(text))
            return defaultValue;

        boolean result = false;
        text = text.trim();
        if (TextUtils.isEmpty(text))
            return defaultValue;
        char firstChar = text.charAt(0);
        switch (firstChar) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case 'T':
            case 't':
            case 'y':
            case 'Y':
            case '+':
                result = true;
                break;
            case '0':
            case 'F':
            case 'f':
            case 'N':
            case 'n':
            case '-':
                result = false;
                break;
            // An 'o' needs a following 'n' or 'N' to be true, so "on" is true while "off" and "o"
            // are false.
            case 'O':
            case 'o':
                if (text.length() == 1) {
                    result = false;
                } else {
                    result = (text.charAt(1) == 'n' || text.charAt(1) == 'N');
                }
                break;
            default:
                result = defaultValue;
                break;
        }
        return result;
    }

    /**
     * A null argument never matches, whatever value holds.
     */
    public boolean sameValue(BooleanValue bv) {
        if (bv == null) {
            return false;
        }
        return value == bv.value;
    }

    public boolean equalsBoolean(Boolean bv) {
        if (bv == null) {
            return false;
        }
        return value == bv;
    }

    /**
     * An empty or null string never matches, even when value is false. Otherwise the text goes
     * through parseBoolean, where unreadable text counts as false.
     */
    public boolean equalsString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        return value == parseBoolean(str);
    }

    /**
     * Strings and StringUtils compare by their parsed meaning, so a true value equals "yes" or
     * "1".
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object instanceof BooleanValue) {
            return sameValue((BooleanValue) object);
        } else if (object instanceof Boolean) {
            return equalsBoolean((Boolean) object);
        } else if (object instanceof StringUtils) {
            return equalsString(((StringUtils) object).value);
        } else if (object instanceof String) {
            return equalsString((String) object);
        }
        // Any other type falls back to identity comparison.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // These are the same constants java.lang.Boolean.hashCode uses, so a value hashes like the
        // Boolean it holds.
        return this.value ? 1231 : 1237;
    }

    @Override
    public String toString() {
        // "yes" and "no" parse back through parseText to the same value, because 'y' reads as true
        // and 'n' as false.
        return this.value ? "yes" : "no";
    }
}
