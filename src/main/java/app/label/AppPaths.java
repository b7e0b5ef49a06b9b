/*
 * Creates a root folder in the app's external files area, and a fixed set of named subfolders
 * beneath it, when the class is first initialized. Each subfolder path is a static string built by
 * createDirectory. Static fields initialize in declaration order, so rootPath must stay first: a
 * createDirectory call placed before it would read null and build a path starting with "nullTemp".
 */
package app.label;

import app.resources.StringIds;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.view.ResourceUtils;

/**
 * Touching any field runs the whole static initializer, so every folder, including the History
 * migration, is created at once.
 */
public abstract class AppPaths {

    /** 根目录 */
    public static final String rootPath = DzFileUtils.addTrailingSeparator(DzApplication.getContext().getExternalFilesDir(ResourceUtils.getString(StringIds.DzCommon_app_path)).getAbsolutePath() + ResourceUtils.getString(StringIds.DzLabelEditor_base_directory));

    /** 临时文件目录 */
    public static final String tempDir = createDirectory("Temp");

    /** 模板目录 */
    public static final String templateDir = createDirectory("Template");
    /** 本地文件目录 */
    public static final String localDir = createDirectory("Local");
    /** 远程文件目录 */
    public static final String remoteDir = createDirectory("Remote");
    /** 在线模板目录 */
    public static final String onlineDir = createDirectory("Online");
    /** Logo 目录 */
    public static final String logoDir = createDirectory("Logo");
    /** 边框 目录 */
    public static final String borderDir = createDirectory("Border");
    /** 自定义数据 目录 */
    public static final String customDataDir = createDirectory("CustomData");

    /** 字体目录 */
    public static final String fontDir = createDirectory("Font");
    /** 商店目录 */
    public static final String shopDir = createDirectory("Shop");
    /** 消息对象目录 */
    public static final String messageDir = createDirectory("Message");

    /** 图片目录 */
    public static final String imageDir = createDirectory("Image");
    /** 数据目录 */
    public static final String dataDir = createDirectory("Data");
    /** 分享目录 */
    public static final String shareDir = createDirectory("Share");
    /** 签名目录 */
    public static final String signDir = createDirectory("Sign");
    /** 扫码目录 */
    public static final String scanDir = createDirectory("Scan");
    /** 下载目录 */
    public static final String downloadDir = createDirectory("Download");
    /** 配置目录 */
    public static final String configDir = createDirectory("Config");

    /** 扫码模板目录 */
    public static final String scanTemplateDir = createDirectory("ScanTemplate");
    /** 分享打印目录 */
    public static final String sharePrintDir = createDirectory("SharePrint");

    /** 历史记录存放目录 */
    // 修正历史最初设计的拼写错误
    public static final String historyDir;

    static {
        // A Histroy folder is renamed to History only when History doesn't exist yet; if both
        // exist, nothing is moved.
        String histroyDir = DzFileUtils.addTrailingSeparator(rootPath + "Histroy");
        String dir = DzFileUtils.addTrailingSeparator(rootPath + "History");
        if (FileUtils.exists(histroyDir) && !FileUtils.exists(dir)) {
            FileUtils.rename(histroyDir, dir);
        }
        // Runs after the possible rename, so a moved folder's contents end up under this path.
        historyDir = createDirectory("History");
    }

    /**
     * 创建目录
     *
     * @param subDir 目录名称
     */
    static String createDirectory(String subDir) {
        String path = DzFileUtils.addTrailingSeparator(rootPath + subDir);
        // 自动创建目录
        DzFileUtils.make(path);
        // The outcome of make isn't checked, so the path is returned even if the folder could not
        // be created.
        return path;
    }

}
