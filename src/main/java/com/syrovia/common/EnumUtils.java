/*
 * Converts loose values (enum constants, names or numeric strings) into enum constants, returning
 * a default instead of throwing. parseEnumOrDefault accepts only exact names through Enum.valueOf.
 * findEnumOrDefault scans a values array, matching names without regard to case and digit strings
 * either against EnumValue.value() or as an array index.
 */
package com.syrovia.common;

import android.text.TextUtils;

public class EnumUtils
{
	/**
	 * Lets findEnumOrDefault match a numeric string against value() instead of the array position.
	 */
	public static interface EnumValue
	{
		int value();
	}

	public static <T extends Enum<T>> T parseEnum(Class<T> enumType, Object source)
	{
		return parseEnumOrDefault(enumType, source, null);
	}

	/**
	 * An Enum source is returned as is. Text is trimmed and must equal a constant name exactly: "
	 * RED " gives RED, while "red" and any digits-only string such as "3" give defaultValue.
	 */
	public static <T extends Enum<T>> T parseEnumOrDefault(Class<T> enumType, Object source, T defaultValue)
	{
		if (source == null)
			return defaultValue;

		if (source instanceof Enum<?>)
		{
			try
			{
				@SuppressWarnings("unchecked")
				T ret = (T) source;
				return ret;
			}
			catch (Throwable e)
			{
			}
		}

		String str = source.toString().trim();
		if (TextUtils.isEmpty(str))
			return defaultValue;

		if (TextUtils.isDigitsOnly(str) || enumType == null)
			return defaultValue;

		try
		{
			return Enum.valueOf(enumType, str);
		}
		catch (Exception e)
		{
		}

		return defaultValue;
	}

	public static <T extends Enum<T>> T findEnum(T[] values, Object source)
	{
		return findEnumOrDefault(values, source, null);
	}

	public static <T extends Enum<T>> T findEnumOrDefault(T[] values, Object source, T defaultValue)
	{
		if (source == null || values == null || values.length <= 0)
			return defaultValue;

		if (source instanceof Enum<?>)
		{
			try
			{
				@SuppressWarnings("unchecked")
				T ret = (T) source;
				return ret;
			}
			catch (Throwable e)
			{
			}
		}

		String str = source.toString().trim();
		if (TextUtils.isEmpty(str))
			return defaultValue;

		// "2" returns values[2] when the constants lack EnumValue, or else the constant whose
		// value() is 2. "-1" is not digits-only, so it goes to the name search. A number too large
		// for int makes parseInt throw, and the default is returned.
		if (TextUtils.isDigitsOnly(str))
		{
			try
			{
				int i = Integer.parseInt(str);
				if (values[0] instanceof EnumValue)
				{
					for (T v: values)
					{
						if (i == ((EnumValue) v).value())
							return v;
					}
				}
				else if (i >= 0 && i < values.length)
				{
					return values[i];
				}
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			for (T v : values)
			{
				if (v.name().compareToIgnoreCase(str) == 0)
					return v;
			}
		}

		return defaultValue;
	}
}
