/*
 * Wraps the ZXing Data Matrix encoder. The constructor can add a shape hint and takes the margin
 * out of the hints. Each encode sanitizes the contents, encodes them with a charset hint and
 * reports the symbol size grown by the margin on both sides. An encoder exception yields zero
 * sizes and no matrix.
 */
package barcode;

import com.google.zxing.common.BitMatrix;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

/**
 * Encodes contents as a Data Matrix code.
 */
public class DataMatrixWriter extends BarcodeWriter {

    public final int margin;

    public DataMatrixWriter(Map<EncodeHintType, Object> hints) {
        this(null, hints);
    }

    public DataMatrixWriter(SymbolShapeHint symbolShape, Map<EncodeHintType,Object> hints) {
        super(hints);
        if (symbolShape != null) {
            // Goes into the hints map itself, so a caller's map or the shared defaults keep the
            // shape after this writer.
            this.hints.put(EncodeHintType.DATA_MATRIX_SHAPE, symbolShape);
        }
        if (this.hints.containsKey(EncodeHintType.MARGIN)) {
            // Taken out of the map so the library encoder never sees it; a value that is not an
            // Integer fails the cast here.
            margin = (Integer) this.hints.get(EncodeHintType.MARGIN);
            this.hints.remove(EncodeHintType.MARGIN);
        } else {
            margin = 0;
        }
    }

    @Override
    public EncodeResult encode(String contents, int width, int height) {
        final EncodeInput input = prepareInput(contents);
        final String text = input.content;
        try {
            com.google.zxing.datamatrix.DataMatrixWriter encoder = new com.google.zxing.datamatrix.DataMatrixWriter();
            BitMatrix matrix = encoder.encode(text, BarcodeFormat.DATA_MATRIX, width, height, withCharsetHint(text));
            final int matrixWidth = matrix.getWidth();
            final int matrixHeight = matrix.getHeight();
            // A margin of 2 on a 16x16 symbol reports 20x20, while the matrix passed along stays
            // 16x16.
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
        return new EncodeInput(BarcodeFormat.DATA_MATRIX, sanitizeContents(contents));
    }
}
