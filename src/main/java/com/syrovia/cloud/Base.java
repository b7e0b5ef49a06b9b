/*
 * Base type for JSON payloads handled with fastjson. It turns annotated fields into string maps
 * for request parameters, and parses text either into a subclass, which can reject the result
 * through the parse hook, or into a generic JSONObject. CBase and CResult give a small algebra for
 * combining version and content differences, and ApiResult.VersionItems uses it.
 */
package com.syrovia.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class Base implements Cloneable
{
	/**
	 * Hook run after JSON binding in parse(String, Class). Returning false makes that method
	 * return null.
	 */
	protected boolean parse() {
		return true;
	}

	public void fieldsToMap(Map<String, String> map) {
		fieldsToMap(this, map);
	}

	public static Map<String, String> fieldsToMap(Object data, Map<String, String> map) {
		if (data == null) {
			return map;
		}

		if (map == null)
			map = new HashMap<String, String>();
		for (Class<?> cls = data.getClass(); (cls != null && cls != Object.class && cls != Base.class); cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (field != null) {
					JSONField jf = field.getAnnotation(JSONField.class);
					if (jf != null) {
						if (jf.serialize()) try {
							Object obj = field.get(data);
							if (obj != null)
								map.put(field.getName(), obj.toString());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return map;
	}

	/**
	 * Returns null on malformed text, on a null binding, or when the subclass's parse hook rejects
	 * the object.
	 */
	public static <T extends Base> T parse(String text, Class<T> cls) {
		try {
			T obj =  JSON.parseObject(text, cls);

			if (obj == null) {
				return null;
			}

			return (obj.parse() ? obj : null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null instead of throwing when the text is not a JSON object.
	 */
	public static JSONObject parse(String text) {
		try {
			return JSON.parseObject(text);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public String toString(boolean pretty) {
		return JSON.toJSONString(this, pretty);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this, true);
	}

	public enum CResult {
		Equal,
		VersionChanged,
		ContentChanged,
		BothChanged
	}

	public static abstract class CBase extends Base
	{
		public abstract CResult compareTo(CBase val);

		/**
		 * Combines two results: Equal is neutral, BothChanged absorbs everything, equal inputs
		 * stay the same, and VersionChanged with ContentChanged gives BothChanged.
		 */
		public static CResult union(CResult r1, CResult r2) {
			switch (r1) {
				case Equal:
					return r2;

				case VersionChanged:
					switch (r2) {
						case ContentChanged:
						case BothChanged:	break;
						default:			return r1;
					}
					break;

				case ContentChanged:
					switch (r2) {
						case VersionChanged:
						case BothChanged:	break;

						default:			return r1;
					}
					break;

				case BothChanged:			return r1;
			}

			return CResult.BothChanged;
		}

		public static CResult union(boolean c1, boolean c2) {
			// The first flag means content changed and the second means version changed. For
			// example, (true, false) gives ContentChanged.
			return (c1 ? (c2 ? CResult.BothChanged : CResult.ContentChanged) : (c2 ? CResult.VersionChanged : CResult.Equal));
		}
	}

	@Override
	public Base clone() {
		Base obj = null;
		try {
			obj = (Base)super.clone();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return obj;
	}
}
