/*
 * Decodes barcodes from a bitmap or from an image file, using a format set, hint map and character
 * set that callers set up through chained setters. decodeFile turns the path into a bitmap with
 * BitmapFactory and passes it to decode. decode hands the current formats, hints and charset to a
 * DecodeTask and wraps its result in a ScanResult for the callback. The hints and formats
 * collections belong to the instance: setters copy entries into them instead of keeping the
 * caller's collection, and each setter returns this.
 */
package app.scan;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syrovia.zxing.BarcodeFormat;
import com.syrovia.zxing.DecodeHintType;

import barcode.DecodeResult;
import decode.DecodeTask;
import decode.FormatSets;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImageScanner extends ScanController {

    public static final Set<BarcodeFormat> oneDimensionalFormats = FormatSets.oneDimensionalFormats;
    public static final Set<BarcodeFormat> twoDimensionalFormats = FormatSets.twoDimensionalFormats;
    public static final Set<BarcodeFormat> productFormats = FormatSets.productFormats;
    public static final Set<BarcodeFormat> industrialFormats = FormatSets.industrialFormats;
    public static final Set<BarcodeFormat> extraFormats = FormatSets.extraFormats;
    public static final Set<BarcodeFormat> matrixFormats = FormatSets.matrixFormats;

    private static final String[] requiredPermissions = new String[] {
            Manifest.permission.CAMERA
    };

    /**
     * Filled by setHints from the constructor; entries are put into this map, so later changes to
     * the caller's map do not reach the scanner.
     */
    protected final Map<DecodeHintType, Object> hints = new HashMap<>();
    protected final Set<BarcodeFormat> formats = new HashSet<>();
    protected String characterSet;

    /**
     * Union of the product, one-dimensional, two-dimensional and matrix sets, built in the static
     * block below; the industrial and extra sets are not added.
     */
    public static final Set<BarcodeFormat> allFormats = EnumSet.copyOf(productFormats);

    static {
        allFormats.addAll(oneDimensionalFormats);
        allFormats.addAll(twoDimensionalFormats);
        allFormats.addAll(matrixFormats);
    }

    /**
     * A null map leaves the hint map empty.
     */
    public ImageScanner(Map<DecodeHintType, Object> hints) {
        setHints(hints);
    }

    public ImageScanner addFormat(BarcodeFormat format) {
        formats.add(format);
        return this;
    }

    /**
     * A null collection is ignored, and duplicates collapse because formats is a set.
     */
    public ImageScanner addFormats(Collection<BarcodeFormat> formats) {
        if (formats != null) {
            for (BarcodeFormat format : formats) {
                addFormat(format);
            }
        }
        return this;
    }

    public ImageScanner addHint(DecodeHintType key, Object value) {
        hints.put(key, value);
        return this;
    }

    @Override
    public void decode(final Bitmap bitmap, final ResultCallback callback) {
        // Without a callback there is nowhere to deliver a result, so no decode task is started.
        if (callback == null) {
            return;
        }
        new DecodeTask(new DecodeTask.DecodeCallback() {
            @Override
            public void onDecoded(DecodeResult results) {
                // A null DecodeResult is reported as an error that carries no exception.
                if (results == null) {
                    callback.onError(null);
                } else {
                    callback.onResult(new ScanResult(results));
                }
            }
        }, formats, hints, characterSet, null).decode(bitmap);
    }

    @Override
    public void decodeFile(String filename, ResultCallback callback) {
        // A null or empty path is reported as an error before the file system is touched.
        if (TextUtils.isEmpty(filename)) {
            callback.onError(null);
        } else {
            try {
                // BitmapFactory.decodeFile returns null when the file cannot be read as an image,
                // and that null bitmap is still passed on; any exception thrown here or inside
                // decode goes to onError.
                decode(BitmapFactory.decodeFile(filename), callback);
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }

    public ImageScanner setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
        return this;
    }

    /**
     * Replaces instead of merging: the set is cleared first, so setFormats(null) leaves no
     * formats.
     */
    public ImageScanner setFormats(Collection<BarcodeFormat> formats) {
        this.formats.clear();
        return addFormats(formats);
    }

    public ImageScanner setHints(Map<DecodeHintType, Object> hints) {
        this.hints.clear();
        if (hints != null) {
            for (Map.Entry<DecodeHintType, Object> entry : hints.entrySet()) {
                addHint(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }
}
