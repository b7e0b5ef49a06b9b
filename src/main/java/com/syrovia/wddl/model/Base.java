/*
 * Common base for the JSON model classes. It provides fastjson decoding with a validation hook,
 * reflection-based flattening of @JSONField fields into request parameters, shallow cloning and a
 * JSON toString. CBase and CResult define a four-level change result that compareTo
 * implementations produce and union merges.
 */
package com.syrovia.wddl.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class Base implements Cloneable {

    // Runs from no change to both kinds of change; union treats BothChanged as absorbing and Equal
    // as neutral.
    static public enum CResult {
        Equal,
        VersionChanged,
        ContentChanged,
        BothChanged;
    }

    static public abstract class CBase extends Base {

        abstract public CResult compareTo(CBase rhs);

        /**
         * For example, Equal with ContentChanged gives ContentChanged, VersionChanged with
         * VersionChanged stays VersionChanged, and VersionChanged with ContentChanged gives
         * BothChanged.
         */
        static public CResult union(CResult l, CResult r) {
            switch (l) {
                case BothChanged:
                    return CResult.BothChanged;
                case VersionChanged:
                    switch (r) {
                        case BothChanged:
                        case ContentChanged:
                            return CResult.BothChanged;
                        default:
                            return CResult.VersionChanged;
                    }
                case ContentChanged:
                    switch (r) {
                        case BothChanged:
                        case VersionChanged:
                            return CResult.BothChanged;
                        default:
                            return CResult.ContentChanged;
                    }
                default:
                    return r;
            }
        }

        /**
         * Content comes first and version second, so (true, false) gives ContentChanged.
         */
        static public CResult union(boolean contentChanged, boolean versionChanged) {
            return contentChanged ? (versionChanged ? CResult.BothChanged : CResult.ContentChanged)
                    : (versionChanged ? CResult.VersionChanged : CResult.Equal);
        }
    }


    // Returns null when fastjson yields null, when the object's parse() hook returns false, or
    // when parsing throws; a thrown error is printed.
    static public <T extends Base> T parse(String message, Class<T> clz) {
        try {
            T t = JSON.parseObject(message, clz);
            if (t == null) {
                return null;
            }
            if (!t.parse()) {
                return null;
            }

            return t;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    static public JSONObject parse(String message) {
        try {
            JSONObject jobj = JSON.parseObject(message);
            return jobj;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    // Hook run after decoding; subclasses can override it to reject an object, and by default it
    // accepts.
    protected boolean parse() {
        return true;
    }

    public void fieldsToMap(Map<String, String> param) {
        fieldsToMap(this, param);
    }

    // Walks from the runtime class up through its superclasses, stopping before Base and Object.
    // It copies each field whose @JSONField has serialize set, keyed by the Java field name, with
    // toString() as the value; null values are left out. Subclass fields are put first, so a
    // same-named field higher up would overwrite them. Fields are read without setAccessible, and
    // a read that throws is printed and skipped.
    static public void fieldsToMap(Object obj, Map<String, String> param) {
        if (obj == null) {
            return;
        }

        Class clz = obj.getClass();
        while (clz != null && clz != Object.class && clz != Base.class) {
            for (Field field : clz.getDeclaredFields()) {
                JSONField jf = field.getAnnotation(JSONField.class);
                if (jf == null || !jf.serialize()) {
                    continue;
                }
                try {
                    Object v = field.get(obj);
                    if (v != null) {
                        param.put(field.getName(), v.toString());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            clz = clz.getSuperclass();
        }
    }

    // Shallow copy via Object.clone: lists and other referenced objects are shared with the
    // original. Returns null only if cloning throws.
    public Base clone() {
        try {
            return (Base) super.clone();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return toString(true);
    }

    // true gives fastjson's pretty-printed form, and false a single line.
    public String toString(boolean isFormat) {
        return JSON.toJSONString(this, isFormat);
    }

}
