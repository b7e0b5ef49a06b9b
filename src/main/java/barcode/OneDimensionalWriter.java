package barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.syrovia.zxing.BarcodeFormat;
import com.syrovia.zxing.EncodeHintType;

import f3.j_2;
import f3.l_2;
import f3.o_2;
import f3.s_2;
import f3.u_2;
import f3.z_2;

import java.util.Map;

public class OneDimensionalWriter extends BarcodeWriter {

    public static class Segment {
        public final int start;
        public final int length;
        public Segment(int start, int length) {
            this.start = start;
            this.length = length;
        }
    }

    /**
     * Reads only row 0 of the matrix and copies it into every further row, so height sets the
     * bitmap height whatever the matrix height. Width and height must be positive for
     * Bitmap.createBitmap.
     */
    public static Bitmap renderBitmap(x2.b_2 matrix, int height, int colorOn, int colorOff) {
        int width = matrix.n();
        int[] pixels = new int[height * width];
        int value;
        for (int x = 0; x < width; ++x) {
            value = matrix.f(x, 0) ? colorOn : colorOff;
            pixels[x] = value;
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
     * Pixels outside all segments get colorDefault. Each segment must lie within 0 to width, and a
     * length of zero or less paints nothing. Null segments leave the whole row colorDefault.
     */
    public static Bitmap renderBitmapWithRanges(x2.b_2 matrix, int height, int colorOn, int colorOff, int colorDefault, Iterable<Segment> segments) {
        int width = matrix.n();
        int[] pixels = new int[height * width];
        for (int x = width; --x >= 0; ) {
            pixels[x] = colorDefault;
        }
        if (segments != null) {
            for (Segment segment: segments) {
                for (int x = segment.start + segment.length; --x >= segment.start; ) {
                    pixels[x] = matrix.f(x, 0) ? colorOn : colorOff;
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

    public static Bitmap renderBitmapWithRangesDefault(x2.b_2 matrix, int height, int colorOn, int colorOff, Iterable<Segment> segments) {
        return renderBitmapWithRanges(matrix, height, colorOn, colorOff, Color.TRANSPARENT, segments);
    }

    public final BarcodeFormat format;

    public OneDimensionalWriter(BarcodeFormat format) {
        this(format, null);
    }

    public OneDimensionalWriter(BarcodeFormat format, Map<EncodeHintType, Object> hints) {
        super(hints);
        // A null format falls back to CODE_128.
        if (format == null) {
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
            // If the format's encoder throws, the text is retried with the encoder from
            // selectEncoder's default branch, built without hints.
            code = createEncoder().b(content);
        } catch (Throwable e) {
            try {
                code = new f3.d_2().b(content);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // Both encoders failed, so the result has zero size and a null matrix.
        if (code == null) return new EncodeResult(input, width, height, 0, 0, null);
        try {
            int actualWidth = 1;
            // Whole pixels per module: 95 modules at width 300 give 3, so the matrix is 285 wide,
            // not 300. A width of 0 or less gives 1.
            if (width > 0) actualWidth = width / code.length;
            // The width is narrower than the module count, so the result reports the needed count
            // with a null matrix.
            if (actualWidth <= 0) {
                return new EncodeResult(input, width, height, code.length, 1, null);
            }
            // A single row; renderBitmap repeats it vertically.
            x2.b_2 matrix = new x2.b_2(code.length * actualWidth, 1);
            int outputStartX = 0;
            for (int i = 0; i < code.length; ++i, outputStartX += actualWidth) {
                if (code[i]) {
                    matrix.s(outputStartX, 0, actualWidth, 1);
                }
            }
            // Width and height here are the module count and 1, not pixels.
            return new EncodeResult(input, width, height, code.length, 1, matrix);
        } catch (Exception e) {
            e.printStackTrace();
            return new EncodeResult(input, width, height, 0, 0, null);
        }
    }

    @Override
    protected String sanitizeContents(String contents) {
        // Unlike the two-dimensional writers, null or empty becomes "", not a space.
        return TextUtils.isEmpty(contents) ? "" : contents;
    }

    protected s_2 selectEncoder() {
        switch (format) {
        case CODABAR:
            return new f3.b_2();
        case CODE_39:
            return new f3.f_2();
        case CODE_93:
            return new f3.f_2.a_2();
        case ITF:
            return new o_2();
        case EAN_13:
            return new j_2();
        case EAN_8:
            return new l_2();
        case UPC_A:
            return new u_2();
        case UPC_E:
            return new z_2.a_2();
        case ISBN:
            return new j_2.a_2();
        case ECODE_39:
            return new f3.f_2.b_2();
        case ITF_14:
            return new o_2.b_2();
        case CHINA_POST:
            return new o_2.a_2();
        case MATRIX_25:
            return new o_2.d_2();
        case INDUSTRIAL_25:
            return new o_2.c_2();
        default:
            return new f3.d_2();
        }
    }

    /**
     * Each call builds a new encoder that shares this writer's hints map.
     */
    protected s_2 createEncoder() {
        s_2 encoder = selectEncoder();
        encoder.a = hints;
        return encoder;
    }

    public EncodeInput prepareInput(String contents) {
        s_2 encoder = createEncoder();
        return encoder.f(sanitizeContents(contents));
    }
}
