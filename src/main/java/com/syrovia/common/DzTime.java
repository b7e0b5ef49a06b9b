package com.syrovia.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DzTime是一个应用程序时间显示和格式化工具类。
 * DzTime is an application time display and formatting tool class.
 */
@SuppressLint("SimpleDateFormat")
public class DzTime {
    /**
     * DzTime预设的常用时间格式。
     * Common time formats preset by DzTime.
     */
    public enum TimeFormat {
        /**
         * Each constant owns one formatter, built once with the default locale and time zone when
         * the enum is initialised.
         */
        Year("yyyy"),
        Month("yyyy-MM"),
        Day("yyyy-MM-dd"),
        Minute("yyyy-MM-dd HH:mm"),
        Second("yyyy-MM-dd HH:mm:ss"),
        MilliSecond("yyyy-MM-dd HH:mm:ss.SSS"),
        Time("HH:mm");

        TimeFormat(String format) {
            this.formatter = new SimpleDateFormat(format);
        }

        public final SimpleDateFormat formatter;

        @NonNull
        @Override
        public String toString() {
            // Returns the pattern text, which is what the failure log messages show.
            return formatter.toPattern();
        }
    }

    public static String now() {
        return formatDate(new Date());
    }

    public static String formatNow(TimeFormat format) {
        return formatDate(new Date(), format);
    }

    public static String formatNowWithPattern(String pattern) {
        return formatDateWithPattern(new Date(), pattern);
    }

    public static String formatDate(Date dt) {
        return formatDate(dt, TimeFormat.Second);
    }

    /**
     * 根据一个日期和指定格式得到一个时间字符串。
     * Get a time string according to a date and format.
     *
     * @param dt         一个时间。| A time.
     * @param timeFormat 一个时间格式。| A time format.
     * @return 返回格式化后的时间字符串。| Time string after formatting.
     */
    public static String formatDate(Date dt, TimeFormat timeFormat) {
        if (dt == null) {
            return null;
        }
        try {
            return ((SimpleDateFormat) timeFormat.formatter.clone()).format(dt);
        } catch (Exception e) {
            log.errorFormat("", "DzTime.getShownTime(%s, %s) failed for %s", dt, timeFormat.toString(), e.toString());
        }
        return null;
    }

    /**
     * 根据一个日期和指定格式得到一个时间字符串。
     * Get a time string according to a date and format.
     *
     * @param dt       一个时间。| A time.
     * @param shownFmt 一个时间格式。| A time format.
     * @return 返回格式化后的时间字符串。| Time string after formatting.
     */
    public static String formatDateWithPattern(Date dt, String shownFmt) {
        if (dt == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(shownFmt).format(dt);
        } catch (Exception e) {
            log.errorFormat("", "DzTime.getShownTime(%s, %s) failed for %s", dt, shownFmt, e.toString());
        }
        return null;
    }

    public static Date parseDate(String timeStr) {
        return parseDate(timeStr, TimeFormat.Second);
    }

    /**
     * 根据一个时间字符串和指定格式得到一个日期。
     * Obtain a date based on a time string and format.
     *
     * @param timeStr    一个时间字符串。| A time string.
     * @param timeFormat 一个时间格式。| A time format.
     * @return 返回格式化一个日期。| Return a formatted date.
     */
    public static Date parseDate(String timeStr, TimeFormat timeFormat) {
        if (TextUtils.isEmpty(timeStr)) {
            return null;
        }
        try {
            return ((SimpleDateFormat) timeFormat.formatter.clone()).parse(timeStr);
        } catch (Exception e) {
            log.errorFormat("", "DzTime.valueOf(%s, %s) failed for %s", timeStr, timeFormat.toString(), e.toString());
        }
        return null;
    }

    /**
     * getLogger is case-insensitive by name, so this is the same "DzCommon" instance Md5Util
     * holds.
     */
    public static final DzLog log = DzLog.getLogger("DzCommon");
}
