/*
 * Static wrapper around one DzLog logger named with the scanner prefix; each call prepends the tag
 * and a colon, e.g. debug("Decoder", "open") logs "Decoder: open".
 */
package logging;

import com.syrovia.common.DzLog;

/**
 * 扫描头模块的日志，按标签写入 DzLog。
 */
public class Log2 {
    static final DzLog log = DzLog.getLogger(LogTags.PREFIX + "Scanner");

    public static boolean isDebug() {
        return log.isDebugEnabled();
    }

    public static void debug(String tag, String msg) {
        log.debug(tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        log.info(tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        log.error(tag + ": " + msg);
    }
}
