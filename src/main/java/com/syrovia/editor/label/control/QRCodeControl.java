/*
 * Renders a label element as a two-dimensional barcode: QR Code, PDF417 or Data Matrix, as chosen
 * by the type property. encodeBarcode turns the display text into a module matrix using zxing
 * hints for the chosen type. renderBitmap paints that matrix with the first fill and draw colors,
 * and getCodeBitmap keeps on-screen bitmaps in bitmapCache, keyed by color. A change to a
 * layout-affecting property goes through resetLayoutCache, which clears the cache through
 * markInternalChanged and derives the minimum size from the encoded matrix. drawContent scales the
 * bitmap into the element's screen box and places it according to the alignment settings.
 */
package com.syrovia.editor.label.control;

import barcode.BarcodeWriter;
import barcode.DataMatrixWriter;
import barcode.EncodeResult;
import barcode.PDF417Writer;
import barcode.QRCodeWriter;
import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import com.google.zxing.pdf417.encoder.Dimensions;
import app.resources.StringIds;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syrovia.common.DzConfig;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeControl extends ContentControl {

    /**
     * Multiplier applied to the encoded matrix width and height when resetLayoutCache computes the
     * minimum size; it is read from configuration and falls back to 1.
     */
    public static final int minBarDots = DzConfig.getInt(StringIds.DzLabelEditor_min_bar_dots, 1);
    
    /**
     * Text returned by getPlaceholderText, which getDisplayText substitutes when the content is
     * empty, so an empty element still encodes and shows a barcode of this hint.
     */
    public static final String emptyQrcodeHint = DzConfig.getString(StringIds.DzLabelEditor_empty_qrcode_hint);

    public static final TagProperty widthProperty3 = new TagProperty(QRCodeControl.class,
            KEY_WIDTH,
            10.0
    );
    public static final TagProperty heightProperty2 = new TagProperty(QRCodeControl.class,
            KEY_HEIGHT,
            10.0
    );
    public static final TagProperty horizontalAlignProperty = new TagProperty(QRCodeControl.class,
            KEY_HOR_ALIGNMENT,
            HorizontalAlignment.Center
    );
    public static final TagProperty verticalAlignProperty = new TagProperty(QRCodeControl.class,
            KEY_VER_ALIGNMENT,
            VerticalAlignment.Center
    );
    /**
     * Quiet-zone width passed as the zxing MARGIN hint for QR codes only; PDF417 always gets
     * margin 0.
     */
    public static final TagProperty zoneSizeProperty = new TagProperty(QRCodeControl.class,
            "zoneSize",
            ZoneSize.values(),
            ZoneSize.None,
            2
    );
    public static final TagProperty eccLevelProperty = new TagProperty(QRCodeControl.class,
            "eccLevel",
            EccLevel.values(),
            EccLevel.Low,
            2
    );
    public static final TagProperty codeTypeProperty = new TagProperty(QRCodeControl.class,
            "type",
            CodeType.values(),
            CodeType.QRCode,
            34
    );
    /**
     * Values outside 1 to 40, such as the default 0, add no QR_VERSION hint, so zxing picks the
     * version itself.
     */
    public static final TagProperty versionProperty = new TagProperty(QRCodeControl.class,
            "version",
            0,
            2
    );
    public static final TagProperty modeProperty = new TagProperty(QRCodeControl.class,
            "mode",
            0,
            2
    );
    /**
     * The default -1 lies outside 0 to 7, so no mask hint is passed and zxing chooses the mask.
     */
    public static final TagProperty maskProperty = new TagProperty(QRCodeControl.class,
            "mask",
            -1,
            2
    );
    public static final TagProperty dmCodeShapeProperty = new TagProperty(QRCodeControl.class,
            "dmCodeShape",
            DMCodeShape.values(),
            DMCodeShape.None,
            2
    );
    public static final TagProperty waterMarkModeProperty = new TagProperty(QRCodeControl.class,
            "waterMarkMode",
            -1,
            34
    );
    public static final TagProperty waterMarkSeedProperty = new TagProperty(QRCodeControl.class,
            "waterMarkSeed",
            0,
            2
    );

    /**
     * Registers the class with the tag parser; the semicolon-separated tag name lets both Qrcode
     * and Barcode2D elements create a QRCodeControl from the parse context.
     */
    protected static final PropertyRegistry.ClassCreator TYPE_INFO = new PropertyRegistry.ClassCreator(QRCodeControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public String getTagName() {
            return "Qrcode;Barcode2D";
        }
        @Override
        public Object createObject(TagXmlHelper.ParseContext context) {
            return new QRCodeControl((LabelViewParams) context);
        }
    });

    /**
     * The int value is the number handed to zxing as the QR margin, for example Zone4 gives a
     * four-module quiet zone.
     */
    public enum ZoneSize implements EnumUtils.EnumValue {
        None(0),
        Zone2(2),
        Zone4(4);

        final int value;
        ZoneSize(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * Maps each editor level one to one onto the zxing error correction level, which encodeBarcode
     * passes as the ERROR_CORRECTION hint for QR codes.
     */
    public enum EccLevel implements Serializable {
        Low(ErrorCorrectionLevel.L),
        Middle(ErrorCorrectionLevel.M),
        Quality(ErrorCorrectionLevel.Q),
        High(ErrorCorrectionLevel.H)
        ;

        final ErrorCorrectionLevel zxingLevel;
        EccLevel(ErrorCorrectionLevel zxingLevel) {
            this.zxingLevel = zxingLevel;
        }

        public ErrorCorrectionLevel getZxingLevel() {
            return zxingLevel;
        }
    }

    /**
     * Selects the branch taken in encodeBarcode and the scaling branch in drawContent; only QRCode
     * is drawn square.
     */
    public enum CodeType implements EnumUtils.EnumValue {
        QRCode(0),
        PDF417(1),
        DataMatrix(2),
        ;

        final int value;
        CodeType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * None maps to FORCE_NONE, which leaves the Data Matrix symbol shape to zxing.
     */
    public enum DMCodeShape implements EnumUtils.EnumValue {
        None(0),
        Square(1),
        Rectangle(2),
        ;

        final int value;
        DMCodeShape(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * Rendered screen bitmaps keyed by color hex plus _B or _F; created lazily in getCodeBitmap
     * and emptied by markInternalChanged.
     */
    protected Map<String, Bitmap> bitmapCache;
    protected Object rawBytes;

    public QRCodeControl(LabelViewParams labelViewParams) {
        super(labelViewParams);
    }

    public CodeType getCodeType() {
        return getEnumOf(CodeType.values(), codeTypeProperty);
    }

    public DMCodeShape getDmCodeShape() {
        return getEnumOf(DMCodeShape.values(), dmCodeShapeProperty);
    }

    public EccLevel getEccLevel() {
        return getEnumOf(EccLevel.values(), eccLevelProperty);
    }

    public int getMask() {
        return getInt(maskProperty);
    }

    public int getMode() {
        return getInt(modeProperty);
    }

    public int getVersion() {
        return getInt(versionProperty);
    }

    public int getWaterMarkMode() {
        return getInt(waterMarkModeProperty);
    }

    public int getWaterMarkSeed() {
        return getInt(waterMarkSeedProperty);
    }

    public ZoneSize getZoneSize() {
        return getEnumOf(ZoneSize.values(), zoneSizeProperty);
    }

    public boolean setEccLevel(EccLevel value) {
        return setValue(eccLevelProperty, value);
    }

    public boolean setZoneSize(ZoneSize value) {
        return setValue(zoneSizeProperty, value);
    }

    /**
     * For print, anti-color draws in black and normal draws in white; on screen, normal mode uses
     * a transparent draw color, while anti-color keeps the inherited one.
     */
    @Override
    protected int[] getDrawColors(boolean forPrint) {
        if (forPrint) {
            if (isAntiColor()) {
                return new int[]{Color.BLACK};
            } else {
                return new int[]{Color.WHITE};
            }
        } else {
            if (isAntiColor()) {
                return super.getDrawColors(false);
            } else {
                return new int[]{Color.TRANSPARENT};
            }
        }
    }

    /**
     * On screen an anti-color code is filled with the default background color; every other case
     * uses the inherited fill colors.
     */
    @Override
    protected int[] getFillColors(boolean forPrint) {
        if (!forPrint && isAntiColor()) {
            return new int[]{LabelViewParams.defaultParam.backgroundColor};
        }
        return super.getFillColors(forPrint);
    }

    @Override
    public void onPropertiesLoaded(List<TagProperty> loaded) {
        if (loaded == null) {
            return;
        }

        for (TagProperty p : loaded) {
            if (p == eccLevelProperty) {
                setEccLevel(EccLevel.Low);
            } else if (p == zoneSizeProperty) {
                setZoneSize(ZoneSize.None);
            }
        }
    }

    /**
     * Alignment is kept out of serialized output for this control while drawContent still reads
     * it.
     */
    @Override
    protected boolean isSerializable(TagProperty property) {
        if (property == horizontalAlignProperty || property == verticalAlignProperty) {
            return false;
        }
        return super.isSerializable(property);
    }

    @Override
    protected void resetLayoutCache(TagProperty baseProperty) {
        super.resetLayoutCache(baseProperty);
        // Moving the element or changing only the draw color does not change the matrix, so the
        // re-encode and minimum-size update are skipped.
        if (baseProperty == __XorY || baseProperty == KEY_DRAW_COLOR_HEX) {
            return;
        }
        markInternalChanged();
        EncodeResult encodeResult = encodeBarcode();
        if (encodeResult != null && encodeResult.matrix != null) {
            // The minimum size is the matrix size in dots times minBarDots, converted to
            // millimetres; for example a 25-module matrix with minBarDots 2 asks for the
            // millimetre size of 50 pixels.
            setMinSize(getViewParams().pixelsToMmInt(encodeResult.width * minBarDots),
                    getViewParams().pixelsToMmInt(encodeResult.height * minBarDots));
        } else {
            // Empty or unencodable content yields no matrix, so the element gets no minimum size.
            setMinSize(0.0f, 0.0f);
        }
    }

    @Override
    public String getPlaceholderText() {
        return emptyQrcodeHint;
    }

    /**
     * The key is built as in getCodeBitmap. Every cached entry is removed, including bitmaps
     * cached under other colors.
     */
    @Override
    public void markInternalChanged() {
        super.markInternalChanged();
        if (bitmapCache == null) {
            return;
        }
        String cacheKey;
        if (isAntiColor()) {
            cacheKey = IntValue.toHex(getDrawColors(false)[0]) + "_B";
        } else {
            cacheKey = IntValue.toHex(getFillColors(false)[0]) + "_F";
        }
        bitmapCache.clear();
    }

    @Override
    public String getDisplayText() {
        String text = super.getDisplayText();
        // Empty Excel-bound content still waiting for a refresh stays empty instead of showing the
        // placeholder, so encodeBarcode returns null and nothing is drawn.
        if (TextUtils.isEmpty(text) && needsRefresh() && getContentType() == ContentType.Excel) {
            return text;
        }
        if (TextUtils.isEmpty(text)) {
            return getPlaceholderText();
        }
        String check = text.trim();
        // Text that holds a URI host is encoded trimmed, so surrounding spaces do not end up in
        // the link; other text keeps its whitespace.
        if (StringUtils.hasUriHost(check)) {
            return check;
        }
        return text;
    }

    @Override
    protected void drawContent(DrawContext context) {
        super.drawContent(context);
        // The cached screen bitmap is used unless it is missing or the output is print or share.
        Bitmap bitmap = getCodeBitmap();
        // Printing and sharing always render a fresh bitmap with print colors
        if (bitmap == null || context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share) {
            EncodeResult encodeResult = encodeBarcode();
            if (encodeResult != null && encodeResult.matrix != null) {
                bitmap = renderBitmap(encodeResult, context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share);
            } else {
                bitmap = null;
            }
        }

        if (bitmap != null) {
            int drawX = 0;
            int drawY = 0;
            int drawWidth;
            int drawHeight;

            // Below 2.5x the bitmap is scaled by a whole factor so modules stay sharp
            switch (getCodeType()) {
                case QRCode:
                    // For example, a 100 by 80 screen box and a 25-module bitmap give zoom 3.2, so
                    // the drawn size stays 80; a 41-module bitmap gives zoom 1.95 and is drawn at
                    // 41 pixels (factor 1).
                    drawWidth = (int)(Math.min(context.screenWidth, context.screenHeight) + 0.0001);

                    float zoom = drawWidth / (float)bitmap.getWidth();
                    if (zoom < 2.5f) {
                        drawWidth = bitmap.getWidth() * (int)(zoom + 0.0001);
                    }
                    drawHeight = drawWidth;
                    break;

                default: {
                    float scale;
                    // Fits the bitmap by whichever side is tighter; for example, a 100 by 30 box
                    // and a 60 by 20 bitmap compare 3.33 to 3, so the height fits at 30, the width
                    // becomes 90, and the scale 1.5 truncates to factor 1, giving 60 by 20.
                    if (context.screenWidth / context.screenHeight > bitmap.getWidth() / (float)bitmap.getHeight()) {
                        drawHeight = (int)(context.screenHeight + 0.0001);
                        drawWidth = bitmap.getWidth() * drawHeight / bitmap.getHeight();
                        scale = drawHeight / (float)bitmap.getHeight();
                    } else {
                        drawWidth = (int)(context.screenWidth + 0.0001);
                        drawHeight = bitmap.getHeight() * drawWidth / bitmap.getWidth();
                        scale = drawWidth / (float)bitmap.getWidth();
                    }
                    if (scale < 2.5f) {
                        int factor = (int)(scale + 0.0001);
                        drawWidth = bitmap.getWidth() * factor;
                        drawHeight = bitmap.getHeight() * factor;
                    }
                    break;
                }
            }

            // Center is the default for any alignment other than Left or Right; for example, a
            // 100-pixel box with a 60-pixel bitmap gives drawX 20.
            switch (getHorAlignment()) {
                case Left:
                    drawX = 0;
                    break;

                case Right:
                    drawX = (int)(context.screenWidth - drawWidth);
                    break;

                default:
                    drawX = (int)((context.screenWidth - drawWidth) / 2.0f);
                    break;
            }

            switch (getVerAlignment()) {
                case Top:
                    drawY = 0;
                    break;

                case Bottom:
                    drawY = (int)(context.screenHeight - drawHeight);
                    break;

                default:
                    drawY = (int)((context.screenHeight - drawHeight) / 2.0f);
                    break;
            }

            context.canvas.drawBitmap(bitmap, null, new Rect(drawX, drawY, drawWidth + drawX, drawHeight + drawY), context.paint);
        }
        // Only bitmaps rendered for this draw call are recycled; the cached one stays in
        // bitmapCache for later frames.
        if (bitmap != null && bitmap != getCodeBitmap()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns null for empty text or an unknown type, and callers treat a null result or null
     * matrix as nothing to draw.
     */
    protected EncodeResult encodeBarcode() {
        String text = getDisplayText();
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        CodeType codeType = getCodeType();
        if (codeType == CodeType.QRCode) {
            hints.put(EncodeHintType.ERROR_CORRECTION, getEccLevel().getZxingLevel());
            hints.put(EncodeHintType.MARGIN, getZoneSize().value());
            int version = getVersion();
            // Versions 1 to 40 and masks 0 to 7 are the valid QR ranges; any other stored value
            // leaves the choice to zxing.
            if (version >= 1 && version <= 40) {
                hints.put(EncodeHintType.QR_VERSION, version);
            }
            int mask = getMask();
            if (mask >= 0 && mask <= 7) {
                hints.put(EncodeHintType.QR_MASK_PATTERN, mask);
            }
            // zxing takes no hints for a forced QR mode, raw bytes or a watermark, so those
            // settings are not passed to the encoder.
            return new QRCodeWriter(hints).encodeDefault(getDisplayText());

        }
        // PDF417 uses fixed hints: no margin, a fixed error correction value, and zxing Dimensions
        // limiting columns and rows to between 2 and 30 each.
        if (codeType == CodeType.PDF417) {
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, 2);
            hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(2, 30, 2, 30));
            return new PDF417Writer(hints).encodeDefault(getDisplayText());

        }
        // The shape setting becomes the zxing DATA_MATRIX_SHAPE hint, forcing a square or
        // rectangular symbol or leaving it open.
        if (codeType == CodeType.DataMatrix) {
            switch (getDmCodeShape()) {
                case Square:
                    hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
                    break;
                case Rectangle:
                    hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE);
                    break;
                default:
                    hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_NONE);
                    break;
            }
            return new DataMatrixWriter(hints).encodeDefault(getDisplayText());

        }
        return null;
    }

    /**
     * Renders with screen colors (forPrint false), so this cache is never used for print or share
     * output; a null render is not cached and is retried on the next call.
     */
    protected Bitmap getCodeBitmap() {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        // Cached bitmaps are keyed by their color and whether it is the draw or fill color
        String cacheKey;
        if (isAntiColor()) {
            cacheKey = IntValue.toHex(getDrawColors(false)[0]) + "_B";
        } else {
            cacheKey = IntValue.toHex(getFillColors(false)[0]) + "_F";
        }
        Bitmap bitmap = bitmapCache.get(cacheKey);
        if (bitmap == null) {
            bitmap = renderBitmap(encodeBarcode(), false);
            if (bitmap != null) {
                bitmapCache.put(cacheKey, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Passes the first fill color and the first draw color to BarcodeWriter.toBitmap; a null
     * result or missing matrix yields null.
     */
    protected Bitmap renderBitmap(EncodeResult encodeResult, boolean forPrint) {
        Bitmap bitmap;
        if (encodeResult != null && encodeResult.matrix != null) {
            getViewParams();
            bitmap = BarcodeWriter.toBitmap(
                    encodeResult.matrix,
                    getFillColors(forPrint)[0],
                    getDrawColors(forPrint)[0]
            );

        } else {
            bitmap = null;
        }
        return bitmap;
    }
}
