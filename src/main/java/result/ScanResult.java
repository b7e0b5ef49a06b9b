/*
 * Plain mutable record of one scan: result code and decode time, the barcode as text and bytes,
 * and the symbology name and code.
 */
package result;

/**
 * 扫描头的一次扫描结果；resultCode 为 1 表示成功。
 */
public class ScanResult {
    private int resultCode;
    private int decodeTime;
    private String barcodeData;
    private byte[] barcodeBytesData;
    private String barcodeName;
    /**
     * -1 until a decoder sets a symbology code.
     */
    private int barcodeCode = -1;

    /**
     * Leaves resultCode at 0, which DecoderScanner treats as not successful.
     */
    public ScanResult() {
    }

    /**
     * Sets only code and time; the barcode fields stay null and barcodeCode stays -1.
     */
    public ScanResult(int resultCode, int decodeTime) {
        this.resultCode = resultCode;
        this.decodeTime = decodeTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getDecodeTime() {
        return decodeTime;
    }

    public void setDecodeTime(int decodeTime) {
        this.decodeTime = decodeTime;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBarcodeBytesData() {
        return barcodeBytesData;
    }

    public void setBarcodeBytesData(byte[] barcodeBytesData) {
        this.barcodeBytesData = barcodeBytesData;
    }

    public String getBarcodeName() {
        return barcodeName;
    }

    public void setBarcodeName(String barcodeName) {
        this.barcodeName = barcodeName;
    }

    public int getBarcodeCode() {
        return barcodeCode;
    }

    public void setBarcodeCode(int barcodeCode) {
        this.barcodeCode = barcodeCode;
    }
}
