/*
 * Looks up fields and methods by name through a class and its superclasses, makes them accessible,
 * and reads or invokes them. Every lookup or access failure becomes a caller-supplied default or
 * null. The field getters share findField and take the class from the object when none is given.
 * invokeMethod pairs with findMethod and logs failures to the DzClass logger. The class also holds
 * a file-name helper and a superclass test.
 */
package com.syrovia.common;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract public class ReflectUtils {

    public static final DzLog log = DzLog.getLogger("DzClass");

    /**
     * Recurses one class per call. getDeclaredField sees only the class's own fields, so on
     * failure it retries on the superclass, ending when getSuperclass returns null above Object.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        if (cls == null) {
            return null;
        }

        try {
            Field field = cls.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                return field;
            }
        } catch (Exception e) {
        }
        return findField(cls.getSuperclass(), fieldName);
    }

    public static boolean getBooleanField(Class<?> cls, Object object, String name, boolean defValue) {
        // A null cls is taken from the object, and with both null the default is returned. A null
        // object with a class can read static fields. Any failure falls through to defValue; e.g.
        // reading an int field here throws inside getBoolean and yields defValue.
        if (object != null && cls == null) {
            cls = object.getClass();
        }

        if (cls == null) {
            return defValue;
        }

        Field field = findField(cls, name);
        if (field != null)
            try {
                return field.getBoolean(object);
            } catch (Throwable e) {
            }

        return defValue;
    }

    public static boolean getBoolean(Object object, String name) {
        return getBooleanField(null, object, name, false);
    }

    public static int getIntField(Class<?> cls, Object object, String name, int defValue) {
        if (object != null && cls == null) {
            cls = object.getClass();
        }

        if (cls == null) {
            return defValue;
        }

        Field field = findField(cls, name);
        if (field != null)
            try {
                // Field.getInt widens byte, short and char fields, so those read too; long or
                // boolean fields throw and give defValue.
                return field.getInt(object);
            } catch (Throwable e) {
            }

        return defValue;
    }

    public static Object getFieldValue(Class<?> cls, Object object, String name, Object defValue) {
        if (object != null && cls == null) {
            cls = object.getClass();
        }

        if (cls == null) {
            return defValue;
        }

        Field field = findField(cls, name);
        if (field != null)
            try {
                // Primitive fields come back boxed.
                return field.get(object);
            } catch (Throwable e) {
            }

        return defValue;
    }

    public static Object getFieldValueOf(Object object, String name) {
        return getFieldValue(null, object, name, null);
    }

    public static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }

        try {
            // Requires exact parameter types, then recurses to the superclass like findField, so
            // the declaration nearest to cls wins.
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                return method;
            }
        } catch (Exception e) {
        }

        return findMethod(cls.getSuperclass(), methodName, parameterTypes);
    }

    public static String getNameWithoutPrefix(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Drops the first character of whatever DzFileUtils.getFileExtension returns; e.g. if it
        // returns ".png" the result is "png". The path itself is returned when it is empty or no
        // extension is found.
        String prefix = DzFileUtils.getFileExtension(path);
        if (TextUtils.isEmpty(prefix)) {
            return path;
        }
        return prefix.substring(1);
    }

    public static Object invokeMethod(Method m, Object owner, Object... args) {
        if (m == null) {
            return null;
        }

        try {
            // Exceptions thrown by the target arrive wrapped as InvocationTargetException and are
            // logged, so a null return can mean either failure or a genuine null result. Unchecked
            // exceptions such as NullPointerException for a null owner on an instance method are
            // not caught here.
            return m.invoke(owner, args);
        } catch (IllegalArgumentException e) {
            log.errorFormat("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalArgumentException %s",
                    m.getName(), owner, e.toString());
        } catch (IllegalAccessException e) {
            log.errorFormat("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalAccessException %s",
                    m.getName(), owner, e.toString());
        } catch (InvocationTargetException e) {
            log.errorFormat("", "DzClass.invokeMethod(%s, %s, ..) failed for InvocationTargetException %s",
                    m.getName(), owner, e.toString());
        }

        return null;
    }

    public static boolean isSubclassOf(Class<?> cls, Class<?> superClass) {
        if (cls == null) {
            return false;
        }

        if (superClass == null) {
            superClass = Object.class;
        }

        // Walks the chain by identity, so a class counts as its own subclass and interfaces given
        // as superClass never match. A null superClass means Object; e.g.
        // isSubclassOf(String.class, null) steps from String to Object and returns true.
        Class<?> cur = cls;
        while (true) {
            if (cur == superClass) {
                return true;
            }

            if (cur == null || cur == Object.class) {
                return false;
            }

            cur = cur.getSuperclass();
        }
    }
}
