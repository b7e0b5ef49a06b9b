/*
 * Log2 builds its logger name from this prefix.
 */
package logging;

/**
 * 扫描头模块日志标签的公共前缀。
 */
public class LogTags {
    public static final String PREFIX = "Scan.";
}
