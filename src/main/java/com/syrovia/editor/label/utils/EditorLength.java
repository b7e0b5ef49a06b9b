/*
 * A FloatValue that reports a precision of 3 and renders itself for display with two decimals, in
 * three styles. The styles are trimmed, plain, or plain followed by a space and the str_mm string
 * resource. Static helpers compare floats and format them to a fixed number of decimals.
 */
package com.syrovia.editor.label.utils;

import app.resources.StringIds;

import com.syrovia.common.FloatValue;
import com.syrovia.view.ResourceUtils;

public class EditorLength extends FloatValue {
    public static final EditorLength ZERO = new EditorLength();

    /**
     * 判断两个长度是否相等
     *
     * @param len1 长度1
     * @param len2 长度2
     * @return 如果相等返回true，否则返回false
     */
    public static boolean isEqualLength(float len1, float len2) {
        // Passes 3, the same figure that getPrecision returns.
        return nearlyEquals(len1, len2, 3);
    }


    public static String formatTwoDecimals(float num) {
        return formatFloat(num, 2);
    }

    public static String formatThreeDecimals(float num) {
        return formatFloat(num, 3);
    }

    public EditorLength() {
    }

    /**
     * This is an instance field, so the resource lookup runs each time an object is constructed,
     * including for ZERO when the class is initialised.
     */
    public String unitSuffix = " " + ResourceUtils.getString(StringIds.str_mm);

    @Override
    public int getPrecision() {
        return 3;
    }

    public String toSimpleString() {
        return toShownString(ShownType.Simple);
    }

    public enum ShownType {
        Simple, Normal, Normal_MM,
    }

    public String toShownString(ShownType showType) {
        // Display always uses two decimals, even though getPrecision reports 3.
        String str = super.formatValue(2);
        switch (showType) {
            case Simple:
                // strip trailing zeros and a dangling decimal point
                if (str.indexOf('.') > 0) {
                    while (str.endsWith("0"))
                        str = str.substring(0, str.length() - 1);
                    if (str.endsWith(".")) str = str.substring(0, str.length() - 1);
                }
                break;
            case Normal_MM:
                str += unitSuffix;
                break;
            // Normal returns the two-decimal text unchanged.
            default:
                break;
        }
        return str;
    }

    public EditorLength(FloatValue value) {
        super(value);
    }

    public EditorLength(float value) {
        super(value);
    }

    public EditorLength(double value) {
        super(value);
    }

    public EditorLength(Object obj) {
        // The object is first converted with valueOf and the result is handed to the FloatValue
        // constructor.
        super(valueOf(obj));
    }
}
