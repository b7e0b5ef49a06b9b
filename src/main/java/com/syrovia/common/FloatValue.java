/*
 * Wraps one mutable float and converts values of several types into it. The static helpers toFloat
 * and valueOf accept this class, Float, Double, IntValue, Integer, StringUtils and String; toFloat
 * falls back to a caller-supplied default while valueOf returns null. Equality is approximate:
 * equals dispatches on the argument's type to an equalsX method, each of which calls nearlyEquals
 * with the tolerance picked by getPrecision, and toString formats with that same precision. A
 * subclass overriding getPrecision changes both together.
 */
package com.syrovia.common;

import android.text.TextUtils;

import java.util.Locale;

/**
 * value is public, so any code can read or change it directly; the no-argument constructor leaves
 * it at 0.
 */
public class FloatValue {

    public FloatValue() {
    }

    /**
     * The cast to float rounds to the nearest float, and doubles beyond float range become
     * infinity.
     */
    public FloatValue(double v) {
        value = (float) v;
    }

    public FloatValue(float v) {
        value = v;
    }

    /**
     * Widening int to float loses precision above 2^24: 16777217 becomes 16777216.
     */
    public FloatValue(int v) {
        value = v;
    }

    /**
     * A null argument leaves value at 0 instead of throwing; the same holds for the boxed
     * constructors below.
     */
    public FloatValue(FloatValue v) {
        if (v != null)
            value = v.value;
    }

    public FloatValue(Float v) {
        if (v != null)
            value = v;
    }

    public FloatValue(Double v) {
        if (v != null)
            value = v.floatValue();
    }

    public float value;

    // Comparison tolerance, indexed by the number of decimal places
    protected static final float[] EPSILONS = {
            1F,
            0.1F,
            0.01F,
            0.001F,
            0.0001F,
            0.00001F,
            0.000001F,
            0.0000001F,
            0.00000001F,
            0.000000001F,
    };

    /**
     * Subtracts in double so the difference of two large floats cannot overflow to infinity.
     * precision indexes EPSILONS, so it must be 0 to 9. Example: compare(1.004f, 1.0f, 2) gives a
     * difference near 0.004, under 0.01, so 0; with precision 3 it is at least 0.001, so 1.
     */
    public static int compare(float f1, float f2, int precision) {
        double f = (double) f1 - f2;
        return Math.abs(f) < EPSILONS[precision] ? 0 : f > 0 ? 1 : -1;
    }

    /**
     * Subtracts in float, unlike compare. The test is strict, and a NaN operand never counts as
     * nearly equal because the comparison with NaN is false.
     */
    public static boolean nearlyEquals(float f1, float f2, int precision) {
        return Math.abs(f1 - f2) < EPSILONS[precision];
    }

    /**
     * Checks types in this order; a null, an unlisted type or an unparseable string all yield
     * defaultValue.
     */
    public static float toFloat(Object obj, float defaultValue) {
        if (obj == null)
            return defaultValue;

        if (obj instanceof FloatValue)
            return ((FloatValue) obj).value;

        if (obj instanceof Float)
            return ((Float) obj).floatValue();

        if (obj instanceof Double)
            return ((Double) obj).floatValue();

        if (obj instanceof IntValue)
            return ((IntValue) obj).value;

        if (obj instanceof Integer)
            return ((Integer) obj).floatValue();

        if (obj instanceof StringUtils)
            return FloatValue.parseFloat(((StringUtils) obj).value, defaultValue);

        if (obj instanceof String)
            return FloatValue.parseFloat((String) obj, defaultValue);

        return defaultValue;
    }

    /**
     * Float.parseFloat also accepts surrounding whitespace, "NaN", "Infinity" and a trailing f or
     * d; input such as "12abc" throws, and the catch turns it into defaultValue.
     */
    public static float parseFloat(String v, float defaultValue) {
        if (TextUtils.isEmpty(v))
            return defaultValue;

        try {
            return Float.parseFloat(v);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * A FloatValue argument is copied, so later changes to either object do not affect the other.
     * Null, unlisted types and unparseable text, including an empty string, yield null.
     */
    public static FloatValue valueOf(Object obj) {
        if (obj == null) {
            return null;
        } else if (obj instanceof FloatValue) {
            return new FloatValue((FloatValue) obj);
        } else if (obj instanceof Float) {
            return new FloatValue((Float) obj);
        } else if (obj instanceof Double) {
            return new FloatValue((Double) obj);
        } else if (obj instanceof IntValue) {
            return new FloatValue((float) ((IntValue) obj).value);
        } else if (obj instanceof Integer) {
            return new FloatValue((Integer) obj);
        }

        if (obj instanceof StringUtils) {
            try {
                return new FloatValue(Float.parseFloat(((StringUtils) obj).value));
            } catch (Exception e) {
            }
        }

        if (obj instanceof String) {
            try {
                return new FloatValue(Float.parseFloat((String) obj));
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * Builds a pattern such as "%.2f"; Locale.ENGLISH keeps '.' as the decimal separator whatever
     * the device locale, so formatFloat(3.14159f, 2) gives "3.14".
     */
    public static String formatFloat(float value, int decCount) {
        String fmt = "%." + decCount + "f";
        return String.format(Locale.ENGLISH, fmt, value);
    }

    public boolean equalsFloatValue(FloatValue obj) {
        if (obj == null)
            return false;

        return nearlyEquals(value, obj.value, getPrecision());
    }

    /**
     * The IntValue's value is widened to float before the tolerance test.
     */
    public boolean equalsDoubleValue(IntValue obj) {
        if (obj == null)
            return false;

        return nearlyEquals(value, obj.value, getPrecision());
    }

    /**
     * The Double is narrowed to float first, so the tolerance applies to float-rounded values.
     */
    public boolean equalsBoxedDouble(Double obj) {
        if (obj == null)
            return false;

        return nearlyEquals(value, obj.floatValue(), getPrecision());
    }

    public boolean equalsBoxedFloat(Float obj) {
        if (obj == null)
            return false;

        return nearlyEquals(value, obj, getPrecision());
    }

    public boolean equalsInteger(Integer obj) {
        if (obj == null)
            return false;

        return nearlyEquals(value, obj.floatValue(), getPrecision());
    }

    public boolean equalsString(String obj) {
        if (TextUtils.isEmpty(obj))
            return false;

        try {
            float objVal = Float.parseFloat(obj);
            return nearlyEquals(value, objVal, getPrecision());
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Types are tried in the same order as in toFloat; for any other type the fallback is
        // Object.equals, which compares identity.
        if (obj == null)
            return false;

        if (obj instanceof FloatValue) {
            return equalsFloatValue((FloatValue) obj);
        } else if (obj instanceof Float) {
            return equalsBoxedFloat((Float) obj);
        } else if (obj instanceof Double) {
            return equalsBoxedDouble((Double) obj);
        } else if (obj instanceof IntValue) {
            return equalsDoubleValue((IntValue) obj);
        } else if (obj instanceof Integer) {
            return equalsInteger((Integer) obj);
        }

        if (obj instanceof StringUtils)
            return equalsString(((StringUtils) obj).value);

        if (obj instanceof String)
            return equalsString((String) obj);

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value);
    }

    /**
     * Every equalsX method and toString read this, so with 2 places values closer than 0.01
     * compare equal and print as "1.50" for 1.5f. An override must stay within 0 to 9 to index
     * EPSILONS.
     */
    public int getPrecision() {
        return 2;
    }

    /**
     * Lets the caller choose the digit count independently of getPrecision.
     */
    public String formatValue(int precision) {
        return formatFloat(value, precision);
    }

    @Override
    public String toString() {
        return formatFloat(value, getPrecision());
    }
}
