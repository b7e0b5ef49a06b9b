/*
 * Static lookups of strings, colors, dimensions and drawables, resolved against the application's
 * chosen locale. Every lookup goes through getLocalizedResources. For the app locale, it updates
 * the shared application Resources in place. For any other locale, it builds a separate
 * configuration context. Most getters turn a missing context, a missing resource or an exception
 * into null or a caller-supplied default. String helpers build on getString for formatting,
 * escaping and converting ids to text.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.syrovia.common.DzApplication;
import com.syrovia.common.IntValue;

import java.util.Locale;
import java.util.Objects;

public abstract class ResourceUtils {

    /**
     * A scratch TypedValue shared by every getStringForLocale call. All use of it happens inside
     * synchronized blocks on the object itself, so concurrent lookups cannot overwrite each
     * other's result.
     */
    protected static TypedValue tempValue = new TypedValue();

    /**
     * 获取本地语言对应的资源
     */
    public static Resources getResources() {
        return getLocalizedResources(DzApplication.getAppLocale());
    }

    @SuppressWarnings("deprecation")
    public static Resources getLocalizedResources(Locale locale) {
        // Returns null when no application context or Resources is available. The guarded getters
        // below then fall back to their defaults or null.
        Context context = ContextUtils.getApplicationContext();
        if (context == null) {
            return null;
        }

        Resources res = context.getResources();
        if (res == null) {
            return null;
        }

        Configuration config = res.getConfiguration();
        // Work is done only when the current locale differs from the one requested. For the app
        // locale, the shared configuration is changed in place, so later calls see equal locales
        // and skip this branch. Any other locale gets a copied configuration in a new context on
        // every call, leaving the shared Resources untouched. For example, with the app set to zh
        // and the device on en, the first call switches the shared Resources to zh. A request for
        // fr builds a separate fr context instead.
        if (config != null && !Objects.equals(config.locale, locale)) {
            if (!Objects.equals(locale, DzApplication.getAppLocale())) {
                Configuration localized = new Configuration(config);
                localized.setLocale(locale);
                return context.createConfigurationContext(localized).getResources();
            }
            DisplayMetrics dm = res.getDisplayMetrics();
            config.locale = locale;
            res.updateConfiguration(config, dm);
        }
        return res;
    }

    public static int getColor2(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Returns 0 when no Resources object is available.
     */
    public static float getDimension(int dimenId){
        return getDimensionOr(dimenId, 0);
    }

    public static float getDimensionOr(int dimenId, float defaultValue) {
        Resources res = getResources();
        if (res == null) return defaultValue;

        return res.getDimension(dimenId);
    }

    public static float getScaledDimension(int dipDimenId){
        return getScaledDimensionOr(dipDimenId, 0);
    }

    /**
     * This passes straight through to getDimensionOr and adds no scaling of its own. The result is
     * whatever Resources.getDimension returns for the id.
     */
    public static float getScaledDimensionOr(int dipDimenId, float defaultValue) {
        return getDimensionOr(dipDimenId, defaultValue);
    }

    /**
     * Any failure, such as an unknown id, is printed and returned as null.
     */
    public static Drawable getDrawable(int drawableId) {
        try {
            Resources res = getResources();
            return res == null ? null : ResourcesCompat.getDrawable(res, drawableId, null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getString(int id) {
        return getStringForLocale(DzApplication.getAppLocale(), id);
    }

    /**
     * 获取指定格式化字符串
     *
     * @param formatId 格式化字符串资源ID
     * @param params   相关参数
     * @return 经过格式化的字符串
     */
    public static String getFormattedString(int formatId, Object... params) {
        // Returns null when the format string is missing or when String.format throws, for example
        // on a conversion that does not match its argument.
        try {
            String format = getString(formatId);
            return format == null ? null : String.format(format, params);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Integer and IntValue arguments are treated as string resource ids. Strings pass through,
     * null stays null, and any other object uses toString. For example, toText(0) returns null,
     * because getStringForLocale rejects id 0.
     */
    public static String toText(Object value) {
        if (value instanceof Integer) {
            return getString((Integer) value);
        } else if (value instanceof IntValue) {
            return getString(((IntValue) value).value);
        } else if (value instanceof String) {
            return (String) value;
        } else if (value == null) {
            return null;
        } else {
            return value.toString();
        }
    }

    /**
     * 获取一个语言对应的字符串
     */
    @SuppressWarnings("deprecation")
    public static String getStringForLocale(Locale locale, int id) {
        // Id 0 stands for "no resource" and returns null without a lookup.
        if (id == 0) return null;

        synchronized (tempValue) {
            try {
                Resources res = getLocalizedResources(locale);
                // The true argument follows resource references to the final value. A value of any
                // type other than a plain string yields null. A missing id or a null Resources
                // object throws, which the catch below also turns into null.
                res.getValue(id, tempValue, true);
                return tempValue.type != TypedValue.TYPE_STRING ? null : tempValue.string == null ? null : tempValue.string.toString();
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    /**
     * Unlike the other getters, this uses getResources without a null check.
     */
    public static String[] getStringArray2(int id) {
        if (id == 0) return null;

        return getResources().getStringArray(id);
    }

    /**
     * Formats first, then converts literal backslash escape sequences in the result into control
     * characters.
     */
    public static String getFormattedText(int formatId, Object... params) {
        return unescape(getFormattedString(formatId, params));
    }

    public static String getStringOr(int id, String defaultString) {
        String str = getString(id);
        return str != null ? str : defaultString;
    }

    /**
     * Only the two-character sequences for \r, \n and \t are replaced. For example, the text a\nb
     * with a literal backslash becomes "a", a newline, then "b". Null or empty input is returned
     * as it is.
     */
    public static String unescape(String src) {
        if (TextUtils.isEmpty(src)) return src;

        return src
                .replace("\\r", "\r")
                .replace("\\n", "\n")
                .replace("\\t", "\t");
    }

}
