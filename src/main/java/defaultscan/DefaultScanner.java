/*
 * A DecoderScanner fixed to the HONEYWELL decoder kind.
 */
package defaultscan;

import scan.decoder.DecoderScanner;

/**
 * PDA 的 Honeywell 扫描头。
 */
public class DefaultScanner extends DecoderScanner {
    public DefaultScanner() {
        super(HONEYWELL);
    }
}
