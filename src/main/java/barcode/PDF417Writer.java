/*
 * Wraps the ZXing PDF417 encoder the same way as the Data Matrix writer. It sanitizes the text,
 * encodes it with a charset hint and reports the symbol size plus the margin on both sides. When
 * the encoder throws, it reports zero sizes and no matrix.
 */
package barcode;

import com.google.zxing.common.BitMatrix;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.Map;

public class PDF417Writer extends BarcodeWriter {

    public final int margin;

    public PDF417Writer(Map<EncodeHintType,Object> hints) {
        super(hints);
        if (this.hints.containsKey(EncodeHintType.MARGIN)) {
            margin = (Integer) this.hints.get(EncodeHintType.MARGIN);
            // Unlike the other writers, the key stays in the map with a value of 0. The library
            // encoder gets a margin of 0 while this writer keeps the value for the reported size.
            // This rewrites the caller's map or the shared defaults.
            this.hints.put(EncodeHintType.MARGIN, 0); // Already handled.
        } else {
            margin = 0;
        }
    }

    @Override
    public EncodeResult encode(String contents, int width, int height) {
        final EncodeInput input = prepareInput(contents);
        final String text = input.content;
        try {
            com.google.zxing.pdf417.PDF417Writer encoder = new com.google.zxing.pdf417.PDF417Writer();
            BitMatrix matrix = encoder.encode(text, BarcodeFormat.PDF_417, width, height, withCharsetHint(text));
            final int matrixWidth = matrix.getWidth();
            final int matrixHeight = matrix.getHeight();
            return new EncodeResult(input, width, height, matrixWidth + (margin << 1), matrixHeight + (margin << 1), matrix);
        } catch (Exception e) {
            e.printStackTrace();
            return new EncodeResult(input, width, height, 0, 0, null);
        }
    }

    @Override
    protected String sanitizeContents(String contents) {
        return TextUtils.isEmpty(contents) ? " " : contents; // default content
    }

    public EncodeInput prepareInput(String contents) {
        return new EncodeInput(BarcodeFormat.PDF_417, sanitizeContents(contents));
    }
}
