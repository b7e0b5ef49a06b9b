/*
 * Converts between millimetres and typographic points, using 72 points and 25.4 mm per inch. It
 * also holds an ascending table of font sizes in points, some of which carry a localized name.
 * formatSize uses a binary search of that table to pick the named label for a size, and falls back
 * to a plain number when the size is not listed.
 */
package com.syrovia.editor.label.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.resources.StringIds;

import com.syrovia.common.DzApplication;
import com.syrovia.common.FloatValue;
import com.syrovia.view.ResourceUtils;

import java.util.Arrays;
import java.util.Comparator;

public class LengthUtils {

    // result is never below 3 points
    public static float millimetresToPoints(float mm) {
        // 1 mm gives 72/25.4 ≈ 2.83 and is raised to 3.0, while 10 mm gives about 28.35.
        return Math.max((float) (mm * 72f / 25.4d), 3.0f);
    }

    /**
     * The double is narrowed to float before conversion.
     */
    public static float toMillimetres(double i) {
        return pointsToMillimetres((float) i);
    }

    public static float pointsToMillimetres(float i) {
        // No lower bound applies here, so a value below about 1.06 mm does not survive a round
        // trip through points. For example, 72 points gives 25.4.
        return (float) (i * 25.4d / 72d);
    }

    public static class FontSize {
        /**
         * The size in points, used by the table search.
         */
        public final float value;
        /**
         * The text shown to the user, fixed at construction.
         */
        protected final String label;

        public FontSize(float value) {
            this.value = value;
            this.label = formatFloat(value);
        }

        @SuppressLint("DefaultLocale")
        protected static String formatFloat(float value) {
            // One decimal is kept and a trailing ".0" is cut, so 12 becomes "12" while 10.5 stays
            // "10.5".
            String ret = FloatValue.formatFloat(value, 1);
            if (ret.endsWith(".0")) {
                ret = ret.substring(0, ret.length() - 2);
            }
            return ret;
        }

        @Override
        public String toString() {
            return label;
        }

        public FontSize(double value) {
            this((float) value);
        }

        public FontSize(float value, Object resId) {
            this.value = value;
            // English always shows the number. Other languages use the resource text and fall back
            // to the number when that text is empty.
            switch (DzApplication.getLanguage()) {
                case ENGLISH:
                    this.label = formatFloat(value);
                    break;
                default:
                    String text = ResourceUtils.toText(resId);
                    this.label = TextUtils.isEmpty(text) ? formatFloat(value) : text;
                    break;
            }
        }

        public FontSize(double value, Object resId) {
            this((float) value, resId);
        }
    }

    /**
     * Font sizes in points, sorted ascending; some carry a localized name.
     */
    public static final FontSize[] POUND_SIZES = new FontSize[]{
            new FontSize(5.5, StringIds.DzLabelEditor_font_pound_5_5), new FontSize(6),
            new FontSize(6.5, StringIds.DzLabelEditor_font_pound_6_5), new FontSize(7),
            new FontSize(7.5, StringIds.DzLabelEditor_font_pound_7_5), new FontSize(8),
            new FontSize(8.5), new FontSize(9, StringIds.DzLabelEditor_font_pound_9_0),
            new FontSize(9.5), new FontSize(10), new FontSize(10.5, StringIds.DzLabelEditor_font_pound_10_5),
            new FontSize(11), new FontSize(12, StringIds.DzLabelEditor_font_pound_12_0),
            new FontSize(13), new FontSize(14, StringIds.DzLabelEditor_font_pound_14_0),
            new FontSize(15, StringIds.DzLabelEditor_font_pound_15_0),
            new FontSize(16, StringIds.DzLabelEditor_font_pound_16_0), new FontSize(17),
            new FontSize(18, StringIds.DzLabelEditor_font_pound_18_0), new FontSize(19),
            new FontSize(20), new FontSize(21), new FontSize(22, StringIds.DzLabelEditor_font_pound_22_0),
            new FontSize(24, StringIds.DzLabelEditor_font_pound_24_0), new FontSize(26, StringIds.DzLabelEditor_font_pound_26_0),
            new FontSize(28), new FontSize(30), new FontSize(32),
            new FontSize(36, StringIds.DzLabelEditor_font_pound_36_0), new FontSize(40),
            new FontSize(42, StringIds.DzLabelEditor_font_pound_42_0), new FontSize(44), new FontSize(48),
            new FontSize(50), new FontSize(52), new FontSize(54, StringIds.DzLabelEditor_font_pound_54_0),
            new FontSize(56), new FontSize(60), new FontSize(64),
            new FontSize(68), new FontSize(70), new FontSize(72),
            new FontSize(76), new FontSize(80), new FontSize(84),
            new FontSize(88), new FontSize(92), new FontSize(96),
            new FontSize(100), new FontSize(110), new FontSize(120),
            new FontSize(130), new FontSize(140), new FontSize(150),
            new FontSize(160), new FontSize(170), new FontSize(180),
            new FontSize(190), new FontSize(200), new FontSize(210),
            new FontSize(220), new FontSize(230), new FontSize(240),
            new FontSize(250), new FontSize(260), new FontSize(270),
            new FontSize(280), new FontSize(290), new FontSize(300),
    };

    /**
     * Arrays.binarySearch needs POUND_SIZES in ascending order. It returns the matching index, or
     * a negative insertion point when nothing matches. For example, 10.5 finds index 10.
     */
    public static int indexOfSize(float size) {
        FontSize ref = new FontSize(size);
        return Arrays.binarySearch(POUND_SIZES, ref, new Comparator<FontSize>() {

            @Override
            public int compare(FontSize o1, FontSize o2) {
                // Values are compared through FloatValue.compare with precision 1.
                return FloatValue.compare(o1.value, o2.value, 1);
            }
        });
    }

    /**
     * 10.5 returns its table label, which may be a localized name. 11.3 is not in the table and is
     * shown as "11.3".
     */
    public static String formatSize(float size) {
        int idx = indexOfSize(size);
        if (idx >= 0) {
            return POUND_SIZES[idx].toString();
        }
        return FontSize.formatFloat(size);
    }
}
