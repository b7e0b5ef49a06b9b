/*
 * Shows a date and time as the text content of a label control, built from separate date and time
 * patterns plus day, hour, minute and second offsets. onDateTimeChanged builds the text and stores
 * it with setContent; it runs on setLoaded(false) and whenever a container's updateDates reaches
 * this control. When both patterns are empty, the placeholder text is stored instead.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.resources.StringIds;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.syrovia.common.StringUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.editor.label.manager.LabelViewParams;

import editor.label.autofit.DateTimeUpdater;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时钟控件<br>
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeControl extends TextControl implements DateTimeUpdater.DateTimeListener {
    public static String defaultDateTime = ResourceUtils.getString(StringIds.DzLabelEditor_date_time);

    public static final String[] dateFormats = ResourceUtils.getStringArray2(R.array.DateFormat);
    public static final String[] timeFormats = ResourceUtils.getStringArray2(R.array.TimeFormat);

    /**
     * The defaults take the second entry of each format array, so each resource array needs at
     * least two entries.
     */
    public static final TagProperty dateFormatProperty = new TagProperty(DateTimeControl.class, "dateFormat", dateFormats[1],
        4258);
    public static final TagProperty timeFormatProperty = new TagProperty(DateTimeControl.class, "timeFormat", timeFormats[1],
        4258);

    //日期、小时、分钟、秒偏移值
    public static final TagProperty dateOffsetProperty = new TagProperty(DateTimeControl.class,
            "dateOffset;dateDiff", 0, 4226);
    public static final TagProperty hourOffsetProperty = new TagProperty(DateTimeControl.class,
            "hourOffset;hourDiff", 0, 4226);
    public static final TagProperty minuteOffsetProperty = new TagProperty(DateTimeControl.class,
            "minuteOffset;minuteDiff", 0, 4226);
    public static final TagProperty secondOffsetProperty = new TagProperty(DateTimeControl.class,
            "secondOffset;secondDiff", 0, 4226);

    public static final TagProperty extraProperty = new TagProperty(DateTimeControl.class, 1, ContentControl.contentProperty);

    /**
     * 文本对齐方式。
     */
    public static final TagProperty KEY_HOR_ALIGNMENT = new TagProperty(DateTimeControl.class,
            BaseControl.KEY_HOR_ALIGNMENT, HorizontalAlignment.Center);

    /**
     * 时钟对象建造者。
     */
    protected static final PropertyRegistry.ClassCreator timeDateTag = new PropertyRegistry.ClassCreator(DateTimeControl.class,
            new TagXmlHelper.TagObjectFactory() {
                @Override
                public Object createObject(final TagXmlHelper.ParseContext context) {
                    return new DateTimeControl((LabelViewParams) context);
                }

                @Override
                public String getTagName() {
                    return "Time;Date";
                }
            });

    public DateTimeControl(final LabelViewParams params) {
        super(params);
    }

    @Override
    protected boolean isSerializable(final TagProperty key) {
        // These text-layout and data-binding properties are never written for this control; every
        // other property follows the base rule.
        if (key == ContentControl.contentType
            || key == ContentControl.contentId
            || key == FontControl.charSpace
            || key == FontControl.autoReturn
            || key == FontControl.lineSpace
            || key == TextControl.verDisplay
            || key == ContentControl.degreeOffset
            || key == ContentControl.degreeLength
            || key == ContentControl.dataColumn
            || key == ContentControl.dataColumnName) {
            return false;
        } else {
            return super.isSerializable(key);
        }
    }

    /**
     * 得到时钟控件的日期格式。
     */
    public String getDateFormat() {
        return getString(dateFormatProperty);
    }

    /**
     * 日期偏移值
     */
    public int getDateOffset() {
        return getInt(dateOffsetProperty);
    }

    /**
     * 小时偏移值
     */
    public int getHourOffset() {
        return getInt(hourOffsetProperty);
    }

    /**
     * 分钟偏移值
     */
    public int getMinuteOffset() {
        return getInt(minuteOffsetProperty);
    }

    /**
     * 秒钟偏移值
     */
    public int getSecondOffset() {
        return getInt(secondOffsetProperty);
    }

    /**
     * 得到时钟控件的时间格式，其中的'h'换为'H'。
     */
    public String getTimeFormat() {
        // A null pattern reads as empty, and every 'h' becomes 'H', so SimpleDateFormat shows
        // 24-hour hours: "hh:mm" becomes "HH:mm".
        return StringUtils.nullToEmpty(getString(timeFormatProperty)).replace('h', 'H');
    }

    /**
     * 时钟控件的内容总是动态设置的，不以客户输入为准
     */
    @Override
    public boolean isValidContent() {
        return false;
    }

    /**
     * ignoreLocked时只看时间格式，否则日期或时间格式任一非空即有内容
     */
    @Override
    public boolean hasContent(boolean ignoreLocked) {
        if (ignoreLocked) {
            return !TextUtils.isEmpty(getTimeFormat());
        } else {
            return !(TextUtils.isEmpty(getDateFormat()) && TextUtils.isEmpty(getTimeFormat()));
        }
    }

    @Override
    public void setLoaded(boolean loaded) {
        if(!loaded) {
            // Leaving the loaded state refreshes the text from the current time with both flags
            // set, so the refresh cannot be skipped.
            onDateTimeChanged(new Date(), true, true);
        }
        super.setLoaded(loaded);
    }

    @Override
    public String getPlaceholderText() {
        return defaultDateTime;
    }

    @Override
    public boolean onDateTimeChanged(Date date, boolean overwrite, boolean forceAutoUpdate) {
        String text = "";
        // With both patterns empty, the placeholder is stored and true is returned; with a pattern
        // but neither flag set, nothing is changed and false is returned.
        if (!TextUtils.isEmpty(getDateFormat()) || !TextUtils.isEmpty(getTimeFormat())) {
            if (forceAutoUpdate || overwrite) {
                // The two patterns are joined by a space and trimmed, so a date pattern alone such
                // as "yyyy-MM-dd" leaves no trailing space.
                text = (StringUtils.nullToEmpty(getDateFormat()) + " " + getTimeFormat()).trim();
                // The DateUtils constants are long, so each int offset is widened before it is
                // multiplied: dateOffset 1 and hourOffset -2 add 86,400,000 - 7,200,000 =
                // 79,200,000 ms.
                date = new Date(date.getTime()
                        + getDateOffset() * DateUtils.DAY_IN_MILLIS
                        + getHourOffset() * DateUtils.HOUR_IN_MILLIS
                        + getMinuteOffset() * DateUtils.MINUTE_IN_MILLIS
                        + getSecondOffset() * DateUtils.SECOND_IN_MILLIS);
                // If SimpleDateFormat rejects the pattern, the joined pattern text itself is
                // stored as the content.
                try {
                    text = new SimpleDateFormat(text).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else {
            text = getPlaceholderText();
        }
        setContent(text);
        // True is returned whenever text was stored, the placeholder included.
        return true;
    }
}
