package com.syrovia.common;

/**
 * 整数数组值，文字形式为以 "," 分隔的整数（如 "1,2,3"，十六进制可写作 "0xFF"）。
 */
public class IntArrayValue {
    public final int[] value;

    public IntArrayValue(int[] value) {
        this.value = value;
    }

    /**
     * 从 int[]、IntArrayValue、整数或文字解析；null 或无法解析时返回 null。
     */
    public static IntArrayValue parse(Object what) {
        if (what == null) return null;
        if (what instanceof IntArrayValue) return (IntArrayValue) what;
        if (what instanceof int[]) return new IntArrayValue((int[]) what);
        IntValue single = what instanceof String ? null : IntValue.parse(what);
        if (single != null) return new IntArrayValue(new int[]{single.value});
        String[] items = StringUtils.splitByChars(StringUtils.removeWhitespace(what.toString()), ",;|");
        if (items == null || items.length == 0) return null;
        int[] values = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            IntValue v = IntValue.parse(items[i]);
            if (v == null) return null;
            values[i] = v.value;
        }
        return new IntArrayValue(values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int v : value) {
            if (sb.length() > 0) sb.append(',');
            sb.append(v);
        }
        return sb.toString();
    }
}
