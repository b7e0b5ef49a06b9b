/*
 * Holds one encode outcome: the prepared input, the requested size, the reported size and the
 * matrix. Writers return zero sizes and a null matrix on failure, and the one-dimensional writer
 * reports its module count as the width.
 */
package barcode;

import com.google.zxing.common.BitMatrix;

public class EncodeResult {

    public final BarcodeWriter.EncodeInput request;
    public final int requestedWidth;
    public final int requestedHeight;
    public final int width;
    public final int height;
    public final BitMatrix matrix;

    public EncodeResult(BarcodeWriter.EncodeInput request, int requestedWidth, int requestedHeight, int width, int height, BitMatrix matrix) {
        this.request = request;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.width = width;
        this.height = height;
        this.matrix = matrix;
    }
}
