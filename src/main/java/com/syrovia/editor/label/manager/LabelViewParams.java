package com.syrovia.editor.label.manager;

import app.editor.PropertyChangeEvent;
import app.editor.PropertyListener;
import app.editor.TagProperty;
import app.editor.TaggedObject;
import app.editor.TagXmlHelper;
import app.editor.ValueConverter;
import app.label.EditorManager;
import app.label.LabelEditorCallback;
import app.label.LabelEditorView;
import app.resources.ColorIds;
import app.resources.StringIds;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.utils.LengthUtils;
import com.syrovia.view.ResourceUtils;

/**
 * Editor view settings are held as TagProperty values, plus cached dpi, density and zoom used for
 * unit conversions. A child built with a parent copies the parent's values at construction and can
 * re-pull single values through onPropertyChanged. The static flags below are shared by all
 * instances and are outside that copying.
 */
public class LabelViewParams extends TaggedObject implements TagXmlHelper.ParseContext, PropertyListener {

    /**
     * These definitions must stay above defaultParam, whose constructor reads the printerDpi,
     * density and zoomRate defaults during static initialisation.
     */
    public static final TagProperty printerDpi              = new TagProperty(LabelViewParams.class, "PrinterDPI", DzConfig.getFloat(StringIds.DzCommon_printer_default_dpi, 203.0F), 65);
    public static final TagProperty density                 = new TagProperty(LabelViewParams.class, "Density", 3.0, 65);
    public static final TagProperty zoomRate                = new TagProperty(LabelViewParams.class, "ZoomRate", 1.0, 65);
    public static final TagProperty displayDataColumnName   = new TagProperty(LabelViewParams.class, "displayDataColumnName", false, 65);
    public static final TagProperty dataColumnNameHighlight = new TagProperty(LabelViewParams.class, "dataColumnNameHighlight", false, 65);  // 是否高亮显示
    public static final TagProperty dataColumnNameHighlightColor= new TagProperty(LabelViewParams.class, "dataColumnNameHighlightColor", ResourceUtils.getColor2(ColorIds.iOS_positiveButtonColor), 65, ValueConverter.INT_ARRAY);
    public static final TagProperty modifierBorderColor     = new TagProperty(LabelViewParams.class, "modifierBorderColor", ResourceUtils.getColor2(ColorIds.iOS_positiveButtonColor), 65, ValueConverter.INT_ARRAY);
    public static final TagProperty tableCellSelectedColor  = new TagProperty(LabelViewParams.class, "tableCellSelectedColor", ResourceUtils.getColor2(ColorIds.cell_background_selected), 65, ValueConverter.INT_ARRAY);
    public static final TagProperty pictureAdsorption       = new TagProperty(LabelViewParams.class, "pictureAdsorption", true, 65);  // 图片吸附
    public static final TagProperty supportGrid             = new TagProperty(LabelViewParams.class, "supportGrid", false, 65);   // 支持网格
    public static final TagProperty gridSize                = new TagProperty(LabelViewParams.class, "gridSize", 1, 65);
    public static final TagProperty gridColor               = new TagProperty(LabelViewParams.class, "gridColor", ResourceUtils.getColor2(ColorIds.DZ_SYSTEM_LINE_COLOR), 65, ValueConverter.INT_ARRAY);
    public static final TagProperty labelWidth              = new TagProperty(LabelViewParams.class, "labelWidth;width", 40.0, 65);
    public static final TagProperty labelHeight             = new TagProperty(LabelViewParams.class, "labelHeight;height", 30.0, 65);
    public static final TagProperty printOrientation        = new TagProperty(LabelViewParams.class, "printOrientation;orientation;direction", DzBitmap.Direction.values(), DzBitmap.Direction.Normal, 65);
    public static final TagProperty gapType                 = new TagProperty(LabelViewParams.class, "gapType", LabelControl.GapType.values(), LabelControl.GapType.Gap, 65);
    public static final TagProperty backgroundFromAlbum     = new TagProperty(LabelViewParams.class, "backgroundFromAlbum", true, 65);   // 空白图片采用本地相册
    public static final TagProperty imageFromAlbum          = new TagProperty(LabelViewParams.class, "imageFromAlbum", true, 65);   // 设置图片采用本地相册
    public static final TagProperty autoFontName            = new TagProperty(LabelViewParams.class, "autoFontName", true, 65);
    public static final TagProperty fontName                = new TagProperty(LabelViewParams.class, "fontName", "HarmonyOS Sans", 65);
    public static final TagProperty autoFontHeight          = new TagProperty(LabelViewParams.class, "autoFontHeight", true, 65);
    public static final TagProperty fontHeight              = new TagProperty(LabelViewParams.class, "fontHeight", LengthUtils.toMillimetres(7.0), 65);
    public static final TagProperty autoReturn              = new TagProperty(LabelViewParams.class, "autoReturn", FontControl.AutoReturnMode.values(), FontControl.AutoReturnMode.Word, 65);
    public static final TagProperty autoHeight              = new TagProperty(LabelViewParams.class, "autoHeight", true, 65);
    public static final TagProperty dateFormat              = new TagProperty(LabelViewParams.class, "dateFormat", "yyyy-MM-dd", 65);
    public static final TagProperty timeFormat              = new TagProperty(LabelViewParams.class, "timeFormat", "HH:mm:ss", 65);
    public static final TagProperty barcodeType             = new TagProperty(LabelViewParams.class, "type;barcodeType", BarcodeControl.BarcodeType.values(), BarcodeControl.BarcodeType.CODE128, 65);
    public static final TagProperty eccLevel                = new TagProperty(LabelViewParams.class, "eccLevel", QRCodeControl.EccLevel.values(), QRCodeControl.EccLevel.Low, 65);
    public static final TagProperty zoneSize                = new TagProperty(LabelViewParams.class, "zoneSize", QRCodeControl.ZoneSize.values(), QRCodeControl.ZoneSize.None, 65);
    public static final TagProperty imageTile               = new TagProperty(LabelViewParams.class, "tile;imageTile", false, 65);
    public static final TagProperty colorMode               = new TagProperty(LabelViewParams.class, "colorMode", ImageControl.ColorMode.values(), ImageControl.ColorMode.HalfTone, 65);
    public static final TagProperty threshold               = new TagProperty(LabelViewParams.class, "threshold", 128, 65);
    public static final TagProperty borderScale             = new TagProperty(LabelViewParams.class, "borderScale", 0, 65);
    public static final TagProperty recordPrintHistory      = new TagProperty(LabelViewParams.class, "recordPrintHistory", true, 65);
    public static final TagProperty automaticPrintPage      = new TagProperty(LabelViewParams.class, "automaticPrintPage", true, 65);
    public static final TagProperty returnPreviousPrinted   = new TagProperty(LabelViewParams.class, "returnPreviousPrinted", false, 65);
    public static final TagProperty shownLockIcon           = new TagProperty(LabelViewParams.class, "shownLockIcon", true, 65);

    // #region 全局预定义参数
    public static boolean hideBorders           = false;        // 隐藏边框
    /**
     * Like hideBorders above, these static flags are shared by every instance. They are not
     * TagProperty values, so this class neither copies them from a parent nor handles them in
     * onPropertyChanged.
     */
    public static boolean lockedLayout          = false;        // 锁定布局调整
    public static boolean useMetricUnits        = true;         // 使用公制单位
    public static boolean exportAsBitmap        = false;        // 添加到文档时保存为图片
    public static boolean allowFreeRotate       = true;         // 允许自由旋转
    public static boolean embedImages           = false;        // 保存时嵌入图片数据
    public static String defaultFileSuffix      = "";

    protected static final SelectionManager defaultSelectionManager = new SelectionManager(SelectionManager.SelectionMode.None);
    /**
     * This must stay below defaultSelectionManager and every TagProperty above it. The constructor
     * reads the printerDpi, density and zoomRate defaults, and with singleSelection false it
     * assigns defaultSelectionManager, which would still be null if it were declared later.
     * defaultParam has no parent, so it keeps the property defaults.
     */
    public static final LabelViewParams defaultParam                = new LabelViewParams(false, null);
    // #endregion

    /**
     * 构造函数
     *
     * @param singleSelection 是否单选
     */
    public LabelViewParams(boolean singleSelection)
    {
        // Every instance built this way inherits from defaultParam, so its values start as copies
        // of the shared defaults.
        this(singleSelection, defaultParam);
    }

    // #region getter setter of property of editor
    /**
     * 设置页属性 printerDpi 的值 - 分辨率(dpi)
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setPrinterDpi(float value)
    {
        // When the new value matches within EditorLength.isEqualLength, this returns false and
        // neither the cache nor the stored property is touched.
        if (EditorLength.isEqualLength(dpiValue, value)) {
            return false;
        }

        // The cache is written before updateScale so the new dpi is used. getPrinterDpi and all
        // conversions read dpiValue, not the stored property. A zero dpi makes conversions and
        // pixelScale infinite or NaN rather than throwing, because the arithmetic is floating
        // point.
        dpiValue = value;
        updateScale();

        return setFloat(printerDpi, dpiValue);
    }

    /**
     * 返回页属性 printerDpi 的值 - 分辨率(dpi)
     *
     * @return 当前的值
     */
    public float getPrinterDpi()
    {
        return dpiValue;
    }

    /**
     * 设置页属性 density 的值 - 密度
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setDensity(float value)
    {
        if (EditorLength.isEqualLength(densityValue, value)) {
            return false;
        }

        // The same order as setPrinterDpi: update the cache, rescale, then store.
        densityValue = value;
        updateScale();

        return setFloat(density, densityValue);
    }

    /**
     * 返回页属性 density 的值 - 密度
     *
     * @return 当前的值
     */
    public float getDensity()
    {
        return densityValue;
    }

    /**
     * 设置页属性 zoomRate 的值 - 缩放比例
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setZoomRate(float value)
    {
        if (EditorLength.isEqualLength(zoomValue, value)) {
            return false;
        }

        // zoomValue is a divisor in updateScale, viewToMm and toDensityUnits, so a zero zoom
        // yields infinity or NaN there.
        zoomValue = value;
        updateScale();

        return setFloat(zoomRate, zoomValue);
    }

    /**
     * 返回页属性 zoomRate 的值 - 缩放比例
     *
     * @return 当前的值
     */
    public float getZoomRate()
    {
        return zoomValue;
    }

    /**
     * 设置页属性 displayDataColumnName 的值 - 显示数据列名
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setDisplayDataColumnName(boolean value)
    {
        return setBoolean(displayDataColumnName, value);
    }

    /**
     * 获取页属性 displayDataColumnName 的值 - 显示数据列名
     *
     * @return 当前的值
     */
    public boolean isDisplayDataColumnName()
    {
        return isValid(displayDataColumnName);
    }

    /**
     * 设置页属性 dataColumnNameHighlight 的值 - 是否高亮显示
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setDataColumnNameHighlight(boolean value)
    {
        return setBoolean(dataColumnNameHighlight, value);
    }

    /**
     * 获取页属性 dataColumnNameHighlight 的值 - 是否高亮显示
     *
     * @return 当前的值
     */
    public boolean isDataColumnNameHighlight()
    {
        return isValid(dataColumnNameHighlight);
    }

    /**
     * 设置页属性 dataColumnNameHighlightColor 的值 - 标签数据模板高亮颜色
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setDataColumnNameHighlightColor(int value)
    {
        return setIntValue(dataColumnNameHighlightColor, value);
    }

    /**
     * 返回页属性 dataColumnNameHighlightColor 的值 - 标签数据模板高亮颜色
     *
     * @return 当前的值
     */
    public int getDataColumnNameHighlightColor()
    {
        int[] result = getIntArray(dataColumnNameHighlightColor);
        // The color is stored as an int array. Only the first element is used, and a missing or
        // empty array reads as black. The other color getters follow the same rule.
        return result == null || result.length == 0 ? Color.BLACK : result[0];
    }

    /**
     * 设置页属性 modifierBorderColor 的值 - 拖选框颜色
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setModifierBorderColor(int value)
    {
        return setIntValue(modifierBorderColor, value);
    }

    /**
     * 返回页属性 modifierBorderColor 的值 - 拖选框颜色
     *
     * @return 当前的值
     */
    public int getModifierBorderColor()
    {
        int[] result = getIntArray(modifierBorderColor);
        return result == null || result.length == 0 ? Color.BLACK : result[0];
    }

    /**
     * 设置页属性 tableCellSelectedColor 的值 - 表格单元格焦点颜色
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setTableCellSelectedColor(int value)
    {
        return setIntValue(tableCellSelectedColor, value);
    }

    /**
     * 返回页属性 tableCellSelectedColor 的值 - 表格单元格焦点颜色
     *
     * @return 当前的值
     */
    public int getTableCellSelectedColor()
    {
        int[] result = getIntArray(tableCellSelectedColor);
        return result == null || result.length == 0 ? Color.BLACK : result[0];
    }

    /**
     * 设置页属性 pictureAdsorption 的值 - 图片吸附
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setPictureAdsorption(boolean value)
    {
        return setBoolean(pictureAdsorption, value);
    }

    /**
     * 获取页属性 pictureAdsorption 的值 - 图片吸附
     *
     * @return 当前的值
     */
    public boolean isPictureAdsorption()
    {
        return isValid(pictureAdsorption);
    }

    /**
     * 设置页属性 supportGrid 的值 - 支持网格
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setSupportGrid(boolean value)
    {
        return setBoolean(supportGrid, value);
    }

    /**
     * 获取页属性 supportGrid 的值 - 支持网格
     *
     * @return 当前的值
     */
    public boolean isSupportGrid()
    {
        return isValid(supportGrid);
    }

    /**
     * 设置页属性 gridSize 的值 - 网格大小，单位毫米
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setGridSize(float value)
    {
        return setFloat(gridSize, value);
    }

    /**
     * 返回页属性 gridSize 的值 - 网格大小，单位毫米
     *
     * @return 当前的值
     */
    public float getGridSize()
    {
        return getFloat(gridSize);
    }

    /**
     * 设置页属性 gridColor 的值 - 网格颜色
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setGridColor(int value)
    {
        return setIntValue(gridColor, value);
    }

    /**
     * 返回页属性 gridColor 的值 - 网格颜色
     *
     * @return 当前的值
     */
    public int getGridColor()
    {
        int[] result = getIntArray(gridColor);
        return result == null || result.length == 0 ? Color.BLACK : result[0];
    }

    /**
     * 设置页属性 labelWidth 的值 - 宽度，单位毫米
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setLabelWidth(float value)
    {
        return setFloat(labelWidth, value);
    }

    /**
     * 返回页属性 labelWidth 的值 - 宽度
     *
     * @return 当前的值
     */
    public float getLabelWidth()
    {
        return getFloat(labelWidth);
    }

    /**
     * 设置页属性 labelHeight 的值 - 高度，单位毫米
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setLabelHeight(float value)
    {
        return setFloat(labelHeight, value);
    }

    /**
     * 返回页属性 labelHeight 的值 - 高度
     *
     * @return 当前的值
     */
    public float getLabelHeight()
    {
        return getFloat(labelHeight);
    }

    /**
     * 设置页属性 printOrientation 的值 - 打印方向
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setPrintOrientation(DzBitmap.Direction value)
    {
        return setValue(printOrientation, value);
    }

    /**
     * 返回页属性 printOrientation 的值 - 打印方向
     *
     * @return 当前的值
     */
    public DzBitmap.Direction getPrintOrientation()
    {
        return getEnumOf(DzBitmap.Direction.values(), printOrientation);
    }

    /**
     * 设置页属性 gapType 的值 - 标签类型
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setGapType(LabelControl.GapType value)
    {
        return setValue(gapType, value);
    }

    /**
     * 返回页属性 gapType 的值 - 标签类型
     *
     * @return 当前的值
     */
    public LabelControl.GapType getGapType()
    {
        return getEnumOf(LabelControl.GapType.values(), gapType);
    }

    /**
     * 设置页属性 backgroundFromAlbum 的值 - 空白图片采用本地相册
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setBackgroundFromAlbum(boolean value)
    {
        return setBoolean(backgroundFromAlbum, value);
    }

    /**
     * 获取页属性 backgroundFromAlbum 的值 - 空白图片采用本地相册
     *
     * @return 当前的值
     */
    public boolean isBackgroundFromAlbum()
    {
        return isValid(backgroundFromAlbum);
    }

    /**
     * 设置页属性 imageFromAlbum 的值 - 设置图片采用本地相册
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setImageFromAlbum(boolean value)
    {
        return setBoolean(imageFromAlbum, value);
    }

    /**
     * 获取页属性 imageFromAlbum 的值 - 设置图片采用本地相册
     *
     * @return 当前的值
     */
    public boolean isImageFromAlbum()
    {
        return isValid(imageFromAlbum);
    }

    /**
     * 设置页属性 autoFontName 的值 - 是否自动选择字体名
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setAutoFontName(boolean value)
    {
        return setBoolean(autoFontName, value);
    }

    /**
     * 获取页属性 autoFontName 的值 - 是否自动选择字体名
     *
     * @return 当前的值
     */
    public boolean isAutoFontName()
    {
        return isValid(autoFontName);
    }

    /**
     * 设置页属性 fontName 的值 - 字体
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setFontName(String value)
    {
        return setString(fontName, value);
    }

    /**
     * 返回页属性 fontName 的值 - 字体
     *
     * @return 当前的值
     */
    public String getFontName()
    {
        return getString(fontName);
    }

    /**
     * 设置页属性 autoFontHeight 的值 - 是否自动调节字体大小
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setAutoFontHeight(boolean value)
    {
        return setBoolean(autoFontHeight, value);
    }

    /**
     * 获取页属性 autoFontHeight 的值 - 是否自动调节字体大小
     *
     * @return 当前的值
     */
    public boolean isAutoFontHeight()
    {
        return isValid(autoFontHeight);
    }

    /**
     * 设置页属性 fontHeight 的值 - 字号 单位毫米
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setFontHeight(float value)
    {
        return setFloat(fontHeight, value);
    }

    /**
     * 返回页属性 fontHeight 的值 - 字号
     *
     * @return 当前的值
     */
    public float getFontHeight()
    {
        return getFloat(fontHeight);
    }

    /**
     * 设置页属性 autoReturn 的值 - 自动换行
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setAutoReturn(FontControl.AutoReturnMode value)
    {
        return setValue(autoReturn, value);
    }

    /**
     * 返回页属性 autoReturn 的值 - 自动换行
     *
     * @return 当前的值
     */
    public FontControl.AutoReturnMode getAutoReturn()
    {
        return getEnumOf(FontControl.AutoReturnMode.values(), autoReturn);
    }

    /**
     * 设置页属性 autoHeight 的值 - 自动高度
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setAutoHeight(boolean value)
    {
        return setBoolean(autoHeight, value);
    }

    /**
     * 获取页属性 autoHeight 的值 - 自动高度
     *
     * @return 当前的值
     */
    public boolean isAutoHeight()
    {
        return isValid(autoHeight);
    }

    /**
     * 设置页属性 dateFormat 的值 - 日期格式
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setDateFormat(String value)
    {
        return setString(dateFormat, value);
    }

    /**
     * 返回页属性 dateFormat 的值 - 日期格式
     *
     * @return 当前的值
     */
    public String getDateFormat()
    {
        return getString(dateFormat);
    }

    /**
     * 设置页属性 timeFormat 的值 - 时间格式
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setTimeFormat(String value)
    {
        return setString(timeFormat, value);
    }

    /**
     * 返回页属性 timeFormat 的值 - 时间格式
     *
     * @return 当前的值
     */
    public String getTimeFormat()
    {
        return getString(timeFormat);
    }

    /**
     * 设置页属性 barcodeType 的值 - 类型
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setBarcodeType(BarcodeControl.BarcodeType value)
    {
        return setValue(barcodeType, value);
    }

    /**
     * 返回页属性 barcodeType 的值 - 类型
     *
     * @return 当前的值
     */
    public BarcodeControl.BarcodeType getBarcodeType()
    {
        BarcodeControl.BarcodeType value = getEnumOf(BarcodeControl.BarcodeType.values(), barcodeType);
        // AUTO and an unreadable stored value both read back as CODE128. This getter therefore
        // never returns AUTO or null, and copyFromParent never passes AUTO down to a child.
        return value == null || value == BarcodeControl.BarcodeType.AUTO ? BarcodeControl.BarcodeType.CODE128 : value;
    }

    /**
     * 设置页属性 eccLevel 的值 - 容错级别
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setEccLevel(QRCodeControl.EccLevel value)
    {
        return setValue(eccLevel, value);
    }

    /**
     * 返回页属性 eccLevel 的值 - 容错级别
     *
     * @return 当前的值
     */
    public QRCodeControl.EccLevel getEccLevel()
    {
        return getEnumOf(QRCodeControl.EccLevel.values(), eccLevel);
    }

    /**
     * 设置页属性 zoneSize 的值 - 分区尺寸
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setZoneSize(QRCodeControl.ZoneSize value)
    {
        return setValue(zoneSize, value);
    }

    /**
     * 返回页属性 zoneSize 的值 - 分区尺寸
     *
     * @return 当前的值
     */
    public QRCodeControl.ZoneSize getZoneSize()
    {
        return getEnumOf(QRCodeControl.ZoneSize.values(), zoneSize);
    }

    /**
     * 设置页属性 imageTile 的值 - 平面
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setImageTile(boolean value)
    {
        return setBoolean(imageTile, value);
    }

    /**
     * 获取页属性 imageTile 的值 - 平面
     *
     * @return 当前的值
     */
    public boolean isImageTile()
    {
        return isValid(imageTile);
    }

    /**
     * 设置页属性 colorMode 的值 - 值
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setColorMode(ImageControl.ColorMode value)
    {
        return setValue(colorMode, value);
    }

    /**
     * 返回页属性 colorMode 的值 - 值
     *
     * @return 当前的值
     */
    public ImageControl.ColorMode getColorMode()
    {
        return getEnumOf(ImageControl.ColorMode.values(), colorMode);
    }

    /**
     * 设置页属性 threshold 的值 - 黑白阈值
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setThreshold(int value)
    {
        return setRawInt(threshold, value);
    }

    /**
     * 返回页属性 threshold 的值 - 黑白阈值
     *
     * @return 当前的值
     */
    public int getThreshold()
    {
        return getInt(threshold);
    }

    /**
     * 设置页属性 borderScale 的值 - 边框粗细百分比
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setBorderScale(float value)
    {
        return setFloat(borderScale, value);
    }

    /**
     * 返回页属性 borderScale 的值 - 边框粗细百分比
     *
     * @return 当前的值
     */
    public float getBorderScale()
    {
        return getFloat(borderScale);
    }

    /**
     * 设置页属性 recordPrintHistory 的值 - 是否记录打印历史
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setRecordPrintHistory(boolean value)
    {
        return setBoolean(recordPrintHistory, value);
    }

    /**
     * 获取页属性 recordPrintHistory 的值 - 是否记录打印历史
     *
     * @return 当前的值
     */
    public boolean isRecordPrintHistory()
    {
        return isValid(recordPrintHistory);
    }

    /**
     * 设置页属性 automaticPrintPage 的值 - 是否自动打印下一页
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setAutomaticPrintPage(boolean value)
    {
        return setBoolean(automaticPrintPage, value);
    }

    /**
     * 获取页属性 automaticPrintPage 的值 - 是否自动打印下一页
     *
     * @return 当前的值
     */
    public boolean isAutomaticPrintPage()
    {
        return isValid(automaticPrintPage);
    }

    /**
     * 设置页属性 returnPreviousPrinted 的值 - 打印按钮是否进行上一页打印
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setReturnPreviousPrinted(boolean value)
    {
        return setBoolean(returnPreviousPrinted, value);
    }

    /**
     * 获取页属性 returnPreviousPrinted 的值 - 打印按钮是否进行上一页打印
     *
     * @return 当前的值
     */
    public boolean isReturnPreviousPrinted()
    {
        return isValid(returnPreviousPrinted);
    }
    
    /**
     * 设置页属性 shownLockIcon 的值 - 锁定后显示锁定图标
     *
     * @param value 待设置的值
     *
     * @return 设置成功返回 true，否则返回 false
     */
    public boolean setShownLockIcon(boolean value)
    {
        return setBoolean(shownLockIcon, value);
    }
    
    /**
     * 获取页属性 shownLockIcon 的值 - 锁定后显示锁定图标
     *
     * @return 当前的值
     */
    public boolean isShownLockIcon()
    {
        return isValid(shownLockIcon);
    }
    // #endregion

    // #region 单位长度相关方法
    public float mmToPixels(float mmValue)
    {
        // Millimetres to printer pixels is dpi × mm / 25.4; for example, 10 mm at 203 dpi gives
        // about 79.92 px. The product is taken in float before the double division.
        return (float) (dpiValue * mmValue / 25.4);
    }

    public float mmToPixelsDouble(double mmValue)
    {
        // This is the same formula, with the millimetre value kept in double for the
        // multiplication.
        return (float) (dpiValue * mmValue / 25.4);
    }

    public float mmToViewPixels(float mmValue)
    {
        // View pixels add the zoom: 10 mm at 203 dpi and zoom 2 gives about 159.84.
        return mmToPixels(mmValue) * zoomValue;
    }

    public float mmToViewPixelsDouble(double mmValue)
    {
        return mmToPixelsDouble(mmValue) * zoomValue;
    }

    public float mmIntToPixels(int mmValue)
    {
        // The int is promoted to float before the multiplication, so no integer rounding happens.
        return (float) (dpiValue * mmValue / 25.4);
    }

    public RectF mmRectToPixels(RectF mmRect)
    {
        // Each edge is converted on its own, without zoom, into a new rectangle; mmRect itself is
        // not changed.
        return new RectF(mmToPixels(mmRect.left), mmToPixels(mmRect.top), mmToPixels(mmRect.right), mmToPixels(mmRect.bottom));
    }

    public PointF mmToViewPoint(PointF mmPoint)
    {
        // Unlike mmRectToPixels, this includes the zoom.
        return new PointF(mmToViewPixels(mmPoint.x), mmToViewPixels(mmPoint.y));
    }

    public float pixelsToMm(float pixels)
    {
        // This is the inverse of mmToPixels: 79.92 px at 203 dpi gives about 10 mm.
        return (float) (pixels * 25.4 / dpiValue);
    }

    public float pixelsToMmInt(int pixels)
    {
        // The 25.4 factor widens the int to double, so large pixel counts cannot overflow.
        return (float) (pixels * 25.4 / dpiValue);
    }

    public float viewToMm(float viewLength)
    {
        // The zoom is divided out first: 159.84 view px at zoom 2 becomes 79.92 printer px, about
        // 10 mm at 203 dpi.
        return pixelsToMm(viewLength / zoomValue);
    }

    public PointF viewToMmPoint(PointF viewPoint)
    {
        return new PointF(viewToMm(viewPoint.x), viewToMm(viewPoint.y));
    }

    public float toPixelScale(float value)
    {
        // This scales by pixelScale; with the defaults, 10 becomes about 3.754.
        return value * pixelScale;
    }

    public float toDensityUnits(float value)
    {
        // The result is value × density / zoom: 10 at density 3 and zoom 2 gives 15.
        return (value * densityValue / zoomValue);
    }
    // #endregion

    /**
     * 获取标签预览的状态监听器。
     *
     * @return 状态监听器。
     */
    public EditorManager getStateListener()
    {
        return null;
    }

    public void setStateListener(EditorManager listener)
    {
    }

    public LabelEditorView getPrinterProvider()
    {
        return printerProvider;
    }

    public void setPrinterProvider(LabelEditorView provider)
    {
        printerProvider = provider;
    }

    public LabelEditorCallback getPageProviderCallback()
    {
        return pageProvider;
    }

    public void setPageProvider(LabelEditorCallback provider)
    {
        pageProvider = provider;
    }

    public SelectionManager getSelectionManager()
    {
        return selectionManager;
    }

    protected void updateScale()
    {
        // pixelScale = density × 25.4 / dpi / zoom. With the defaults 3, 203 and 1 this is about
        // 0.3754, and at zoom 2 it halves to about 0.1877. It must be recomputed whenever any of
        // the three cached values changes, which is why each of their setters calls this before
        // storing.
        pixelScale = (float) (densityValue * 25.4 / dpiValue / zoomValue);
    }

    @Override
    public void onPropertyChanged(PropertyChangeEvent event)
    {
        // Each branch re-reads the value from parent instead of taking it from the event, so the
        // child always ends up with the parent's current value. parent is dereferenced without a
        // check, so this listener must only receive events while parent is set. zoomRate and any
        // property not listed fall through with no effect.
        TagProperty property = event.property;
        if (property == printerDpi) {
            setPrinterDpi(parent.getPrinterDpi());
        }
        else if (property == density) {
            setDensity(parent.getDensity());
        }
        else if (property == displayDataColumnName) {
            setDisplayDataColumnName(parent.isDisplayDataColumnName());
        }
        else if (property == dataColumnNameHighlight) {
            setDataColumnNameHighlight(parent.isDataColumnNameHighlight());
        }
        else if (property == dataColumnNameHighlightColor) {
            setDataColumnNameHighlightColor(parent.getDataColumnNameHighlightColor());
        }
        else if (property == modifierBorderColor) {
            setModifierBorderColor(parent.getModifierBorderColor());
        }
        else if (property == tableCellSelectedColor) {
            setTableCellSelectedColor(parent.getTableCellSelectedColor());
        }
        else if (property == pictureAdsorption) {
            setPictureAdsorption(parent.isPictureAdsorption());
        }
        else if (property == supportGrid) {
            setSupportGrid(parent.isSupportGrid());
        }
        else if (property == gridSize) {
            setGridSize(parent.getGridSize());
        }
        else if (property == gridColor) {
            setGridColor(parent.getGridColor());
        }
        else if (property == labelWidth) {
            setLabelWidth(parent.getLabelWidth());
        }
        else if (property == labelHeight) {
            setLabelHeight(parent.getLabelHeight());
        }
        else if (property == printOrientation) {
            setPrintOrientation(parent.getPrintOrientation());
        }
        else if (property == gapType) {
            setGapType(parent.getGapType());
        }
        else if (property == backgroundFromAlbum) {
            setBackgroundFromAlbum(parent.isBackgroundFromAlbum());
        }
        else if (property == imageFromAlbum) {
            setImageFromAlbum(parent.isImageFromAlbum());
        }
        else if (property == autoFontName) {
            setAutoFontName(parent.isAutoFontName());
        }
        else if (property == fontName) {
            setFontName(parent.getFontName());
        }
        else if (property == autoFontHeight) {
            setAutoFontHeight(parent.isAutoFontHeight());
        }
        else if (property == fontHeight) {
            setFontHeight(parent.getFontHeight());
        }
        else if (property == autoReturn) {
            setAutoReturn(parent.getAutoReturn());
        }
        else if (property == autoHeight) {
            setAutoHeight(parent.isAutoHeight());
        }
        else if (property == dateFormat) {
            setDateFormat(parent.getDateFormat());
        }
        else if (property == timeFormat) {
            setTimeFormat(parent.getTimeFormat());
        }
        else if (property == barcodeType) {
            setBarcodeType(parent.getBarcodeType());
        }
        else if (property == eccLevel) {
            setEccLevel(parent.getEccLevel());
        }
        else if (property == zoneSize) {
            setZoneSize(parent.getZoneSize());
        }
        else if (property == imageTile) {
            setImageTile(parent.isImageTile());
        }
        else if (property == colorMode) {
            setColorMode(parent.getColorMode());
        }
        else if (property == threshold) {
            setThreshold(parent.getThreshold());
        }
        else if (property == borderScale) {
            setBorderScale(parent.getBorderScale());
        }
        else if (property == recordPrintHistory) {
            setRecordPrintHistory(parent.isRecordPrintHistory());
        }
        else if (property == automaticPrintPage) {
            setAutomaticPrintPage(parent.isAutomaticPrintPage());
        }
        else if (property == returnPreviousPrinted) {
            setReturnPreviousPrinted(parent.isReturnPreviousPrinted());
        }
        else if (property == shownLockIcon) {
            setShownLockIcon(parent.isShownLockIcon());
        }
    }

    /**
     * 构造函数
     *
     * @param singleSelection 是否单选
     * @param parent      创建的新对象的父对象
     */
    public LabelViewParams(boolean singleSelection, LabelViewParams parent)
    {
        // These names are fixed at construction and are the same for every instance.
        labelViewEnvFile = "LabelView_Param.env";
        defaultEnvFile = "Default_Param.env";
        printSettingEnvFile = "Print_Setting_Param.env";

        // copyFromParent never touches pageNumber, modified or the two colors below, so a child
        // always starts with 0, false, black and white.
        pageNumber = 0;
        modified = false;

        foregroundColor = Color.BLACK;
        backgroundColor = Color.WHITE;

        // These caches must be filled before copyFromParent. The dpi and density setters compare
        // against them and skip the store when the parent's value already matches.
        dpiValue = printerDpi.getFloatValue(null);
        densityValue = density.getFloatValue(null);
        zoomValue = zoomRate.getFloatValue(null);

        if (singleSelection) {
            // A single-selection instance gets its own SelectionManager. Every other instance
            // shares the static defaultSelectionManager in mode None, so a change to that manager
            // is seen by all of them.
            selectionManager = new SelectionManager(SelectionManager.SelectionMode.Single);
        }
        else {
            selectionManager = defaultSelectionManager;
        }

        // This assigns parent and copies from it in one step. With null, the instance keeps the
        // TagProperty defaults.
        if ((this.parent = parent) != null) {
            copyFromParent();
        }

        // This runs even when no setter changed anything, for example with no parent or when the
        // parent's dpi and density equal the defaults. That way pixelScale is never left at 0
        // after construction.
        updateScale();
    }

    public void copyFromParent()
    {
        if (parent == null) {
            return;
        }

        // The copy runs in this order. zoomRate is not copied, so each instance keeps its own
        // zoom.
        try {
            setPrinterDpi(parent.getPrinterDpi());
            setDensity(parent.getDensity());

            setDisplayDataColumnName(parent.isDisplayDataColumnName());
            setDataColumnNameHighlight(parent.isDataColumnNameHighlight());
            setDataColumnNameHighlightColor(parent.getDataColumnNameHighlightColor());

            setPictureAdsorption(parent.isPictureAdsorption());
            setSupportGrid(parent.isSupportGrid());
            setGridSize(parent.getGridSize());
            setGridColor(parent.getGridColor());

            setModifierBorderColor(parent.getModifierBorderColor());
            setTableCellSelectedColor(parent.getTableCellSelectedColor());

            setLabelWidth(parent.getLabelWidth());
            setLabelHeight(parent.getLabelHeight());
            setPrintOrientation(parent.getPrintOrientation());
            setGapType(parent.getGapType());

            setBackgroundFromAlbum(parent.isBackgroundFromAlbum());
            setImageFromAlbum(parent.isImageFromAlbum());

            setAutoFontName(parent.isAutoFontName());
            setFontName(parent.getFontName());
            setAutoFontHeight(parent.isAutoFontHeight());
            setFontHeight(parent.getFontHeight());

            setAutoReturn(parent.getAutoReturn());
            setAutoHeight(parent.isAutoHeight());
            setDateFormat(parent.getDateFormat());
            setTimeFormat(parent.getTimeFormat());

            setBarcodeType(parent.getBarcodeType());
            setEccLevel(parent.getEccLevel());
            setZoneSize(parent.getZoneSize());

            setImageTile(parent.isImageTile());
            setColorMode(parent.getColorMode());
            setThreshold(parent.getThreshold());
            setBorderScale(parent.getBorderScale());

            setRecordPrintHistory(parent.isRecordPrintHistory());
            setAutomaticPrintPage(parent.isAutomaticPrintPage());
            setReturnPreviousPrinted(parent.isReturnPreviousPrinted());
            setShownLockIcon(parent.isShownLockIcon());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知父对象删除子对象。
     */
    public void notifyParentChanged()
    {
        if (parent != null) {
            // This has no effect without a parent. Otherwise the parent receives this object
            // through onPropertyRemoved.
            parent.onPropertyRemoved(this);
        }
    }

    /**
     * 同步属性变化到父对象。
     */
    public void syncToParent()
    {
        if (parent != null) {
            // Values flow from parent into this object first. Only then is the parent handed this
            // object through onPropertyAdded.
            copyFromParent();
            parent.onPropertyAdded(this);
        }
    }

    public final String labelViewEnvFile;
    public final String defaultEnvFile;
    public final String printSettingEnvFile;

    public int pageNumber;
    public boolean modified;

    public int foregroundColor;
    public int backgroundColor;

    protected LabelEditorView printerProvider;
    protected LabelEditorCallback pageProvider;

    protected float pixelScale;
    /**
     * dpiValue is a divisor in pixelsToMm, pixelsToMmInt and updateScale, so it must be non-zero.
     */
    protected float dpiValue;
    protected float densityValue;
    protected float zoomValue;

    protected final SelectionManager selectionManager;

    protected LabelViewParams parent;
}
