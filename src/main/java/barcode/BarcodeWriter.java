package barcode;

import com.google.zxing.common.BitMatrix;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Base class of the barcode writers; holds the encode hints.
 */
public abstract class BarcodeWriter {

    /** Default hints with no custom hints/options provided. */
    protected static Map<EncodeHintType, Object> defaultHints = new HashMap<EncodeHintType, Object>();

    /**
     * Either the caller's map or the shared defaultHints, never a copy. The subclass constructors
     * write into it, so their changes outlive a single call.
     */
    protected final Map<EncodeHintType, Object> hints;

    protected BarcodeWriter(Map<EncodeHintType, Object> hints) {
        if (hints == null) {
            this.hints = defaultHints;
        } else {
            this.hints = hints;
        }
    }

    /**
     * Zero width and height mean no preferred size. The QR and one-dimensional writers then use
     * one pixel per module.
     */
    public EncodeResult encodeDefault(String contents) {
        return encode(contents, 0, 0);
    }

    /**
     * @param contents The contents to encode in the barcode
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @return the encode result
     */
    public abstract EncodeResult encode(String contents, int width, int height);

    /**
     * Sanitize contents.
     *
     * @param contents - The text to sanitize.
     * @return The sanitized text
     */
    protected abstract String sanitizeContents(String contents);

    /**
     * Prepare encode input
     */
    public static class EncodeInput {
        public final BarcodeFormat format;
        public final String content;
        public final boolean checksumEnabled;
        public final boolean compact;
        public final boolean humanReadable;
        public final boolean guardEnabled;

        public EncodeInput(BarcodeFormat format, String content) {
            this(format, content, false, false, false, false);
        }

        public EncodeInput(BarcodeFormat format, String content, boolean checksumEnabled, boolean humanReadable, boolean guardEnabled) {
            this(format, content, checksumEnabled, false, humanReadable, guardEnabled);
        }

        /**
         * Full constructor; the shorter ones set missing flags to false. The five-argument form
         * has no compact, so its booleans sit in different positions.
         */
        public EncodeInput(BarcodeFormat format, String content, boolean checksumEnabled, boolean compact, boolean humanReadable, boolean guardEnabled) {
            this.format = format;
            this.content = content;
            this.checksumEnabled = checksumEnabled;
            this.compact = compact;
            this.humanReadable = humanReadable;
            this.guardEnabled = guardEnabled;
        }

        /**
         * The copy constructors take every field from other except the ones passed in.
         */
        public EncodeInput(EncodeInput other, BarcodeFormat format) {
            this(format, other.content, other.checksumEnabled, other.compact, other.humanReadable, other.guardEnabled);
        }

        public EncodeInput(EncodeInput other, boolean compact) {
            this(other.format, other.content, other.checksumEnabled, compact, other.humanReadable, other.guardEnabled);
        }

        public EncodeInput(EncodeInput other, String content, boolean compact) {
            this(other.format, content, other.checksumEnabled, compact, other.humanReadable, other.guardEnabled);
        }

        public EncodeInput(EncodeInput other, String content, boolean checksumEnabled, boolean compact) {
            this(other.format, content, checksumEnabled, compact, other.humanReadable, other.guardEnabled);
        }
    }

    /**
     * Sets CHARACTER_SET only when it is absent, so a caller's charset wins. The choice made here
     * goes into a copy of the map for these contents only.
     */
    protected Map<EncodeHintType, Object> withCharsetHint(String content) {
        if (!hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            Map<EncodeHintType, Object> withCharset = new HashMap<EncodeHintType, Object>(hints);
            String latin = sanitizeContents(content);
            if (isLatin1(latin))
                withCharset.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            else
                withCharset.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            return withCharset;
        }
        return hints;
    }

    public static boolean isLatin1(String content) {
        // Null or empty counts as Latin-1. Any char at U+0100 or above, surrogates included, gives
        // false: "café" is true, "€" (U+20AC) is false.
        return !TextUtils.isEmpty(content) ? !Pattern.compile("[\u0100-\uffff]").matcher(content).find() : true;
    }

    /**
     * Pixels are row-major with stride width. ARGB_8888 means colorOn and colorOff are full ARGB
     * ints, alpha included.
     */
    public static Bitmap toBitmap(BitMatrix matrix, int colorOn, int colorOff) {
        int[] pixels;
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int offset = 0;
        pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            offset = y * width;
            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? colorOn : colorOff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
