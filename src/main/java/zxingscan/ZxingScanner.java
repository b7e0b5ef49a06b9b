package zxingscan;

import scan.decoder.DecoderScanner;

/**
 * PDA 的 iData 扫描头。
 */
public class ZxingScanner extends DecoderScanner {
    public ZxingScanner() {
        super(IDATA);
    }
}
