/*
 * Null-aware comparisons: two nulls are equal and a single null never matches. Otherwise isEqual
 * takes an identity shortcut and then defers to equals, while isSameReference compares references
 * only.
 */
package com.syrovia.common;

/**
 * 空值安全的对象比较工具。
 */
public class ObjectCompare {
    public static <T> boolean isEqual(T object1, T object2) {
        if (object1 == null) {
            return object2 == null;

        } else if (object2 == null) {
            return false;

        } else if (object1 == object2) {
            return true;
        }

        return object1.equals(object2);
    }

    public static <T> boolean isSameReference(T object1, T object2) {
        if (object1 == null) {
            return object2 == null;

        } else if (object2 == null) {
            return false;
        }

        return object1 == object2;
    }
}
