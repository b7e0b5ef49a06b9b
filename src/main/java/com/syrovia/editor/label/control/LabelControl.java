/*
 * Represents the root page of a label: its size, print settings (darkness, speed, offsets, gap),
 * mirror and tail layout, background and border images, and an optional spreadsheet data source.
 * The static helpers at the top of the class read a .wdfx file's root tag without building the
 * control tree, while loadLabel and createLabel build a full control. flushPendingChanges loads
 * the images and opens the Excel data, storing the resulting ExcelDocument in DATA_SHEET_PROP. The
 * page count, cached page info and the cell lookups (resolveCellText, getCellValue,
 * collectBindings) read that document, and fall back to extraValues and bracket expansion when no
 * sheet is loaded. drawContent paints the background, the border (stretched or nine-slice), the
 * tail overlay and grid, then the children and any mirrored copies, and changes to the data file,
 * sheet or page reset the cached page info.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TaggedObject;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.label.AppPaths;
import app.label.LabelEditorCallback;
import layout.LayoutParams;
import layout.PageLayout;
import app.resources.StringIds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.DzTime;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.LengthUtils;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.excel.DzExcel;
import com.syrovia.excel.ExcelDocument;
import com.syrovia.view.ResourceUtils;
import editor.label.autofit.AutoFitText;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 标签页面控件，包含标签的尺寸、打印参数与数据源
 */
public class LabelControl extends ContainerControl implements LabelEditorCallback {

    public static final DzLog LOG = DzLog.getLogger("DzLabelEditor.Control");

    /**
     * Each constant carries the int that value() reports for EnumUtils.EnumValue; here the codes
     * happen to equal the ordinals 0 to 4.
     */
    public enum GapType implements EnumUtils.EnumValue {
        None(0),        // 没有间隙
        Hole(1),        // 打孔
        Gap(2),         // 间隙
        Black(3),       // 黑标
        Transparent(4), // 透明标
        ;

        private final int value;

        GapType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * The codes are not contiguous, so value() and ordinal() disagree from Dianli_other onward;
     * for example JiaQian_store_money_qrcode has ordinal 9 but value 4001.
     */
    public enum LabelType implements EnumUtils.EnumValue {
        Normal(0),
        Line(1),
        Asset(2),
        Dianli(3),
        Dianli_other(300),
        Dianli_biaoxiang(301),
        Dianli_dianneng(302),
        Dianli_kongkai(303),
        JiaQian(4),
        JiaQian_store_money_qrcode(4001),
        JiaQian_store_tobacco(401),
        JiaQian_store_medicine(402),
        SchoolTable(5),
        Name(6),
        ;

        private final int value;

        LabelType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * LT2RB draws a second copy of the children rotated 180° about the content-rect centre (see
     * drawMirrorRotated and hitTest); Syntropy draws a row-by-column grid of translated copies
     * (see drawMirrorCopies and getRepeatCount).
     */
    public enum MirrorMode {
        None,
        LT2RB,
        Syntropy,
    }

    /**
     * Selects which label edge holds the tail strip; getTailRegion and getContentRect both cut the
     * label rectangle along this edge.
     */
    public enum TailDirection {
        Up,
        Down,
        Left,
        Right,
    }

    /**
     * A plain record of page metadata for listing templates without loading controls, filled
     * either from property defaults or from a live LabelControl.
     */
    public static class PageSnapshot {
        public String templateId;
        public String fileName;
        public String internationalName;
        public String labelName;
        public float labelWidth;
        public float labelHeight;
        public DzBitmap.Direction printOrientation;
        public GapType gapType;
        public int printDarkness;
        public LabelType labelType;
        public String dataFile;

        /**
         * Each field is read with null text here; parseLabelInfo then overwrites only the fields
         * whose tags appear in the file, so absent tags keep these values, while templateId,
         * labelName and dataFile stay null.
         */
        public PageSnapshot(String fileName) {
            this.fileName = fileName;
            internationalName = INTERNATIONAL_NAME_PROP.getStringValue(null);
            labelWidth = LabelViewParams.labelWidth.getFloatValue(null);
            labelHeight = LabelViewParams.labelHeight.getFloatValue(null);
            printOrientation = LabelViewParams.printOrientation.getEnumFrom(DzBitmap.Direction.values(), null);
            gapType = LabelViewParams.gapType.getEnumFrom(GapType.values(), null);
            printDarkness = PRINT_DARKNESS_PROP.getIntValue(null);
            labelType = LABEL_TYPE_PROP.getEnumFrom(LabelType.values(), null);
        }

        /**
         * Copies the live control's current values through its getters, including the data file
         * path, which the file-based constructor never sets.
         */
        public PageSnapshot(LabelControl label) {
            templateId = label.getTemplateId();
            fileName = label.getFileName();
            internationalName = label.getInternationalName();
            labelName = label.getLabelName();
            labelWidth = label.getLabelWidth();
            labelHeight = label.getLabelHeight();
            printOrientation = label.getPrintOrientation();
            gapType = label.getGapType();
            printDarkness = label.getPrintDarkness();
            labelType = label.getLabelType();
            dataFile = label.getDataFilePath();
        }
    }

    /**
     * When true, drawContent rotates the preview canvas about the screen centre by the print
     * orientation's value before painting.
     */
    private boolean rotationEnabled;// 是否启用旋转
    /**
     * An index into getOrientationArray; drawContent sets it for each clipped strip while drawing
     * and resets it to 0 afterwards, and getCurrentSubIndex maps it to an array entry.
     */
    private int currentSubIndex; // 子索引
    public LabelView.OperationMode operationMode; // 编辑模式
    /**
     * Keys are stored upper-cased and values are limited to null, String, Bitmap or Drawable; the
     * cell lookups use this map when no sheet is loaded, and isLockMovement2 reports true whenever
     * it is non-null.
     */
    protected Map<String, Object> extraValues; // labelControl 控件中的额外的参数值
    /**
     * Also drives getDirectory, getTemplateFiles, generateFileName and the template id set in
     * loadFromPath, so changing it moves where resources and sibling files are looked up.
     */
    protected String filePath; // 当前的 wdfx 的路径

    /**
     * setLoaded writes this default back after running its migrations, so every loaded label ends
     * up stamped as version "1.4".
     */
    public static final TagProperty VERSION_PROP = new TagProperty(LabelControl.class, "version", "1.4", 4098);
    public static final TagProperty BORDER_PROP = new TagProperty(LabelControl.class, "border", (Object) null, 2);
    /**
     * A value of 0 means unset: drawSizedBitmap then uses the default parameters' scale, and
     * drawNineSliceBitmap multiplies its zoom by this value only when it is non-zero.
     */
    public static final TagProperty BORDER_SCALE_PROP = new TagProperty(LabelControl.class, "borderScale", 0.0, 2);
    public static final TagProperty TEMPLATE_ID_PROP = new TagProperty(LabelControl.class, "templateID", "", 4098);
    public static final TagProperty LABEL_NAME_PROP = new TagProperty(LabelControl.class, "labelName;name", "", 4098);
    public static final TagProperty INTERNATIONAL_NAME_PROP = new TagProperty(LabelControl.class, "internationalName", "", 4098);
    public static final TagProperty LABEL_WIDTH_PROP = new TagProperty(LabelControl.class, BaseControl.KEY_WIDTH, "labelWidth;width", 40.0);
    public static final TagProperty LABEL_HEIGHT_PROP = new TagProperty(LabelControl.class, BaseControl.KEY_HEIGHT, "labelHeight;height", 30.0);
    public static final TagProperty GAP_TYPE_PROP = new TagProperty(LabelControl.class, "gapType", GapType.values(), GapType.Gap, 4130);
    public static final TagProperty GAP_LENGTH_PROP = new TagProperty(LabelControl.class, "gapLength", 3.0, 4098);
    public static final TagProperty PRINT_ORIENTATION_PROP = new TagProperty(LabelControl.class, BaseControl.KEY_ORIENTATION, "printOrientation;orientation;direction", 0);
    /**
     * Files older than 1.1 are remapped in setLoaded: a stored value from 1 to 15 becomes 0 to 14,
     * and anything else becomes 255.
     */
    public static final TagProperty PRINT_DARKNESS_PROP = new TagProperty(LabelControl.class, "printDarkness;printStrength", 255, 4098);
    /**
     * Remapped the same way in setLoaded for pre-1.1 files, with the range 1 to 5 becoming 0 to 4
     * and anything else becoming 255.
     */
    public static final TagProperty PRINT_SPEED_PROP = new TagProperty(LabelControl.class, "printSpeed", 255, 4098);
    public static final TagProperty PRINT_HOR_OFFSET_PROP = new TagProperty(LabelControl.class, "printHorOffset;horizontalOffset", 0.0, 4098);
    public static final TagProperty PRINT_VER_OFFSET_PROP = new TagProperty(LabelControl.class, "printVerOffset;verticalOffset", 0.0, 4098);
    public static final TagProperty HOR_FLIP_PROP = new TagProperty(LabelControl.class, "horFlip", false, 4097);
    public static final TagProperty REPEAT_REMIND_PROP = new TagProperty(LabelControl.class, "repeatRemind", false, 4097);
    public static final TagProperty IS_FLAG_LABEL_PROP = new TagProperty(LabelControl.class, "isFlagLabel", false, 4130);
    public static final TagProperty TAIL_DIRECTION_PROP = new TagProperty(LabelControl.class, "tailDirection", TailDirection.values(), TailDirection.Right, 4098);
    public static final TagProperty TAIL_LENGTH_PROP = new TagProperty(LabelControl.class, "tailLength", 0.0, 4098);
    public static final TagProperty MIRROR_MODE_PROP = new TagProperty(LabelControl.class, "mirrorMode", MirrorMode.values(), MirrorMode.None, 4098);
    /**
     * The mirror counts and gaps feed getLayoutInfo, which drawMirrorCopies reads back through the
     * document, and getRepeatCount multiplies the two counts in Syntropy mode.
     */
    public static final TagProperty MIRROR_ROW_COUNT_PROP = new TagProperty(LabelControl.class, "mirrorRowCount", 0, 4131);
    public static final TagProperty MIRROR_COL_COUNT_PROP = new TagProperty(LabelControl.class, "mirrorColCount", 0, 4130);
    public static final TagProperty MIRROR_ROW_GAP_PROP = new TagProperty(LabelControl.class, "mirrorRowGap", 0.0, 4098);
    public static final TagProperty MIRROR_COL_GAP_PROP = new TagProperty(LabelControl.class, "mirrorColGap", 0.0, 4098);
    public static final TagProperty MULTIROW_PRINT_PROP = new TagProperty(LabelControl.class, "multirowPrint", false, 4130);
    public static final TagProperty BACKGROUND_PROP = new TagProperty(LabelControl.class, "background", (Object) null, 4098);
    /**
     * Holds the data file name or path; flushPendingChanges saves the resource into
     * AppPaths.dataDir and then opens the workbook from it.
     */
    public static final TagProperty DATA_FILE_PROP = new TagProperty(LabelControl.class, "dataFile", null, 4194);
    /**
     * The loaded ExcelDocument is stored here by flushPendingChanges, so getExcelData accepts only
     * that type, and writeProperty saves just the document's sheet name.
     */
    public static final TagProperty DATA_SHEET_PROP = new TagProperty(LabelControl.class, "dataSheet", (Object) null, 4162);
    /**
     * A one-based page number; canHandleKey clamps it to between 1 and getPageCount, and
     * resolveCellText adds it to the view's pageNumber to choose the sheet row.
     */
    public static final TagProperty CURRENT_PAGE_PROP = new TagProperty(LabelControl.class, "currPageNo;currentPageNumber", 1, 4162);
    /**
     * setLoaded clears this property from files older than 1.3.
     */
    public static final TagProperty EXTRA_PROP = new TagProperty(LabelControl.class, 66, BaseControl.__Environment);
    public static final TagProperty LABEL_TYPE_PROP = new TagProperty(LabelControl.class, "labelType", LabelType.values(), LabelType.Normal, 4098);

    /**
     * 最近一次绘制边框时图片到标签的缩放比例。
     */
    protected float cachedOffset;

    /**
     * A sentinel compared by identity in getPageInfo; resetPageInfo stores it to force the page
     * info to be rebuilt on the next read.
     */
    public static final PageLayout EMPTY_PAGE_INFO = new PageLayout(null, 0, 0);
    public static final TagProperty PAGE_INFO_PROP = new TagProperty(LabelControl.class, "pageInfo", LabelControl.EMPTY_PAGE_INFO, 1);
    /**
     * The parse helpers compare the creator found for a file's root tag with this instance by
     * identity, and reject any file whose root does not map to LabelControl.
     */
    protected static final PropertyRegistry.ClassCreator TYPE_REGISTRATION;

    static {
        // Each line reads a static field, which makes Java run that control class's static
        // initialiser before PropertyRegistry.dump and before any file is parsed.
        BarcodeControl.controlType.creator.getTagName();        // 条码
        ImageControl.typeRegistration.creator.getTagName();          // 图片
        LineControl.creator.creator.getTagName();             // 线条
        LogoControl.logoTag.creator.getTagName();
        QRCodeControl.TYPE_INFO.creator.getTagName();           // QRCODE
        RectangleControl.TYPE_INFO.creator.getTagName();        // 形状对象
        TableControl.TABLE_TYPE.creator.getTagName();
        TextControl.textRegistry.creator.getTagName();
        ArcTextControl.controlType.creator.getTagName();        // 弧形文本
        DateTimeControl.timeDateTag.creator.getTagName();
        //
        LabelViewParams.printerDpi.getClass();
        SelectionManager.selectionModeProperty.getClass();
        PropertyRegistry.dump();
        // The factory casts the parse context to LabelViewParams, so any parse that may hit this
        // root tag must pass a LabelViewParams, as loadLabel does.
        TYPE_REGISTRATION = new PropertyRegistry.ClassCreator(LabelControl.class, new TagXmlHelper.TagObjectFactory() {
            @Override
            public Object createObject(TagXmlHelper.ParseContext context) {
                return new LabelControl((LabelViewParams) context);
            }

            @Override
            public String getTagName() {
                return "LPAPI;LabelPrintAPI";
            }
        });
    }

    /**
     * 将label控件中的动态值增加到当前的实际已渲染的集合中去
     *
     * @param map          控件中的所有已渲染的集合
     * @param control      当前的控件
     * @param propertyText 当前控件的动态值
     */
    protected static void putControlEntry(Map<String, BaseControl.ControlGroup> map, BaseControl control, String propertyText) {
        // 保存当前的动态值的字段id
        String upperProperty = StringUtils.toUpperSafe(propertyText);
        // 如果已渲染的控件中包含了此动态值，则将当前控件追加到已渲染的集合中去
        if (map.containsKey(upperProperty)) {
            // Groups are keyed by the upper-cased text, but a new group keeps the original
            // spelling, so "Name" followed by "NAME" lands in one group created with "Name".
            ControlGroup controlGroup = map.get(upperProperty);
            controlGroup.add(control);
        } else {
            map.put(upperProperty, new ControlGroup(propertyText, control));
        }
    }

    /**
     * Draws the border image stretched over the label for bitmap export: it sizes the label in
     * print and view pixels, fits the image, and either stretches the whole image or splits it
     * into end caps and a middle band. It returns early when the border path is not a file or
     * fails to decode.
     */
    private void drawSizedBitmap(Canvas canvas, boolean forExport) {
        String border = getDocument().getDirectory() + getBorderName();
        if (!DzFileUtils.isFilePath(border)) return;
        float labelWidth = getLabelWidth();
        float labelHeight = getLabelHeight();
        int tmp_width = (int) getViewParams().mmToPixels(labelWidth);
        int tmp_height = (int) getViewParams().mmToPixels(labelHeight);
        int tmp_vWidth = (int) getViewParams().mmToViewPixels(labelWidth);
        int tmp_vHeight = (int) getViewParams().mmToViewPixels(labelHeight);
        // This first decode at natural size (0, 0) is used for the aspect checks and, for raster
        // borders, as the source for scaleTo.
        Bitmap bitmap = DzBitmap.decodeFileWithSize(border, 0, 0, getCurrentSubIndex());
        if (bitmap == null) return;
        boolean rotate = false;
        boolean rotateLeft = false;
        if (LabelViewParams.exportAsBitmap) {
            float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
            float vRatio = (float) tmp_vHeight / tmp_vWidth;
            // The image is rotated only when its orientation clearly opposes the label's, with a
            // 10% margin: a 200×100 image (ratio 0.5) on a taller-than-wide view rotates, but a
            // 105×100 image (ratio about 0.95) does not.
            rotate = ((ratio > 1.1) && (vRatio < 1)) || ((ratio < 0.9) && (vRatio > 1));
            if (rotate) {
                bitmap = DzBitmap.rotateAndConvert(bitmap, DzBitmap.Direction.Right90, Bitmap.Config.ARGB_8888);
            }
            // Records whether the original image was wider than tall, so the SVG re-decode below
            // can rotate back in the matching direction.
            rotateLeft = ratio < 1.0;
        }
        int paddingX = 0;
        int paddingY = 0;
        // SVG borders and exports keep 1 mm clear on every side: at 8 px/mm the view box loses 16
        // px per axis, the print size loses twice paddingY, and drawing starts at (paddingX,
        // paddingY).
        if (StringUtils.endsWithNonNull(border, "svg_dtmp") || LabelViewParams.exportAsBitmap) {
            int vPadding = Math.round(getViewParams().mmToViewPixelsDouble(1.0)) * 2;
            tmp_vWidth -= vPadding;
            tmp_vHeight -= vPadding;
            paddingY += Math.round(getViewParams().mmToPixelsDouble(1.0));
            tmp_width -= paddingY * 2;
            tmp_height -= paddingY * 2;
            paddingX = paddingY;
        }
        double zoom = getBorderScale();
        if (getBorderScale() == 0) zoom = LabelViewParams.defaultParam.getBorderScale();
        int bestDestImageWidth, bestDestImageHeight;
        // The image is fitted inside the view box keeping its aspect, then zoomed: a 400×100
        // bitmap in a 300×200 box gives a height of 100*300/400 = 75, which fits, so 300×75 at
        // zoom 1.
        if (zoom > 0) {
            bestDestImageHeight = bitmap.getHeight() * tmp_vWidth / bitmap.getWidth();
            if (bestDestImageHeight > tmp_vHeight) {
                bestDestImageHeight = tmp_vHeight;
                bestDestImageWidth = bitmap.getWidth() * tmp_vHeight / bitmap.getHeight();
            } else
                bestDestImageWidth = tmp_vWidth;
            bestDestImageWidth *= zoom;
            bestDestImageHeight *= zoom;
        } else {
            // With no positive zoom, every 20 bitmap pixels count as one millimetre (integer
            // division drops any remainder), and the result is shrunk uniformly only if it
            // overflows the view box.
            bestDestImageWidth = (int) getViewParams().mmIntToPixels(bitmap.getWidth() / 20);
            bestDestImageHeight = (int) getViewParams().mmIntToPixels(bitmap.getHeight() / 20);
            double ratioVW = (float) bestDestImageWidth / tmp_vWidth;
            double ratioVH = (float) bestDestImageHeight / tmp_vHeight;
            if (ratioVW > 1 || ratioVH > 1) {
                double ratio = Math.max(ratioVW, ratioVH);
                bestDestImageWidth /= ratio;
                bestDestImageHeight /= ratio;
            }
        }
        Bitmap destImage;
        // SVG borders are decoded again directly at the target size; when rotated, the width and
        // height are swapped for the decode and the result is turned back.
        if (StringUtils.endsWithNonNull(border, "svg_dtmp")) {
            if (rotate) {
                destImage = DzBitmap.decodeFileWithSize(border, bestDestImageHeight, bestDestImageWidth, getCurrentSubIndex());
                destImage = DzBitmap.rotateAndConvert(destImage, rotateLeft ? DzBitmap.Direction.Left90 : DzBitmap.Direction.Right90, Bitmap.Config.ARGB_8888);
            } else
                destImage = DzBitmap.decodeFileWithSize(border, bestDestImageWidth, bestDestImageHeight, getCurrentSubIndex());
        } else {
            destImage = DzBitmap.scaleTo(bitmap, bestDestImageWidth, bestDestImageHeight);
        }
        Paint paint = new Paint();
        // If the image is more elongated along the label's long side than the label itself, it is
        // stretched over the padded label rectangle and drawing stops: a 300×100 image (3:1) on a
        // 60×30 label (2:1) takes this path.
        if (tmp_width > tmp_height) {
            if ((float) bestDestImageWidth / bestDestImageHeight > (float) tmp_width / tmp_height) {
                canvas.drawBitmap(destImage, null, new RectF(paddingX, paddingY, paddingX + tmp_width, paddingY + tmp_height), paint);
                return;
            }
        } else if ((float) bestDestImageHeight / bestDestImageWidth > (float) tmp_height / tmp_width) {
            canvas.drawBitmap(destImage, null, new RectF(paddingX, paddingY, paddingX + tmp_width, paddingY + tmp_height), paint);
            return;
        }
        // The export path keeps two 45% end caps at the image's aspect and tiles the middle 10% a
        // whole number of times between them.
        if (forExport) {
            int //
                    leftAreaWidth = 0, rightAreaWidth = 0, scaledLeftAreaWidth = 0, scaledRightAreaWidth = 0,
                    leftAreaHeight = 0, rightAreaHeight = 0, scaledLeftAreaHeight = 0, scaledRightAreaHeight = 0,
                    centerAreaSize, scaledCenterAreaSize;
            float destInSrcScale;
            // The integer quotient is 0 exactly when the view is wider than tall, which selects
            // horizontal tiling in the branches below.
            tmp_vHeight = tmp_vHeight / tmp_vWidth;
            if (tmp_vHeight < 1) {
                // Worked example: an image 200 wide gives caps of 90 and 90 and a 20 px centre
                // band.
                leftAreaWidth = (int) Math.floor(destImage.getWidth() * 0.45f);
                rightAreaWidth = (int) Math.floor(destImage.getWidth() * 0.45f);
                centerAreaSize = destImage.getWidth() - leftAreaWidth - rightAreaWidth;

                // This is the number of image pixels per label pixel across the short axis; an
                // image 100 high on a label 50 high gives 2, so each 90 px cap covers 45 label
                // pixels.
                destInSrcScale = (float) destImage.getHeight() / tmp_height;
                scaledLeftAreaWidth = (int) (leftAreaWidth / destInSrcScale);
                scaledRightAreaWidth = (int) (rightAreaWidth / destInSrcScale);
                scaledCenterAreaSize = tmp_width - scaledLeftAreaWidth - scaledRightAreaWidth;
            } else {
                leftAreaHeight = (int) Math.floor(destImage.getHeight() * 0.45f);
                rightAreaHeight = (int) Math.floor(destImage.getHeight() * 0.45f);
                centerAreaSize = destImage.getHeight() - leftAreaHeight - rightAreaHeight;

                destInSrcScale = (float) destImage.getWidth() / tmp_width;
                scaledLeftAreaHeight = (int) (leftAreaHeight / destInSrcScale);
                scaledRightAreaHeight = (int) (rightAreaHeight / destInSrcScale);
                scaledCenterAreaSize = tmp_height - scaledLeftAreaHeight - scaledRightAreaHeight;
            }
            // 中间区域按整数次重复，余下的部分从两端裁掉
            int scaledRepeatSize = (int) (centerAreaSize / destInSrcScale);
            // The leftover is the middle space modulo the tile: for 205 px of middle space and 10
            // px tiles it is 5, so the drawn area shrinks by 5 and is shifted by 5/2 = 2 (integer
            // division happens before ceil).
            int remainder = scaledCenterAreaSize - scaledCenterAreaSize / scaledRepeatSize * scaledRepeatSize;
            int clipOffset = (int) Math.ceil(remainder / 2);
            if (tmp_vHeight < 1) {
                if (remainder > 0) {
                    tmp_width -= remainder;
                    paddingX += clipOffset;
                }
                canvas.drawBitmap(destImage, new Rect(0, 0, leftAreaWidth, bestDestImageHeight), new RectF(paddingX,
                        paddingY, paddingX + scaledLeftAreaWidth, paddingY + tmp_height), paint);
                // scaledLeftAreaWidth serves as the drawing cursor; the last tile may reach past
                // the right cap's start, and the right cap drawn afterwards covers any overlap.
                while (scaledLeftAreaWidth < tmp_width - scaledRightAreaWidth) {
                    canvas.drawBitmap(destImage, new Rect(leftAreaWidth, 0, bestDestImageWidth - rightAreaWidth, bestDestImageHeight), new RectF(
                            paddingX + scaledLeftAreaWidth - 0, paddingY,
                            paddingX + scaledLeftAreaWidth + scaledRepeatSize + 0, paddingY + tmp_height),
                            paint);
                    scaledLeftAreaWidth += scaledRepeatSize;
                }
                canvas.drawBitmap(destImage, new Rect(bestDestImageWidth - rightAreaWidth, 0, bestDestImageWidth, bestDestImageHeight),
                        new RectF(paddingX + tmp_width - scaledRightAreaWidth, paddingY,
                                paddingX + tmp_width, paddingY + tmp_height), paint);
            } else {
                // The vertical case mirrors the horizontal one: the leftover trims the height and
                // shifts the top, then the top cap, the repeated middle band and the bottom cap
                // are drawn down the label.
                if (remainder > 0) {
                    paddingY += clipOffset;
                    tmp_height -= remainder;
                }
                canvas.drawBitmap(destImage, new Rect(0, 0, bestDestImageWidth, leftAreaHeight), new RectF(paddingX, paddingY,
                        paddingX + tmp_width, paddingY + scaledLeftAreaHeight), paint);
                while (scaledLeftAreaHeight < tmp_height - scaledRightAreaHeight) {
                    canvas.drawBitmap(destImage, new Rect(0, leftAreaHeight, bestDestImageWidth, bestDestImageHeight - rightAreaHeight),
                            new RectF(paddingX, paddingY + scaledLeftAreaHeight - 0, paddingX + tmp_width, paddingY
                                    + scaledLeftAreaHeight + scaledRepeatSize + 0), paint);
                    scaledLeftAreaHeight += scaledRepeatSize;
                }
                canvas.drawBitmap(destImage, new Rect(0, bestDestImageHeight - rightAreaHeight, bestDestImageWidth, bestDestImageHeight),
                        new RectF(paddingX, paddingY + tmp_height - scaledRightAreaHeight, paddingX + tmp_width,
                                paddingY + tmp_height), paint);
            }
        } else {
            // The preview path splits the image at its middle into a first half and a last part
            // one pixel shorter, and stretches the one- or two-pixel strip between them: a width
            // of 201 gives 100, 99 and a 2 px stretched centre.
            int //
                    firstTopHeight = 0, lastBottomHeight = 0, scaledFrom3To7Height = 0, scaledLastBottomHeight = 0,
                    firstLeftWidth = 0, lastRightWidth = 0, scaledFromLToRWidth = 0, scaledLastRRightWidth = 0;
            float destInSrcScale;
            tmp_vHeight /= tmp_vWidth;
            if (tmp_vHeight < 1) {
                firstLeftWidth = (int) Math.floor(destImage.getWidth() * 0.5f);
                lastRightWidth = firstLeftWidth - 1;

                destInSrcScale = (float) destImage.getHeight() / tmp_height;
                // Stores this scale in cachedOffset so it can be read after drawing.
                this.cachedOffset = destInSrcScale;
                scaledLastRRightWidth = (int) (lastRightWidth / destInSrcScale);
                scaledFromLToRWidth = (int) (firstLeftWidth / destInSrcScale);
            } else {
                firstTopHeight = (int) Math.floor(destImage.getHeight() * 0.5f);
                lastBottomHeight = firstTopHeight - 1;

                destInSrcScale = (float) destImage.getWidth() / tmp_width;
                this.cachedOffset = destInSrcScale;
                scaledFrom3To7Height = (int) (firstTopHeight / destInSrcScale);
                scaledLastBottomHeight = (int) (lastBottomHeight / destInSrcScale);
            }
            // The halves keep their aspect and only the thin middle strip is stretched across
            // whatever label length remains between them.
            if (tmp_vHeight < 1) {
                canvas.drawBitmap(destImage, new Rect(0, 0, firstLeftWidth, bestDestImageHeight),
                        new RectF(paddingX, paddingY, paddingX + scaledFromLToRWidth, paddingY + tmp_height), paint);
                canvas.drawBitmap(destImage, new Rect(firstLeftWidth, 0, bestDestImageWidth - lastRightWidth, bestDestImageHeight),
                        new RectF(paddingX + scaledFromLToRWidth, paddingY, paddingX + tmp_width - scaledLastRRightWidth, paddingY
                                + tmp_height), paint);
                canvas.drawBitmap(destImage, new Rect(bestDestImageWidth - lastRightWidth, 0, bestDestImageWidth, bestDestImageHeight),
                        new RectF(paddingX + tmp_width - scaledLastRRightWidth, paddingY, paddingX + tmp_width,
                                paddingY + tmp_height), paint);
            } else {
                canvas.drawBitmap(destImage, new Rect(0, 0, bestDestImageWidth, firstTopHeight),
                        new RectF(paddingX, paddingY, paddingX + tmp_width, paddingY + scaledFrom3To7Height), paint);
                canvas.drawBitmap(destImage, new Rect(0, firstTopHeight, bestDestImageWidth, bestDestImageHeight - lastBottomHeight),
                        new RectF(paddingX, paddingY + scaledFrom3To7Height, paddingX + tmp_width, paddingY + tmp_height - scaledLastBottomHeight),
                        paint);
                canvas.drawBitmap(destImage, new Rect(0, bestDestImageHeight - lastBottomHeight, bestDestImageWidth, bestDestImageHeight),
                        new RectF(paddingX, paddingY + tmp_height - scaledLastBottomHeight, paddingX + tmp_width, paddingY + tmp_height),
                        paint);
            }
        }
    }

    /**
     * Draws a nine-slice border: the four corners are scaled by the computed zoom and, when
     * isPadding is true, the edge bands are tiled between them; the centre cell (2-2) is never
     * drawn. The insets are source-pixel coordinates of the cut lines.
     */
    private void drawNineSliceBitmap(Canvas canvas, Bitmap border, int inset_x, int inset_top, int inset_right, int inset_bottom,
            double zoom, boolean isPadding) {
        if (border == null) return;
        //
        //
        // 1-1  1-2    1-3
        // 2-1  2-2    2-3
        // 3-1  3-2    3-3
        //
        //////////////////////// borderTmp
        int borderTmp_width = border.getWidth();
        int borderTmp_height = border.getHeight();
        ////////////////////////
        //////////////////////// 1  full label width
        double labelWidthPixel = getViewParams().mmToPixels(getLabelWidth());
        double labelHeightPixel = getViewParams().mmToPixels(getLabelHeight());
        ////////////////////////
        //////////////////////// 2 full border width
        zoom = Math.min(zoom > 0 ? zoom : 1, Math.min(labelWidthPixel / borderTmp_width, labelHeightPixel / borderTmp_height));
        if (getBorderScale() != 0) zoom *= getBorderScale();
        int fullBorderWidth = (int) Math.floor(borderTmp_width * zoom);
        int fullBorderHeight = (int) Math.floor(borderTmp_height * zoom);
        ////////////////////////
        //////////////////////// 3-border  inset left top right bottom
        int borderDes_left = (int) Math.floor(inset_x);
        int borderDes_top = (int) Math.floor(inset_top);
        int borderDes_right = (int) Math.ceil(inset_right);
        int borderDes_bottom = (int) Math.ceil(inset_bottom);
        // These are the sizes in source pixels of the middle bands, which the edge loops copy into
        // each tile.
        int verticalPadding = borderDes_bottom - borderDes_top;
        int horizontalPadding = borderDes_right - borderDes_left;
        ////////////////////////
        //////////////////////// 4-border scale_cal
        int top_scale_width = (int) Math.floor(borderDes_left * zoom);
        int center_scale_height = (int) Math.floor(borderDes_top * zoom);
        int center_scale_width = (int) Math.ceil(borderDes_right * zoom);
        int center_scale_height1 = (int) Math.ceil(borderDes_bottom * zoom);
        int center_scale_height2 = (int) (labelWidthPixel - (fullBorderWidth - center_scale_width));
        int center_scale_width2 = (int) (labelHeightPixel - (fullBorderHeight - center_scale_height1));
        int scaledRepeatWidth = center_scale_width - top_scale_width;
        int scaledRepeatHeight = center_scale_height1 - center_scale_height;
        ////////////////////////
        Paint paint = new Paint();
        // The corners come first at their scaled size; the right and bottom corners are anchored
        // to the label's right and bottom edges rather than to the scaled border size.
        canvas.drawBitmap(border, new Rect(0, 0, borderDes_left, borderDes_top),
                new RectF(0, 0, top_scale_width, center_scale_height), paint);//top_left
        canvas.drawBitmap(border, new Rect(borderDes_right, 0, borderTmp_width, borderDes_top),
                new RectF(center_scale_height2, 0, (int) labelWidthPixel, center_scale_height),
                paint);//top_right
        canvas.drawBitmap(border, new Rect(0, borderDes_bottom, borderDes_left, borderTmp_height), new RectF(0,
                center_scale_width2, top_scale_width, (int) labelHeightPixel), paint);//bottom_left
        canvas.drawBitmap(border, new Rect(borderDes_right, borderDes_bottom, borderTmp_width, borderTmp_height),
                new RectF(center_scale_height2, center_scale_width2, (int) labelWidthPixel, (int) labelHeightPixel),
                paint);//bottom_right
        if (isPadding) {
            // Each step copies the full source middle band into one tile; the final partial tile
            // copies only a proportional slice so it is not squashed. For example, 30 px left with
            // 50 px tiles over a 99 px band copies 30*99/50 = 59 px.
            for (int stride = top_scale_width; stride < center_scale_height2; stride += scaledRepeatWidth) {
                int length = (center_scale_height2 - stride);
                int toLength;
                int destRight;
                if (length < scaledRepeatWidth) {
                    toLength = length * horizontalPadding / scaledRepeatWidth + borderDes_left;
                    destRight = center_scale_height2;
                } else {
                    destRight = stride + scaledRepeatWidth;
                    toLength = borderDes_left + horizontalPadding;
                }
                canvas.drawBitmap(border, new Rect(borderDes_left, 0, toLength, borderDes_top), new RectF(stride,
                        0, destRight, center_scale_height), paint);
                canvas.drawBitmap(border, new Rect(borderDes_left, borderDes_bottom, toLength, borderTmp_height), new RectF(
                        stride, center_scale_width2, destRight, (int) labelHeightPixel), paint);
            }
            // The same tiling runs down the left and right edges, between the bottom of the top
            // corners and the top of the bottom corners.
            for (int stride = center_scale_height; stride < center_scale_width2; stride += scaledRepeatHeight) {
                int length = (center_scale_width2 - stride);
                int toLength;
                int destBottom;
                if (length < scaledRepeatHeight) {
                    toLength = borderDes_top + length * verticalPadding / scaledRepeatHeight;
                    destBottom = center_scale_width2;
                } else {
                    destBottom = stride + scaledRepeatHeight;
                    toLength = borderDes_top + verticalPadding;
                }

                canvas.drawBitmap(border, new Rect(0, borderDes_top, borderDes_left, toLength), new RectF(0, stride,
                        top_scale_width, destBottom), paint);
                canvas.drawBitmap(border, new Rect(borderDes_right, borderDes_top, borderTmp_width, toLength),
                        new RectF(center_scale_height2, stride, (int) labelWidthPixel, destBottom), paint);
            }
        }
    }

    /**
     * In LT2RB mode, rotates the canvas 180° about the centre of the content rectangle (tail
     * excluded) and draws the children again, passing a mirror flag of true and an index of 1.
     */
    private void drawMirrorRotated(DrawContext context) {
        if (getMirrorMode() == MirrorMode.LT2RB) {
            RectF rect = getContentRect();
            RectF pixelRect = getViewParams().mmRectToPixels(rect);
            context.canvas.rotate(180f, pixelRect.centerX(), pixelRect.centerY());
            super.drawChildren(new DrawContext(context.canvas, context.paint, context.drawResult,
                    context.direction, context.screenWidth, context.screenHeight, true, 1));
        }
    }

    /**
     * Uses the document's layout info; only Syntropy mode draws. Every grid cell except (0, 0),
     * which the normal pass already painted, is offset by col*colGap and row*rowGap mm, with copy
     * index row*colCount + col (cell (1, 2) of a 3-column grid gets 5). save and restore keep each
     * translation local.
     */
    private void drawMirrorCopies(DrawContext context) {
        LayoutParams editState = getDocument().getLayoutInfo();
        if (editState == null || editState.getMode() != MirrorMode.Syntropy) return;
        //
        int rowCount = editState.getRowCount();
        int colCount = editState.getColCount();
        double colGap = editState.getColGap();
        double rowGap = editState.getRowGap();
        //
        for (int currentRow = 0; currentRow < rowCount; currentRow++) {
            double y = currentRow * rowGap;
            for (int currentCol = 0; currentCol < colCount; currentCol++) {
                if ((currentCol != 0) || (currentRow != 0)) {
                    context.canvas.save();
                    context
                            .canvas
                            .translate(
                                    getViewParams().mmToPixelsDouble(currentCol * colGap),
                                    getViewParams().mmToPixelsDouble(y));
                    super.drawChildren(new DrawContext(context.canvas, context.paint, context.drawResult,
                            context.direction, context.screenWidth, context.screenHeight, true,
                            currentRow * colCount + currentCol));
                    context.canvas.restore();
                }
            }
        }
    }

    /**
     * Dims the tail strip with black at alpha 64 of 255 and draws the localized notice in white at
     * one sixth of the strip height, fitted into a box 60% wide and 40% high that starts 20% in
     * from the left and 30% down from the top.
     */
    private void drawTailRegionOverlay(DrawContext context) {
        if (!isFlagLabel()) return;
        RectF tailRegion = getTailRegion();
        if (tailRegion == null) return;
        //
        // 绘制半透明矩形
        Paint paint = new Paint();
        paint.setColor(Color.argb(64, 0, 0, 0));
        RectF pixelRect = getViewParams().mmRectToPixels(tailRegion);
        context.canvas.drawRect(pixelRect, paint);
        //
        // 绘制文本
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        float textSize = pixelRect.height() / 6;
        textPaint.setTextSize(textSize);
        String text = ResourceUtils.getString(StringIds.DzLabelEditor_tail_region_cannot_edit);
        float rightIndent = 0;
        float bottomSpacing = 0;
        FontControl.AutoReturnMode autoReturnMode = FontControl.AutoReturnMode.Char;
        AutoFitText autoFitText = new AutoFitText(textPaint, text, LengthUtils.millimetresToPoints(3.0f), rightIndent, bottomSpacing, autoReturnMode,
                BaseControl.HorizontalAlignment.Center,
                BaseControl.VerticalAlignment.Center,
                pixelRect.width() * 0.6f, pixelRect.height() * 0.4f);
        autoFitText.drawAt(context.canvas, textPaint, pixelRect.left + pixelRect.width() * .2f, pixelRect.top + pixelRect.height() * .3f);
    }

    /**
     * Expands groups opened by '[', '［' or '【' and closed by the matching closer, copying the text
     * between groups as is. Inside a group, commas (full-width ones included) or newlines separate
     * names, and each trimmed name goes to resolveCellText. For example, "No.[A,B]" with A→1 and
     * B→2 gives "No.12". Returns null for empty text, text with no opener, or a first group left
     * unclosed.
     */
    protected String resolveSerialText(int columnIndex, String text, int currentMultiRow, int currentMultiCol) {
        if (TextUtils.isEmpty(text)) return null;
        int firstBracket = text.indexOf('[');
        int firstFullWidthBracket = text.indexOf('［');
        int firstFullWidthParen = text.indexOf('【');
        if ((firstBracket < 0) && (firstFullWidthBracket < 0) && (firstFullWidthParen < 0)) return null;
        // Two-character "\n" escapes become real newlines before scanning, so they act as
        // separators inside groups.
        String new_text = text.replace("\\n", "\n");
        String result = null;
        int currentGroupStart = 0;
        while (currentGroupStart < new_text.length()) {
            List<Integer> candidates = new ArrayList<>();
            firstBracket = new_text.indexOf('[', currentGroupStart);
            if (firstBracket >= 0) candidates.add(firstBracket);

            firstFullWidthBracket = new_text.indexOf('［', currentGroupStart);
            if (firstFullWidthBracket >= 0) candidates.add(firstFullWidthBracket);

            firstFullWidthParen = new_text.indexOf('【', currentGroupStart);
            if (firstFullWidthParen >= 0) candidates.add(firstFullWidthParen);

            if (candidates.size() <= 0) {
                // 没有匹配标签，直接把结尾接上
                result += new_text.substring(currentGroupStart);
                break;
            }

            // The earliest opener of any kind starts the next group; for "【x】[y]" the '【' group is
            // handled first.
            int groupStartIndex = Collections.min(candidates);

            // Each closer is searched for after its own opener, and only the closer matching the
            // chosen opener ends the group, so "[a】" stays unclosed.
            int endBracket = firstBracket < 0 ? -1 : new_text.indexOf(']', firstBracket + 1);

            int endFullWidthBracket = firstFullWidthBracket < 0 ? -1 : new_text.indexOf('］', firstFullWidthBracket + 1);

            int endFullWidthParen = firstFullWidthParen < 0 ? -1 : new_text.indexOf('】', firstFullWidthParen + 1);

            int groupEndIndex = endBracket;
            if (groupStartIndex == firstBracket) {
                // Left bracket is first, its right bracket endBracket is already set
            } else if (groupStartIndex == firstFullWidthBracket) {
                // Full width left bracket is first, its right bracket is endFullWidthBracket
                groupEndIndex = endFullWidthBracket;
            } else {
                // Full width left paren is first, its right paren is endFullWidthParen
                groupEndIndex = endFullWidthParen;
            }

            // An unclosed group before any output gives null, so callers can fall back; after some
            // output, the rest of the text is appended literally.
            if ((groupStartIndex < 0) || (groupEndIndex < 0)) {
                if (result == null) return null;
                // 没有匹配标签，直接把结尾接上
                result += new_text.substring(currentGroupStart);
                break;
            }

            if (result == null) result = "";
            result += new_text.substring(currentGroupStart, groupStartIndex);

            // 标签命名处理，处理匹配到的标签更换数据
            String cellTag = new_text.substring(groupStartIndex + 1, groupEndIndex).replace('，', ',');

            for (int tagStart = 0; tagStart < cellTag.length(); ) {
                int commaIndex = cellTag.indexOf(',', tagStart);
                int newlineIndex = cellTag.indexOf('\n', tagStart);
                int nextTagStart;
                String propertyName;
                if ((commaIndex >= 0) && ((commaIndex < newlineIndex) || (newlineIndex < 0))) {
                    propertyName = cellTag.substring(tagStart, commaIndex);
                    nextTagStart = commaIndex + 1;
                } else if (newlineIndex >= 0) {
                    propertyName = cellTag.substring(tagStart, newlineIndex);
                    nextTagStart = newlineIndex + 1;
                } else {
                    propertyName = cellTag.substring(tagStart);
                    // Jumping past the end ends the loop, and the value can never equal
                    // newlineIndex + 1 (0 here), so no newline is added after the last name.
                    nextTagStart = cellTag.length() + 2;
                }
                String replacement = resolveCellText(columnIndex, propertyName.trim(), currentMultiRow, currentMultiCol);
                // A name with no replacement is kept as written, untrimmed, in the output.
                if (replacement != null) propertyName = replacement;

                result += propertyName;

                // Comma separators are dropped, while newline separators are put back, so "[A\nB]"
                // keeps A and B on separate lines.
                if (nextTagStart == (newlineIndex + 1)) {
                    result += "\n";
                }
                tagStart = nextTagStart;
            }
            currentGroupStart = groupEndIndex + 1;
        }
        return result;
    }

    /**
     * Handles one "type=name" reference. With no children the text is returned unchanged, and text
     * with no second part is wrapped back in brackets. The first child that hasValue(name) decides
     * the result: "id" gives "[display]", "value" gives "[]display" and any other type gives "[]".
     * For example, "value=Price" with a display of "9.9" becomes "[]9.9". With no matching child
     * the bare text is returned.
     */
    protected String resolveReference(String text) {
        List<Object> childListRaw = getChildren3().getItems();

        if ((childListRaw == null) || (childListRaw.size() <= 0))
            return text;

        String[] propertyTypeContent = StringUtils.splitByChars(text, "=");

        if ((propertyTypeContent == null) || (propertyTypeContent.length <= 1)) return "[" + text + "]";

        String propertyType = propertyTypeContent[0];
        String propertyName = propertyTypeContent[1];
        if (StringUtils.isEmpty(propertyName)) return text;

        for (BaseControl childControl : (List<BaseControl>) (List) childListRaw) {
            if (!childControl.hasValue(propertyName)) continue;

            String stringValue = childControl.getDisplayText(propertyName);

            if (StringUtils.equalsNullSafe(propertyType, "id")) {
                return "[" + stringValue + "]";
            } else if (StringUtils.equalsNullSafe(propertyType, "value")) {
                return "[]" + stringValue;
            } else
                return "[]";
        }
        return text;
    }

    /**
     * Parses the file with the view params as context, rejects roots that are not a LabelControl,
     * records the path, then flushes pending changes so images and the data sheet are loaded;
     * parse or I/O errors print a stack trace and return null.
     */
    public static LabelControl loadLabel(String fileFullPath, LabelViewParams viewParams) {
        try {
            TagXmlHelper.XmlWritable xmlWritable = TagXmlHelper.readFile(fileFullPath, viewParams);

            if (!(xmlWritable instanceof LabelControl)) return null;

            ((LabelControl) xmlWritable).filePath = fileFullPath;
            ((LabelControl) xmlWritable).flushPendingChanges();

            return (LabelControl) xmlWritable;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Brings a data file into the data directory and opens it. A path under the data directory but
     * in a subfolder is moved in, replacing any file of the same name. Any other outside path is
     * copied in, and the copy is deleted again if loading fails. A bare file name is resolved
     * inside the data directory. The named sheet is used when present, otherwise the first sheet.
     */
    public static ExcelDocument openExcelFromTemplate(String dataPathDirectory, String dataFilePathTemplate, String selectedSheetName, boolean clearColumnNames) {
        if (StringUtils.isEmpty(dataPathDirectory) || StringUtils.isEmpty(dataFilePathTemplate)) return null;
        //
        // 确保数据目录存在，并且在最后补上目录分隔符
        dataPathDirectory = DzFileUtils.addTrailingSeparator(dataPathDirectory);
        DzFileUtils.make(dataPathDirectory);
        //
        // 数据文件不在dataPathDirectory中时将其移动或拷贝到dataPathDirectory中
        boolean dataFileNeedDeleted = false;
        String parentDirectory = DzFileUtils.getParentDirectory(dataFilePathTemplate);
        String dataFilePath;
        // For example, a data directory "data/" and a template "docs/a.xlsx" lead to a copy at
        // "data/a.xlsx".
        if (!TextUtils.isEmpty(parentDirectory) && !StringUtils.equalsLoose(parentDirectory, dataPathDirectory)) {
            // 计算拷贝到数据目录内的目标路径
            dataFilePath = dataPathDirectory + DzFileUtils.getFileName(dataFilePathTemplate);
            if (StringUtils.startsWithIgnoreCase(dataFilePathTemplate, dataPathDirectory)) {
                // 是dataPathDirectory下的文件, 先删除目标文件
                DzFileUtils.deletePath(dataFilePath);
                // 移动到dataPathDirectory中
                if (!DzFileUtils.moveFile(dataFilePathTemplate, dataFilePath)) return null;
            } else {
                // 不是dataPathDirectory中的文件, 拷贝它
                if (!DzFileUtils.copyFile(dataFilePathTemplate, dataFilePath)) return null;
                dataFileNeedDeleted = true;
            }
        } else if (TextUtils.isEmpty(parentDirectory)) {
            // 不存在路径的数据文件名则使用默认路径
            dataFilePath = dataPathDirectory + dataFilePathTemplate;
        } else {
            dataFilePath = dataFilePathTemplate;
        }
        // 与数据文件同名的 .images 目录用于保存图片
        String imagePathDirectory = DzFileUtils.addTrailingSeparator(DzFileUtils.replaceExtension(dataFilePath, ".images"));

        DzExcel refExcel = DzExcel.loadFile(dataFilePath, imagePathDirectory, null, clearColumnNames);

        if (refExcel == null) {
            // 如果生成了数据文件则将其删除
            if (dataFileNeedDeleted) {
                DzFileUtils.deletePath(dataFilePath);
            }
            return null;
        }

        DzExcel.DzSheet sheetSelected = refExcel.getSheet(selectedSheetName);
        if (sheetSelected == null) sheetSelected = refExcel.getFirstSheet();

        // When the workbook yields no sheet at all, the requested sheet name is kept as the key.
        String sheetKey = sheetSelected != null ? sheetSelected.key : selectedSheetName;

        return new ExcelDocument(DzFileUtils.getFileName(dataFilePath), refExcel, sheetSelected, sheetKey, imagePathDirectory);
    }

    /**
     * Opens a file from AppPaths.dataDir with no preferred sheet, so the first sheet is chosen.
     */
    public static ExcelDocument openExcelFile(String fileName, boolean generateColumnNames) {
        return openExcelFromTemplate(AppPaths.dataDir, fileName, null, generateColumnNames);
    }

    /**
     * Reads only the root tag and its direct property children, without building controls. The
     * root must map to TYPE_REGISTRATION, and container children (nested elements) are skipped.
     * Each child fills the first field whose property name it matches, and any Throwable yields
     * null. Width, height, orientation and gap type are matched through the LabelViewParams
     * properties.
     */
    public static PageSnapshot parseLabelInfo(String wdfxFile) {
        try {
            DzTagObject labelTag = DzTagObject.parseFromFile(wdfxFile);
            if (labelTag == null) return null;
            PropertyRegistry.ClassCreator labelControlFactory = PropertyRegistry.findCreatorByTag(labelTag.name);
            if (labelControlFactory != TYPE_REGISTRATION) return null;

            PageSnapshot result = new PageSnapshot(wdfxFile);
            AbstractCollection children = labelTag.children;
            if (children != null) {
                for (DzTagObject propertyTag : (AbstractCollection<DzTagObject>) children) {
                    if (propertyTag.type == DzTagObject.Type.Container) continue;
                    if (LABEL_NAME_PROP.matchesName(propertyTag.name))
                        result.labelName = propertyTag.text;
                    else if (INTERNATIONAL_NAME_PROP.matchesName(propertyTag.name))
                        result.internationalName = propertyTag.text;
                    else if (LabelViewParams.labelWidth.matchesName(propertyTag.name))
                        result.labelWidth = LabelViewParams.labelWidth.getFloatValue(propertyTag.text);
                    else if (LabelViewParams.labelHeight.matchesName(propertyTag.name))
                        result.labelHeight = LabelViewParams.labelHeight.getFloatValue(propertyTag.text);
                    else if (LabelViewParams.printOrientation.matchesName(propertyTag.name))
                        result.printOrientation = LabelViewParams.printOrientation.getEnumFrom(DzBitmap.Direction.values(), propertyTag.text);
                    else if (LabelViewParams.gapType.matchesName(propertyTag.name))
                        result.gapType = LabelViewParams.gapType.getEnumFrom(GapType.values(), propertyTag.text);
                    else if (PRINT_DARKNESS_PROP.matchesName(propertyTag.name))
                        result.printDarkness = PRINT_DARKNESS_PROP.getIntValue(propertyTag.text);
                    else if (LABEL_TYPE_PROP.matchesName(propertyTag.name))
                        result.labelType = LABEL_TYPE_PROP.getEnumFrom(LabelType.values(), propertyTag.text);
                    else if (TEMPLATE_ID_PROP.matchesName(propertyTag.name)) {
                        result.templateId = TEMPLATE_ID_PROP.getStringValue(propertyTag.text);
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw text of the first non-container child matching the template id property, or
     * null when the file has none, is not a label, or fails to parse.
     */
    public static String parseTemplateId(String wdfxFile) {
        try {
            DzTagObject labelTag = DzTagObject.parseFromFile(wdfxFile);
            if (labelTag == null) return null;
            PropertyRegistry.ClassCreator labelControlFactory = PropertyRegistry.findCreatorByTag(labelTag.name);
            if (labelControlFactory != TYPE_REGISTRATION) return null;
            AbstractCollection children = labelTag.children;
            if (children != null) {
                for (DzTagObject propertyTag : (AbstractCollection<DzTagObject>) children) {
                    if (propertyTag.type == DzTagObject.Type.Container) continue;
                    if (TEMPLATE_ID_PROP.matchesName(propertyTag.name))
                        return propertyTag.text;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDefaultFilePath() {
        // The name is a timestamp down to the second, so two calls within the same second return
        // the same path.
        return AppPaths.localDir + DzTime.formatNowWithPattern("yyyyMMddHHmmss") + ".wdfx";
    }

    /**
     * A copied label still gets a fresh timestamped path, so saving it does not overwrite the
     * prototype's file. Without a prototype, the size, gap type and orientation come from
     * LabelViewParams.defaultParam.
     */
    public static LabelControl createLabel(TaggedObject prototype, LabelViewParams params) {
        LabelControl result = new LabelControl(params);

        if (prototype != null) {
            result.copyFrom(prototype);
        } else {
            result.setDisplayWidth(result.getDefaultWidth());
            result.setDisplayHeight(result.getDefaultHeight());

            LabelViewParams defaultParams = LabelViewParams.defaultParam;
            result.setGapType(defaultParams.getGapType());
            result.setPrintOrientation(defaultParams.getPrintOrientation());
        }

        result.filePath = getDefaultFilePath();

        return result;
    }

    protected LabelControl(LabelViewParams params) {
        super(params, "Page");

        rotationEnabled = false;
        currentSubIndex = 0;
        filePath = null;
        // Registers this control as the page provider of the params; createLabel and the parse
        // factory both construct through here.
        params.setPageProvider(this);
    }

    /**
     * Returns the highest mirror index among the direct BaseControl children, or 0 when there are
     * none.
     */
    private int getMaxChildIndex() {
        int result = 0;
        List<Object> children = getChildren3().getItems();
        if ((children != null) && (children.size() > 0)) {
            for (Object control : children) {
                if (control instanceof BaseControl) {
                    result = Math.max(((BaseControl) control).getMirrorIndex(), result);
                }
            }
        }
        return result;
    }

    @Override
    public LayoutParams getLayoutInfo() {
        // Builds a new snapshot on every call; column width and row height are the label size in
        // millimetres.
        LayoutParams page = new LayoutParams();
        page.setMode(getMirrorMode());
        page.setRowCount(getMirrorRowCount());
        page.setColCount(getMirrorColCount());
        page.setRowGap(getMirrorRowGap());
        page.setColGap(getMirrorColGap());
        page.setMultirowPrint(isMultirowPrint());

        page.setColWidth(getLabelWidth());
        page.setRowHeight(getLabelHeight());
        return page;
    }

    /**
     * One page without a loaded sheet; otherwise ceil(rows / labels per page): 10 rows at 3 per
     * page gives 4 pages. The double avoids integer division.
     */
    public int getPageCount() {
        if (!hasData(true)) return 1;

        ExcelDocument excelData = getExcelData();
        if (excelData == null) return 1;

        double repeatCount = getRepeatCount();
        if (repeatCount <= 0) return excelData.sheet.getRowCount();

        return (int) Math.ceil(excelData.sheet.getRowCount() / repeatCount);
    }

    @Override
    public BaseControl getControl() {
        return this;
    }

    /**
     * 加载背景、边框与数据文件，并刷新挂起的更改
     *
     * @return 是否有改变
     */
    @Override
    public boolean flushPendingChanges() {
        boolean changed = false;

        if (loadImageResource(BACKGROUND_PROP)) changed = true;
        if (loadImageResource(BORDER_PROP, (int) getPixelWidth(), (int) getPixelHeight(), getCurrentSubIndex())) changed = true;
        String dataDir = AppPaths.dataDir;
        if (saveResourceToDir(DATA_FILE_PROP, dataDir)) changed = true;

        if (hasData(false)) {
            String dataFileName = getDataFilePath();
            ExcelDocument excelData = openExcelFromTemplate(dataDir, dataFileName, getString(DATA_SHEET_PROP), true);
            // Storing the document, or null, in DATA_SHEET_PROP makes notifyChanged reset the
            // cached page info.
            setValue(DATA_SHEET_PROP, excelData);
        } else {
            setValue(DATA_SHEET_PROP, null);
        }

        int rounds = 0;
        while ((rounds < 5) && super.flushPendingChanges()) {
            rounds++;
            changed = true;
        }

        return changed;
    }

    public LabelControl resetExtraValues() {
        // Passing null clears extraValues and refreshes the label only if a map was installed.
        return setExtraValues(null);
    }

    /**
     * Returns the tail strip in millimetres, or null for non-flag labels; a 40×30 label with a
     * Right tail of 10 gives x from 30 to 40. A tail at least as long as the label along that axis
     * yields the whole label.
     */
    public RectF getTailRegion() {
        if (isFlagLabel()) {
            RectF result = new RectF(0, 0, getLabelWidth(), getLabelHeight());
            // 判断尾标区域在哪里
            TailDirection tailDirection = getTailDirection();
            float tailLength = getTailLength();
            switch (tailDirection) {
                case Up:
                    if (tailLength < result.bottom) result.bottom = tailLength;
                    break;
                case Down:
                    if (tailLength < result.bottom) result.top = result.bottom - tailLength;
                    break;
                case Left:
                    if (tailLength < result.right) result.right = tailLength;
                    break;
                case Right:
                    if (tailLength < result.right) result.left = result.right - tailLength;
                    break;
            }
            return result;
        }
        return null;
    }

    /**
     * 判断当前的标签控件是否是纵向
     *
     * @return 当前标签的判断属性
     */
    public boolean isPortrait() {
        // True when the height exceeds 1.6 times the width: 30×50 gives 1.67, so it is portrait.
        // Near-square labels are neither portrait nor landscape.
        return (getLabelHeight() / getLabelWidth()) > 1.6;
    }

    /**
     * 判断当前的标签控件是否是横向
     *
     * @return 当前标签的判断属性
     */
    public boolean isLandscape() {
        return (getLabelWidth() / getLabelHeight()) > 1.6;
    }

    public boolean setGapType(GapType gapType) {
        // The gap type and gap length together set the feed length reported by getPrintWidth.
        return setValue(GAP_TYPE_PROP, gapType);
    }

    /*-----------------------------------------------对象属性修改的监听器---------------------------------------------*/

    @Override
    protected void notifyChanged(TagProperty property, Object oldValue, Object valueToSet, DzProvider.ChangedType state) {
        // The page info depends on these three properties, so it is reset to the sentinel here and
        // rebuilt lazily by getPageInfo.
        super.notifyChanged(property, oldValue, valueToSet, state);
        if ((property == DATA_FILE_PROP) || (property == DATA_SHEET_PROP) || (property == CURRENT_PAGE_PROP)) {
            resetPageInfo();
        }
    }

    public String getDataFilePath() {
        return getString(DATA_FILE_PROP);
    }

    public TailDirection getTailDirection() {
        return getEnumOf(TailDirection.values(), TAIL_DIRECTION_PROP);
    }

    public float getTailLength() {
        return getFloat(TAIL_LENGTH_PROP);
    }

    public String getTemplateId() {
        return getString(TEMPLATE_ID_PROP);
    }

    public double getDefaultWidth() {
        LabelViewParams defaultParam = LabelViewParams.defaultParam;
        // 40 mm is used when the default parameters hold no positive width, matching the default
        // of LABEL_WIDTH_PROP.
        return defaultParam.getLabelWidth() > 0 ? defaultParam.getLabelWidth() : 40;
    }

    public double getDefaultHeight() {
        LabelViewParams defaultParam = LabelViewParams.defaultParam;
        return defaultParam.getLabelHeight() > 0 ? defaultParam.getLabelHeight() : 30;
    }

    public Map<String, ControlGroup> getPropertyMap() {
        // A LinkedHashMap keeps groups in the order collectGroups adds them.
        LinkedHashMap<String, ControlGroup> result = new LinkedHashMap<>();
        collectGroups(result);

        return result;
    }

    public String getVersion() {
        return getString(VERSION_PROP);
    }

    /**
     * Maps currentSubIndex through the orientation array, giving 0 when the array is missing or
     * too short; with an array of {2, 0} and index 0 it returns 2.
     */
    public int getCurrentSubIndex() {
        int[] intArray = getOrientationArray();
        if ((intArray != null) && (intArray.length > currentSubIndex)) {
            return intArray[currentSubIndex];
        }
        return 0;
    }

    public float getVerticalOffset() {
        return getFloat(PRINT_VER_OFFSET_PROP);
    }

    /**
     * 返回宽度的像素
     *
     * @return width
     */
    public float getPixelWidth() {
        return getViewParams().mmToViewPixels(getLabelWidth());
    }

    /**
     * A label with no stored version is treated as current. The comparison is by string, ignoring
     * case, so "1.10" sorts before "1.4".
     */
    public boolean isVersionBefore(String version) {
        if (!hasProperty(VERSION_PROP)) return false;

        return getVersion().compareToIgnoreCase(version) < 0;
    }

    protected ArrayList<String> getTemplateFiles() {
        // Lists sibling files named base.*.*, such as "lab.1.wdfx" next to "lab.wdfx", which
        // generateFileName uses to find the next free index.
        return DzFileUtils.listFilesMatching(DzFileUtils.getParentDirectory(filePath), DzFileUtils.getBaseName(filePath) + ".*.*");
    }

    /**
     * Cuts the given area into one strip per orientation-array entry. Normal orientation lays the
     * strips left to right, Rotate180 right to left, Left90 top to bottom and Right90 bottom to
     * top. For example, a first argument of 300 with two entries in Normal orientation gives x
     * ranges 0 to 150 and 150 to 300. Returns null when there is no array.
     */
    public List<Rect> splitMirrorRects(double height, double width) {
        int[] intArray = getOrientationArray();
        if ((intArray == null) || (intArray.length <= 0)) return null;

        int pNumber = getOrientationArray().length;
        int iWid = (int) (height / pNumber);
        int iHei = (int) (width / pNumber);
        List<Rect> result = new ArrayList<>();
        for (int i = 0; i < pNumber; i++)
            result.add(getPrintOrientation() == DzBitmap.Direction.Right90 ?
                    new Rect(0, (int) (width - iHei * (i + 1)), (int) height, (int) (width - iHei * i)) : getPrintOrientation() == DzBitmap.Direction.Rotate180 ? new Rect(
                    (int) (height - iWid * (i + 1)), 0, (int)
                    (height - iWid * i), (int) width) : getPrintOrientation() == DzBitmap.Direction.Left90 ?
                    new Rect(0, iHei * i, (int)
                            height, iHei * (i + 1)) : new Rect(iWid * i, 0, iWid * (i + 1), (int) width));

        return result;
    }

    public String getBackground() {
        // This is a file name relative to the document directory; drawContent adds the directory
        // before decoding.
        return (String) getRawValue(BACKGROUND_PROP);
    }

    /**
     * Refreshes dates when there is content, copies the parent view params, flushes pending
     * changes, then draws into an ARGB bitmap of the rounded view size in Print or Preview mode.
     * Allocation or drawing failures, including OutOfMemoryError, return null, and a failed
     * drawing also recycles the bitmap.
     */
    public Bitmap renderBitmap(boolean forPrint) {
        if (hasContent(false))
            updateDates(new Date(), true, true);

        getViewParams().copyFromParent();

        flushPendingChanges();

        int bitmapWidth = (int) (getViewWidth() + 0.5);
        int bitmapHeight = (int) (getViewHeight() + 0.5);
        Bitmap result;
        try {
            result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        try {
            Canvas canvas = new Canvas(result);
            drawContent(new DrawContext(canvas, forPrint ? DrawResult.Print : DrawResult.Preview));
            return result;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            if (result != null) result.recycle();
            return null;
        }
    }

    public String getBorderName() {
        return (String) getRawValue(BORDER_PROP);
    }

    public float getBorderScale() {
        return getFloat(BORDER_SCALE_PROP);
    }

    /**
     * 返回去掉尾标区域后的标签内容区域。
     */
    public RectF getContentRect() {
        // This is the complement of getTailRegion within the label: a 40×30 label with an Up tail
        // of 5 gets a top of 5. A tail that covers the whole axis leaves the full rectangle.
        RectF result = new RectF(0, 0, getLabelWidth(), getLabelHeight());
        //
        // 如果带尾标需要调整矩形区域
        if (isFlagLabel()) {
            // 判断尾标区域在哪里
            TailDirection tailDirection = getTailDirection();
            float tailLength = getTailLength();
            switch (tailDirection) {
                case Up:
                    if (tailLength < result.bottom) result.top = tailLength;
                    break;
                case Down:
                    if (tailLength < result.bottom) result.bottom = result.bottom - tailLength;
                    break;
                case Left:
                    if (tailLength < result.right) result.left = tailLength;
                    break;
                case Right:
                    if (tailLength < result.right) result.right = result.right - tailLength;
                    break;
            }
        }
        return result;
    }

    public void refreshLabel() {
        // setExtraValues and putExtraValue call this after each change to the extra values.
        markChanged(ContentControl.contentProperty);
    }

    public boolean reloadFile() {
        // Passes the current path to loadFromPath, which writes this label to that path.
        return loadFromPath(filePath, false);
    }

    /**
     * Expects entries of the form "code=text" joined by the literal "|=|", for example
     * "en=Box|=|fr=Boîte", which gives "Box" when the language code is "en". Falls back to the
     * label name. Splitting with a limit of -1 keeps an empty text, so "en=" yields "".
     */
    public String resolveLocalizedText(String expressions) {
        if (TextUtils.isEmpty(expressions)) {
            return getString(LABEL_NAME_PROP);
        }
        String langName = DzApplication.getLanguage().code;
        String[] exps = expressions.split("[|]=[|]");
        for (String eachExp : exps) {
            if (StringUtils.containsNullSafe(eachExp, "=")) {
                String[] keyValues = eachExp.split("=", -1);
                if (StringUtils.equalsNullSafe(keyValues[0], langName)) {
                    return keyValues[1];
                }
            }
        }
        return getString(LABEL_NAME_PROP);
    }

    public boolean loadFromPath(String path, boolean updateDataPathDirectory) {
        LabelViewParams viewParams = getViewParams();
        // When true, writeProperty embeds the background, border and data file contents through
        // encodeResource; the flag is cleared in finally on every path.
        viewParams.modified = updateDataPathDirectory;
        String oldFilePath = filePath;

        // Sets the template id from the base name of the previous path before serialising.
        setTemplateId(DzFileUtils.getBaseName(oldFilePath));

        boolean result = false;
        try {
            filePath = path;
            result = TagXmlHelper.writeFile(this, path);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            viewParams.modified = false;
            // On failure the old path is restored, so filePath changes only after a successful
            // write.
            if (!result) filePath = oldFilePath;
        }
        return result;
    }

    public int getCurrentPageNumber() {
        return getInt(CURRENT_PAGE_PROP);
    }

    /*-----------------------------------------------当前页码的修改和读取---------------------------------------------------*/

    public boolean setCurrentPageNumber(int value) {
        return setIntValue(CURRENT_PAGE_PROP, value);
    }

    /**
     * Returns a one-based column, with 0 meaning no data or no match. The hinted column is tried
     * first, then a case-insensitive scan. For headers [Name, Price], a hint of 2 with "price"
     * returns 2 at once, and a hint of 1 scans and also returns 2.
     */
    public int findColumnIndex(int columnIndex, String propertyName) {
        ExcelDocument excelData = getExcelData();
        if (excelData == null || excelData.sheet == null) return 0; // 没有数据

        if ((columnIndex > 0) && (columnIndex <= excelData.sheet.colNames.size())) {
            if (StringUtils.compareStringsIgnoreCase(excelData.sheet.colNames.get(columnIndex - 1), propertyName) == 0) {
                return columnIndex;
            }
        }

        if (TextUtils.isEmpty(propertyName)) return 0;

        for (int i = 0, size = excelData.sheet.colNames.size(); i < size; i++) {
            if (StringUtils.compareStringsIgnoreCase(excelData.sheet.colNames.get(i), propertyName) == 0) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Replaces the whole map, with keys upper-cased, and refreshes the label; null clears it.
     */
    public LabelControl setExtraValues(Map<String, String> params) {
        if (params == null) {
            if (extraValues == null) return this;
            extraValues = null;
        } else {
            extraValues = new HashMap<>(params.size());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = StringUtils.toUpperSafe(entry.getKey());
                Object value = entry.getValue();

                if ((value == null) || (value instanceof String) || (value instanceof Bitmap) || (value instanceof Drawable))
                    extraValues.put(key, value);
            }
        }
        refreshLabel();
        return this;
    }

    @Override
    protected boolean isSerializable(TagProperty property) {
        // Position, alignment, printing flag and repeat reminder are never written for the page.
        if ((property == KEY_X) || (property == KEY_Y) || (property == KEY_HOR_ALIGNMENT)
                || (property == KEY_VER_ALIGNMENT) || (property == KEY_PRINTING) || (property == REPEAT_REMIND_PROP))
            return false;

        return super.isSerializable(property);
    }

    public boolean setHorizontalOffset(float horizontalOffset) {
        return setFloat(PRINT_HOR_OFFSET_PROP, horizontalOffset);
    }

    /**
     * 当前对象的默认的方向
     *
     */
    @Override
    public DzBitmap.Direction getDirection() {
        // Always Normal for this control; the stored print orientation is reached through
        // getPrintOrientation and setPrintOrientation, which go to the parent's direction.
        return DzBitmap.Direction.Normal;
    }

    /**
     * Returns the labels per data page: 1 unless multirow printing is on. Then it is the highest
     * child mirror index + 1, plus 1 more for LT2RB, or columns × rows for Syntropy regardless of
     * the children. For example, indices 0 and 1 with LT2RB give 3, and a 2×3 Syntropy grid gives
     * 6.
     */
    public int getRepeatCount() {
        int result = 1;
        if (isMultirowPrint()) {
            result = getMaxChildIndex() + 1;
            switch (getMirrorMode()) {
                case LT2RB:
                    result++;
                    break;
                case Syntropy:
                    result = getMirrorColCount() * getMirrorRowCount();
                    break;
                default:
                    if (result <= 1) result = 1;
            }
        }
        return result;
    }

    public boolean setPrintOrientation(DzBitmap.Direction printOrientation) {
        return super.setDirection(printOrientation);
    }

    /**
     * Built lazily and cached in PAGE_INFO_PROP. A data file with no loaded document gives 1×1, a
     * document without a sheet caches null, and a real sheet gives the current page number as
     * columns and the page count as rows (each only when above 1). Without a data file the
     * parent's display info is used.
     */
    public PageLayout getPageInfo() {
        PageLayout result = (PageLayout) getRawValue(PAGE_INFO_PROP);
        if (result == EMPTY_PAGE_INFO) {
            if (hasData(false)) {
                ExcelDocument excelData = getExcelData();
                if (excelData == null) {
                    result = new PageLayout(this, 1, 1);
                } else if (excelData.sheet == null) {
                    result = null;
                } else {
                    int rows = 1, columns = 1;
                    boolean hasData = excelData.sheet.hasContent2();
                    if (hasData && (getCurrentPageNumber() > 1)) {
                        columns = getCurrentPageNumber();
                    }
                    if (hasData && (getPageCount() > 1)) {
                        rows = getPageCount();
                    }
                    result = new PageLayout(this, columns, rows);
                }
            } else {
                result = super.getDisplayInfo();
            }
            setValue(PAGE_INFO_PROP, result);
        }
        return result;
    }

    public float getGapLength() {
        return getFloat(GAP_LENGTH_PROP);
    }

    public boolean setMirrorMode(MirrorMode mirrorMode) {
        return setValue(MIRROR_MODE_PROP, mirrorMode);
    }

    public GapType getGapType() {
        return getEnumOf(GapType.values(), GAP_TYPE_PROP);
    }

    public void setOperationMode(LabelView.OperationMode operationMode) {
        this.operationMode = operationMode;
    }

    @Override
    public boolean hasData(boolean fetchActualData) {
        // With true a loaded sheet is required; with false it is enough that a data file path is
        // set.
        if (fetchActualData) {
            ExcelDocument excelData = getExcelData();
            return excelData != null && excelData.sheet != null;
        } else {
            return !TextUtils.isEmpty(getDataFilePath());
        }
    }

    /**
     * 返回的是高度的像素
     *
     * @return height
     */
    public float getPixelHeight() {
        return getViewParams().mmToViewPixels(getLabelHeight());
    }

    public boolean setPrintDarkness(int printDarkness) {
        return setIntValue(PRINT_DARKNESS_PROP, printDarkness);
    }

    public boolean isHorFlip() {
        return isValid(HOR_FLIP_PROP);
    }

    public boolean setPrintSpeed(int printSpeed) {
        return setIntValue(PRINT_SPEED_PROP, printSpeed);
    }

    public float getHorizontalOffset() {
        return getFloat(PRINT_HOR_OFFSET_PROP);
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    /**
     * 获取模板的另存路径
     *
     * @return 另存路径
     */
    @Override
    public String generateFileName(String extension) {
        // Returns null for a null extension and adds a leading dot when missing. It then picks the
        // smallest n whose "BASE.n" is not taken among sibling templates, comparing upper-case
        // names. For example, "lab.wdfx" with "lab.1.wdfx" present and the extension "png" gives
        // "lab.2.png".
        if (extension == null) return null;
        if (!extension.isEmpty() && (extension.charAt(0) != '.')) extension = "." + extension;
        ArrayList<String> templates = getTemplateFiles();
        Map<String, Object> names = new HashMap<>();

        String name;
        if ((templates != null) && (templates.size() > 0)) {
            for (String template : templates) {
                name = StringUtils.toUpperSafe(DzFileUtils.getBaseName(template));
                names.put(name, null);
            }
        }
        String copyName = StringUtils.toUpperSafe(DzFileUtils.getBaseName(filePath));
        int index;
        for (index = 1; names.containsKey(copyName + "." + index); index++) {
        }
        return DzFileUtils.replaceExtension(filePath, "." + index + extension);
    }

    /**
     * 获取国际化的名称配置
     *
     * @return 名字
     */
    public String getInternationalName() {
        return getString(INTERNATIONAL_NAME_PROP);
    }

    public boolean setTemplateId(String templateId) {
        return setString(TEMPLATE_ID_PROP, templateId);
    }

    /**
     * Chooses the group key for a binding. With no sheet, the column name is used if the extra
     * values hold it. With a sheet, the matched column's header spelling is used. Otherwise a name
     * without '[' is used as is, and each comma- or newline-separated name inside each ASCII [...]
     * group gets its own entry, so "[A,B]" adds A and B.
     */
    @Override
    public void collectBindings(BaseControl orderContainer, int rowIndex, String columnName, Map<String, BaseControl.ControlGroup> outTarget) {
        ExcelDocument excelData = rowIndex < 0 ? null : getExcelData();
        if ((excelData == null) || (excelData.sheet == null)) {
            if (extraValues != null) {
                String upperName = StringUtils.toUpperSafe(columnName);
                if (extraValues.containsKey(upperName)) {
                    putControlEntry(outTarget, orderContainer, columnName);
                    return;
                }
            }
        } else {
            int columnIndex = findColumnIndex(rowIndex, columnName);
            if (columnIndex > 0) {
                putControlEntry(outTarget, orderContainer, excelData.sheet.colNames.get(columnIndex - 1));
                return;
            }
        }

        if (TextUtils.isEmpty(columnName)) return;

        //== 此处开始多列取值的处理
        int firstBracket = columnName.indexOf('[');
        if (firstBracket < 0) {
            putControlEntry(outTarget, orderContainer, columnName);
            return;
        }
        for (int headCursor = 0; headCursor < columnName.length(); ) {
            int nameStart = columnName.indexOf('[', headCursor);
            int nameEnd = nameStart < 0 ? -1 : columnName.indexOf(']', nameStart + 1);
            if ((nameStart < 0) || (nameEnd < 0)) break;

            String matchedRef = columnName.substring(nameStart + 1, nameEnd).replace('，', ',');

            for (int tagHeadCursor = 0; tagHeadCursor < matchedRef.length(); ) {
                String singleRef;
                int commaPos = matchedRef.indexOf(',', tagHeadCursor);
                int newLinePos = matchedRef.indexOf('\n', tagHeadCursor);
                if ((commaPos >= 0) && ((commaPos < newLinePos) || (newLinePos < 0))) {
                    singleRef = matchedRef.substring(tagHeadCursor, commaPos);
                    tagHeadCursor = commaPos + 1;
                } else if (newLinePos >= 0) {
                    singleRef = matchedRef.substring(tagHeadCursor, newLinePos);
                    tagHeadCursor = newLinePos + 1;
                } else {
                    singleRef = matchedRef.substring(tagHeadCursor);
                    tagHeadCursor = matchedRef.length() + 2;
                }
                putControlEntry(outTarget, orderContainer, singleRef.trim());
            }

            headCursor = nameEnd + 1;
        }
    }

    /**
     * 获取本地化的名字
     *
     * @return 当前语言下的标签名
     */
    public String getLocalizedName() {
        // The international name holds the "code=text|=|…" list parsed by resolveLocalizedText,
        // and the label name is the fallback.
        return resolveLocalizedText(getString(INTERNATIONAL_NAME_PROP));
    }

    /**
     * 设置垂直偏移
     *
     * @param verticalOffset offset
     * @return result
     */
    public boolean setVerticalOffset(float verticalOffset) {
        return setFloat(PRINT_VER_OFFSET_PROP, verticalOffset);
    }

    @Override
    public String getFileName() {
        return filePath;
    }

    /**
     * The background and border are saved without the "_dtmp" suffix ("frame.png_dtmp" becomes
     * "frame.png"), or embedded through encodeResource using that stripped extension when modified
     * is set. The data file is embedded from AppPaths.dataDir when modified. The sheet is saved as
     * the loaded document's sheet name, or "".
     */
    @Override
    public void writeProperty(XmlSerializer serializer, TagProperty property, String namespace) throws IOException {
        String propertyValue;
        if ((property == BACKGROUND_PROP) || (property == BORDER_PROP)) {
            propertyValue = (property == BACKGROUND_PROP ? getBackground() : getBorderName());
            if (getViewParams().modified) {
                propertyValue = BaseControl.encodeResource(getDocument().getDirectory() + propertyValue,
                        DzFileUtils.getFileExtension(StringUtils.removeSuffix(propertyValue, "_dtmp")));
                TagXmlHelper.writeTextElement(serializer, property.name, propertyValue, namespace);
            } else {
                propertyValue = StringUtils.removeSuffix(propertyValue, "_dtmp");
                TagXmlHelper.writeTextElement(serializer, property.name, propertyValue, namespace);
            }
        } else if (property == DATA_FILE_PROP) {
            propertyValue = getDataFilePath();
            if (TextUtils.isEmpty(propertyValue)) {
                propertyValue = "";
            } else if (getViewParams().modified) {
                propertyValue = BaseControl.encodeResource(AppPaths.dataDir + propertyValue, propertyValue);
            }
            TagXmlHelper.writeTextElement(serializer, property.name, propertyValue, namespace);
        } else if (property == DATA_SHEET_PROP) {
            ExcelDocument excelData = getExcelData();
            propertyValue = excelData != null ? excelData.sheetName : "";
            TagXmlHelper.writeTextElement(serializer, property.name, propertyValue, namespace);
        } else {
            super.writeProperty(serializer, property, namespace);
        }
    }

    /*-----------------------------------------------其他功能函数---------------------------------------------------------*/

    public boolean isFlagLabel() {
        return isValid(IS_FLAG_LABEL_PROP);
    }

    public int[] getOrientationArray() {
        // Reads the int array stored under KEY_DRAW_COLOR_HEX; splitMirrorRects uses its length
        // and getCurrentSubIndex its entries.
        return getIntArray(KEY_DRAW_COLOR_HEX);
    }

    public float getLabelHeight() {
        return getFloat(LABEL_HEIGHT_PROP);
    }

    public String getLabelName() {
        return getString(LABEL_NAME_PROP);
    }

    /**
     * 返回当前控件的excel数据源
     *
     */
    @Override
    public ExcelDocument getExcelData() {
        // Only a value of type ExcelDocument counts; any other value, including null, gives null.
        if (getRawValue(DATA_SHEET_PROP) instanceof ExcelDocument) {
            return (ExcelDocument) getRawValue(DATA_SHEET_PROP);
        }
        return null;
    }

    public DzBitmap.Direction getPrintOrientation() {
        return super.getDirection();
    }

    /**
     * Uses the same group scan as resolveSerialText, but each name, untrimmed, goes to
     * resolveReference, and text with no opener is returned unchanged. For example, "[id=Title]"
     * with a Title display of "T" gives "[T]". Any exception ends the scan and returns what was
     * built so far.
     */
    @Override
    public String expandTokens(String text) {
        if (TextUtils.isEmpty(text)) return null;
        //
        // 此方法专门处理列名[],处理命名的情况,[]内可能是静态文字也可能是其引用控件的命名
        //
        int firstBracket = text.indexOf('[');
        int firstFullWidthBracket = text.indexOf('［');
        int firstFullWidthParen = text.indexOf('【');
        if ((firstBracket < 0) && (firstFullWidthBracket < 0) && (firstFullWidthParen < 0)) return text;

        String new_text = text.replace("\\n", "\n");
        String result = null;
        int currentGroupStart = 0;
        while (currentGroupStart < new_text.length()) {
            // 查最近的标签名
            List<Integer> candidates = new ArrayList<>();
            firstBracket = new_text.indexOf('[', currentGroupStart);
            if (firstBracket >= 0) candidates.add(firstBracket);

            firstFullWidthBracket = new_text.indexOf('［', currentGroupStart);
            if (firstFullWidthBracket >= 0) candidates.add(firstFullWidthBracket);

            firstFullWidthParen = new_text.indexOf('【', currentGroupStart);
            if (firstFullWidthParen >= 0) candidates.add(firstFullWidthParen);

            if (candidates.size() <= 0) {
                // 没有匹配标签，直接把结尾接上
                result += new_text.substring(currentGroupStart);
                break;
            }
            try {
                int groupStartIndex = Collections.min(candidates);

                int endBracket = firstBracket < 0 ? -1 : new_text.indexOf(']', firstBracket + 1);
                int endFullWidthBracket = firstFullWidthBracket < 0 ? -1 : new_text.indexOf('］', firstFullWidthBracket + 1);
                int endFullWidthParen = firstFullWidthParen < 0 ? -1 : new_text.indexOf('】', firstFullWidthParen + 1);

                int groupEndIndex = endBracket;

                if (groupStartIndex == firstBracket) {
                    // Left bracket is first, its right bracket endBracket is already set when parsing
                } else if (groupStartIndex == firstFullWidthBracket) {
                    // Full width left bracket is first, its right bracket is endFullWidthBracket
                    groupEndIndex = endFullWidthBracket;
                } else {
                    // Full width left paren is first, its right paren is endFullWidthParen
                    groupEndIndex = endFullWidthParen;
                }

                if ((groupStartIndex < 0) || (groupEndIndex < 0)) {
                    if (result == null) return null;
                    // 没有匹配标签，直接把结尾接上
                    result += new_text.substring(currentGroupStart);
                    break;
                }

                if (result == null) result = "";
                result += new_text.substring(currentGroupStart, groupStartIndex);

                // 标签命名处理，处理匹配到的标签更换数据
                int last = groupEndIndex;
                String cellTag = new_text.substring(groupStartIndex + 1, groupEndIndex).replace('，', ',');
                //
                // cellTag中可能包含以“,”或换行分隔的多个引用，逐个处理
                for (int tagStart = 0; tagStart < cellTag.length(); ) {
                    int commaIndex = cellTag.indexOf(',', tagStart);
                    int newlineIndex = cellTag.indexOf('\n', tagStart);
                    int nextTagStart;
                    String propertyName;
                    if ((commaIndex >= 0) && ((commaIndex < newlineIndex) || (newlineIndex < 0))) {
                        propertyName = cellTag.substring(tagStart, commaIndex);
                        nextTagStart = commaIndex + 1;
                    } else if (newlineIndex >= 0) {
                        propertyName = cellTag.substring(tagStart, newlineIndex);
                        nextTagStart = newlineIndex + 1;
                    } else {
                        propertyName = cellTag.substring(tagStart);
                        nextTagStart = cellTag.length() + 2;
                    }
                    String replacement = resolveReference(propertyName);
                    if (replacement != null) propertyName = replacement;

                    result += propertyName;

                    if (nextTagStart == (newlineIndex + 1)) {
                        result += "\n";
                    }
                    tagStart = nextTagStart;
                }
                // The scan resumes just past the closer of the group just handled.
                currentGroupStart = last + 1;
            } catch (Throwable e) {
                e.printStackTrace();
                break;
            }
        }
        return result;
    }

    public LabelType getLabelType() {
        return getEnumOf(LabelType.values(), LABEL_TYPE_PROP);
    }

    public float getLabelWidth() {
        return getFloat(LABEL_WIDTH_PROP);
    }

    public int getMirrorColCount() {
        return getInt(MIRROR_COL_COUNT_PROP);
    }

    @Override
    public void setLoaded(boolean versionChanged) {
        super.setLoaded(versionChanged);
        if (versionChanged) {
            if (isVersionBefore("1.1")) {
                if (hasProperty(PRINT_DARKNESS_PROP)) {
                    int printDarkness = getPrintDarkness();
                    if ((printDarkness >= 1) && (printDarkness <= 15)) {
                        setPrintDarkness(printDarkness - 1);
                    } else {
                        setPrintDarkness(255);
                    }
                }

                if (hasProperty(PRINT_SPEED_PROP)) {
                    int printSpeed = getPrintSpeed();
                    if ((printSpeed >= 1) && (printSpeed <= 5)) {
                        setPrintSpeed(printSpeed - 1);
                    } else {
                        setPrintSpeed(255);
                    }
                }
            }

            if (isVersionBefore("1.4")) {
                if (!isFlagLabel()) {
                    setMirrorMode(MirrorMode.None);
                }

                if (isVersionBefore("1.3")) {
                    if (isLockMovement())
                        countMatching(true);

                    clearProperty(EXTRA_PROP);
                }
            }
        }

        setValue(VERSION_PROP, VERSION_PROP.defaultValue);
    }

    public float getMirrorColGap() {
        return getFloat(MIRROR_COL_GAP_PROP);
    }

    public MirrorMode getMirrorMode() {
        return getEnumOf(MirrorMode.values(), MIRROR_MODE_PROP);
    }

    public int getMirrorRowCount() {
        return getInt(MIRROR_ROW_COUNT_PROP);
    }

    public float getMirrorRowGap() {
        return getFloat(MIRROR_ROW_GAP_PROP);
    }

    @Override
    public String resolveCellText(int columnIndex, String exceProperty, int currentMultiRow, int currentMultiCol) {
        ExcelDocument excelData = columnIndex < 0 ? null : getExcelData();
        if ((excelData == null) || (excelData.sheet == null)) {
            if (extraValues != null) {
                String upperProperty = StringUtils.toUpperSafe(exceProperty);
                if (extraValues.containsKey(upperProperty)) {
                    Object value = extraValues.get(upperProperty);
                    return value instanceof String ? (String) value : "";
                }
                String result = resolveSerialText(-1, exceProperty, currentMultiRow, currentMultiCol);
                return columnIndex >= 0 ? StringUtils.nullToEmpty(result) : result;
            }
            return resolveSerialText(0, exceProperty, currentMultiRow, currentMultiCol);
        } else {
            int cellRow = getCurrentPageNumber() + getViewParams().pageNumber;
            if (isMultirowPrint()) {
                // In multirow printing each page spans getRepeatCount rows: page 2 with a
                // pageNumber of 0, 3 per page, multi-row 1 and column 0 gives (2-1)*3 + 1 + 1 + 0
                // = 5.
                cellRow = (cellRow - 1) * getRepeatCount() + currentMultiRow + 1 + currentMultiCol;
            }
            String value = excelData.sheet.isColFlagged(findColumnIndex(columnIndex, exceProperty)) ? excelData.sheet.getCell(cellRow, findColumnIndex(columnIndex, exceProperty)) :
                    excelData.sheet.getValue(cellRow, findColumnIndex(columnIndex, exceProperty));
            // A missing cell falls back to bracket expansion of the property name, and the result
            // is never null.
            value = value == null ? resolveSerialText(0, exceProperty, currentMultiRow, currentMultiCol) : value;
            return StringUtils.nullToEmpty(value);
        }
    }

    public boolean isMultirowPrint() {
        return isValid(MULTIROW_PRINT_PROP);
    }

    /*-----------------------------------------------辅助函数---------------------------------------------------------*/

    @Override
    public String getDirectory() {
        // Sibling resources such as the background and border are resolved against this directory.
        return DzFileUtils.getParentDirectory(filePath);
    }

    @Override
    public boolean canHandleKey(int keyCode) {
        // The key code is used as a page delta, and 0 is accepted at once. With data, the target
        // page is clamped to between 1 and the page count, so page 4 of 5 with +3 goes to 5. It
        // returns true if the page changed, otherwise the parent's answer.
        if (keyCode == 0) return true;
        boolean result = super.canHandleKey(keyCode);

        if (hasData(true)) {
            getExcelData();
            int toPageNumber = keyCode + getCurrentPageNumber(); // 计算目标页码
            toPageNumber = toPageNumber < 1 ? 1 : (toPageNumber > getPageCount() ? getPageCount() : toPageNumber);
            if (setCurrentPageNumber(toPageNumber)) {
                return true;
            }
        }
        return result;
    }

    public LabelView.OperationMode getOperationMode() {
        return operationMode;
    }

    @Override
    public BaseControl hitTestAndMove(HitTestPosition containerHitPosition, float transformedX,
            float transformedY, Map<BaseControl, Boolean> tryMove) {
        // Always returns null, so the page never offers itself for hit-and-move.
        return null;
    }

    /**
     * 标签的默认颜色：标签本身设置的第一个颜色（drawColorHex），未设置时为 0。
     */
    public int getDefaultColor() {
        int[] colors = getCustomColors();
        return colors != null && colors.length > 0 ? colors[0] : 0;
    }

    public int getPrintDarkness() {
        return getInt(PRINT_DARKNESS_PROP);
    }

    @Override
    public HitTestResult hitTest(PointF position) {
        // When nothing or only the page is hit in LT2RB mode, the point is reflected through the
        // content centre and tested again, and a child found there is returned marked as mirrored.
        // The position argument is modified in place.
        HitTestResult result = super.hitTest(position);
        if ((result == null) || (result.control == this)) {
            if (getMirrorMode() == MirrorMode.LT2RB) {
                RectF rect = getContentRect();

                position.x = 2 * rect.centerX() - position.x;
                position.y = 2 * rect.centerY() - position.y;

                HitTestResult mirrorResult = super.hitTest(position);
                if (mirrorResult != null) {
                    BaseControl mirrorControl = mirrorResult.control;
                    if (mirrorControl != this) {
                        result = new HitTestResult(HitTestPosition.Inside, mirrorControl, true);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取打印方向上的长度，除无间隙外都包含间隙长度
     */
    public float getPrintWidth() {
        // 返回当前的长度要考虑当前的标签整体方向
        float result = BaseControl.isUnrotatedDirection(getPrintOrientation()) ? getLabelHeight() : getLabelWidth();
        switch (getGapType()) {
            case None:
                break;
            default:
                result += getGapLength();
                break;
        }
        return result;
    }

    @Override
    public boolean isLockMovement2() {
        // True whenever extra values are installed, including an empty map.
        return extraValues != null;
    }

    /**
     * Printing fills the canvas white and skips rotation and background. Other modes may rotate,
     * then paint either the background image (decoded on each draw and recycled) or a rounded
     * fill. The border comes next: stretched when exporting, nine-slice otherwise. The tail
     * overlay and grid are drawn only in Editor mode, and the children are drawn last.
     */
    @Override
    protected void drawContent(DrawContext context) {
        if (context.drawResult == DrawResult.Print) {
            context.canvas.drawColor(Color.WHITE);
        } else {
            if (isRotationEnabled()) {
                context.canvas.rotate(getPrintOrientation().value(), context.screenWidth / 2f, context.screenHeight / 2f);
            }
            //
            // 绘制预览或编辑对象时绘制标签背景
            String background = getDocument().getDirectory() + getBackground();
            Bitmap backgroundImage = null;
            if (DzFileUtils.isFilePath(background)) backgroundImage = DzBitmap.decodeFile(background);

            LabelViewParams params = getViewParams();
            float radius = params.mmToPixels(0);
            RectF destRect = new RectF(0, 0, getViewWidth(), getViewHeight());
            if (backgroundImage == null) {
                context.paint.setColor(params.backgroundColor);
                context.paint.setStyle(Paint.Style.FILL);
                context.canvas.drawRoundRect(destRect, radius, radius, context.paint);
                // 设置标签边框的颜色
                if ((getSelectionManager().getCount() == 0) && (getSelectionMode() != SelectionManager.SelectionMode.None))
                    context.paint.setColor(BORDER_COLOR_SINGLE);
                else
                    context.paint.setColor(BORDER_COLOR_LABEL);

                context.paint.setStyle(Paint.Style.STROKE);
                context.paint.setStrokeWidth(1);
            } else {
                Rect srcRect = new Rect(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
                Rect dstRect = new Rect(0, 0, (int) getViewWidth(), (int) getViewHeight());
                context.canvas.drawBitmap(backgroundImage, srcRect, dstRect, context.paint);
                backgroundImage.recycle();
            }
        }
        //
        // 绘制标签的边框图片
        if (LabelViewParams.exportAsBitmap) {
            drawSizedBitmap(context.canvas, true);
        } else {
            String border_dtmp = getDocument().getDirectory() + getBorderName();
            if (DzFileUtils.isFilePath(border_dtmp)) {
                Bitmap border = DzBitmap.decodeFileWithSize(border_dtmp, (int) getPixelWidth(), (int) getPixelHeight(), getCurrentSubIndex());
                if (border != null) {
                    int borderTmp_width = border.getWidth();
                    int borderTmp_height = border.getHeight();
                    // The nine-slice cut lines sit at 33% and 66% of the decoded border in each
                    // direction.
                    int inset_x = (int) (borderTmp_width * 0.33d);
                    int inset_y = (int) (borderTmp_height * 0.33d);
                    int inset_right = (int) (borderTmp_width * 0.66d);
                    int inset_bottom = (int) (borderTmp_height * 0.66d);
                    //input params  width height top right down
                    float minScaleSizeWidth = borderTmp_width / 20f;
                    float minScaleSizeHeight = borderTmp_height / 20f;
                    float labelWidth = getLabelWidth();
                    float labelHeight = getLabelHeight();
                    double scale;
                    // If the label in millimetres is at least the border's pixel size divided by
                    // 20 on both axes, 20 border pixels map to one millimetre. A 400×300 border
                    // needs at least 20×15 mm, so a 40×30 label qualifies; smaller labels use the
                    // larger shortfall ratio.
                    if (labelWidth >= minScaleSizeWidth && labelHeight >= minScaleSizeHeight) {
                        scale = getViewParams().mmIntToPixels(1) / 20f;
                    } else {
                        scale = Math.min((double) (minScaleSizeWidth / labelWidth), (double) (minScaleSizeHeight / labelHeight));
                    }
                    drawNineSliceBitmap(context.canvas, border, inset_x, inset_y, inset_right, inset_bottom, scale, true);
                }
            }
        }
        if (isFlagLabel() && (context.drawResult == DrawResult.Editor)) {
            drawTailRegionOverlay(context);
        }
        LabelViewParams defaultParams = LabelViewParams.defaultParam;
        if (defaultParams.isSupportGrid() && (getOperationMode() == LabelView.OperationMode.CellAlignment) && (context.drawResult
                == DrawResult.Editor)) {
            float gridSize = getViewParams().mmToPixels(defaultParams.getGridSize());
            // For flag labels the grid width leaves out the tail length, and lines are drawn only
            // at inner multiples of the grid size, never on the edges.
            float width = isFlagLabel() ? getViewWidth() - getViewParams().mmToPixels(getTailLength()) : getViewWidth();
            float height = getViewHeight();
            int gridColor = defaultParams.getGridColor();

            Paint paint = new Paint();
            paint.setColor(gridColor);
            for (int i = 1; i < width / gridSize; i++) {
                context.canvas.drawLine(i * gridSize, 0, i * gridSize, height, paint);
            }
            for (int i = 1; i < height / gridSize; i++) {
                context.canvas.drawLine(0, i * gridSize, width, i * gridSize, paint);
            }
        }
        //
        List<Rect> mirrorRects = splitMirrorRects(context.screenWidth, context.screenHeight);
        // Printing, or a missing orientation array, draws the children once along with both mirror
        // passes. Otherwise each strip is clipped in turn, with currentSubIndex set so the strip's
        // array entry is used while drawing.
        if ((context.drawResult == DrawResult.Print) || (mirrorRects == null) || (mirrorRects.size() <= 0)) {
            super.drawContent(context);

            drawMirrorRotated(context);

            drawMirrorCopies(context);
        } else {
            for (int index = 0; index < mirrorRects.size(); index++) {
                currentSubIndex = index;
                context.canvas.save();
                context.canvas.clipRect(mirrorRects.get(index));
                super.drawContent(context);

                drawMirrorRotated(context);

                drawMirrorCopies(context);
                context.canvas.restore();
            }
        }
        // Reset so code outside drawing reads sub-index 0.
        currentSubIndex = 0;
    }

    public int getPrintSpeed() {
        return getInt(PRINT_SPEED_PROP);
    }

    @Override
    public void resetPageInfo() {
        // Stores the sentinel so the next getPageInfo rebuilds the page info.
        setValue(PAGE_INFO_PROP, EMPTY_PAGE_INFO);
    }

    /**
     * 获取与打印方向垂直的长度
     */
    public float getPrintLength() {
        // Returns the dimension across the feed direction: the width for an unrotated orientation,
        // otherwise the height, with no gap added.
        float result = BaseControl.isUnrotatedDirection(getPrintOrientation())
                ? getLabelWidth() : getLabelHeight();
        return result;
    }

    /**
     * 根据列值获取表的数据。
     *
     * @param rowIndex   列序号提示，小于0时不读取Excel数据
     * @param columnName Excel列名
     * @return 列的实际数据值
     */
    @Override
    public Object getCellValue(int rowIndex, String columnName) {
        // Returns image sources. With no sheet, the upper-cased extra value is returned as an
        // object (a Bitmap or Drawable is possible), with a null value giving "" and an absent key
        // giving null. With a sheet, the cell text is joined to the images directory, and an empty
        // cell gives "". The row ignores multirow printing.
        ExcelDocument excelData = rowIndex < 0 ? null : getExcelData();
        if ((excelData == null) || (excelData.sheet == null)) {
            if (extraValues != null) {
                columnName = StringUtils.toUpperSafe(columnName);
                if (extraValues.containsKey(columnName)) {
                    Object result = extraValues.get(columnName);
                    return result != null ? result : "";
                }
            }
            return null;
        } else {
            int cellRow = getCurrentPageNumber() + getViewParams().pageNumber;
            String value = excelData.sheet.getCell(cellRow, findColumnIndex(rowIndex, columnName));
            if (TextUtils.isEmpty(value)) return "";
            return excelData.imageDir + value;
        }
    }

    public LabelControl putExtraValue(String name, Object value) {
        // Values of other types are ignored without creating the map or refreshing; accepted
        // values are stored under the upper-cased name and trigger a refresh.
        if ((value == null) || (value instanceof String) || (value instanceof Bitmap) || (value instanceof Drawable)) {
            if (extraValues == null) extraValues = new HashMap<>();
            name = StringUtils.toUpperSafe(name);
            extraValues.put(name, value);
            refreshLabel();
        }
        return this;
    }

    public boolean isRotationEnabled() {
        // drawContent reads this flag on each preview or editor draw, so changing it takes effect
        // on the next paint.
        return rotationEnabled;
    }
}
