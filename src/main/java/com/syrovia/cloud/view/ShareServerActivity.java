package com.syrovia.cloud.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.ActivityUtils;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.FileUtils;
import com.syrovia.common.IdUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.excel.DzExcel;
import com.syrovia.excel.ExcelDocument;
import com.syrovia.view.ResourceUtils;

import app.label.AppPaths;
import app.color2.StringResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ShareServerActivity extends Activity {
    public static final DzLog Log = DzLog.getLogger("ShareServerActivity");

    /**
     * What codes posted on piExcelReceived, each with the data file path as the payload.
     */
    public static final int WhatExcelReceived = 0;
    public static final int WhatExcelReceivedInValidFile = 1;
    public static final int WhatExcelReceivedNoDataFile = 2;

    public static final EventDispatcher piExcelReceived = new EventDispatcher();

    private static final String DIR_TEMPORARY = "Temporary";
    private static final String CSV = "csv";
    private static final String XLSX = "xlsx";
    private static final String XLS = "xls";
    private static final String PDF = "pdf";
    private static final String PNG = "png";
    private static final String JPEG = "jpeg";
    private static final String JPG = "jpg";
    private static final String TTF = "ttf";
    private static final String OTF = "otf";
    private static final String TTC = "ttc";
    private static final String ZIP = "zip";
    private static final String WDFX = "wdfx";
    private static final String NETDATA = "netdata";
    private static final String DPUP = "dpup";

    /**
     * Extensions kept by getValidFileName; the "_dtmp" forms mark image files already stored
     * locally.
     */
    private static final String[] supportTypes = new String[]{
            WDFX,
            XLS, XLSX, CSV,
            PDF, TTF, TTC, OTF, PNG, JPEG, JPG, PNG + "_dtmp", JPEG + "_dtmp", JPG + "_dtmp",
            NETDATA, DPUP,
            ZIP,
    };

    public static void getFileUri(final Uri fileUri) {
        if (fileUri == null) {
            ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_file_format_error));
            return;
        }

        String receivedScheme = fileUri.getScheme();
        String uriString = fileUri.toString();
        if (!StringUtils.equalsLoose(String.format("%s://%s", receivedScheme, DzApplication.getAppPackageInfo().packageName), uriString)) {
            // 处理接收到的文件或数据文件
            handleReceivedURL(fileUri);
        }
    }

    /**
     * Returns the text of the first element named tagName, or "" when the path is not a file, the
     * tag is absent or parsing fails.
     */
    private static String getPropertyValue(String filePath, String tagName) {
        if (!DzFileUtils.isFilePath(filePath))
            return "";

        try {
            InputStream inputStream = new FileInputStream(filePath);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止加载外部实体
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时忽略
            }
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Node node = document.getElementsByTagName(tagName).item(0);
            if (node != null) {
                return node.getTextContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops trailing dot-separated parts until one matches supportTypes, so "/x/a.report.pdf.tmp"
     * becomes "/x/a.report.pdf"; with no match every part is removed and "" is returned.
     */
    private static String getValidFileName(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }

        if (!StringUtils.containsNullSafe(fileName, ".")) {
            return null;
        }

        List<String> stringDzArrayList = DzArrayList.fromArray(StringUtils.splitByChars(fileName, "."));
        List<String> tempStringDzArrayList = new ArrayList<>(stringDzArrayList);
        // Scans from the last part backwards and stops at the first supported part, so earlier
        // parts are kept whatever they are.
        for (int i = tempStringDzArrayList.size() - 1; i >= 0; i--) {
            String str = tempStringDzArrayList.get(i);
            boolean isSupportType = false;
            for (String str1 :
                    supportTypes) {
                if (StringUtils.equalsLoose(str1, str)) {
                    isSupportType = true;
                    break;
                }
            }

            if (!isSupportType) {
                stringDzArrayList.remove(str);
            } else {
                break;
            }
        }

        StringBuilder validFileName = new StringBuilder("");
        for (int i = 0; i < stringDzArrayList.size(); i++) {
            if (i == stringDzArrayList.size() - 1) {
                validFileName.append(stringDzArrayList.get(i));
            } else {
                validFileName.append(stringDzArrayList.get(i)).append(".");
            }
        }
        return validFileName.toString();
    }

    private static void handleReceiveFile(String path) {
        // Directories, such as an unzipped archive, are walked recursively so each contained file
        // is routed on its own.
        if (FileUtils.isDirectory(path)) {
            File[] files = FileUtils.listFiles(path);
            for (File file :
                    files) {
                handleReceiveFile(file.getPath());
            }
        } else {
            String fileName = ShareServerActivity.getValidFileName(path);
            if (StringUtils.isEmpty(fileName)) {
                ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_file_format_error));
                return;
            }
            String extension = DzFileUtils.getFileExtension(fileName);
            // Order matters: .wdfx is tested first, then DzExcel.isSupportedFile on the raw path,
            // then fonts, then images; anything left shows the format error.
            if (StringUtils.equalsLoose(extension, "." + WDFX)) {
                // 接收标签模板文件
                onReceiveTemplateFile(path);
            } else if (DzExcel.isSupportedFile(path)) {
                // 接收Excel文件或CSV文件
                onReceiveDataFile(path, false);
            } else if (StringUtils.equalsLoose(extension, "." + TTF)
                    || StringUtils.equalsLoose(extension, "." + OTF)
                    || StringUtils.equalsLoose(extension, "." + TTC)) {
                // 接收字体文件
                onReceiveFontFile(path);
            } else if (StringUtils.equalsLoose(extension, "." + PNG)
                    || StringUtils.equalsLoose(extension, "." + PNG + "_dtmp")
                    || StringUtils.equalsLoose(extension, "." + JPEG)
                    || StringUtils.equalsLoose(extension, "." + JPEG + "_dtmp")
                    || StringUtils.equalsLoose(extension, "." + JPG)
                    || StringUtils.equalsLoose(extension, "." + JPG + "_dtmp")) {
                // 接收图片文件
                onReceiveImageFile(path);
            } else {
                // 文件无效
                ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_file_format_error));
            }
        }
    }

    private static void handleReceivedURL(final Uri contentUri) {
        // The Uri is resolved to a local file path; the non-zip branch deletes that path after
        // handling, so handlers must already have moved or copied what they need.
        String fileLocPath = DzFileUtils.getPathFromUri(DzApplication.getContext(), contentUri, true);
        String fileExtension = DzFileUtils.getFileExtension(ShareServerActivity.getValidFileName(fileLocPath));
        // The extension comes from the cleaned name, so "pack.zip.tmp" is still treated as a zip.
        if (!StringUtils.equalsLoose(fileExtension, "." + ZIP)) {
            handleReceiveFile(fileLocPath);
            DzFileUtils.deletePath(fileLocPath);
        } else {
            String tempFileDir = AppPaths.rootPath + DIR_TEMPORARY;
            if (DzFileUtils.make(tempFileDir)) {
                // Unzipping runs off the calling thread; the temporary folder and the archive are
                // deleted only when both the entry check and the unzip succeed.
                new Thread(() -> {
                    if (isZipEntriesInside(fileLocPath, tempFileDir)
                            && DzFileUtils.unzipFile(fileLocPath, tempFileDir)) {
                        handleReceiveFile(tempFileDir);
                        DzFileUtils.deletePath(tempFileDir);
                        DzFileUtils.deletePath(fileLocPath);
                    }
                }).start();
            }
        }
    }

    private static boolean isZipEntriesInside(String zipPath, String destDir) {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // A separator is appended on both sides so a sibling folder such as "Temporary2" does
            // not pass as being inside "Temporary".
            String base = new File(destDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // Each entry name is resolved against destDir and canonicalised; a name such as
                // "../x" lands outside base and rejects the whole archive.
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * isPasted is passed through to LabelControl.openExcelFile; listeners get the original path
     * when parsing and the copied path when copying.
     */
    public static void onReceiveDataFile(String dataFilePath, boolean isPasted) {
        // The string resource acts as a switch; a value that does not parse as true selects the
        // copy-only branch.
        if (BooleanValue.parseFalseDefault(ResourceUtils.getString(StringResources.parse_data_file_when_received))) {
            // 解析收到的数据文件
            ExcelDocument excelDocument = LabelControl.openExcelFile(dataFilePath, isPasted);
            if (excelDocument != null && excelDocument.excel != null) {
                if (!excelDocument.excel.hasContent()) {
                    // 空文件，没有数据。
                    ToastUtils.showToast(StringResources.msg_data_file_no_data);
                    piExcelReceived.post(WhatExcelReceivedNoDataFile, dataFilePath);
                } else {
                    // 成功接收到Excel文件，并且文件中有数据
                    ToastUtils.showToast(StringResources.msg_data_file_excel_success);
                    piExcelReceived.post(WhatExcelReceived, dataFilePath);
                }
            } else {
                // 无效的Excel文件
                ToastUtils.showToast(StringResources.msg_data_file_invalid);
                piExcelReceived.post(WhatExcelReceivedInValidFile, dataFilePath);
            }
        } else {
            // 不解析，直接复制收到的数据文件到数据文件夹
            String fileName = DzFileUtils.getFileName(dataFilePath);
            String destFilePath = AppPaths.dataDir + fileName;
            // Without parsing, a failed copy shows no toast and posts no event.
            if (DzFileUtils.copyFile(dataFilePath, destFilePath)) {
                ToastUtils.showToast(StringResources.msg_data_file_excel_success);
                piExcelReceived.post(WhatExcelReceived, destFilePath);
            }
        }
    }

    private static void onReceiveFontFile(String path) {
        String validFileName = ShareServerActivity.getValidFileName(path);
        String extension = DzFileUtils.getFileExtension(validFileName);

        // 移动文件到字库文件夹，以文件名作为字库名称
        String destFilePath = AppPaths.fontDir + DzFileUtils.getBaseName(path) + extension;
        // Any existing font of the same name is deleted first so the move can replace it.
        DzFileUtils.deletePath(destFilePath);
        if (DzFileUtils.moveFile(path, destFilePath)) {
            FontManager.refreshFontInfos(new FontManager.OnRefreshFontCallback() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess(int fontCount) {
                    ToastUtils.cancelAll(); // 消除提示
                    ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_font_file_received)); // 提示接收到字体
                }
            });
            // Listeners are told fonts changed once the move succeeds, independent of the refresh
            // callback's outcome.
            FontManager.piFontChanged.post(1);
        }
    }

    private static void onReceiveImageFile(String path) {
        if (DzFileUtils.isFilePath(path)) {
            String destFilePath;
            // Stored images always carry the "_dtmp" suffix: a name already containing it is kept,
            // otherwise it is appended.
            if (StringUtils.containsNullSafe(path, "_dtmp")) {
                destFilePath = AppPaths.localDir + DzFileUtils.getFileName(path);
            } else {
                destFilePath = AppPaths.localDir + DzFileUtils.getFileName(path) + "_dtmp";
            }
            DzFileUtils.moveFile(path, destFilePath);
        }
    }

    private static void onReceiveTemplateFile(String path) {
        if (!DzFileUtils.isFilePath(path)) {
            ToastUtils.showToast("文件不存在");
            return;
        }
        // The template id is taken from the path first, then from the file's templateID tag, and a
        // new id is generated only when both are empty.
        String templateId = IdUtils.normalizeId(path);
        if (StringUtils.isEmpty(templateId)) {
            templateId = IdUtils.normalizeId(getPropertyValue(path, "templateID"));
        }
        if (StringUtils.isEmpty(templateId)) {
            templateId = IdUtils.generateId();
        }
        // The chosen id is written back into the file so the stored name and its templateID tag
        // agree; a file with no templateID tag fails here.
        if (setPropertyValue(path, "templateID", templateId)) {
            String destFilePath = AppPaths.localDir + templateId + "." + WDFX;
            // A template with the same id in localDir is replaced by the received one.
            if (DzFileUtils.isFilePath(destFilePath)) {
                DzFileUtils.deletePath(destFilePath);
            }

            if (DzFileUtils.moveFile(path, destFilePath)) {
                // The moved file is loaded once as a check; only a file that loads and reloads is
                // registered as opened.
                LabelControl labelControl = LabelControl.loadLabel(destFilePath, new LabelViewParams(false));
                if (labelControl == null || !labelControl.reloadFile()) {
                    ToastUtils.showToast("文件解析失败");
                } else {
                    onValidFile(destFilePath);
                }
            } else {
                ToastUtils.showToast("接收文件失败");
            }
        } else {
            ToastUtils.showToast("文件格式化失败");
        }
    }

    private static void onValidFile(String filePath) {
        if (!DzFileUtils.isFilePath(filePath)) {
            return;
        }
        // Registers the file as opened and tells the local label list it changed so views showing
        // it refresh.
        OpenedLabels.onLabelOpened(filePath);
        LabelsManager.sLocalLabels.onLabelChanged(filePath);
    }

    private static boolean setPropertyValue(String filePath, String tagName, String value) {
        if (!DzFileUtils.isFilePath(filePath)) {
            return false;
        }

        try {
            InputStream inputStream = new FileInputStream(filePath);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止加载外部实体
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时忽略
            }
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);

            // Only the first element named tagName is changed; when none exists item(0) is null
            // and the call below throws, which is caught and returns false.
            Node node = document.getElementsByTagName(tagName).item(0);
            node.setTextContent(value);

            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            // The document is written back over the same file in UTF-8, replacing its contents.
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            DOMSource source = new DOMSource(document);

            OutputStream outputStream = new FileOutputStream(filePath);
            StreamResult streamResult = new StreamResult(outputStream);
            transformer.transform(source, streamResult);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @RequiresApi
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent shareIntent = getIntent();
            String action = shareIntent.getAction();
            if (action == null) {
                ToastUtils.showToast(ResourceUtils.getString(StringResources.api_error_unknownError));
                return;
            }

            // Only SEND and VIEW carry files; other actions do nothing, and onResume still closes
            // the activity.
            if (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_VIEW)) {
                // LabelDoc、DataExcel和other文件Open with或者Send to我的应用
                Uri fileUri = shareIntent.getData();
                if (fileUri == null) {
                    // VIEW delivers the file as the intent data, while SEND usually puts it in
                    // EXTRA_STREAM, so the extra is the fallback.
                    fileUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                }
                ShareServerActivity.getFileUri(fileUri);
                ActivityUtils.finishActivity(ShareServerActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity has no UI, so it closes as soon as it resumes, including when onCreate
        // returned early.
        finish();
    }
}
