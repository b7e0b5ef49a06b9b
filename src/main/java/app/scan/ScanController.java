/*
 * Routes barcode scans from one of two decoder implementations to Android Handlers, and wraps each
 * decoded code in a common ScanResult. initDecoder must run first: it stores a
 * ScannerSelector-created scanner in the static currentDecoder, or a ScanLauncher when none is
 * created, and startDecoding does nothing while currentDecoder is null. Results flow through
 * deliverResult, which builds a Message with buildResultMessage. That Message goes to the one-shot
 * resultHandler, which is cleared after one delivery, or otherwise to the long-lived
 * callbackHandler. Handler changes and delivery run under DzApplication.lock. ScanResult can be
 * built from a Huawei HmsScan, a zxing Result or plain text, and for QR codes it estimates the
 * version and error-correction level from the raw byte count.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.Arrays;
import java.util.Map;

import imaging.BitmapDecoder;

/**
 * 统一扫码入口。
 *
 * 优先使用 {@link ScannerSelector}，不可用时回退到 {@link ScanLauncher}。
 * 业务侧通过 Handler 接收结果。
 */
public class ScanController {
    /** 当前使用的解码实现。 */
    static ScanController currentDecoder;

    /** 可选，对扫码文本做统一处理。 */
    private static TextProcessor textProcessor = null;
    /** 常驻回调通道，持续接收扫码结果。 */
    private static Handler callbackHandler = null;
    /** 一次性结果通道，收到结果后即清空。 */
    private static Handler resultHandler = null;
    /** 为 true 时，一次性结果也同时发送到常驻回调通道。 */
    private static boolean callbackEnabled = false;

    /**
     * One-dimensional Huawei scan types; every entry here has a BarcodeFormat mapping in
     * toBarcodeFormat.
     */
    public static final int[] linearScanTypes = {
        // 一维条码类型
        HmsScanBase.EAN8_SCAN_TYPE, HmsScanBase.EAN13_SCAN_TYPE, HmsScanBase.UPCCODE_A_SCAN_TYPE,
        HmsScanBase.UPCCODE_E_SCAN_TYPE, HmsScanBase.CODABAR_SCAN_TYPE, HmsScanBase.CODE39_SCAN_TYPE,
        HmsScanBase.CODE93_SCAN_TYPE, HmsScanBase.CODE128_SCAN_TYPE, HmsScanBase.ITF14_SCAN_TYPE
    };

    /**
     * The EAN and UPC subset of linearScanTypes.
     */
    public static final int[] eanUpcScanTypes = {
        HmsScanBase.EAN8_SCAN_TYPE,
        HmsScanBase.EAN13_SCAN_TYPE,
        HmsScanBase.UPCCODE_A_SCAN_TYPE,
        HmsScanBase.UPCCODE_E_SCAN_TYPE,
    };

    /**
     * QR codes only.
     */
    public static final int[] qrScanTypes = {
        // 二维条码类型
        HmsScanBase.QRCODE_SCAN_TYPE
    };

    /**
     * All four two-dimensional types that toBarcodeFormat maps.
     */
    public static final int[] twoDScanTypes = {
        // 二维条码类型
        HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE,
        HmsScanBase.PDF417_SCAN_TYPE, HmsScanBase.AZTEC_SCAN_TYPE
    };

    /** 可选：对识别到的文本做统一处理。 */
    public interface TextProcessor {
        /**
         * Receives the non-empty scanned text in buildResultMessage and returns the text to send;
         * a leading BOM in its output is stripped again afterwards.
         */
        String process(String text);
    }

    /** 主动调用方式的回调，统一返回 ScanResult。 */
    public static abstract class ResultCallback {
        /** 正常解码成功后的回调。 */
        public abstract void onResult(ScanResult result);

        /** 发生异常时的回调，默认空实现方便调用者按需覆盖。 */
        public void onError(Exception e) {
        }
    }

    /** 扫码参数。 */
    public static class DecodeOptions {
        /** 识别的码制。 */
        public int[] formats = null;

        /**
         * Of these options only keepCallback is read in this class; the rest reach a decoder only
         * through scanWithPermission in the ScanLauncher branch of startDecoding.
         */
        public boolean tryHarder = true;

        public int cameraIndex = -1;

        public boolean beep = true;

        public String charset = null;

        public boolean pureBarcode = false;

        /** 是否同时把一次性结果发送到常驻回调通道。 */
        public boolean keepCallback = false;

        /** 默认参数。 */
        static DecodeOptions DEFAULT_OPTIONS = new DecodeOptions();
    }

    /** 统一的扫码结果结构体，封装了文本、格式、原始字节及解码信息。 */
    public static class ScanResult {

        /** 解码出来的码类型，例如二维码或 EAN。 */
        public final BarcodeFormat format;
        /** 识别出的文本内容。 */
        public final String text;
        /** 原始字节数据。 */
        public final byte[] rawBytes;
        /** 额外的元信息，比如二维码版本号等。 */
        public Object other;
        /** 完整的解码结果。 */
        public transient Result result;

        /** 识别过程中用到的图片（可选）。 */
        public final transient Bitmap bitmap;

        /** 由文本和原始字节构造。 */
        public ScanResult(String text, byte[] rawBytes, Bitmap bitmap) {
            // Plain-text results carry no format, so decodeQrMetadata below skips all work and
            // other stays null.
            this.format = null;
            this.text = ScanController.stripBom(text);
            this.rawBytes = rawBytes;
            this.result = null;
            this.bitmap = bitmap;
            this.other = null;
            decodeQrMetadata();
        }

        public ScanResult(HmsScan huaweiResult, Bitmap bitmap) {
            // Huawei types that toBarcodeFormat does not map leave format null, and such results
            // get no metadata.
            this.format = toBarcodeFormat(huaweiResult.getScanType());
            this.text = ScanController.stripBom(huaweiResult.getOriginalValue());
            this.rawBytes = huaweiResult.getOriginValueByte();
            this.bitmap = bitmap;

            // For a QR code with an image, the bitmap is decoded again with BitmapDecoder so that
            // a zxing Result, with its reported error-correction level, can feed decodeQrMetadata.
            if (this.format == BarcodeFormat.QR_CODE && bitmap != null) {
                Result coreResult = BitmapDecoder.decode(bitmap);
                if (coreResult != null) {
                    // The second decode is kept only if it agrees with the Huawei one: by raw
                    // bytes when both sides have them, otherwise by text; on a mismatch result
                    // stays null.
                    if (rawBytes != null && coreResult.getRawBytes() != null) {
                        if (DzArrays.bytesEqual(rawBytes, coreResult.getRawBytes())) {
                            this.result = coreResult;
                        }
                    } else if (TextUtils.equals(this.text, coreResult.getText())) {
                        this.result = coreResult;
                    }
                }
            }

            // Runs last, once format, rawBytes and result are set, because decodeQrMetadata reads
            // all three.
            decodeQrMetadata();
        }

        public ScanResult(Result result) {
            // Delegates with no bitmap.
            this(result, null);
        }

        public ScanResult(Result result, Bitmap bitmap) {
            // result is dereferenced right after this, so a null argument throws
            // NullPointerException.
            this.result = result;
            this.format = result.getBarcodeFormat();
            this.text = ScanController.extractText(result);
            this.rawBytes = result.getRawBytes();
            this.bitmap = bitmap;
            decodeQrMetadata();
        }

        /** 解析二维码的版本、纠错级别等信息。 */
        protected void decodeQrMetadata() {
            // Only QR codes get metadata; for other formats other is left as it is.
            if (format == BarcodeFormat.QR_CODE) {
                QrMetadata metadata = new QrMetadata();
                if (result != null) {
                    Map<ResultMetadataType, Object> metaDataMap = result.getResultMetadata();
                    if (metaDataMap != null) {
                        // zxing reports the level as its name; version and mask are not reported
                        // and are left to the guess below.
                        if (metaDataMap.containsKey(ResultMetadataType.ERROR_CORRECTION_LEVEL)) {
                            // valueOf throws IllegalArgumentException if the stored name is not
                            // one of L, M, Q, H.
                            metadata.b = ErrorCorrectionLevel.valueOf((String) metaDataMap.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
                        }
                    }
                }

                // rawBytes.length is matched against the codewords column of versionTable.
                if (rawBytes != null) {
                    // mode is the first data segment's mode indicator, or 0 when none is found.
                    metadata.mode = findEncodingMode(rawBytes);
                    // a is always null here because metadata was just created, so the guess runs
                    // whenever raw bytes exist.
                    if (metadata.a == null) {
                        // A known level narrows the lookup by its first letter, and '\0' means no
                        // preference. Example: 16 bytes with no level give version 2 H and version
                        // 1 M, and guesses[0] (version 2, H) is kept.
                        char ecLevel = metadata.b != null ? metadata.b.toString().charAt(0) : '\0';
                        VersionEntry[] guesses = new VersionEntry[2];
                        int matched = lookupVersion(rawBytes.length, ecLevel, guesses);
                        if (matched > 0) {
                            // ecBlocks holds the version number passed to getVersionForNumber. b
                            // is replaced by the guessed level, which equals the zxing level only
                            // if an entry with that level has exactly this byte count.
                            metadata.a = Version.getVersionForNumber(guesses[0].ecBlocks);
                            metadata.b = ErrorCorrectionLevel.valueOf(String.valueOf(guesses[0].ecLevel));
                        }
                    }
                }

                // With no exact table match a stays null, so other is not set even if a level was
                // found.
                if (metadata.a != null) {
                    other = metadata;
                }
            }
        }

        public static class QrMetadata {

            public Version a;

            public ErrorCorrectionLevel b;

            public Integer c;

            public int mode;

            @Override
            public String toString() {
                // Formats as (version,level,mode,c), with null fields printed as null.
                return new StringBuilder(25).append('(')
                    .append(a)
                    .append(',')
                    .append(b)
                    .append(',')
                    .append(mode)
                    .append(',')
                    .append(c)
                    .append(')')
                    .toString();
            }
        }

        static final int[] capacityLimits = new int[] { 197, 257, 571, 991 };

        /**
         * Built by the first lookupVersion call and shared afterwards; entries are sorted by
         * codewords, which the binary search depends on.
         */
        static VersionEntry[] versionTable;

        /** 跳过结构链接、FNC1、ECI 等头部，返回第一个数据段的模式指示符；无法识别时返回 0。 */
        static byte findEncodingMode(byte[] rawBytes) {
            if (rawBytes == null || rawBytes.length <= 0) {
                return 0;
            }

            // pos counts bits from the start. Each pass reads the 4-bit indicator at pos, and the
            // loop stops when fewer than 4 bits remain. Every step adds a multiple of 4, so pos
            // stays nibble-aligned.
            for (int pos = 0; pos + 4 <= rawBytes.length * 8; ) {
                byte b = readNibble(rawBytes, pos);
                switch (b) {
                case 0x1: // NUMERIC
                case 0x2: // ALPHANUMERIC
                case 0x4: // BYTE
                case 0x8: // KANJI
                case 0xD: // HANZI
                    // The first real data mode ends the search.
                    return b;

                case 0x3: // STRUCTURED_APPEND
                    // Structured append carries 16 more bits (symbol sequence and parity) before
                    // the next indicator.
                    pos += 16;
                    break;

                case 0x5: // FNC1 (first position)
                case 0x9: // FNC1 (second position)
                    // FNC1 has no payload, so only the indicator itself is skipped.
                    break;

                case 0x7: // ECI
                    // At least 12 bits from pos must remain for the ECI indicator and designator
                    // start; with less data the scan ends with 0.
                    if (pos + 12 > rawBytes.length * 8) {
                        return 0;
                    }
                    b = readNibble(rawBytes, pos + 4);
                    // The leading bits of the ECI designator fix its length: 0 means 8 bits, 10
                    // means 16 and 110 means 24, and anything else is rejected. Example: bytes
                    // 0x70 0x34 read 7 at bit 0, then 0 at bit 4, so pos moves to 12, and the
                    // nibble there, 4, is returned as BYTE.
                    if ((b & 0x8) == 0) {
                        pos += 8;
                    } else if ((b & 0xC) == 0x8) {
                        pos += 16;
                    } else if ((b & 0xE) == 0xC) {
                        pos += 24;
                    } else {
                        return 0;
                    }
                    break;

                default:
                    // A terminator 0 or any unlisted indicator gives 0.
                    return 0;
                }
                // Steps over the 4-bit indicator itself.
                pos += 4;
            }

            return 0;
        }

        static byte readNibble(byte[] rawBytes, int offset) {
            // Returns the 4 bits starting at bit offset, counting from the most significant bit of
            // rawBytes[0]. findEncodingMode only passes multiples of 4, so l is 0 or 4 and a
            // single byte is read: offset 0 gives its high nibble and offset 4 its low nibble. The
            // & 0xF mask drops the sign bits that >>> brings in for negative bytes; for example,
            // (byte) 0x9A at offset 0 gives 9.
            int l = (offset & 0x7);
            int d = l <= 4 ? rawBytes[offset >>> 3] >>> (4 - l)
                : rawBytes[offset >>> 3] << (l - 4) | rawBytes[(offset + 1) >>> 3] >>> (12 - l);
            return (byte) (d & 0xF);
        }

        /** 将华为扫码类型转换为 BarcodeFormat。 */
        private BarcodeFormat toBarcodeFormat(int scanType) {
            if (scanType == HmsScanBase.QRCODE_SCAN_TYPE) {
                return BarcodeFormat.QR_CODE;
            } else if (scanType == HmsScanBase.AZTEC_SCAN_TYPE) {
                return BarcodeFormat.AZTEC;
            } else if (scanType == HmsScanBase.DATAMATRIX_SCAN_TYPE) {
                return BarcodeFormat.DATA_MATRIX;
            } else if (scanType == HmsScanBase.PDF417_SCAN_TYPE) {
                return BarcodeFormat.PDF_417;
            } else if (scanType == HmsScanBase.CODE39_SCAN_TYPE) {
                return BarcodeFormat.CODE_39;
            } else if (scanType == HmsScanBase.CODE93_SCAN_TYPE) {
                return BarcodeFormat.CODE_93;
            } else if (scanType == HmsScanBase.CODE128_SCAN_TYPE) {
                return BarcodeFormat.CODE_128;
            } else if (scanType == HmsScanBase.EAN13_SCAN_TYPE) {
                return BarcodeFormat.EAN_13;
            } else if (scanType == HmsScanBase.EAN8_SCAN_TYPE) {
                return BarcodeFormat.EAN_8;
            } else if (scanType == HmsScanBase.ITF14_SCAN_TYPE) {
                return BarcodeFormat.ITF;
            } else if (scanType == HmsScanBase.UPCCODE_A_SCAN_TYPE) {
                return BarcodeFormat.UPC_A;
            } else if (scanType == HmsScanBase.UPCCODE_E_SCAN_TYPE) {
                return BarcodeFormat.UPC_E;
            } else if (scanType == HmsScanBase.CODABAR_SCAN_TYPE) {
                return BarcodeFormat.CODABAR;
            } else {
                // Any type not listed gives a null format, so the result carries no QR metadata.
                return null;
            }
        }

        /**
         * One table row: ecBlocks is used as the QR version number, ecLevel as one of L, M, Q, H,
         * and codewords as the byte count searched for.
         */
        static class VersionEntry {

            public int ecBlocks;

            public char ecLevel;

            public int codewords;

            public VersionEntry(int ecBlocks, char ecLevel, int codewords) {
                this.ecBlocks = ecBlocks;
                this.ecLevel = ecLevel;
                this.codewords = codewords;
            }
        }

        /** 按字节数（及可选的纠错级别）二分查找版本表，返回写入 versions 的候选个数。 */
        static int lookupVersion(int codewordBytes, char ecLevel, VersionEntry[] versions) {
            // At most two entries are written, so callers pass an array of length 2 or more.
            int guessCount = 0;
            if (versionTable == null) {
                // Sorted ascending by codewords, with at most two rows sharing a count, such as 16
                // for 2-H and 1-M.
                versionTable = new VersionEntry[] {
                    new VersionEntry(1, 'H', 9),
                    new VersionEntry(1, 'Q', 13),
                    new VersionEntry(2, 'H', 16),
                    new VersionEntry(1, 'M', 16),
                    new VersionEntry(1, 'L', 19),
                       new VersionEntry(2, 'Q', 22),
                       new VersionEntry(3, 'H', 26),
                       new VersionEntry(2, 'M', 28),
                    new VersionEntry(3, 'Q', 34),
                       new VersionEntry(2, 'L', 34),
                       new VersionEntry(4, 'H', 36),
                       new VersionEntry(3, 'M', 44),
                    new VersionEntry(5, 'H', 46),
                       new VersionEntry(4, 'Q', 48),
                       new VersionEntry(3, 'L', 55),
                       new VersionEntry(6, 'H', 60),
                    new VersionEntry(5, 'Q', 62),
                       new VersionEntry(4, 'M', 64),
                       new VersionEntry(7, 'H', 66),
                       new VersionEntry(6, 'Q', 76),
                    new VersionEntry(4, 'L', 80),
                       new VersionEntry(8, 'H', 86),
                       new VersionEntry(5, 'M', 86),
                       new VersionEntry(7, 'Q', 88),
                    new VersionEntry(9, 'H', 100),
                       new VersionEntry(6, 'M', 108),
                       new VersionEntry(5, 'L', 108),
                       new VersionEntry(8, 'Q', 110),
                    new VersionEntry(10, 'H', 122),
                       new VersionEntry(7, 'M', 124),
                       new VersionEntry(9, 'Q', 132),
                       new VersionEntry(6, 'L', 136),
                    new VersionEntry(11, 'H', 140),
                       new VersionEntry(10, 'Q', 154),
                       new VersionEntry(8, 'M', 154),
                       new VersionEntry(7, 'L', 156),
                    new VersionEntry(12, 'H', 158),
                    new VersionEntry(13, 'H', 180),
                    new VersionEntry(11, 'Q', 180),
                       new VersionEntry(9, 'M', 182),
                       new VersionEntry(8, 'L', 194),
                    new VersionEntry(14, 'H', 197),
                       new VersionEntry(12, 'Q', 206),
                       new VersionEntry(10, 'M', 216),
                    new VersionEntry(15, 'H', 223),
                       new VersionEntry(9, 'L', 232),
                       new VersionEntry(13, 'Q', 244),
                    new VersionEntry(16, 'H', 253),
                       new VersionEntry(11, 'M', 254),
                       new VersionEntry(14, 'Q', 261),
                       new VersionEntry(10, 'L', 274),
                    new VersionEntry(17, 'H', 283),
                       new VersionEntry(12, 'M', 290),
                       new VersionEntry(15, 'Q', 295),
                       new VersionEntry(18, 'H', 313),
                    new VersionEntry(11, 'L', 324),
                       new VersionEntry(16, 'Q', 325),
                       new VersionEntry(13, 'M', 334),
                       new VersionEntry(19, 'H', 341),
                    new VersionEntry(14, 'M', 365),
                       new VersionEntry(17, 'Q', 367),
                       new VersionEntry(12, 'L', 370),
                       new VersionEntry(20, 'H', 385),
                    new VersionEntry(18, 'Q', 397),
                       new VersionEntry(21, 'H', 406),
                       new VersionEntry(15, 'M', 415),
                       new VersionEntry(13, 'L', 428),
                    new VersionEntry(22, 'H', 442),
                       new VersionEntry(19, 'Q', 445),
                       new VersionEntry(16, 'M', 453),
                       new VersionEntry(14, 'L', 461),
                    new VersionEntry(23, 'H', 464),
                       new VersionEntry(20, 'Q', 485),
                       new VersionEntry(17, 'M', 507),
                       new VersionEntry(21, 'Q', 512),
                    new VersionEntry(24, 'H', 514),
                       new VersionEntry(15, 'L', 523),
                       new VersionEntry(25, 'H', 538),
                       new VersionEntry(18, 'M', 563),
                    new VersionEntry(22, 'Q', 568),
                       new VersionEntry(16, 'L', 589),
                       new VersionEntry(26, 'H', 596),
                       new VersionEntry(23, 'Q', 614),
                    new VersionEntry(19, 'M', 627),
                       new VersionEntry(27, 'H', 628),
                       new VersionEntry(17, 'L', 647),
                       new VersionEntry(28, 'H', 661),
                    new VersionEntry(24, 'Q', 664),
                       new VersionEntry(20, 'M', 669),
                       new VersionEntry(29, 'H', 701),
                       new VersionEntry(21, 'M', 714),
                    new VersionEntry(25, 'Q', 718),
                       new VersionEntry(18, 'L', 721),
                       new VersionEntry(30, 'H', 745),
                       new VersionEntry(26, 'Q', 754),
                    new VersionEntry(22, 'M', 782),
                       new VersionEntry(31, 'H', 793),
                       new VersionEntry(19, 'L', 795),
                       new VersionEntry(27, 'Q', 808),
                    new VersionEntry(32, 'H', 845),
                       new VersionEntry(23, 'M', 860),
                       new VersionEntry(20, 'L', 861),
                       new VersionEntry(28, 'Q', 871),
                    new VersionEntry(33, 'H', 901),
                       new VersionEntry(29, 'Q', 911),
                       new VersionEntry(24, 'M', 914),
                       new VersionEntry(21, 'L', 932),
                    new VersionEntry(34, 'H', 961),
                       new VersionEntry(30, 'Q', 985),
                       new VersionEntry(35, 'H', 986),
                       new VersionEntry(25, 'M', 1000),
                    new VersionEntry(22, 'L', 1006),
                       new VersionEntry(31, 'Q', 1033),
                       new VersionEntry(36, 'H', 1054),
                       new VersionEntry(26, 'M', 1062),
                    new VersionEntry(23, 'L', 1094),
                       new VersionEntry(37, 'H', 1096),
                       new VersionEntry(32, 'Q', 1115),
                       new VersionEntry(27, 'M', 1128),
                    new VersionEntry(38, 'H', 1142),
                       new VersionEntry(33, 'Q', 1171),
                       new VersionEntry(24, 'L', 1174),
                       new VersionEntry(28, 'M', 1193),
                    new VersionEntry(39, 'H', 1222),
                       new VersionEntry(34, 'Q', 1231),
                       new VersionEntry(29, 'M', 1267),
                       new VersionEntry(40, 'H', 1276),
                       new VersionEntry(25, 'L', 1276),
                       new VersionEntry(35, 'Q', 1286),
                       new VersionEntry(36, 'Q', 1354),
                       new VersionEntry(26, 'L', 1370),
                       new VersionEntry(30, 'M', 1373),
                       new VersionEntry(37, 'Q', 1426),
                       new VersionEntry(31, 'M', 1455),
                       new VersionEntry(27, 'L', 1468),
                       new VersionEntry(38, 'Q', 1502),
                       new VersionEntry(28, 'L', 1531),
                       new VersionEntry(32, 'M', 1541),
                       new VersionEntry(39, 'Q', 1582),
                       new VersionEntry(33, 'M', 1631),
                       new VersionEntry(29, 'L', 1631),
                       new VersionEntry(40, 'Q', 1666),
                       new VersionEntry(34, 'M', 1725),
                       new VersionEntry(30, 'L', 1735),
                       new VersionEntry(35, 'M', 1812),
                       new VersionEntry(31, 'L', 1843),
                       new VersionEntry(36, 'M', 1914),
                       new VersionEntry(32, 'L', 1955),
                       new VersionEntry(37, 'M', 1992),
                       new VersionEntry(33, 'L', 2071),
                       new VersionEntry(38, 'M', 2102),
                       new VersionEntry(34, 'L', 2191),
                       new VersionEntry(39, 'M', 2216),
                       new VersionEntry(35, 'L', 2306),
                       new VersionEntry(40, 'M', 2334),
                       new VersionEntry(36, 'L', 2434),
                       new VersionEntry(37, 'L', 2566),
                       new VersionEntry(38, 'L', 2702),
                       new VersionEntry(39, 'L', 2812),
                       new VersionEntry(40, 'L', 2956)
                    };
            }

            // Upper-casing lets 'm' match 'M'; '\0' stays '\0' and matches no row.
            ecLevel = Character.toUpperCase(ecLevel);
            // Binary search on codewords; a count missing from the table, such as 17 bytes, ends
            // the loop with 0 guesses.
            int a0 = 0, a1 = versionTable.length - 1, a = (a0 + a1) / 2;
            while (a0 <= a1) {
                if (codewordBytes > versionTable[a].codewords) {
                    a0 = a + 1;
                    a = (a0 + a1) / 2;
                } else if (codewordBytes < versionTable[a].codewords) {
                    a1 = a - 1;
                    a = (a0 + a1) / 2;
                } else {
                    // On an exact hit, a row with the requested level wins, and because equal
                    // counts are adjacent, the rows at a-1 and a+1 are also checked. Example: 16
                    // with 'M' that lands on 2-H returns the next row, 1-M, alone.
                    if (ecLevel == versionTable[a].ecLevel) {
                        versions[guessCount++] = versionTable[a];
                        break;
                    }
                    if (ecLevel != '\0') {
                        if (a > 0 && codewordBytes == versionTable[a - 1].codewords && ecLevel == versionTable[a - 1].ecLevel) {
                            versions[guessCount++] = versionTable[a - 1];
                            break;
                        }
                        if ((a + 1) < versionTable.length && codewordBytes == versionTable[a + 1].codewords && ecLevel == versionTable[a + 1].ecLevel) {
                            versions[guessCount++] = versionTable[a + 1];
                            break;
                        }
                    }
                    // Otherwise every row with this count is returned in table order, one or two
                    // of them, and the caller uses the first.
                    if (a > 0 && codewordBytes == versionTable[a - 1].codewords) {
                        versions[guessCount++] = versionTable[a - 1];
                        versions[guessCount++] = versionTable[a];
                    } else if ((a + 1) < versionTable.length && codewordBytes == versionTable[a + 1].codewords) {
                        versions[guessCount++] = versionTable[a];
                        versions[guessCount++] = versionTable[a + 1];
                    } else {
                        versions[guessCount++] = versionTable[a];
                    }
                    break;
                }
            }
            return guessCount;
        }

        @Override
        public String toString() {
            // Raw bytes are printed in full through Arrays.toString; the bitmap is left out.
            return "ScanResult{" + "mFormat=" + format + ", mText='" + text + '\'' + ", mOther=" + other + ", mRawBytes="
                + Arrays.toString(rawBytes) + ", mResult=" + result + '}';
        }
    }

    /**
     * 开启扫码，结果发送到常驻回调通道。
     */
    public static void startScanWithCallback(Context context) {
        // Passes the long-lived handler as the one-shot target, so that handler gets the next
        // result once through resultHandler.
        startScan(context, callbackHandler);
    }

    public static void startScan(Context context, Handler handler) {
        // DEFAULT_OPTIONS is one shared mutable instance, so changing its fields changes every
        // startScan call.
        startDecoding(context, DecodeOptions.DEFAULT_OPTIONS, handler);
    }

    public static void startDecoding(Context context, DecodeOptions options, Handler handler) {
        // deliverResult reads this flag to copy the next one-shot result to callbackHandler, then
        // resets it.
        callbackEnabled = options.keepCallback;
        synchronized (DzApplication.lock) {
            // Nothing starts until initDecoder has set currentDecoder.
            if (currentDecoder != null) {
                // Replaces any earlier one-shot handler, so only the latest caller gets the next
                // result.
                resultHandler = handler;
                // The core decoder branch only calls stopActive. The ScanLauncher branch passes
                // options and a callback whose onResult feeds deliverResult; onError is not
                // overridden, so errors go to the empty default.
                if (isCoreDecoder()) {
                    ((ScannerSelector) currentDecoder).stopActive();
                } else {
                    ((ScanLauncher) currentDecoder).scanWithPermission(context, options, new ResultCallback() {
                        @Override
                        public void onResult(ScanResult result) {
                            deliverResult(result);
                        }
                    });
                }
            }
        }
    }

    /**
     * 注册常驻回调通道。
     */
    public static void setCallbackHandler(Handler handler) {
        synchronized (DzApplication.lock) {
            // The long-lived channel receives each result when no one-shot handler is waiting, and
            // a copy when keepCallback was set.
            callbackHandler = handler;
        }
    }

    /** 结束扫码并清除文本处理器。 */
    public static void releaseDecoder() {
        // Does nothing if initDecoder never ran.
        if (currentDecoder == null) {
            return;
        }

        // Only the core decoder gets onStop; the text processor is cleared for either kind.
        if (isCoreDecoder()) {
            ((ScannerSelector) currentDecoder).onStop();
        }
        clearTextProcessor();
    }

    /** 清除文本处理器 */
    public static void clearTextProcessor() {
        synchronized (DzApplication.lock) {
            if (textProcessor != null) {
                textProcessor = null;
            }
        }
    }

    /** 清除常驻回调通道。 */
    public static void clearCallbackHandler() {
        synchronized (DzApplication.lock) {
            if (callbackHandler != null) {
                callbackHandler = null;
            }
        }
    }

    /** 默认处理器，报文空则直接返回。 */
    public static TextProcessor defaultTextProcessor = new TextProcessor() {
        // Delegates to processText.
        @Override
        public String process(String text) {
            return processText(text);
        }
    };

    /** 默认的文本处理。 */
    private static String processText(String text) {
        // Text that StringUtils.isEmpty accepts is returned as is; otherwise
        // StringUtils.trimWhitespace gives the result.
        return StringUtils.isEmpty(text) ? text : StringUtils.trimWhitespace(text);
    }

    /**
     * 去掉开头的 UTF-8 BOM。
     */
    public static String stripBom(String text) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.startsWith("\ufeff")) {
            return text.substring(1);
        }
        return text;
    }

    /** 提取原始 DecodeResult 的文本内容（若存在），避免 NPE。 */
    public static String extractText(Result result) {
        // A null result yields an empty string rather than null.
        String text = "";
        if (result != null) {
            text = stripBom(result.getText());
        }
        return text;
    }

    /**
     * 将扫码结果封装为 Message，文本放在 "resultText" 中。
     */
    public static Message buildResultMessage(ScanResult result) {
        // A null result gives an empty resultText and a null obj.
        String text = "";
        if (result != null) {
            text = result.text;
        }

        // The processor and BOM stripping apply only to non-empty text.
        if (!TextUtils.isEmpty(text)) {
            // 接收的有数据。
            if (textProcessor != null) {
                // The processor's output is BOM-stripped again below, since a processor may return
                // text starting with U+FEFF even though result.text was already stripped.
                text = textProcessor.process(text);
            }

            // 去掉BOM
            text = stripBom(text);
        }

        // obj keeps the whole ScanResult, and the processed text goes into the Bundle under
        // resultText.
        Message message = Message.obtain();
        message.obj = result;

        Bundle data = new Bundle();
        data.putString("resultText", text);
        message.setData(data);

        return message;
    }

    protected static void deliverResult(ScanResult result) {
        synchronized (DzApplication.lock) {
            // Built inside the lock, so clearTextProcessor cannot change textProcessor while the
            // text is being processed.
            Message message = buildResultMessage(result);
            // When neither handler is set, the message is not sent anywhere.
            if (resultHandler != null) {
                // One-shot path: the waiting handler gets the message first.
                resultHandler.sendMessage(message);

                if (callbackEnabled && callbackHandler != null) {
                    // 同一个 Message 不能重复发送，复制一份给常驻回调
                    callbackHandler.sendMessage(Message.obtain(message));
                }
                // Clearing both sends later results to callbackHandler only, until startDecoding
                // sets a new one-shot handler.
                resultHandler = null;
                callbackEnabled = false;
            } else if (callbackHandler != null) {
                // 给所有注册监听
                callbackHandler.sendMessage(message);
            }
        }
    }

    /** 初始化解码器，核心库可用则优先使用。 */
    public static void initDecoder() {
        // A fresh ScannerSelector creates the scanner that becomes currentDecoder; calling
        // initDecoder again replaces the current decoder.
        ScannerSelector core = new ScannerSelector();
        currentDecoder = core.createScanner();
        // 核心库不可用，回退到 ScanLauncher
        if (currentDecoder == null) {
            currentDecoder = new ScanLauncher();
        }
    }

    /** 创建可用的扫码实现；不可用时返回 null。 */
    public ScanController createScanner() {
        // The base version reports no scanner, and initDecoder treats null as unavailable.
        return null;
    }

    /**
     * Empty hooks for subclasses: releaseDecoder calls onStop on the core decoder, and
     * startDecoding calls scanWithPermission on ScanLauncher.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void scanWithPermission(Context context, DecodeOptions options, ResultCallback callback) {
    }

    public static boolean isCoreDecoder() {
        // False when currentDecoder is null, since instanceof is false for null.
        return currentDecoder instanceof ScannerSelector;
    }
}
