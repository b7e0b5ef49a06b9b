/*
 * Two-way mapping between stored property values and text. format turns a value into a string,
 * null for null and toString by default. parse turns raw input into the typed value, mostly
 * through the IntValue, FloatValue, BooleanValue and IntArrayValue parsers. The static constants
 * are shared instances that TagProperty picks by default type and flags; the enum converters are
 * built per property from its constant array.
 */
package app.editor;

import com.syrovia.common.BooleanValue;
import com.syrovia.common.DzArrays;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.common.IntArrayValue;
import com.syrovia.common.IntValue;

public abstract class ValueConverter {
    public static final IdentityConverter               	IDENTITY        = new IdentityConverter	();
    public static final BooleanConverter                	BOOLEAN         = new BooleanConverter	();
    public static final StringConverter                 	STRING          = new StringConverter	();
    public static final IntegerConverter                	INTEGER         = new IntegerConverter	();
    /**
     * Typed as IntegerConverter, so it parses exactly like INTEGER and differs only in format.
     */
    public static final IntegerConverter                	HEX_INTEGER     = new HexIntegerConverter();
	public static final FloatConverter                  	FLOAT           = new FloatConverter	();
	public static final IntArrayConverter                	INT_ARRAY       = new IntArrayConverter	();
	public static final IntegerValueConverter           	INTEGER_VALUE   = new IntegerValueConverter();

	/**
	 * Used as is by subclasses that override only parse, and as the fallback the others use when
	 * their own parser rejects the value.
	 */
	public String format(Object v) {
		return v == null ? null : v.toString();
	}

	public abstract Object parse(Object v);

	public static class IntegerConverter extends ValueConverter {
		@Override
		public Object parse(Object v) {
			return IntValue.parse(v);
		}
	}

	public static class HexIntegerConverter extends IntegerConverter {
		@Override
		public String format(Object v) {
			IntValue intValue = IntValue.parse(v);
			return intValue != null ? IntValue.toHex(intValue.value, true, DzArrays.HexSeperator.WithOx) : super.format(v);
		}
	}

	public static class FloatConverter extends ValueConverter {
		@Override
		public String format(Object v) {
			FloatValue floatValue = FloatValue.valueOf(v);
			return floatValue != null ? floatValue.formatValue(3) : super.format(v);
		}

		@Override
		public Object parse(Object v) {
			return FloatValue.valueOf(v);
		}
	}

	public static class StringConverter extends ValueConverter {
		@Override
		public Object parse(Object v) {
			// Any non-null object becomes its toString, so STRING never rejects non-null input.
			return v == null ? null : v.toString();
		}
	}

	public static class BooleanConverter extends ValueConverter {
		@Override
		public String format(Object v) {
			BooleanValue boolValue = BooleanValue.parse(v);
			return boolValue != null ? boolValue.toString() : super.format(v);
		}

		@Override
		public Object parse(Object v) {
			return BooleanValue.parse(v);
		}
	}

	public static class IdentityConverter extends ValueConverter {
		@Override
		public Object parse(Object v) {
			return v;
		}
	}

	/**
	 * Maps input to one of the given constants; format is not overridden, so values are written as
	 * each constant's toString.
	 */
	public static class EnumConverter<T extends Enum<T>> extends ValueConverter {
        protected final Class<T> enumType;
		protected final T[] values;

		public EnumConverter(T[] values) {
            this.values = values;
            // The enum class is taken from the first constant; a null or empty array leaves it
            // null.
            if (values != null && values.length > 0) {
                this.enumType = values[0].getDeclaringClass();
            } else {
                this.enumType = null;
            }
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object parse(Object v) {
            // Because the constructor derives enumType from the same array, a null array always
            // means a null enumType, and parse then returns null.
            T[] values = this.values;
            if (values == null) {
                if (enumType == null) {
                    return null;
                }
                T result = (T) EnumUtils.findEnum(enumType.getEnumConstants(), v);
                if (result != null) {
                    return result;
                }
                values = enumType.getEnumConstants();
            } else {
                T result = (T) EnumUtils.findEnum(values, v);
                if (result != null) {
                    return result;
                }
            }

            // 无法直接匹配时，按布尔值选择前两个枚举值
            if (values != null && values.length >= 2) {
                // Example: with values {OFF, ON}, input that matches no constant but parses as
                // boolean true gives ON, and false gives OFF.
                BooleanValue boolValue = BooleanValue.parse(v);
                if (boolValue != null) {
                    return values[boolValue.value ? 1 : 0];
                }
            }

            return null;
		}
	}

	public static class EnumOrdinalConverter<T extends Enum<T>> extends EnumConverter<T> {
		public EnumOrdinalConverter(T[] values) {
			super(values);
		}

		@Override
		@SuppressWarnings("unchecked")
		public String format(Object v) {
			// Writes a number instead of a name: value() when the constant implements
			// EnumUtils.EnumValue, otherwise its ordinal, so the third constant of a plain enum
			// becomes "2". Unmatched input falls back to toString.
			T result = (T) EnumUtils.findEnum(values, v);
            if (result != null) {
                return result instanceof EnumUtils.EnumValue ? Integer.toString(((EnumUtils.EnumValue) result).value()) : Integer.toString(result.ordinal());
            } else {
                return super.format(v);
            }
		}
	}

	/**
	 * Parses like IntegerConverter but also formats through IntValue, so parseable input is
	 * written as IntValue's text rather than the input's own toString.
	 */
	public static class IntegerValueConverter extends ValueConverter {
		@Override
		public String format(Object v) {
			IntValue i = IntValue.parse(v);
			return i != null ? i.toString() : super.format(v);
		}

		@Override
		public Object parse(Object v) {
			return IntValue.parse(v);
		}
	}

	public static class IntArrayConverter extends ValueConverter {
		@Override
		public String format(Object v) {
			// Falls back to toString when IntArrayValue.parse gives null.
			IntArrayValue intArray = IntArrayValue.parse(v);
			return intArray != null ? intArray.toString() : super.format(v);
		}

		@Override
		public Object parse(Object v) {
			return IntArrayValue.parse(v);
		}
	}

}
