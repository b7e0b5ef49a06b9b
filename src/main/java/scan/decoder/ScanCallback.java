/*
 * DecoderScanner implements this and receives every result the decoder reports.
 */
package scan.decoder;

import result.ScanResult;

/**
 * 扫描头的结果回调。
 */
public interface ScanCallback {
    void onScanResult(ScanResult result);
}
