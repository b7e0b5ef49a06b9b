package stats;

/**
 * 扫描头的扫描统计。
 */
public class ScanStats {
}
