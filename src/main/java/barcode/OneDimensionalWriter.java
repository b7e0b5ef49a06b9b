/*
 * Turns text into a single row of bars and renders such rows as bitmaps. encode sanitizes the text
 * and asks the encoder picked by format for a boolean module array, falling back to plain Code 128
 * if that throws. It then widens each module to a whole number of pixels in a one-row BitMatrix.
 * The static render methods take such a matrix and repeat its first row down to the requested
 * height, optionally painting only chosen column ranges.
 */
package barcode;

import com.google.zxing.common.BitMatrix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;


import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.UPCEWriter;

import java.util.Map;

public class OneDimensionalWriter extends BarcodeWriter {

    /**
     * A run of pixel columns, from start for length columns, that renderBitmapWithRanges paints
     * from the matrix.
     */
    public static class Segment {
        public final int start;
        public final int length;
        public Segment(int start, int length) {
            this.start = start;
            this.length = length;
        }
    }

    public static Bitmap renderBitmap(BitMatrix matrix, int height, int colorOn, int colorOff) {
        int width = matrix.getWidth();
        int[] pixels = new int[height * width];
        int value;
        // Only the first row is read from the matrix; any rows below it are ignored.
        for (int x = 0; x < width; ++x) {
            value = matrix.get(x, 0) ? colorOn : colorOff;
            pixels[x] = value;
        }
        // Every later row is a copy of row 0, which gives vertical bars of the requested height.
        for (int i = 1; i < height; ++i) {
            int offset = i * width;
            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = pixels[x];
            }
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap renderBitmapWithRanges(BitMatrix matrix, int height, int colorOn, int colorOff, int colorDefault, Iterable<Segment> segments) {
        int width = matrix.getWidth();
        int[] pixels = new int[height * width];
        // Columns outside every segment keep colorDefault.
        for (int x = width; --x >= 0; ) {
            pixels[x] = colorDefault;
        }
        if (segments != null) {
            for (Segment segment: segments) {
                // Walks from start+length-1 down to start, so a zero length paints nothing; the
                // columns must lie within the matrix width.
                for (int x = segment.start + segment.length; --x >= segment.start; ) {
                    pixels[x] = matrix.get(x, 0) ? colorOn : colorOff;
                }
            }
        }
        for (int i = 1; i < height; ++i) {
            int offset = i * width;
            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = pixels[x];
            }
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Columns outside the segments come out transparent.
     */
    public static Bitmap renderBitmapWithRangesDefault(BitMatrix matrix, int height, int colorOn, int colorOff, Iterable<Segment> segments) {
        return renderBitmapWithRanges(matrix, height, colorOn, colorOff, Color.TRANSPARENT, segments);
    }

    public final BarcodeFormat format;

    public OneDimensionalWriter(BarcodeFormat format) {
        this(format, null);
    }

    public OneDimensionalWriter(BarcodeFormat format, Map<EncodeHintType, Object> hints) {
        super(hints);
        if (format == null) {
            // A null format selects Code 128, the same encoder as the default branch of
            // selectEncoder.
            format = BarcodeFormat.CODE_128;
        }
        this.format = format;
    }

    @Override
    public EncodeResult encode(String text, int width, int height) {
        final EncodeInput input = prepareInput(text);
        String content = input.content;
        boolean[] code = null;
        try {
            // Hints reach only the format's encoder, and the Code 128 fallback below runs without
            // them. Any Throwable triggers the fallback, not only a format error.
            code = createEncoder().encode(content, hints);
        } catch (Throwable e) {
            try {
                code = new Code128Writer().encode(content);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        if (code == null) return new EncodeResult(input, width, height, 0, 0, null);
        try {
            int actualWidth = 1;
            // Pixels per module, rounded down: 95 modules in a width of 300 give 3, a row of 285
            // pixels. A width of 0 or less keeps one pixel per module.
            if (width > 0) actualWidth = width / code.length;
            if (actualWidth <= 0) {
                // The width is too small for one pixel per module, for example 50 for 95 modules,
                // so the module count is reported with no matrix.
                return new EncodeResult(input, width, height, code.length, 1, null);
            }
            BitMatrix matrix = new BitMatrix(code.length * actualWidth, 1);
            int outputStartX = 0;
            for (int i = 0; i < code.length; ++i, outputStartX += actualWidth) {
                if (code[i]) {
                    matrix.setRegion(outputStartX, 0, actualWidth, 1);
                }
            }
            // The reported width is the module count, not the pixel width of the matrix.
            return new EncodeResult(input, width, height, code.length, 1, matrix);
        } catch (Exception e) {
            e.printStackTrace();
            return new EncodeResult(input, width, height, 0, 0, null);
        }
    }

    @Override
    protected String sanitizeContents(String contents) {
        // Empty or null text becomes "", unlike the two-dimensional writers, which use a single
        // space.
        return TextUtils.isEmpty(contents) ? "" : contents;
    }

    protected OneDimensionalCodeWriter selectEncoder() {
        switch (format) {
        case CODABAR:
            return new CodaBarWriter();
        case CODE_39:
            return new Code39Writer();
        case CODE_93:
            return new Code93Writer();
        case ITF:
            return new ITFWriter();
        case EAN_13:
            return new EAN13Writer();
        case EAN_8:
            return new EAN8Writer();
        case UPC_A:
            // UPC-A is EAN-13 with a leading 0.
            return new OneDimensionalCodeWriter() {
                @Override
                public boolean[] encode(String contents) {
                    return new EAN13Writer().encode("0" + contents);
                }
            };
        case UPC_E:
            return new UPCEWriter();
        default:
            return new Code128Writer();
        }
    }

    /**
     * Each call builds a new encoder; the writer's hints are passed with every encode.
     */
    protected OneDimensionalCodeWriter createEncoder() {
        return selectEncoder();
    }

    public EncodeInput prepareInput(String contents) {
        return new EncodeInput(format, sanitizeContents(contents));
    }
}
