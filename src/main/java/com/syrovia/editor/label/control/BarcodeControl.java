/*
 * Renders a one-dimensional barcode on a label. The display text, or a placeholder for its type
 * when the text is empty, is encoded by a OneDimensionalWriter into a module matrix. That matrix
 * becomes a bar bitmap and, for UPC/EAN/ISBN with text shown, a second bitmap built from the
 * type's guard segments. Each property change goes through resetLayoutCache, which drops the
 * cached bitmaps, re-encodes and sets the minimum size. drawContent then places the bars and the
 * human-readable text, and encodedResult is the state that encodeContent writes and
 * getDisplayText2 reads.
 */
package com.syrovia.editor.label.control;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import editor.label.autofit.AutoFitText;
import barcode.BarcodeWriter;
import barcode.EncodeResult;
import barcode.OneDimensionalWriter;
import barcode.OneDimensionalWriter.Segment;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.DzConfig;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.utils.LengthUtils;
import com.google.zxing.BarcodeFormat;
import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条形码控件
 */
public class BarcodeControl extends FontControl {
    /**
     * Dots per module: the matrix width and height are multiplied by this before conversion to
     * millimetres for the minimum size.
     */
    public static final int minBarDots = DzConfig.getInt(StringIds.DzLabelEditor_min_bar_dots, 1);// 条码细节的点数
    public static final String emptyBarcodeHint = DzConfig.getString(StringIds.DzLabelEditor_empty_barcode_hint);

    /**
     * Each type maps a stored integer code (returned by value()) to a display label and the ZXing
     * format given to the writer. Several types share a format, e.g. ISBN encodes as EAN-13 and
     * ITF-14, CHINA POST, MATRIX-25 and INDUSTRIAL-25 all encode as ITF. AUTO is stored as 60 but
     * getBarcodeType turns it into CODE128.
     */
    public enum BarcodeType implements EnumUtils.EnumValue {
        UPCA(20, "UPC-A", BarcodeFormat.UPC_A),
        UPCE(21, "UPC-E", BarcodeFormat.UPC_E),
        EAN13(22, "EAN-13", BarcodeFormat.EAN_13),
        EAN8(23, "EAN-8", BarcodeFormat.EAN_8),
        CODE39(24, "CODE-39", BarcodeFormat.CODE_39),
        ITF25(25, "ITF-25", BarcodeFormat.ITF),
        CODABAR(26, "CODABAR", BarcodeFormat.CODABAR),
        CODE93(27, "CODE-93", BarcodeFormat.CODE_93),
        CODE128(28, "CODE-128", BarcodeFormat.CODE_128),
        ISBN(29, "ISBN", BarcodeFormat.EAN_13),
        ECODE39(30, "ECODE-39", BarcodeFormat.CODE_39),
        ITF14(31, "ITF-14", BarcodeFormat.ITF),
        ChinaPost(32, "CHINA POST", BarcodeFormat.ITF),
        Matrix25(33, "MATRIX-25", BarcodeFormat.ITF),
        Industrial25(34, "INDUSTRIAL-25", BarcodeFormat.ITF),

        AUTO(60, "AUTO", BarcodeFormat.CODE_128),
        ;

        final int code;
        final String label;
        final BarcodeFormat format;

        BarcodeType(int code, String label, BarcodeFormat format) {
            this.code = code;
            this.label = label;
            this.format = format;
        }

        @Override
        public String toString() {
            return label;
        }

        @Override
        public int value() {
            return code;
        }
    }

    public static final TagProperty widthProperty2 = new TagProperty(BarcodeControl.class, BaseControl.KEY_WIDTH, 30.);
    public static final TagProperty marginProperty = new TagProperty(BarcodeControl.class, BaseControl.KEY_HEIGHT, 10.);
    public static final TagProperty textProperty = new TagProperty(BarcodeControl.class, FontControl.fontName, "条形码");
    public static final TagProperty fontSizeProperty = new TagProperty(BarcodeControl.class, FontControl.fontHeight, LengthUtils.toMillimetres(6.5));
    public static final TagProperty KEY_HOR_ALIGNMENT = new TagProperty(BarcodeControl.class, BaseControl.KEY_HOR_ALIGNMENT, HorizontalAlignment.Center);
    public static final TagProperty textAlignmentProperty = new TagProperty(BarcodeControl.class, "textAlignment", HorizontalAlignment.values(), HorizontalAlignment.Center, 4098);
    public static final TagProperty barcodeTypeProperty = new TagProperty(BarcodeControl.class, "type;barcodeType", BarcodeType.values(), BarcodeType.CODE128, 4130);
    /**
     * Default flags 2 decode as display mode 2 (text below) with bit 4 clear, so start/stop
     * characters are included.
     */
    public static final TagProperty barcodeFlagsProperty = new TagProperty(BarcodeControl.class, "flags;barcodeFlags", 2, 4130);

    /**
     * Request from the last encodeContent call; null after empty display text, and it holds the
     * raw text when encoding failed.
     */
    protected BarcodeWriter.EncodeInput encodedResult;

    public BarcodeControl(LabelViewParams labelManager) {
        super(labelManager);
    }

    /**
     * Vertical alignment, character spacing, auto-return, auto-height and line spacing from the
     * parent are not written out for barcodes.
     */
    @Override
    protected boolean isSerializable(TagProperty property) {
        if( property == KEY_VER_ALIGNMENT
                || property == charSpace
                || property == autoReturn
                || property == autoHeight
                || property == lineSpace )
            return false;
        return super.isSerializable(property);
    }

    /**
     * These are passed to the renderers as the second colour next to the fill colour. For print it
     * is black with anti-colour set, otherwise white; on screen it is 0, a fully transparent ARGB
     * value.
     */
    @Override
    protected int[] getDrawColors(boolean forPrint) {
        if( forPrint )
            return isAntiColor() ? new int[] { 0xff000000 } : new int[] { 0xffffffff };
        return new int[] { 0 };
    }

    public int getFlags() {
        return getInt(barcodeFlagsProperty);
    }

    /**
     * A missing value or AUTO falls back to CODE128, so callers never see null or AUTO.
     */
    public BarcodeType getBarcodeType() {
        BarcodeType t = getEnumOf(BarcodeType.values(), barcodeTypeProperty);
        if( t == null || t == BarcodeType.AUTO )
            t = BarcodeType.CODE128;
        return t;
    }

    /**
     * Builds the caption from encodedResult.content, so it reflects what was last encoded and is
     * empty before encodeContent runs. CODE39 with start/stop shown wraps the text, "ABC" becoming
     * "*ABC*". CODABAR with start/stop hidden strips the first and last characters, "A123B"
     * becoming "123"; text shorter than 2 characters is left as is.
     */
    public String getDisplayText2() {
        String text = StringUtils.nullToEmpty(encodedResult == null ? null : encodedResult.content);
        switch (getBarcodeType()) {
            case CODE39:
                if( isStartStopIncluded() )
                    text = "*" + text + "*";
                break;
            case CODABAR:
                if( !isStartStopIncluded() && text.length() >= 2 )
                    text = text.substring(1, text.length() - 1);
                break;
        }
        return text;
    }

    public boolean isStartStopIncluded() {
        // Bit 4 works inverted: set means hidden, so flags 2 gives true and flags 6 gives false.
        return (getFlags() & 4) == 0;
    }

    public HorizontalAlignment getTextAlignment() {
        return getEnumOf(HorizontalAlignment.values(), textAlignmentProperty);
    }

    /**
     * @return 0: 不显示文字; 1: 文字在条码上方; 2: 文字在条码下方
     */
    public int getDisplayMode() {
        // Only the low two bits are used, e.g. flags 6 gives 6 & 3 = 2, text below.
        return getFlags() & 3;
    }

    @Override
    protected void resetLayoutCache(TagProperty property) {
        // 先处理父类控件的
        super.resetLayoutCache(property);

        // A position change (__XorY) or a draw colour change leaves the caches and minimum size
        // alone; any other property triggers the steps below.
        if( property != __XorY && property != KEY_DRAW_COLOR_HEX ) {
            // The caches must be cleared before encoding so that getGuardBitmap below is rebuilt
            // from the new content instead of returning a stale bitmap.
            markInternalChanged(); // 更新都需要清空缓存图
            EncodeResult result = encodeContent();
            if( result != null && result.matrix != null ) {
                LabelViewParams lb = getViewParams();
                // Example: a 95-module EAN-13 matrix with minBarDots 1 gives a minimum width of
                // pixelsToMmInt(95). The height is clamped to at least 1 mm.
                float w = lb.pixelsToMmInt(result.width * minBarDots);
                float h = lb.pixelsToMmInt(result.height * minBarDots);
                if( h < 1. )
                    h = 1;

                if( getDisplayMode() != 0 ) {
                    Paint paint = createPaint(BaseControl.DrawResult.Print);
                    String text = getDisplayText2();
                    // Text height is line height times the number of caption lines; adding
                    // getBarScale() accounts for the gap that drawContent leaves between bars and
                    // text.
                    float textHeight = AutoFitText.lineHeight(paint) * AutoFitText.splitLines(text).length;
                    h += lb.pixelsToMm(textHeight + getBarScale());
                    // A guard bitmap exists only for UPC/EAN/ISBN with text shown. The width grows
                    // by 14 modules, 7 per side, for the digits drawn outside the bars, which
                    // matches drawContent's margins. ISBN adds another text height for its caption
                    // line above the bars. EAN-8 is not widened.
                    if( getGuardBitmap() != null ) {
                        switch (getBarcodeType()) {
                            case UPCA:
                            case EAN13:
                            case UPCE:
                                w += lb.pixelsToMmInt(minBarDots * 7 * 2);
                                break;
                            case ISBN:
                                w += lb.pixelsToMmInt(minBarDots * 7 * 2);
                                h += lb.pixelsToMm(textHeight + minBarDots * 0);
                                break;
                        }
                    }
                }

                setMinSize(w, h);
            } else {
                setMinSize(0, 0);
            }
        }
    }

    /**
     * Screen bar bitmaps keyed by the hex string of the first fill colour; markInternalChanged
     * recycles and drops them.
     */
    protected Map<String, Bitmap> barcodeBitmapCache;

    /**
     * Builds the screen (non-print) bitmap lazily, encoding again, which also refreshes
     * encodedResult. A null result is stored, but get then returns null, so it is retried on the
     * next call.
     */
    protected Bitmap getBarcodeBitmap() {
        if (barcodeBitmapCache == null)
            barcodeBitmapCache = new HashMap<>();
        // 按填充色缓存
        String key = Integer.toHexString(getFillColors(false)[0]);
        Bitmap bitmap = barcodeBitmapCache.get(key);
        if (bitmap == null) {
            bitmap = createBarcodeBitmap(encodeContent(), false);
            barcodeBitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    protected Map<String, Bitmap> guardBitmapCache;

    /**
     * Same per-colour caching for the guard bitmap. It is null for types without guard segments or
     * in display mode 0, and callers treat that null as "no split digits".
     */
    protected Bitmap getGuardBitmap() {
        if (guardBitmapCache == null)
            guardBitmapCache = new HashMap<>();
        // 按填充色缓存
        String key = Integer.toHexString(getFillColors(false)[0]);
        Bitmap bitmap = guardBitmapCache.get(key);
        if (bitmap == null) {
            bitmap = createEncodedBitmap(encodeContent(), false);
            guardBitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * The sample digit counts are 11 for UPC-A, 12 for EAN-13 and ISBN, 7 for UPC-E and EAN-8.
     * Every other type uses the configured hint.
     */
    @Override
    public String getPlaceholderText() {
        switch (getBarcodeType()) {
            case UPCA:
                return "69012345678";
            case EAN13:
                return "690123456789";
            case UPCE:
                return "0123456";
            case EAN8:
                return "6901234";
            case ISBN:
                return "978012345678";
        }
        return emptyBarcodeHint;
    }

    /**
     * Recycles every cached bitmap and nulls both maps, so the next getter builds fresh ones. A
     * bitmap reference obtained earlier must not be drawn after this.
     */
    @Override
    public void markInternalChanged() {
        super.markInternalChanged();
        Map<String, Bitmap> barcodeBitmaps = barcodeBitmapCache;
        if( barcodeBitmaps != null ) {
            for (Map.Entry<String, Bitmap> entry : barcodeBitmaps.entrySet()) {
                Bitmap bitmap = entry.getValue();
                if( bitmap != null )
                    bitmap.recycle();
            }
            barcodeBitmapCache = null;
        }
        Map<String, Bitmap> guardBitmaps = guardBitmapCache;
        if( guardBitmaps != null ) {
            for (Map.Entry<String, Bitmap> entry : guardBitmaps.entrySet()) {
                Bitmap bitmap = entry.getValue();
                if( bitmap != null )
                    bitmap.recycle();
            }
            guardBitmapCache = null;
        }
    }

    /**
     * Empty text falls back to the placeholder, except for Excel-bound content that still needs
     * refreshing. There the empty string is returned, so encodeContent yields no barcode.
     */
    @Override
    public String getDisplayText() {
        String text = super.getDisplayText();
        if( TextUtils.isEmpty(text) && needsRefresh() && getContentType() == ContentControl.ContentType.Excel ) { // Excel 控件后备值无效
            return text;
        }
        return TextUtils.isEmpty(text) ? getPlaceholderText() : text;
    }

    /**
     * Steps: pick the cached or freshly rendered bitmaps, fit the bar area to the control width
     * and alignment, and reserve side margins for UPC/EAN. Then draw the caption (split digits or
     * one block), draw the bars, and recycle any temporary bitmaps.
     */
    @Override
    protected void drawContent(DrawContext context) {
        super.drawContent(context);
        Bitmap barcode = getBarcodeBitmap();
        Bitmap guard = getGuardBitmap();
        int y = 0;
        // 需要在打印情况不能读取缓存
        if( barcode == null || context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share ) {
            // In print and share, the bitmaps are rendered with print colours instead of the
            // cached screen ones. Those copies differ from the cached bitmaps and are recycled at
            // the end.
            EncodeResult result = encodeContent();
            if( result == null || result.matrix == null ) {
                barcode = null;
                guard = null;
            } else {
                barcode = createBarcodeBitmap(result, context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share);
                guard = createEncodedBitmap(result, context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share);
            }
        }
        // w2 and h2 (bar area width and height) start from context.screenWidth and
        // context.screenHeight respectively.
        int w2 = (int) Math.ceil(context.screenWidth);
        int displayMode = getDisplayMode();
        int h2 = barcode == null ? 0 : (int) Math.ceil(context.screenHeight);

        float scale = 0.0f;
        int x = 0;
        int x2 = 0;
        if( barcode != null ) {
            // Scale is the available width over the bitmap width in modules. Below 2 the bars are
            // not stretched: scale is capped at 1, the area shrinks to the bitmap width, and x
            // places it by alignment. Example: width 120, bitmap 95 gives scale 1.26, so w2 = 95,
            // x2 = 25 and centred x = 13. At 2 or more the bars fill the whole width from x = 0.
            scale = w2 / (float) barcode.getWidth();
            if( scale < 2 ) {
                scale = Math.min(1.0f, scale);
                x2 = Math.max(w2 - barcode.getWidth(), 0);
                w2 = (int) Math.min(barcode.getWidth(), context.screenWidth);

                switch (getHorAlignment()) {
                    case Left:
                        x = 0;
                        break;
                    case Right:
                        x = x2;
                        break;
                    case Center:
                    default:
                        x = (x2 + 1) / 2;
                        break;
                }
            }
        } else if( guard != null ) {
            // With no bars, a temporary guard bitmap is released, but a cached one is kept.
            if( guard != getGuardBitmap() )
                guard.recycle();
            guard = null;
        }

        if( displayMode != 0 ) {
            String text = getDisplayText2();
            float lineHeight = AutoFitText.lineHeight(context.paint);
            float textHeight = AutoFitText.splitLines(text).length * lineHeight;
            // These types keep 7 modules on each side for the outside digits, so scale is
            // recomputed against width + 14. Example: width 200, bitmap 95 gives 200/109 = 1.83,
            // so scale is 1 and x2 = 91. Centred, x = 46 and x2 = 45, both +7, which gives x = 53,
            // x2 = 52 and w2 = 200 - 105 = 95.
            switch (getBarcodeType()) {
                case UPCA:
                case EAN13:
                case UPCE:
                case ISBN:
                    if( barcode == null )
                        break;
                    // 两侧各留 7 个模块显示首尾数字
                    w2 = (int) Math.ceil(context.screenWidth);
                    scale = w2 / (float) (barcode.getWidth() + 7 * 2);
                    if( scale < 2 ) {
                        scale = Math.min(1.0f, scale);
                        x2 = w2 - barcode.getWidth() - 7 * 2;
                        switch (getHorAlignment()) {
                            case Left:
                                break;
                            case Right:
                                x = x2;
                                x2 = 0;
                                break;
                            case Center:
                            default:
                                x = (x2 + 1) / 2;
                                x2 /= 2;
                                break;
                        }
                        x2 = (int) (x2 + 7 * scale);
                        x = (int) (x + 7 * scale);
                    } else {
                        // When stretched, both margins are exactly 7 modules at the current scale,
                        // so w2 becomes width - 14*scale.
                        x2 = x = (int) (7 * scale);
                    }
                    w2 -= x2 + x;
                    // ISBN moves the bars down one line for the caption drawn at the top and
                    // shortens them by the same amount.
                    if( getBarcodeType() == BarcodeType.ISBN ) {
                        y += (int) (0 * scale + lineHeight);
                        h2 -= (int) (0 * scale + lineHeight);
                    }
                    break;
                default:
                    break;
            }

            float barScale = getBarScale();
            float f1 = scale * 1.0f;
            float textHeight1 = textHeight + barScale;
            // The bars keep the height left after the caption and the bar/text gap are taken off.
            h2 = (int) (h2 - textHeight1);
            if( w2 > 0 && h2 > 0 && guard != null ) {
                // barcodeY is the bottom edge of the bars; y4 is one bar-scale gap below it, where
                // the digit row starts. Digit rectangles are module offsets times scale from x.
                int barcodeY = y + h2;
                float y4 = barcodeY + barScale;
                switch (getBarcodeType()) {
                    case ISBN:
                        {
                            // The 13 characters are split 3-1-3-5-1 with hyphens, e.g.
                            // "9780123456786" becomes "ISBN 978-0-123-45678-6", centred on the top
                            // line.
                            String textData = "ISBN " + text.substring(0, 3)
                                    + "-" + text.substring(3, 4)
                                    + "-" + text.substring(4, 7)
                                    + "-" + text.substring(7, 12)
                                    + "-" + text.substring(12, 13);
                            createTopLayout(context, textData, new RectF(x, 0, x + w2, lineHeight), HorizontalAlignment.Center);
                        }
                        // Fall to EAN13
                    case EAN13:
                        // EAN-13: digits 1-6 are stretched across modules 4-45, digits 7-12 across
                        // 50-91, and the first digit is right-aligned in the left margin.
                        createTopLayout(context, text.substring(1, 7), new RectF(x + 4.0f * scale, y4, x + 45.0f * scale, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(7, 13), new RectF(x + 50.0f * scale, y4, 91.0f * scale + x, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(0, 1), new RectF(x - scale * 7.0f, y4, x - f1, y4 + lineHeight), HorizontalAlignment.Right);
                        break;
                    case EAN8:
                        // EAN-8: two groups of four digits span modules 4-31 and 36-63, with
                        // nothing in the margins.
                        createTopLayout(context, text.substring(0, 4), new RectF(x + 4.0f * scale, y4, 31.0f * scale + x, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(4, 8), new RectF(36.0f * scale + x, y4, x + scale * 63.0f, y4 + lineHeight), HorizontalAlignment.Stretch);
                        break;
                    case UPCA:
                        // UPC-A: digits 1-5 span modules 11-45 and 6-10 span 50-84, with the first
                        // and last digits in the left and right margins.
                        createTopLayout(context, text.substring(1, 6), new RectF(11.0f * scale + x, y4, x + 45.0f * scale, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(6, 11), new RectF(x + 50.0f * scale, y4, x + 84.0f * scale, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(0, 1), new RectF(x - scale * 7.0f, y4, x - f1, y4 + lineHeight), HorizontalAlignment.Right);
                        createTopLayout(context, text.substring(11, 12), new RectF(x + w2 + f1, y4, x + w2 + scale * 7.0f, y4 + lineHeight), HorizontalAlignment.Left);
                        break;
                    case UPCE:
                        // UPC-E: the six middle digits span modules 4-45, and the first and last
                        // digits go in the margins.
                        createTopLayout(context, text.substring(1, 7), new RectF(x + 4.0f * scale, y4, x + 45.0f * scale, y4 + lineHeight), HorizontalAlignment.Stretch);
                        createTopLayout(context, text.substring(0, 1), new RectF(x - scale * 7.0f, y4, x - f1, y4 + lineHeight), HorizontalAlignment.Right);
                        createTopLayout(context, text.substring(7, 8), new RectF(x + w2 + f1, y4, x + w2 + scale * 7.0f, y4 + lineHeight), HorizontalAlignment.Left);
                        break;
                    default:
                        break;
                }

                // The guard bitmap is stretched from the bars' bottom down half a line plus the
                // gap plus 1 pixel, so the guard bars reach into the digit row.
                context.canvas.drawBitmap(guard, null, new Rect(x, barcodeY, x + w2, barcodeY + (int) (lineHeight / 2 + barScale + 1)), context.paint);
            } else if( displayMode == 1 ) {
                // 上面的
                createTopLayoutWithMode(context, text, new RectF(x, 0, x + w2, textHeight + 0), getAutoReturn(), getTextAlignment());
                // In mode 1 the bars start below the text block and its gap.
                y = (int) textHeight1;
            } else if( displayMode == 2 ) {
                // 下面的
                createTopLayoutWithMode(context, text, new RectF(x, h2 + barScale, x + w2, textHeight + (h2 + barScale)), getAutoReturn(), getTextAlignment());
            }
        }

        // The bars are drawn only if the caption left a positive area.
        if( w2 > 0 && h2 > 0 ) {
            RectF barTo = new RectF(x, y, x + w2, y + h2);
            Rect barFrom = new Rect((int) barTo.left, (int) barTo.top, (int) barTo.right, (int) barTo.bottom);
            context.canvas.drawBitmap(barcode, null, barFrom, context.paint);
        }
        // Only bitmaps built in this call are recycled; the cached ones stay for later frames.
        if( barcode != null && barcode != getBarcodeBitmap() )
            barcode.recycle();
        if( guard != null && guard != getGuardBitmap() )
            guard.recycle();
    }

    /**
     * Gap between bars and text: 1 pixel unless free rotation is allowed, in which case it is
     * mmIntToPixels(1).
     */
    protected float getBarScale() {
        return !LabelViewParams.allowFreeRotate ? 1.0f : getViewParams().mmIntToPixels(1);
    }

    /**
     * Renders the matrix at 1 pixel per module with the guard segment list for the type. It
     * returns null for other types or when no text is shown.
     */
    protected Bitmap createEncodedBitmap(EncodeResult result, boolean forPrint) {
        if( result == null || result.matrix == null )
            return null;
        if( getDisplayMode() == 0 )
            return null;
        switch (getBarcodeType()) {
            case UPCA:
                return OneDimensionalWriter.renderBitmapWithRangesDefault(result.matrix, 1, getFillColors(forPrint)[0], getDrawColors(forPrint)[0], upcaGuardPatterns);
            case EAN13:
            case ISBN:
                return OneDimensionalWriter.renderBitmapWithRangesDefault(result.matrix, 1, getFillColors(forPrint)[0], getDrawColors(forPrint)[0], eanGuardPatterns);
            case UPCE:
                return OneDimensionalWriter.renderBitmapWithRangesDefault(result.matrix, 1, getFillColors(forPrint)[0], getDrawColors(forPrint)[0], upceGuardPatterns);
            case EAN8:
                return OneDimensionalWriter.renderBitmapWithRangesDefault(result.matrix, 1, getFillColors(forPrint)[0], getDrawColors(forPrint)[0], ean8GuardPatterns);
        }
        return null;
    }

    protected Bitmap createBarcodeBitmap(EncodeResult result, boolean forPrint) {
        // One pixel per module; scaling to the control happens when drawContent draws into the
        // target rectangle.
        return result == null || result.matrix == null ? null : OneDimensionalWriter.renderBitmap(result.matrix, 1, getFillColors(forPrint)[0], getDrawColors(forPrint)[0]);
    }

    /**
     * Empty display text clears encodedResult and returns null, which gives a zero minimum size
     * and no bars. When the writer fails, encodedResult still carries the raw text, so
     * getDisplayText2 can show it.
     */
    protected EncodeResult encodeContent() {
        if( StringUtils.isEmpty(getDisplayText()) ) {
            encodedResult = null;
            return null;
        }
        BarcodeFormat format = getBarcodeType().format;
        if( format == null )
            format = BarcodeFormat.CODE_128;
        OneDimensionalWriter writer = new OneDimensionalWriter(format);
        EncodeResult result = writer.encodeDefault(getDisplayText());
        if (result == null) {
            encodedResult = new BarcodeWriter.EncodeInput(null, getDisplayText(), false, false, true);
        } else {
            encodedResult = result.request;
        }
        return result;
    }

    /**
     * Segments are (start module, width). EAN-13 guards sit at 0, 46 and 92, each 3 wide and
     * ending at module 95, while EAN-8 uses 0, 32 and 64. UPC-A uses 10-module outer segments at 0
     * and 85, and UPC-E has a 3-module start and a 5-module end at 46.
     */
    public static final List<Segment> eanGuardPatterns = new ArrayList<>();
    public static final List<Segment> ean8GuardPatterns = new ArrayList<>();
    public static final List<Segment> upcaGuardPatterns = new ArrayList<>();
    public static final List<Segment> upceGuardPatterns = new ArrayList<>();

    static {
        eanGuardPatterns.add(new Segment(0, 3));
        eanGuardPatterns.add(new Segment(46, 3));
        eanGuardPatterns.add(new Segment(92, 3));
        ean8GuardPatterns.add(new Segment(0, 3));
        ean8GuardPatterns.add(new Segment(32, 3));
        ean8GuardPatterns.add(new Segment(64, 3));
        upcaGuardPatterns.add(new Segment(0, 10));
        upcaGuardPatterns.add(new Segment(46, 3));
        upcaGuardPatterns.add(new Segment(85, 10));
        upceGuardPatterns.add(new Segment(0, 3));
        upceGuardPatterns.add(new Segment(46, 5));
    }

    /**
     * Registers the control with PropertyRegistry; the factory casts the parse context to
     * LabelViewParams to build each instance.
     */
    protected static final PropertyRegistry.ClassCreator controlType = new PropertyRegistry.ClassCreator(BarcodeControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public Object createObject(TagXmlHelper.ParseContext context) {
            return new BarcodeControl((LabelViewParams) context);
        }

        @Override
        public String getTagName() {
            return "Barcode;Barcode1D";
        }
    });
}
