/*
 * Encodes text as a QR code with ZXing's Encoder and scales the module grid into a BitMatrix. The
 * constructor settles the error correction level and takes the margin out of the hints. encode
 * picks one integer scale that fits the requested size, draws each dark module as a square of that
 * size offset by the scaled margin, and reports the grid size plus margins. A request that is too
 * small gives the sizes with no matrix, and any exception gives zero sizes.
 */
package barcode;

import com.google.zxing.common.BitMatrix;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public class QRCodeWriter extends BarcodeWriter {

    public final ErrorCorrectionLevel errorCorrectionLevel;
    public final int margin;

    public QRCodeWriter(Map<EncodeHintType,Object> hints) {
        this(null, hints);
    }

    public QRCodeWriter(ErrorCorrectionLevel errorCorrectionLevel, Map<EncodeHintType,Object> hints) {
        super(hints);
        if (errorCorrectionLevel == null) {
            // Without an explicit level, the hint may hold the enum itself or an Integer used as
            // an index into ErrorCorrectionLevel.values(); an index out of range throws here.
            Object value = this.hints.get(EncodeHintType.ERROR_CORRECTION);
            if (value instanceof ErrorCorrectionLevel) {
                errorCorrectionLevel = (ErrorCorrectionLevel) value;
            } else if (value instanceof Integer) {
                errorCorrectionLevel = ErrorCorrectionLevel.values()[(Integer) value];
            }
        }
        if (errorCorrectionLevel != null)
            this.errorCorrectionLevel = errorCorrectionLevel;
        else
            this.errorCorrectionLevel = ErrorCorrectionLevel.L;
        if (this.hints.containsKey(EncodeHintType.MARGIN)) {
            margin = (Integer) this.hints.get(EncodeHintType.MARGIN);
            // Removed from the hints map itself, so later writers that share the map no longer see
            // it.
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
            QRCode code = Encoder.encode(text, errorCorrectionLevel, withCharsetHint(text));
            if (code == null) return new EncodeResult(input, width, height, 0, 0, null);
            ByteMatrix encodeMatrix = code.getMatrix();
            final int encodeWidth = encodeMatrix.getWidth();
            final int encodeHeight = encodeMatrix.getHeight();
            final int matrixWidth = encodeWidth + (margin << 1);
            final int matrixHeight = encodeHeight + (margin << 1);
            // A positive width or height smaller than the grid plus margins cannot take even a
            // scale of 1; for example, 25 is too small for 21 modules with a margin of 4.
            if (((width > 0) && (matrixWidth > width)) || ((height > 0) && (matrixHeight > height))) {
                return new EncodeResult(input, width, height, matrixWidth, matrixHeight, null);
            }
            int multiple;
            if (width <= 0) {
                // A size of 0 or less leaves that side free; when both sides are free, the scale
                // is 1.
                multiple = Math.max(1, (height / matrixHeight));
            } else if (height <= 0) {
                multiple = Math.max(1, (width / matrixWidth));
            } else {
                // When both sides are fixed, the smaller ratio wins: a 29-module side in 300x200
                // gives min(10, 6) = 6 and a 174x174 image.
                multiple = Math.min((width / matrixWidth), (height / matrixHeight));
            }
            int imageWidth = matrixWidth * multiple;
            int imageHeight = matrixHeight * multiple;
            // Drawing starts after margin*multiple rows and columns, so the margin area stays
            // unset.
            int imageY = margin * multiple;  // margin in the bitmap
            BitMatrix matrix = new BitMatrix(imageWidth, imageHeight);
            for (int encodeY = 0; encodeY < encodeHeight; ++encodeY, imageY += multiple) {
                for (int encodeX = 0, imageX = margin * multiple; encodeX < encodeWidth; ++encodeX, imageX += multiple) {
                    if (encodeMatrix.get(encodeX, encodeY) == 1) {
                        matrix.setRegion(imageX, imageY, multiple, multiple);
                    }
                }
            }
            return new EncodeResult(input, width, height, matrixWidth, matrixHeight, matrix);
        } catch (Exception e) {
            e.printStackTrace();
            return new EncodeResult(input, width, height, 0, 0, null);
        }
    }

    @Override
    protected Map<EncodeHintType, Object> withCharsetHint(String content) {
        super.withCharsetHint(content);
        // QR_COMPACT is written into the writer's own hints map, so it stays for later calls and
        // for other writers that share that map.
        if (!hints.containsKey(EncodeHintType.QR_COMPACT)) {
            // Segment encoding is on unless the caller set the hint.
            hints.put(EncodeHintType.QR_COMPACT, Boolean.TRUE);
        }
        return hints;
    }

    @Override
    protected String sanitizeContents(String contents) {
        return TextUtils.isEmpty(contents) ? " " : contents; // default content
    }

    public EncodeInput prepareInput(String contents) {
        return new EncodeInput(BarcodeFormat.QR_CODE, sanitizeContents(contents));
    }
}
