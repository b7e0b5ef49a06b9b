/*
 * Describes one editable property of an owner type: primary name, upper-cased key, flag bits,
 * default value and the ValueConverter that turns values into text. Every constructor ends in the
 * five-argument one. That constructor splits the name into a primary name plus aliases and
 * registers the object under each with PropertyRegistry, so creating a property changes global
 * registry state. The typed getters parse a raw value, fall back to the default, then to a fixed
 * constant. Equality works by key or by registry lookup across owner types, and hashCode is
 * constant to stay consistent with that.
 */
package app.editor;

import android.annotation.SuppressLint;

import com.syrovia.common.BooleanValue;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.common.IntArrayValue;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.util.ArrayList;

/**
 * DefaultLocale is suppressed for the String.format call in toString.
 */
@SuppressLint("DefaultLocale")
public class TagProperty {
    public final String   name;           // 属性名
    /**
     * Upper-cased form of name from StringUtils.toUpperSafe; isSameAs and matchesName compare on
     * it.
     */
    public final String   key;            // 属性键
    public final int      flags;          // 属性标识
    /**
     * Boxed by the typed constructors into IntValue, FloatValue or BooleanValue, otherwise kept as
     * given; every getter falls back to it.
     */
    public final Object   defaultValue;   // 默认值
    public final Class<?> ownerType;      // 所属类型

    /**
     * Never null, because the main constructor substitutes IDENTITY.
     */
    public final ValueConverter converter;    // 数据格式转换器

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认整数值
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, int defaultValue, int flags) {
        // Bit 0x800 in flags selects the hexadecimal converter; without it the plain INTEGER
        // converter is used.
        this(ownerType, name, new IntValue(defaultValue), flags, (flags & 0x800) != 0 ? ValueConverter.HEX_INTEGER : ValueConverter.INTEGER);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认浮点数值
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, float defaultValue, int flags) {
        this(ownerType, name, new FloatValue(defaultValue), flags, ValueConverter.FLOAT);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认浮点数值
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, double defaultValue, int flags) {
        // A double default is stored as a FloatValue, the same as the float overload.
        this(ownerType, name, new FloatValue(defaultValue), flags, ValueConverter.FLOAT);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认字符串
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, String defaultValue, int flags) {
        this(ownerType, name, defaultValue, flags, ValueConverter.STRING);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认布尔值
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, boolean defaultValue, int flags) {
        this(ownerType, name, new BooleanValue(defaultValue), flags, ValueConverter.BOOLEAN);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认值
     * @param flags        属性标识
     */
    public TagProperty(Class<?> ownerType, String name, Object defaultValue, int flags) {
        // Untyped defaults get IDENTITY, whose format is plain toString.
        this(ownerType, name, defaultValue, flags, ValueConverter.IDENTITY);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param values       枚举值列表
     * @param defaultValue 默认枚举值
     * @param flags        属性标识
     */
    public <T extends Enum<T>> TagProperty(Class<?> ownerType, String name, T[] values, T defaultValue, int flags) {
        // The same 0x800 bit chooses EnumConverter, which writes constants by toString; without it
        // EnumOrdinalConverter writes numbers.
        this(ownerType, name, defaultValue, flags, (flags & 0x800) != 0 ? new ValueConverter.EnumConverter<T>(values) : new ValueConverter.EnumOrdinalConverter<T>(values));
    }

    /**
     * Copies name, default and converter of o for another owner with new flags; the name is
     * registered again with this new object.
     */
    public TagProperty(Class<?> ownerType, int flags, TagProperty o) {
        this(ownerType, o.name, o.defaultValue, flags, o.converter);
    }

    /**
     * Keeps name, flags and converter of o and swaps in a new default; the next three overloads do
     * the same for other default types, always reusing o's converter.
     */
    public TagProperty(Class<?> ownerType, TagProperty o, float defaultValue) {
        this(ownerType, o.name, new FloatValue(defaultValue), o.flags, o.converter);
    }

    public TagProperty(Class<?> ownerType, TagProperty o, double defaultValue) {
        this(ownerType, o.name, new FloatValue(defaultValue), o.flags, o.converter);
    }

    public TagProperty(Class<?> ownerType, TagProperty o, boolean defaultValue) {
        this(ownerType, o.name, new BooleanValue(defaultValue), o.flags, o.converter);
    }

    public TagProperty(Class<?> ownerType, TagProperty o, String defaultValue) {
        this(ownerType, o.name, defaultValue, o.flags, o.converter);
    }

    public <T extends Enum<T>> TagProperty(Class<?> ownerType, TagProperty o, T defaultValue) {
        this(ownerType, o.name, defaultValue, o.flags, o.converter);
    }

    public TagProperty(Class<?> ownerType, TagProperty o, String defaultValue, int flags) {
        this(ownerType, defaultValue, new IntValue(flags), o.flags, o.converter);
    }

    public TagProperty(Class<?> ownerType, TagProperty o, String defaultValue, double flags) {
        this(ownerType, defaultValue, new FloatValue(flags), o.flags, o.converter);
    }

    /**
     * 创建属性定义
     *
     * @param ownerType    所属类型
     * @param name         属性名
     * @param defaultValue 默认值
     * @param flags        属性标识
     * @param converter    格式转换器
     */
    public TagProperty(Class<?> ownerType, String name, Object defaultValue, int flags, ValueConverter converter) {
        this.ownerType = ownerType;
        this.defaultValue = defaultValue;
        this.flags = flags;
        // A null converter falls back to IDENTITY so getStringValue can call format without a
        // check.
        this.converter = converter != null ? converter : ValueConverter.IDENTITY;

        // 属性名称的第一个为主属性名，其它为属性别名
        // 属性别名将会与该属性同时注册
        ArrayList<String> names = StringUtils.splitDistinct(name);
        // An empty split result falls back to an empty name.
        this.name 		= names.size() > 0 ? names.get(0) : "";
        this.key 		= StringUtils.toUpperSafe(this.name);

        // 注册属性定义
        for (String nameAlias : names)
        	PropertyRegistry.registerProperty(nameAlias, this);
    }

    /**
     * Checks in order: same object, null, equal keys, same owner (which rules a match out), then a
     * cross lookup in the registry. Example: Button's COLOR and Label's TINT count as the same if
     * the registry resolves TINT under Button to Button's COLOR, or COLOR under Label to Label's
     * TINT.
     */
    public boolean isSameAs(TagProperty target) {
		if (this == target) {
			return true;
		}

		if (target == null) {
			return false;
		}

		// 主键相同，则为相同的属性
		if (StringUtils.equalsNullSafe(this.key, target.key)) return true;

		// 所属类型相同，则不相同
		if (this.ownerType == target.ownerType) return false;

		// 否则判断各属性的宿主类型中的属性是否相同
        return PropertyRegistry.findProperty(this.ownerType, target.key) == this || PropertyRegistry.findProperty(target.ownerType, this.key) == target;
    }

    public boolean matchesName(String name) {
		// The second test lets an alias registered for this owner match even when it differs from
		// key.
		return StringUtils.equalsLoose(key, name) || PropertyRegistry.findProperty(this.ownerType, name) == this;
    }

    /**
     * Parses t first, then defaultValue, and returns false when neither parses; each typed getter
     * below uses the same two steps with 0 or null as the last resort.
     */
    public boolean getBooleanValue(Object t) {
        BooleanValue boolValue = BooleanValue.parse(t);
        if (boolValue != null) {
            return boolValue.value;
        }

        boolValue = BooleanValue.parse(defaultValue);

        if (boolValue != null) {
            return boolValue.value;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getEnum(Class<T> enumClass, Object t) {
        T result = (T) EnumUtils.findEnum(enumClass.getEnumConstants(), t);
        if (result != null) {
            return result;
        }

        result = (T) EnumUtils.findEnum(enumClass.getEnumConstants(), this.defaultValue);
        if (result != null) {
            return result;
        }

        return null;
    }

	/**
	 * Returns the parsed array, or null when neither t nor defaultValue parses.
	 */
	public int[] getIntArray(Object t) {
		IntArrayValue intArray = IntArrayValue.parse(t);
		if (intArray != null) {
			return intArray.value;
		}

		intArray = IntArrayValue.parse(defaultValue);
		if (intArray != null) {
			return intArray.value;
		}

		return null;
	}

    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getEnumFrom(T[] values, Object t) {
        T result = (T) EnumUtils.findEnum(values, t);
        if (result != null) {
            return result;
        }

        result = (T) EnumUtils.findEnum(values, this.defaultValue);
        if (result != null) {
            return result;
        }

        return null;
    }

    public float getFloatValue(Object t) {
        FloatValue floatValue = FloatValue.valueOf(t);
        if (floatValue != null) {
            return floatValue.value;
        }

        floatValue = FloatValue.valueOf(defaultValue);

        if (floatValue != null) {
            return floatValue.value;
        }

        return 0;
    }

    /**
     * An unparseable t with an unparseable default yields 0, which cannot be told apart from a
     * stored 0.
     */
    public int getIntValue(Object t) {
        IntValue intValue = IntValue.parse(t);
        if (intValue != null) {
            return intValue.value;
        }

        intValue = IntValue.parse(defaultValue);

        if (intValue != null) {
            return intValue.value;
        }

        return 0;
    }

    /**
     * Formats through converter instead of parsing, so the text follows the converter chosen at
     * construction. A null t or a null format result falls through to the formatted default, and
     * null is returned when both fail.
     */
    public String getStringValue(Object t) {
        String result;

        if (t != null) {
            result = this.converter.format(t);
            if (result != null) {
                return result;
            }
        }

        if (defaultValue != null) {
            result = this.converter.format(defaultValue);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Any shared bit counts, so masks with several bits, like those in isNullable and isRequired,
     * match when any one of them is set.
     */
    public boolean hasFlag(int flag) {
        return (flag & this.flags) != 0;
    }

    public boolean isNullable() {
        return hasFlag(4098);
    }

    public boolean isHidden() {
        return hasFlag(8);
    }

    public boolean isTransient() {
        return hasFlag(64);
    }

    public boolean isReadOnly() {
        return hasFlag(4);
    }

    public boolean isRequired() {
        // The mask 3 includes the bit isSerializable tests, so every property that passes
        // isSerializable passes this as well.
        return hasFlag(3);
    }

    public boolean isSerializable() {
        return hasFlag(2);
    }

    public boolean isMultiValue() {
        return hasFlag(4096);
    }

    /**
     * With a single hash value, all properties land in one bucket of any hash-based collection.
     */
    @Override
    public int hashCode() {
        // Returns a constant, since equals can match aliases under other owners whose keys differ.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
		if (o == null)
		{
			return false;
		}

		if (o instanceof String)
		{
			return matchesName((String) o);
		}

		if (o instanceof TagProperty)
		{
			return isSameAs((TagProperty) o);
		}

		return false;
    }

    @Override
    public String toString() {
        // Example: name width, owner Button and flags 66 give width(Button, 0x00000042); ownerType
        // must be non-null or getSimpleName cannot be called.
        return String.format("%s(%s, 0x%08X)", this.name, this.ownerType.getSimpleName(), this.flags);
    }

}
