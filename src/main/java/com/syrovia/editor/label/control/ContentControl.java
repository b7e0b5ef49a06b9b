/*
 * Stores and resolves the content of label editor controls from one of three sources: typed input,
 * an auto-incrementing serial number, or a bound data-table column. The display methods
 * getDisplayText and getDisplayInfo read the properties through their getters. The inner
 * DegreeFormatter splits the content into prefix, trailing number and suffix so the number can be
 * advanced by a step. setContent, setLoaded and resetDegree keep the stored digit width and serial
 * type in step with the content text, and notifyChanged resets the document's page info and marks
 * dependent controls when relevant properties change.
 */
package com.syrovia.editor.label.control;

import app.editor.TagProperty;

import android.graphics.Color;
import android.text.TextUtils;

import com.syrovia.common.EnumUtils;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.label.manager.LabelViewParams;

import layout.PageLayout;

import java.util.List;
import java.util.Map;

/**
 * 标签编辑器内容控件的基类。
 * <p>
 * 内容控件可以通过输入内容、序号以及Excel数据表的方式，来设置内容控件对应的内容数据。
 */
public abstract class ContentControl extends BaseControl {
    /**
     * 内容控件对应的内容数据。
     */
    public static final TagProperty contentProperty = new TagProperty(ContentControl.class, "content", null, 4098);

    /**
     * 内容控件的数据来源类型。
     */
    public enum ContentType {
        /**
         * 输入。内容控件的数据类型。
         */
        Input,

        /**
         * 序号。内容控件的数据类型。
         * <p/>
         * 序号是自增长的序号内容。
         */
        Degree,

        /**
         * Excel数据表。内容控件的数据类型。
         */
        Excel,
    }

    /**
     * 内容控件的数据来源。
     */
    public static final TagProperty contentType = new TagProperty(ContentControl.class, "contentType", ContentType.values(), ContentType.Input, 4130);

    /**
     * 序号的自增长步长。
     *
     * @see ContentType
     */
    public static final TagProperty degreeOffset = new TagProperty(ContentControl.class, "degreeOffset", 1, 4098);

    /**
     * 序号数字的显示位数。
     *
     * @see ContentType
     */
    public static final TagProperty degreeLength = new TagProperty(ContentControl.class, "degreeLength", 0, 4098);

    /**
     * 序列号控件的序列号类型。
     *
     * @see #getDegreeType
     */
    public enum DegreeType {
        /**
         * 一部分数字序列号。
         */
        OnePart,

        /**
         * 两部分数字序列号，左边的较大数字表示批次号，右边的较小的数字表示序列号。
         */
        BigLeading,

        /**
         * 两部分数字序列号，左边的较小数字表示序列号，右边的较大的数字表示批次号。
         */
        BigTailing,
    }

    /**
     * 内容控件的数据类型为Degree时的数字格式。
     *
     * @see #getDegreeType
     */
    public static final TagProperty degreeType = new TagProperty(ContentControl.class, "degreeType", DegreeType.values(), DegreeType.OnePart, 2);

    /**
     * 内容控件的数据类型为Excel时，对应的列序号。
     */
    public static final TagProperty dataColumn = new TagProperty(ContentControl.class, "dataColumn", 0, 4098);

    /**
     * 内容控件的数据类型为Excel时，对应的列名。
     */
    public static final TagProperty dataColumnName = new TagProperty(ContentControl.class, "dataColumnName;dataName", null, 4098);

    /**
     * 内容控件的关键字，内容发生变化时，用于查找需要刷新的控件。
     *
     * @see #canEditText(String)
     */
    public static final TagProperty contentId = new TagProperty(ContentControl.class, "contentId", "", 4098);

    public ContentControl(LabelViewParams labelManager) {
        super(labelManager);
    }

    @Override
    protected void collectGroups(Map<String, ControlGroup> groups) {
        super.collectGroups(groups);

        // Only a control bound to a data-table column adds bindings here; input and serial
        // controls add nothing beyond the base class groups.
        ContentType contentType = getContentType();
        switch (contentType) {
            case Excel:
                getDocument().collectBindings(this, getDataColumn(), getDataColumnName(), groups);
                break;
            default:
                break;
        }
    }

    @Override
    public String getDisplayText(String text) {
        // The content is returned only when text is non-empty and equals this control's contentId
        // as checked by canPasteText; every other text yields null.
        if (StringUtils.isEmpty(text)) return null;

        if (canPasteText(text)) {
            return getContent();
        }

        return null;
    }

    @Override
    public boolean canEditText(String id) {
        // Matching is by containment, not equality: a control whose column name contains the id
        // reacts to content changes of the control that carries that contentId, as notifyChanged
        // shows. The check goes through a null-safe helper.
        return StringUtils.containsNullSafe(getDataColumnName(), id);
    }

    @Override
    public boolean canPasteText(String id) {
        return StringUtils.equalsNullSafe(getContentId(), id);
    }

    /**
     * For a data-table source the content is reported invalid whenever the document reports data
     * through hasData(false); input and serial sources always return true.
     */
    public boolean isValidContent() {
        ContentType type = getContentType();
        switch (type) {
            case Excel:
                if (getDocument().hasData(false)) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 返回控件绑定的内容数据。
     *
     * @return 控件绑定的内容数据。
     */
    public String getContent() {
        return getString(contentProperty);
    }

    /**
     * 返回内容控件的关键字。
     *
     * @see #contentId
     */
    public String getContentId() {
        return getString(contentId);
    }

    /**
     * 返回显示内容控件的数据来源。
     *
     * @return 数据来源。
     * @see ContentType
     */
    public ContentType getContentType() {
        return getEnumOf(ContentType.values(), contentType);
    }

    /**
     * 返回内容控件的数据类型为Excel时，对应的列序号。
     */
    public int getDataColumn() {
        return getInt(dataColumn);
    }

    /**
     * 返回内容控件的数据类型为Excel时，对应的列名。
     */
    public String getDataColumnName() {
        return getString(dataColumnName);
    }

    /**
     * 返回内容控件为序列号类型时，序列号的显示方式。
     *
     * @see #getContentType()
     * @see ContentType
     * @see DegreeType
     */
    public DegreeType getDegreeType() {
        return getEnum(DegreeType.class, degreeType);
    }

    /**
     * 返回内容控件为序列号类型时，序号的自增长步长。
     *
     * @see #getContentType()
     * @see ContentType
     */
    public int getDegreeOffset() {
        return getInt(degreeOffset);
    }

    /**
     * 返回内容控件为序列号类型时，序号数字的长度。
     *
     * @see #getContentType()
     * @see ContentType
     */
    public int getDegreeLength() {
        return getInt(degreeLength);
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        super.setLoaded(isLoaded);
        // A step of 0 makes DegreeFormatter.hasDegree false and disables serial advancing, so a
        // stored 0 is cleared instead of kept.
        if (getDegreeOffset() == 0) {
            clearProperty(degreeOffset);
        }
        // A missing or non-positive digit width is recomputed from the content's digit run by
        // resetDegree, which acts only for serial controls.
        if (getDegreeLength() <= 0) {
            resetDegree();
        }
    }

    /**
     * For a bound column, tokens in the column name are expanded and the cell is resolved through
     * the document using this control's mirror indices, with the stored content as fallback. That
     * branch returns before the placeholder check. For a serial, a non-zero page number advances
     * the number by that many steps: content "A-12" with step 1 on page 3 gives "A-15". Empty text
     * from the other branches falls back to getPlaceholderText.
     */
    public String getDisplayText() {
        String content;
        switch (getContentType()) {
            case Excel: {
                String fieldName = getDataColumnName();
                String dataName = getDocument().expandTokens(fieldName);
                String text = getDocument().resolveCellText(getDataColumn(), dataName, getMirrorIndex(), getIndexOfMirror());
                if (text != null) {
                    return text;
                }
                return getContent();
            }

            case Degree:
                content = getContent();
                if (getViewParams().pageNumber != 0 && new DegreeFormatter(content).hasDegree()) {
                    content = new DegreeFormatter(content).advance(getViewParams().pageNumber);
                }
                break;

            default:
                content = getContent();
                break;
        }
        return TextUtils.isEmpty(content) ? getPlaceholderText() : content;
    }

    /**
     * 返回控件显示用的占位符字符串。
     *
     * @return 当控件的数据为空时需要填充的占位字符串。
     */
    public abstract String getPlaceholderText();

    @Override
    public PageLayout getDisplayInfo() {
        // Only serial controls whose content holds a number report page layout info, built from
        // the current value, the upper bound and the digit width of a formatter that reads the
        // stored properties.
        switch (getContentType()) {
            default:
                return null;

            case Degree:
                DegreeFormatter formatter = new DegreeFormatter();
                if (formatter.hasDegree()) {
                    return new PageLayout(this, formatter.value, formatter.maxValue, formatter.width);
                }
                return null;
        }
    }

    public boolean needsRefresh() {
        // Returns true when the document reports data through hasData(false) or when
        // isLockMovement2 is set; no per-control state is consulted.
        if (getDocument().hasData(false) || getDocument().isLockMovement2()) {
            return true;
        }
        return false;
    }

    @Override
    protected int[] getFillColors(boolean isDocument) {
        LabelViewParams lmgr = getViewParams();
        // In the document rendering the fill is black, or white when the control is anti-colored.
        // Outside it, bound-column controls use the highlight color when the view params enable
        // highlighting.
        if (isDocument) {
            if (isAntiColor()) {
                return new int[]{Color.WHITE};
            } else {
                return new int[]{Color.BLACK};
            }
        } else {
            boolean color = lmgr.isDataColumnNameHighlight() && getContentType() == ContentType.Excel;
            if (color) {
                return new int[]{lmgr.getDataColumnNameHighlightColor()};
            }
            return super.getFillColors(false);
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", " + getContent();
    }

    @Override
    protected void notifyChanged(TagProperty property, Object oldValue, Object newValue, DzProvider.ChangedType changedType) {
        super.notifyChanged(property, oldValue, newValue, changedType);
        // These properties change what the pages show, so the document's page info is reset after
        // any of them changes.
        if (property == contentType || property == degreeOffset || property == dataColumn || property == dataColumnName || property == contentProperty) {
            getDocument().resetPageInfo();
        }

        String id = getContentId();
        // When the content of a control with a contentId changes, each child of the document whose
        // canEditText matches that id is marked internally changed. The document is cast to
        // LabelControl to reach its children.
        if (property == contentProperty && !StringUtils.isEmpty(id)) {
            for (BaseControl item : (List<BaseControl>) (List) ((LabelControl) getDocument()).getChildren3().getItems()) {
                if (item.canEditText(id)) {
                    item.markInternalChanged();
                }
            }
        }
    }

    /**
     * 标签编辑器控件的内容控件的数据输入方式。
     * <p>
     * 可以通过输入、扫描、拍照、照片选择四种方法为内容控件输入内容数据。
     */
    public static enum ContentInputType implements EnumUtils.EnumValue {
        /**
         * 文本输入，即键盘输入。
         */
        CITText(16777216),

        /**
         * 字符输入，即键盘输入。
         */
        CITTextChar(android.R.attr.theme),

        /**
         * 数字输入，即键盘输入。
         */
        CITTextInt(android.R.id.background),

        /**
         * 小数输入，即键盘输入。
         */
        CITTextFloat(android.R.string.cancel),

        /**
         * 扫描输入，包括二维码和条码的输入。
         */
        CITScan(33554432),

        /**
         * 条码输入。
         */
        CITScanBarcode(33619968),

        /**
         * Code-128输入。
         */
        CITScanBarcode128(33619969),

        /**
         * EAN-13输入。
         */
        CITScanBarcodeEAN13(33619970),

        /**
         * 二维码输入。
         */
        CITScanQrcode(33685504),

        /**
         * PDF417二维码输入。
         */
        CITScanQrcodePDF417(33685505),

        /** DataMatrix二维码输入。 */
        CITScanQrcodeDataMatrix(33685506),

        /** 图片输入。 */
        CITImage(67108864),

        /** 照片拍摄输入。 */
        CITImageCamera(67174400),

        /** 照片选择输入。 */
        CITImagePhoto(67239936),
        ;

        /**
         * Integer code exposed through EnumUtils.EnumValue.
         */
        private final int value;

        private ContentInputType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * 内容控件的内容输入方式。
     * <p>
     * 控件可以通过输入、扫描、拍照、照片选择四种方法为内容控件输入内容数据。
     */
    public static final TagProperty contentInputType = new TagProperty(ContentControl.class, "contentInputType", ContentInputType.values(), ContentInputType.CITText, 4098);

    /**
     * Splits content into a prefix, a run of at most nine trailing digits and a suffix, and
     * advances the number by step. hasDegree is false when no digit is found, because step is
     * assigned only after a digit run is parsed, and also when the step itself is 0.
     */
    public class DegreeFormatter {
        protected int value;
        protected int maxValue;
        protected DegreeType degreeType;
        protected String prefix;
        protected int width;
        protected String suffix;
        protected int step;

        public DegreeFormatter() {
            this(getContent(), getDegreeOffset(), getDegreeLength(), getDegreeType());
        }

        public DegreeFormatter(String content) {
            this(content, getDegreeOffset(), getDegreeLength(), getDegreeType());
        }

        public DegreeFormatter(int width) {
            this(getContent(), getDegreeOffset(), width, DegreeType.OnePart);
        }

        /**
         * Scans backwards for the last digit, then takes up to nine digits before it. "A-12" with
         * width 0 gives prefix "A-", value 12, suffix "", width 2 and type OnePart. "12345678901"
         * keeps only the last nine digits "345678901" as the value, with "12" as the prefix.
         */
        public DegreeFormatter(String content, int step, int width, DegreeType degreeType) {
            if (!TextUtils.isEmpty(content)) {
                int length = content.length();
                int end = length;
                do {
                    --end;
                } while (end >= 0 && !Character.isDigit(content.charAt(end)));
                if (end >= 0) {
                    int start = end;
                    do {
                        --start;
                    } while (start >= 0 && (end - start) < 9 && Character.isDigit(content.charAt(start)));
                    ++start;
                    // 向前跳过空白，查找同一个分隔符（可重复）。
                    char split = '\0';
                    // Walks left past whitespace and separator characters. A run of one repeated
                    // separator is accepted; a second, different separator clears split, and any
                    // other character ends the scan.
                    int splitIndex = start - 1;
                    scan:
                    for (; splitIndex >= 0; splitIndex--) {
                        switch (content.charAt(splitIndex)) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                break;
                            case '-':
                            case '|':
                            case '/':
                            case '\\':
                            case '#':
                            case '*':
                            case '_':
                            case '~':
                            case '\uff0d':
                            case '\u2014':
                            case '\u203b':
                            case '\uff5c':
                            case '\u2016':
                            case '\uff0f':
                            case '\uff3c':
                            case '\uff03':
                            case '\uff0a':
                            case '\uff3f':
                            case '\uff5e':
                            case '\u2225':
                                if (split != '\0' && split != content.charAt(splitIndex)) {
                                    split = '\0';
                                    break scan;
                                }
                                split = content.charAt(splitIndex);
                                break;
                            default:
                                break scan;
                        }
                    }
                    // The two-part form needs a separator preceded by a digit. "7-12" gives
                    // BigLeading with value 12 and prefix "7-", while "A-12" stays OnePart. The
                    // leading run is bounded to nine digits like the trailing one.
                    if (split != '\0' && splitIndex >= 0 && Character.isDigit(content.charAt(splitIndex))) {
                        // 分隔符前还有一段数字，按两部分序列号处理。
                        int leadingStart;
                        for (leadingStart = splitIndex - 1; leadingStart >= 0 && (splitIndex - leadingStart) < 9 && Character.isDigit(content.charAt(leadingStart)); leadingStart--) {
                        }
                        ++leadingStart;
                        ++splitIndex;
                        Integer.parseInt(content.substring(leadingStart, splitIndex));
                        value = Integer.parseInt(content.substring(start, end + 1));
                        maxValue = 999999999;
                        this.degreeType = DegreeType.BigLeading;
                    } else {
                        // With at most nine digits, parseInt stays within int range and the value
                        // never exceeds the 999999999 upper bound.
                        value = Integer.parseInt(content.substring(start, end + 1));
                        maxValue = 999999999;
                        this.degreeType = DegreeType.OnePart;
                    }
                    this.prefix = content.substring(0, start);
                    // A requested width above 9 is capped at 9; zero or a negative width takes the
                    // digit count of the parsed run instead.
                    this.width = width > 0 ? width > 9 ? 9 : width : (end - start + 1);
                    this.suffix = content.substring(end + 1);
                    this.step = step;
                }
            }
        }

        public String getNumberText() {
            if (!hasDegree()) {
                return null;
            }
            // Formats value to width through IntValue.padLeft, or returns null when the content
            // has no serial.
            return IntValue.padLeft(value, width);
        }

        public boolean hasDegree() {
            return step == 0 ? false : true;
        }

        protected int clampValue(int value) {
            // The lower bound is 1 when hasData(true) is false, otherwise 0, and the upper bound
            // is maxValue. Without data, "A-1" stepped by -1 reaches 0 and is clamped back to 1,
            // so it stays "A-1".
            int minValue = !getDocument().hasData(true) ? 1 : 0;
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            return value;
        }

        public String advance(int offset) {
            // step times offset moves several steps in one call: step 2 with offset 3 adds 6
            // before clamping. value changes in place, so repeated calls on one formatter
            // accumulate.
            value = clampValue(value + step * offset);
            return toString();
        }

        @Override
        public String toString() {
            if (!hasDegree()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder(64);
            sb.append(prefix).append(getNumberText()).append(suffix);
            return sb.toString();
        }
    }

    protected void resetDegree() {
        // Acts on serial controls only. A formatter built with width 0 measures the digit run, so
        // the stored width and type are replaced by those found in the content. Content without
        // digits, or a step of 0, clears both properties.
        if (getContentType() != ContentType.Degree) {
            return;
        }
        DegreeFormatter formatter = new DegreeFormatter(0);
        if (formatter.hasDegree()) {
            setDegreeLength(formatter.width);
            setDegreeType(formatter.degreeType);
        } else {
            clearProperty(degreeLength);
            clearProperty(degreeType);
        }
    }

    @Override
    public boolean canHandleKey(int key) {
        boolean result = super.canHandleKey(key);

        // Key 0 leaves the content alone. For a serial with a parsable number, a non-zero key
        // advances it by that many steps and writes the result back as the content.
        if (key == 0) {
            return result;
        }

        switch (getContentType()) {
            default:
                return result;

            case Degree:
                DegreeFormatter formatter = new DegreeFormatter();
                if (formatter.hasDegree()) {
                    return setString(contentProperty, formatter.advance(key));
                }
                return result;
        }
    }

    public boolean isEmptyContent() {
        // A bound-column control is never reported empty, since its text comes from the data.
        switch (getContentType()) {
            case Input:
            case Degree:
                return TextUtils.isEmpty(getContent());
            case Excel:
                return false;
        }
        return true;
    }

    public boolean setContent(String content) {
        // Width and serial type are recomputed only after setString reports success.
        if (!setString(contentProperty, content)) {
            return false;
        }
        resetDegree();
        return true;
    }

    public boolean setDegreeLength(int length) {
        return setRawInt(degreeLength, length);
    }

    public boolean setDegreeType(DegreeType type) {
        return setValue(degreeType, type);
    }
}
