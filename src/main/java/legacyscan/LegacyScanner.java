/*
 * A DecoderScanner fixed to the KEYBOARD_EMULATOR decoder kind.
 */
package legacyscan;

import scan.decoder.DecoderScanner;

/**
 * PDA 的键盘仿真（广播）扫描头。
 */
public class LegacyScanner extends DecoderScanner {
    public LegacyScanner() {
        super(KEYBOARD_EMULATOR);
    }
}
