package com.syrovia.common;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 基本数据类型数组辅助函数，再加上某些对象判断的辅助函数。
 * </p>
 */
public final class DzArrays {
    /**
     * 16进制字符串是否需要分隔符。
     */
    public enum HexSeperator {
        /**
         * 不需要分隔符。
         */
        None,

        /**
         * 需要空格作为分隔符。
         */
        Space,

        /**
         * 需要, 0x 作为分隔符。
         */
        WithOx,
    }

    /**
     * 将字节数组对象的某一段转换为16进制字符串。
     *
     * @param data      字节数组对象。
     * @param start     数据的开始下标。
     * @param end       数据的结束下标。
     * @param seperator 数据之间的分隔方式。
     * @return 返回16进制表示的字符串。
     */
    public static String toHexString(byte[] data, int start, int end, HexSeperator seperator) {
        // Null data gives null. Otherwise start must be at least 0 and end no more than
        // data.length.
        if (data == null)
            return null;
        // A negative end means "up to the end of data".
        if (end < 0)
            end = data.length;
        // An empty range gives "", with no "0x" prefix even for WithOx.
        if (start >= end)
            return "";

        // For WithOx the first byte gets "0x" and every later byte gets ", 0x", so two bytes read
        // as "0x.., 0x..".
        String ret = seperator == HexSeperator.WithOx ? "0x" : "";
        ret += IntValue.toHex(data[start]);
        for (int i = start + 1; i < end; ++i) {
            switch (seperator) {
                case None:
                    break;
                case Space:
                    ret += " ";
                    break;
                // Reached only by WithOx.
                default:
                    ret += ", 0x";
                    break;
            }
            ret += IntValue.toHex(data[i]);
        }
        return ret;
    }

    /**
     * 将字节数组对象转换为16进制字符串。
     *
     * @param data      字节数组对象。
     * @param seperator 数据之间的分隔方式。
     * @return 返回16进制表示的字符串。
     */
    public static String toHexStringAll(byte[] data, HexSeperator seperator) {
        if (data == null)
            return null;
        return toHexString(data, 0, data.length, seperator);
    }

    /**
     * 尝试进行列表对象的强制类型转换。
     *
     * @param list  需要转换的列表对象。
     * @param clazz 对象的目标类。
     * @return 返回转换后的新列表，遇到无法转换的项时停止转换；list 不是列表时返回 null。
     */
    public static <T> List<T> castList(Object list, Class<T> clazz) {
        List<T> ret = new ArrayList<T>();
        // Returns the elements cast so far. The first element clazz rejects ends the copy, and
        // everything after it is dropped. Class.cast passes null through, so null elements are
        // kept.
        if (list instanceof List<?>) {
            for (Object t : (List<?>) list) {
                try {
                    ret.add(clazz.cast(t));
                } catch (Exception e) {
                    break;
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * 尝试进行MAP对象的强制类型转换。
     *
     * @param o           需要转换的MAP对象。
     * @param keyClazz    key对象的目标类。
     * @param objectClazz object对象的目标类。
     * @return 返回转换后的新MAP，遇到无法转换的项时停止转换；o 不是MAP时返回 null。
     */
    public static <K, V> Map<K, V> castMap(Object o, Class<K> keyClazz, Class<V> objectClazz) {
        Map<K, V> ret = new HashMap();
        if (o instanceof Map<?, ?>) {
            // Which entries survive a failed cast depends on the source map's key order. The
            // result is a HashMap, so that order is not kept.
            for (Object t : ((Map) o).keySet()) {
                try {
                    ret.put(keyClazz.cast(t), objectClazz.cast(((Map) o).get(t)));
                } catch (Exception e) {
                    break;
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * 确定一个特定对象所在的列表是否存在。
     *
     * @param list 源列表。
     * @param val  要查找的对象。
     * @return 返回 true 表示列表中包含有此对象；否则返回 false。
     */
    public static <T> boolean containsObject(@Nullable Collection<T> list, T val) {
        return list != null ? list.contains(val) : false;
    }

    /**
     * 确定一个特定整数所在的数组是否存在。
     *
     * @param arr 源数组。
     * @param val 要查找的整数。
     * @return 返回 true 表示数组中包含有此整数；否则返回 false。
     */
    public static boolean containsInt(@Nullable int[] arr, int val) {
        if (arr != null)
            for (int i : arr) {
                if (i == val)
                    return true;
            }
        return false;
    }

    /**
     * 确定一个特定字符串所在的数组是否存在。
     *
     * @param arr 源数组。
     * @param val 要查找的字符串。
     * @return 返回 true 表示数组中包含有此字符串；否则返回 false。
     */
    public static boolean containsString(String[] arr, String val) {
        if (isNullOrEmptyArray(arr))
            return false;

        for (String i : arr)
            if (StringUtils.equalsLoose(i, val))
                return true;

        return false;
    }

    /**
     * 将字节数组复制到另一个数组中。
     *
     * @param to   目标字节数组对象，对其追加 from 的内容。
     * @param off  to 的追加开始位置。
     * @param from 源字节数组对象。
     */
    public static void copyBytesInto(byte[] to, int off, byte[] from) {
        if (from != null && from.length > 0)
            copyBytesRange(to, off, from, 0, from.length);
    }

    public static void copyBytesRange(byte[] to, int off, byte[] from, int start, int end) {
        // Overlap is detected only when both arguments are the same array. When the target starts
        // after the source, a forward copy would overwrite bytes not yet read, so the copy runs
        // backwards.
        if (to == from) {
            if (off == start)
                return;
            if (off > start) {
                // Moves off to the last target index: start 0, end 3, off 1 gives off 3.
                off += end - start - 1;
                for (int i = end - 1; i >= start; --i, --off)
                    to[off] = from[i];
                return;
            }
        }
        // Distinct arrays, or a target that starts before the source, can be copied forward.
        for (int i = start; i < end; ++i, ++off)
            to[off] = from[i];
    }

    /**
     * 将整数数组复制到另一个数组中。
     *
     * @param to   目标整数数组对象，对其追加 from 的内容。
     * @param off  to 的追加开始位置。
     * @param from 源整数数组对象。
     */
    public static void copyIntsRange(int[] to, int off, int[] from, int start, int end) {
        // Same overlap rule as copyBytesRange, for int arrays.
        if (to == from) {
            if (off == start)
                return;
            if (off > start) {
                off += end - start - 1;
                for (int i = end - 1; i >= start; --i, --off)
                    to[off] = from[i];
                return;
            }
        }
        for (int i = start; i < end; ++i, ++off)
            to[off] = from[i];
    }

    /**
     * 将对象数组复制到另一个数组中。
     *
     * @param to   目标对象数组对象，对其追加 from 的内容。
     * @param off  to 的追加开始位置。
     * @param from 源对象数组对象。
     */
    public static <T> void copyObjectsInto(T[] to, int off, T[] from) {
        if (from != null && from.length > 0)
            copyObjectsRange(to, off, from, 0, from.length);
    }

    public static <T> void copyObjectsRange(T[] to, int off, T[] from, int start, int end) {
        // Same overlap rule as copyBytesRange, for object arrays.
        if (to == from) {
            if (off == start)
                return;
            if (off > start) {
                off += end - start - 1;
                for (int i = end - 1; i >= start; --i, --off)
                    to[off] = from[i];
                return;
            }
        }
        for (int i = start; i < end; ++i, ++off)
            to[off] = from[i];
    }

    /**
     * 比较两个字节数组对象的内容，判断它们的内容是否相同。
     *
     * @param o1 第一个字节数组对象。
     * @param o2 第二个字节数组对象。
     * @return 如果这两个字节数组对象的内容相同返回 true，否则返回 false；两个字节数组对象如果为 null，则返回 true。
     */
    public static boolean bytesEqual(byte[] o1, byte[] o2) {
        // Two nulls compare equal. Null against non-null does not.
        if (o1 == null)
            return o2 == null;
        if (o2 == null)
            return false;

        if (o1.length != o2.length)
            return false;

        for (int i = 0; i < o1.length; ++i)
            if (o1[i] != o2[i])
                return false;

        return true;
    }

    /**
     * 比较两个数组在指定范围内对象的内容，判断它们的内容是否相同。
     *
     * @param o1    第一个字节数组对象。
     * @param o2    第二个字节数组对象。
     * @param start 开始的数据位置。
     * @param end   结束的数据位置。
     * @return 如果这两个字节数组对象在指定范围内的内容相同返回 true，否则返回 false。
     */
    public static boolean bytesEqualRange(byte[] o1, byte[] o2, int start, int end) {
        // An empty range returns false rather than true. Both o1 and o2 must be non-null.
        if (start < 0 || start >= end || end > o1.length || end > o2.length)
            return false;

        for (int i = start; i < end; ++i)
            if (o1[i] != o2[i])
                return false;

        return true;
    }

    /**
     * 比较两个整数数组对象的内容，判断它们的内容是否相同。
     *
     * @param o1 第一个整数数组对象。
     * @param o2 第二个整数数组对象。
     * @return 如果这两个整数数组对象的内容相同返回 true，否则返回 false；两个整数数组对象如果为 null，则返回 true。
     */
    public static boolean intsEqual(int[] o1, int[] o2) {
        if (o1 == null)
            return o2 == null;
        if (o2 == null)
            return false;

        if (o1.length != o2.length)
            return false;

        for (int i = 0; i < o1.length; ++i)
            if (o1[i] != o2[i])
                return false;

        return true;
    }

    /**
     * 取可迭代对象（如集合）的第一项。
     *
     * @param l 源集合。
     * @return 返回集合的第一项；若集合为空，则返回 null。
     */
    public static <T> T firstOf(Iterable<T> l) {
        // Returns null both for an empty iterable and for one whose first item is null.
        if (l != null)
            for (T i : l)
                return i;
        return null;
    }

    public static boolean isNullOrEmptyCollection(@Nullable Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmptyMap(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmptyInts(@Nullable int[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static <T> boolean isNullOrEmptyArray(@Nullable T[] arr) {
        return arr == null || arr.length <= 0;
    }

    /**
     * 将值填充字节数组的某一部分。
     *
     * @param to    目标字节数组对象。
     * @param start 填充值的开始下标。
     * @param val   需要填充的值。
     */
    public static void fillBytes(byte[] to, int start, byte val) {
        // Fills from start through the last element of to.
        if (to != null && to.length > 0)
            fillBytesRange(to, start, to.length, val);
    }

    public static void fillBytesRange(byte[] to, int start, int end, byte val) {
        for (int i = start; i < end; ++i)
            to[i] = val;
    }

    /**
     * 直接返回列表对象的大小。
     *
     * @param list 源列表。
     * @return 返回列表对象的大小。
     */
    public static int sizeOf(@Nullable Collection<?> list) {
        return list != null ? list.size() : 0;
    }

    /**
     * 直接返回对象数组的大小。
     *
     * @param arr 源数组。
     * @return 返回对象的大小。
     */
    public static int lengthOf(@Nullable Object[] arr) {
        return arr != null ? arr.length : 0;
    }

    /**
     * 获取字节对象数组的一部分。
     *
     * @param all   源字节数组对象。
     * @param start 开始下标。
     * @param end   结束下标（不包括）。
     * @return 返回获取的字节数组对象。
     */
    public static byte[] subBytes(byte[] all, int start, int end) {
        // Invalid or empty ranges give null rather than an empty array. Only end is clamped to the
        // array length: with length 4, start 2 and end 10, two bytes are copied.
        if (all == null || start < 0 || end < 0 || start >= end || start >= all.length)
            return null;
        if (end > all.length)
            end = all.length;

        byte[] ret = new byte[end - start];
        copyBytesRange(ret, 0, all, start, end);
        return ret;
    }

    /**
     * 获取整数数组的一部分。
     *
     * @param all   源整数数组对象。
     * @param start 开始下标。
     * @param end   结束下标（不包括）。
     * @return 返回获取的整数数组对象。
     */
    public static int[] subInts(int[] all, int start, int end) {
        // Same range rules as subBytes.
        if (all == null || start < 0 || end < 0 || start >= end || start >= all.length)
            return null;
        if (end > all.length)
            end = all.length;

        int[] ret = new int[end - start];
        copyIntsRange(ret, 0, all, start, end);
        return ret;
    }

    /**
     * 将字节数组对象转换为带有前缀的16进制字符串。
     *
     * @param data 字节数组对象。
     * @return 返回16进制表示的字符串。
     */
    public static String toPrefixedHexString(byte[] data) {
        if (data == null)
            return null;

        return toHexString(data, 0, data.length, HexSeperator.WithOx);
    }

    /**
     * 将字节数组对象中的某一段转换为带有前缀的16进制字符串。
     *
     * @param data  字节数组对象。
     * @param start 开始下标。
     * @param end   结束下标。
     * @return 返回16进制表示的字符串。
     */
    public static String toPrefixedHexStringRange(byte[] data, int start, int end) {
        if (data == null)
            return null;

        return toHexString(data, start, end, HexSeperator.WithOx);
    }
}
