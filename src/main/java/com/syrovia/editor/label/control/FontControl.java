/*
 * Adds font, spacing and wrapping properties to content controls and turns them into drawing
 * objects. createPaint builds a TextPaint from the font name, with a fallback face, the height in
 * millimetres raised to at least minHeight, and the style bits. The TextLayout subclass of
 * AutoFitText and the createLayout methods then lay out text either in pixels or in millimetres
 * converted through the view params. The lineSpace property holds either a LineSpace enum or a
 * numeric value; LineSpaceConverter reads and writes both forms, and computeLineSpacing turns
 * either into extra space above a line.
 */
package com.syrovia.editor.label.control;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.editor.TagProperty;
import app.editor.ValueConverter;
import editor.label.autofit.AutoFitText;
import app.label.LabelEditorView;

import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.utils.LengthUtils;

/**
 * 标签编辑器字体控件的基类。
 */
public abstract class FontControl extends ContentControl {
    /** 字体控件支持的最小字体高度。 */
    public static final float minHeight        = LengthUtils.toMillimetres(3.0);
    /** 字体控件支持的最大字体高度。 */
    public static final float maxHeight        = LengthUtils.toMillimetres(300.0);

    /**
     * This mutable static is read once at class initialisation as the fontName default, and read
     * again by createPaint as the fallback face name. Reassigning it later changes only the
     * fallback, not the property default that was already created.
     */
    public static String         defaultFontName  = LabelViewParams.defaultFileSuffix;

    /** 默认字体高度。 */
    public static final float defaultFontHeight  = LengthUtils.toMillimetres(7.0);

    public FontControl(LabelViewParams labelManager) {
        super(labelManager);
    }

    /**
     * 字体名称。
     */
    public static final TagProperty fontName     = new TagProperty(FontControl.class, "fontName", FontControl.defaultFontName, 4098);

    /**
     * 字体高度，单位毫米。
     */
    public static final TagProperty fontHeight   = new TagProperty(FontControl.class, "fontHeight", FontControl.defaultFontHeight, 4098);

    /**
     * 字体的风格位：1为粗体、2为斜体、4为下划线、8为删除线。
     */
    public static final TagProperty fontStyle    = new TagProperty(FontControl.class, "fontStyle", 0, 6146);

    /** 字符间距。 */
    public static final TagProperty charSpace    = new TagProperty(FontControl.class, "charSpace", 0.0, 4098);

    /** 当文本内容超过一行时的换行模式。 */
    public enum AutoReturnMode {
        /**
         * 不自动换行，只有保留在原来的输入行中。
         */
        None,
        /**
         * 任意自动换行。
         */
        Char,
        /**
         * 以单词为单位的自动换行。
         */
        Word,
    }

    /** 当文本内容超过一行时的换行模式，默认不自动换行。 */
    public static final TagProperty autoReturn   = new TagProperty(FontControl.class, "autoReturn", AutoReturnMode.values(), AutoReturnMode.None, 4098);

    /**
     * 控件的高度是否自动根据内容调整。
     */
    public static final TagProperty autoHeight   = new TagProperty(FontControl.class, "autoHeight", true, 4138);

    public static class LineSpaceConverter extends ValueConverter {
        @Override
        public String format(Object value) {
            // Each enum constant is written as its multiplier text, for example LineSpace_1_5 as
            // "1_5"; all other values go through the base converter.
            if (value instanceof LineSpace) {
                switch ((LineSpace) value) {
                case LineSpace_1_0:
                    return "1_0";
                case LineSpace_1_2:
                    return "1_2";
                case LineSpace_1_5:
                    return "1_5";
                case LineSpace_2_0:
                    return "2_0";
                }
            }
            return super.format(value);
        }

        @Override
        public Object parse(Object value) {
            // Enums and FloatValue pass through unchanged, and Float, Double and Integer are
            // wrapped in FloatValue. Strings are first matched case-insensitively against the four
            // short forms, then looked up by EnumUtils.findEnum. Anything still unmatched is left
            // to FloatValue.valueOf.
            if (value instanceof LineSpace) {
                return value;
            }
            if (value instanceof FloatValue) {
                return value;
            }
            if (value instanceof Float) {
                return new FloatValue((Float) value);
            }
            if (value instanceof Double) {
                return new FloatValue((Double) value);
            }
            if (value instanceof Integer) {
                return new FloatValue(((Integer) value).intValue());
            }
            if (value instanceof String) {
                String text = (String) value;
                if (text.compareToIgnoreCase("1_0") == 0) {
                    return LineSpace.LineSpace_1_0;
                }
                if (text.compareToIgnoreCase("1_2") == 0) {
                    return LineSpace.LineSpace_1_2;
                }
                if (text.compareToIgnoreCase("1_5") == 0) {
                    return LineSpace.LineSpace_1_5;
                }
                if (text.compareToIgnoreCase("2_0") == 0) {
                    return LineSpace.LineSpace_2_0;
                }
                LineSpace v = EnumUtils.findEnum(LineSpace.class.getEnumConstants(), value);
                if (v != null) {
                    return v;
                }
            }
            return FloatValue.valueOf(value);
        }
    }

    public static enum LineSpace {
        LineSpace_1_0,  // 单倍行距
        LineSpace_1_2,  // 1.2倍行距
        LineSpace_1_5,  // 1.5倍行距
        LineSpace_2_0,  // 两倍行距
    }

    /**
     * 行距属性，可以是LineSpace枚举，也可以是固定的行距数值。
     */
    public static final TagProperty lineSpace    = new TagProperty(FontControl.class, "lineSpace", LineSpace.LineSpace_1_0, 4130,
            new LineSpaceConverter());

    /**
     * 初始化字体文本绘图时的画笔信息。
     */
    @Override
    protected Paint createPaint(DrawResult drawResult) {
        Paint pt = initPaint(new TextPaint(), drawResult);

        // Without a printer provider no typeface is set. If the named face is not found, the
        // default font is tried, but that second lookup is skipped when both names match ignoring
        // case.
        LabelEditorView printerProvider = getViewParams().getPrinterProvider();
        if (printerProvider != null) {
            Typeface face = printerProvider.getFontTypeface(this, getFontName());
            if (face == null && !StringUtils.isEmpty(defaultFontName)) {
                if (!defaultFontName.equalsIgnoreCase(getFontName())) {
                    face = printerProvider.getFontTypeface(this, defaultFontName);
                }
            }

            if (face != null) {
                pt.setTypeface(face);
            }
        }

        float v = getViewParams().mmToPixels(minHeight);
        // The millimetre height is converted to pixels and raised to at least minHeight, so very
        // small heights still render at the minimum size.
        pt.setTextSize(Math.max(getViewParams().mmToPixels(getFontHeight()), v));

        pt.setFakeBoldText(isBold());
        // Italic is produced with a horizontal skew of -0.25 and bold with fake-bold, not by
        // choosing a styled typeface.
        pt.setTextSkewX(isItalic() ? -0.25f : 0);
        pt.setUnderlineText(isUnderline());
        pt.setStrikeThruText(isStrikeThrough());

        pt.setLinearText(true);
        pt.setTextAlign(Paint.Align.LEFT);
        return pt;
    }

    public static class TextLayout extends AutoFitText {
        /**
         * 创建一个自动换行的文字画笔，尺寸单位为毫米。
         *
         * @param labelManager 用于把毫米转换成像素的管理器。
         * @param paint 画笔。
         * @param text  需要显示的文字字符串。
         * @param charSpace 字符间距。
         * @param lineSpace 行间距。
         * @param autoReturn 自动换行的模式。
         * @param horAlignment 文字的水平对齐方式。
         * @param verAlignment 文字的垂直对齐方式。
         * @param width 能容纳文字的宽度限制。
         * @param height 能容纳文字的高度限制。
         */
        public TextLayout(LabelViewParams labelManager, Paint paint, String text, float charSpace, float lineSpace, AutoReturnMode autoReturn,
                HorizontalAlignment horAlignment, VerticalAlignment verAlignment, float width, float height) {
            // Every millimetre size, including minHeight, is converted to pixels before it reaches
            // AutoFitText.
            super(paint, text, toPixels(labelManager, minHeight), toPixels(labelManager, charSpace), toPixels(labelManager, lineSpace),
                    autoReturn, horAlignment, verAlignment, toPixels(labelManager, width),
                    toPixels(labelManager, height));
        }

        /**
         * 将毫米转换成手机像素。
         *
         * @param labelManager 标签编辑器的显示和控件生命周期管理器。
         * @param mmValue 需要转换的毫米值。
         * @return 返回单位为像素的尺寸。
         */
        static public float toPixels(LabelViewParams labelManager, float mmValue) {
            // Only positive infinity exceeds Float.MAX_VALUE, so an infinite size passes through
            // without conversion.
            if (mmValue > Float.MAX_VALUE) {
                return mmValue;
            }
            return labelManager.mmToPixels(mmValue);
        }

        /**
         * 创建一个自动换行的文字画笔。
         *
         * @param minHeightPx 文字的最小高度（像素）。
         * @param paint 画笔。
         * @param text  需要显示的文字字符串。
         * @param charSpace 字符间距。
         * @param lineSpace 行间距。
         * @param autoReturn 自动换行的模式。
         * @param horAlignment 文字的水平对齐方式。
         * @param verAlignment 文字的垂直对齐方式。
         * @param width 能容纳文字的宽度限制。
         * @param height 能容纳文字的高度限制。
         */
        public TextLayout(float minHeightPx, Paint paint, String text, float charSpace, float lineSpace, AutoReturnMode autoReturn,
                HorizontalAlignment horAlignment, VerticalAlignment verAlignment, float width, float height) {
            // Every size goes to AutoFitText without conversion.
            super(paint, text, minHeightPx, charSpace, lineSpace, autoReturn, horAlignment, verAlignment,
                    width, height);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends TextLayout> T createLayout(DrawContext drawContext, String text, RectF rect, float charSpace, float lineSpace,
            AutoReturnMode autoReturn, HorizontalAlignment horAlignment, VerticalAlignment verAlignment) {
        // The rect, charSpace and lineSpace are taken as pixels here; only minHeight is converted.
        // The text is drawn at the rect's top-left before the layout is returned.
        TextLayout fit = new TextLayout(TextLayout.toPixels(getViewParams(), minHeight), drawContext.paint, text, charSpace, lineSpace, autoReturn,
                horAlignment, verAlignment, rect.width(), rect.height());
        fit.drawAt(drawContext.canvas, drawContext.paint, rect.left, rect.top);
        return (T) fit;
    }

    @SuppressWarnings("unchecked")
    public <T extends TextLayout> T createLayoutDetailed(Paint paint, String text, boolean charSpace, boolean lineSpace, boolean autoReturn, boolean horAlignment, boolean verAlignment,
                boolean width, boolean height) {
            // Each flag selects either the control's own setting or a neutral default: zero
            // spacing, no wrapping, left and top alignment, and zero width or height. All values
            // go through the millimetre constructor, which converts them to pixels.
            TextLayout fit = new TextLayout(getViewParams(), paint, text, charSpace ? getCharSpace() : 0.0f, lineSpace ? getLineSpacingPx(paint) : 0.0f, autoReturn ? getAutoReturn()
                    : AutoReturnMode.None, horAlignment ? getHorAlignment() : HorizontalAlignment.Left, verAlignment ? getVerAlignment() : VerticalAlignment.Top,
                    width ? getDisplayWidth() : 0.0f, height ? getDisplayHeight() : 0.0f);
            return (T) fit;
    }

    @SuppressWarnings("unchecked")
    public <T extends TextLayout> T createTopLayout(DrawContext drawContext, String text, RectF rect, HorizontalAlignment horAlignment) {
        // Uses no character or line spacing and top alignment, with wrapping fixed to None;
        // createTopLayoutWithMode lets the caller choose the wrapping mode instead.
        return createLayout(drawContext, text, rect, 0.0f, 0.0f, AutoReturnMode.None, horAlignment, VerticalAlignment.Top);
    }

    @SuppressWarnings("unchecked")
    public <T extends TextLayout> T createTopLayoutWithMode(DrawContext drawContext, String text, RectF rect, AutoReturnMode autoReturn, HorizontalAlignment horAlignment) {
        return createLayout(drawContext, text, rect, 0.0f, 0.0f, autoReturn, horAlignment, VerticalAlignment.Top);
    }

    /**
     * 通过指定一个字符高度，计算出行间距的高度。
     *
     * @param lineHeight 字符高度，即字符画在一行中所占用的总高度。
     * @return 返回这一行之上的空白间距高度。
     */
    protected float computeLineSpacing(float lineHeight) {
        // Under Stretch vertical alignment no extra spacing is added.
        if (getVerAlignment() == VerticalAlignment.Stretch) {
            return 0.0f;
        }

        // An enum multiplier yields the part above single spacing of the line height in
        // millimetres. For a line height equal to 10 mm, that gives 2 mm for 1.2, 5 mm for 1.5 and
        // 10 mm for 2.0. Any other value is read as a fixed spacing, with 0 as the fallback.
        Object lineSpaceValue = getLineSpace();
        if (lineSpaceValue instanceof LineSpace) {
            switch ((LineSpace) lineSpaceValue) {
                default:
                    return 0.0f;

                case LineSpace_1_0:
                    return 0.0f;

                case LineSpace_1_2:
                    return (float) (0.2 * getViewParams().pixelsToMm(lineHeight));

                case LineSpace_1_5:
                    return (float) (0.5 * getViewParams().pixelsToMm(lineHeight));

                case LineSpace_2_0:
                    return (float) (1.0 * getViewParams().pixelsToMm(lineHeight));
            }
        } else {
            float lineSpace = FloatValue.toFloat(lineSpaceValue, 0.0f);
            return lineSpace;
        }
    }

    protected float getLineSpacingPx(Paint paint) {
        // The line height comes from the paint metrics through AutoFitText.lineHeight. The spacing
        // from computeLineSpacing goes to TextLayout's millimetre constructor in
        // createLayoutDetailed, which converts it to pixels.
        float lineHeight = AutoFitText.lineHeight(paint);
        return computeLineSpacing(lineHeight);
    }

    /**
     * 返回控件的高度是否根据字体内容自动调整。
     *
     * @return 返回true表示高度自动调整，返回false表示高度跟界面设置的高度一致。
     */
    public boolean isAutoHeight() {
        return isValid(autoHeight);
    }

    /**
     * 返回字体的数据是否为粗体。
     */
    public boolean isBold() {
        // The style bits are independent, so fontStyle 5 is both bold and underlined.
        return (getFontStyle() & 1) != 0;
    }

    /**
     * 返回控件的字符间距。
     */
    public float getCharSpace() {
        return getFloat(charSpace);
    }

    /**
     * 返回控件的换行模式。
     *
     * @return 返回具体的换行模式。
     */
    public AutoReturnMode getAutoReturn() {
        return getEnumOf(AutoReturnMode.values(), autoReturn);
    }

    /**
     * 返回字体的数据是否为斜体。
     */
    public boolean isItalic() {
        return (getFontStyle() & 2) != 0;
    }

    /**
     * 返回控件的字体高度，单位毫米。
     */
    public float getFontHeight() {
        return getFloat(fontHeight);
    }

    /**
     * 返回控件的字体名称。
     */
    public String getFontName() {
        return getString(fontName);
    }

    /**
     * 返回字体的点数。
     */
    public float getFontPoints() {
        // Points are derived from the millimetre height on each call, so the stored unit stays
        // millimetres.
        return LengthUtils.millimetresToPoints(getFloat(fontHeight));
    }

    /**
     * 返回控件的字体高度显示字符串，一般用于界面展示。
     */
    public String getFontHeightText() {
        return LengthUtils.formatSize(getFontPoints());
    }

    /**
     * 返回字体的数据是否带删除线。
     */
    public boolean isStrikeThrough() {
        return (getFontStyle() & 8) != 0;
    }

    /**
     * 返回字体的风格属性。
     */
    public int getFontStyle() {
        return getInt(fontStyle);
    }

    /**
     * 返回字体的数据是否带下划线。
     */
    public boolean isUnderline() {
        return (getFontStyle() & 4) != 0;
    }

    /**
     * 返回控件的行距属性。返回LineSpace的枚举对象，或者一个FloatValue类型的对象。
     */
    public Object getLineSpace() {
        return getRawValue(lineSpace);
    }

    public boolean setAutoHeight(boolean value) {
        return setBoolean(autoHeight, value);
    }

    public boolean setAutoReturn(AutoReturnMode value) {
        return setValue(autoReturn, value);
    }

    public boolean setFontHeight(float value) {
        return setFloat(fontHeight, value);
    }

    public boolean setFontName(String value) {
        return setString(fontName, value);
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        super.setLoaded(isLoaded);
        // Runs after ContentControl's serial normalisation. When the control is marked not loaded
        // and view params are present, the font name is reset to the default.
        if (!isLoaded && getViewParams() != null) {
            setFontName(LabelViewParams.defaultFileSuffix);
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", " + getFontName() + ", " + getFontHeightText();
    }
}
