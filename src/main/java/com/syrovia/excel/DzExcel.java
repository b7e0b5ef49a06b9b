/*
 * Holds table content loaded from xlsx, xls, csv, pdf or network-data sources and caches it as
 * JSON next to the source file. loadFile picks a reader by path, and saveCache then writes two
 * JSON lines to the path plus CacheExtName, one without sheets and one with them. loadCache reads
 * one of those lines back, and isValid compares its version, file name and modification time with
 * the source file. Parsing code such as DzCsvReader calls beginLoad, then onSheet for each sheet
 * and setRowCell or setCell for values. It must finish with endLoad, which builds the name index
 * and the per-column data. Rows and columns are 1-based throughout.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Excel文件或网络表格读取的内容
 */
public class DzExcel {

    /**
     * Stamped into every cache by beginLoad and saveCache; a cache with another version fails
     * isValid, so changing this value makes existing caches reload.
     */
    public static final String Version = "1.1"; // 数据缓存格式版本号

    /**
     * 表格类型
     */
    public enum Type {
        NONE(0),
        XLSX(1),
        XLS(2),
        CSV(3),
        PDF(4),
        NETDATA(5),
        ;

        public final int value;

        private Type(int v) {
            value = v;
        }
    }

    /**
     * 页签（sheet）信息
     */
    public static class DzSheet implements Serializable {
        /**
         * key indexes the sheet in mapSheets, upper-cased, when endLoad runs.
         */
        @JSONField
        public String key;
        @JSONField
        public String name;

        /**
         * The bounds start empty, with first values at Integer.MAX_VALUE and last values at 0, and
         * widen with each non-empty value stored by setCell or setRowCell; they never shrink when
         * a value is cleared.
         */
        @JSONField
        public int firstRow = Integer.MAX_VALUE;

        @JSONField
        public int firstCol = Integer.MAX_VALUE;

        @JSONField
        public int lastRow = 0;

        @JSONField
        public int lastCol = 0;

        /**
         * colNames, colNonEmpty and colHasCellKey are filled by finishLoad, with index 0 standing
         * for column 1, and are kept in the cache instead of being recomputed.
         */
        @JSONField
        public List<String> colNames = new ArrayList<String>();

        /**
         * Filled by setRowCell: entry row-1 is the list for that row (null for rows never
         * written), and element col-1 of that list is the value.
         */
        @JSONField
        public List<List<String>> rows = new ArrayList<List<String>>();

        @JSONField
        public boolean[] colNonEmpty = new boolean[0];

        /**
         * Filled by setCell under getCellKey(row, col) keys such as "3_2".
         */
        @JSONField
        public Map<String, String> cells = new HashMap<String, String>();

        @JSONField
        public boolean[] colHasCellKey = new boolean[0];

        public DzSheet(String n, String k) {
            name = n;
            key = k;
        }

        public DzSheet() {
        }

        void init() {
        }

        /**
         * Skipped for cache loads, which already carry the derived arrays, and for sheets with no
         * stored value. The first non-empty row is treated as a header, and column flags come only
         * from the rows below it.
         */
        void finishLoad(boolean isCache) {
            if (!isCache && lastCol > 0) {
                colNonEmpty = new boolean[lastCol];
                List<String> cs;
                int len;
                // rows.get(row) holds 1-based row row+1, so this scans rows firstRow+1 through
                // lastRow; for example, firstRow=1 and lastRow=3 scans rows 2 and 3.
                for (int row = firstRow; row < lastRow; row++) {
                    cs = rows.size() > row ? rows.get(row) : null;
                    if (cs != null) {
                        len = Math.min(lastCol, cs.size());
                        for (int col = firstCol - 1; col < len; col++) {
                            if (!TextUtils.isEmpty(cs.get(col))) {
                                colNonEmpty[col] = true;
                            }
                        }
                    }
                }

                colHasCellKey = new boolean[lastCol];
                for (String cellKey : cells.keySet()) {
                    final int[] pos = DzExcel.parseCellKey(cellKey);
                    // Keys in cells count only below the header row; pos[2] is the 1-based column.
                    if (pos != null && pos[1] > firstRow) {
                        colHasCellKey[pos[2] - 1] = true;
                    }
                }

                colNames = new DzArrayList<String>().setSize(lastCol);
                // Header names come from row firstRow. A blank header over a column with data gets
                // its letter name (index 2 becomes "C"), while a column past the end of the header
                // list stays "".
                cs = rows.size() > firstRow - 1 ? rows.get(firstRow - 1) : null;
                for (int col = 0; col < lastCol; col++) {
                    colNames.set(col, "");
                    if (cs != null && col < cs.size()) {
                        String cn = cs.get(col);
                        if (TextUtils.isEmpty(cn)) {
                            if (colNonEmpty[col] || colHasCellKey[col]) {
                                colNames.set(col, DzExcel.getColPos(col + 1));
                            }
                        } else {
                            colNames.set(col, cn);
                        }
                    }
                }
            }
        }

        void setCell(int row, int col, String content) {
            // Non-positive positions throw; an empty value removes the key but leaves the bounds
            // as they were.
            if (row <= 0 || col <= 0) {
                throw new InvalidParameterException();
            }

            final String cellKey = DzExcel.getCellKey(row, col);
            if (TextUtils.isEmpty(content)) {
                if (cells.containsKey(cellKey)) {
                    cells.remove(cellKey);
                }
            } else {
                cells.put(cellKey, content);

                if (firstRow > row) {
                    firstRow = row;
                }
                if (firstCol > col) {
                    firstCol = col;
                }
                if (lastRow < row) {
                    lastRow = row;
                }
                if (lastCol < col) {
                    lastCol = col;
                }
            }
        }

        void setRowCell(int row, int col, String cell) {
            if (row <= 0 || col <= 0) {
                throw new InvalidParameterException();
            }

            // Writing an empty value where the row, its list or the column does not yet exist
            // returns without padding, so empty cells never grow the storage; inside the existing
            // extent the empty value is stored.
            if (rows.size() < row) {
                if (TextUtils.isEmpty(cell)) {
                    return;
                }
                // Pads with null rows so that index row-1 exists.
                while (rows.size() < row) {
                    rows.add(null);
                }
            }

            List<String> cs = rows.get(row - 1);
            if (cs == null) {
                if (TextUtils.isEmpty(cell)) {
                    return;
                }
                rows.set(row - 1, cs = new ArrayList<String>());
            }
            if (cs.size() < col) {
                if (TextUtils.isEmpty(cell)) {
                    return;
                }
                while (cs.size() < col) {
                    cs.add(null);
                }
            }
            cs.set(col - 1, cell);

            if (!TextUtils.isEmpty(cell)) {
                if (firstRow > row) {
                    firstRow = row;
                }
                if (firstCol > col) {
                    firstCol = col;
                }
                if (lastRow < row) {
                    lastRow = row;
                }
                if (lastCol < col) {
                    lastCol = col;
                }
            }
        }

        @JSONField(serialize = false)
        public String getCell(int row, int col) {
            // row counts from the header row firstRow (0 is the header, 1 the next row), while col
            // is absolute; this reads the cells map, not rows.
            final String cellKey = DzExcel.getCellKey(row + firstRow, col);
            return cells.get(cellKey);
        }

        @JSONField(serialize = false)
        public int getRowCount() {
            // Counts the rows below the header: firstRow=2 and lastRow=5 give 3, matching getValue
            // rows 1 to 3. An empty sheet gives 0 - Integer.MAX_VALUE, a negative count.
            return lastRow - firstRow;
        }

        @JSONField(serialize = false)
        public String getValue(int row, int col) {
            // Uses the same row offset as getCell but reads rows; positions outside the stored
            // lists, or rows never written, give null.
            int rid = row + firstRow;
            if (rid <= 0 || rid > rows.size()) {
                return null;
            }

            List<String> cells = rows.get(rid - 1);
            if (cells == null) {
                return null;
            }

            if (col <= 0 || col > cells.size()) {
                return null;
            }

            return StringUtils.nullToEmpty(cells.get(col - 1));
        }

        @JSONField(serialize = false)
        public boolean hasContent2() {
            // True once any non-empty value has been stored, since the empty bounds put firstRow
            // above lastRow.
            return firstRow <= lastRow;
        }

        @JSONField(serialize = false)
        public boolean isColFlagged(int col) {
            // col is 1-based; any column outside the array, including every column before
            // finishLoad fills it, gives false.
            if (col <= 0 || col > colHasCellKey.length) {
                return false;
            }
            return colHasCellKey[col - 1];
        }
    }

    /**
     * Keeps the order in which onSheet added the sheets, which getSheet(int) relies on; mapSheets
     * is rebuilt by endLoad and left out of the JSON.
     */
    @JSONField
    public List<DzSheet> listSheets = new ArrayList<DzSheet>();

    @JSONField(serialize = false)
    protected Map<String, DzSheet> mapSheets;

    @JSONField
    public String version;

    /**
     * Holds only the file's name, not its path, as set by beginLoad and compared by isValid.
     */
    @JSONField
    public String fileName;

    @JSONField
    public String addiInfo;

    @JSONField
    public String usageInfo;

    @JSONField
    public String shownName;

    @JSONField
    public Type fileType;

    /**
     * Taken from the source file in beginLoad; isValid requires an exact match.
     */
    @JSONField
    public long lastModified;

    @JSONField
    public long fileSize;

    public static final DzLog Log = DzLog.getLogger("DzExcel");

    /**
     * Appended to the full source path, so "a.xlsx" is cached in "a.xlsx.dzedc".
     */
    public static final String CacheExtName = ".dzedc"; // 缓存文件扩展名

    /**
     * Keys take the form "row_col", so (3, 2) gives "3_2"; the three-argument form adds a sheet
     * number in front, and parseCellKey reverses both forms.
     */
    public static String getCellKey(int row, int col) {
        return row + "_" + col;
    }

    public static String getCellKey(int sht, int row, int col) {
        return sht + "_" + row + "_" + col;
    }

    /**
     * 把列的索引转换成表格的列名，比如：1表示的A列，而27则表示AA列等
     *
     * @param col 列的索引
     * @return 表格的列名
     */
    public static String getColPos(int col) {
        if (col <= 0) {
            throw new InvalidParameterException();
        }

        // Works as bijective base 26 with no zero digit, so each step subtracts one after
        // dividing. Trace 28: 27 % 26 = 1 gives B, 27 / 26 - 1 = 0 gives A, then -1 stops, giving
        // "AB"; 27 gives "AA".
        col--;
        String res = "";
        while (true) {
            char c = (char) ('A' + (col % 26));
            res = c + res;

            col = col / 26 - 1;
            if (col < 0) {
                break;
            }
        }

        return res;
    }

    public static String getCellPos(int row, int col) {
        // For example, row 5 and column 3 give "C5".
        return getColPos(col) + row;
    }

    /**
     * 根据表格的文件名判断该文件类型，目前支持xlsx, xls, csv, pdf及网络数据.
     *
     * @param fileName 表格文件名
     * @return 文件对应的表格类型，不支持时返回NONE
     */
    public static Type getFileType(String fileName) {
        // The first check that matches wins, so this order decides the type of a path that two
        // readers both accept.
        if (XlsxReader.isSupportedFile(fileName)) {
            return Type.XLSX;
        } else if (XlsLoader.isSupportedFile(fileName)) {
            return Type.XLS;
        } else if (DzCsvReader.isCsvFile(fileName)) {
            return Type.CSV;
        } else if (PdfLoader.isSupportedFile(fileName)) {
            return Type.PDF;
        } else if (NetDataLoader.isSupportedFile(fileName)) {
            return Type.NETDATA;
        }
        return Type.NONE;
    }

    /**
     * 判断路径中是否包含有支持的表格文件
     *
     * @param dirPath 待查找的路径
     * @return 若路径中含有支持类型的表格文件则返回true, 否则返回false.
     */
    public static boolean hasSupportedFile(String dirPath) {
        final BooleanValue b = new BooleanValue();
        // The filter always returns false, so the listing itself is thrown away; it only records
        // whether any visited path was supported, and it skips the check once one was found.
        DzFileUtils.listFilesFiltered(dirPath, new StringUtils.StringFilter() {
            @Override
            public boolean isNeeded(String filePath) {
                if (!b.value) {
                    b.value = isSupportedFile(filePath);
                }
                return false;
            }
        });
        return b.value;
    }

    public static boolean isSupportedExtName(String fileName, String[] extensions) {
        // An empty extension is never supported, and the comparison ignores case.
        String ext = DzFileUtils.getFileExtension(fileName);
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        for (String e : extensions) {
            if (ext.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断给定的文件路径是否是本类支持的表格类型，目前支持xlsx, xls, csv, pdf及网络数据.
     *
     * @param filePath 表格文件路径
     * @return 路径对应文件是支持的表格文件，则返回true, 否则返回false.
     */
    public static boolean isSupportedFile(String filePath) {
        return (getFileType(filePath) != Type.NONE);
    }

    /**
     * 返回给定路径下所有支持的表格文件。
     *
     * @param dirPath 文件夹路径
     * @return 支持的表格文件列表
     */
    public static DzArrayList<String> listSupportedFiles(String dirPath) {
        return DzFileUtils.listFilesFiltered(dirPath, new StringUtils.StringFilter() {
            @Override
            public boolean isNeeded(String filePath) {
                return isSupportedFile(filePath);
            }
        });
    }

    /**
     * 解析获得单元格的行列索引。<br>
     * 通过这个可以把前面通过 <b>getCellKey(int row, int col)</b> 返回的字符串还原成对应的行列索引。
     *
     * @param cellKey <b>getCellKey(int row, int col)</b>返回的字符串
     * @return 存储单元格的行列索引的数组
     */
    public static int[] parseCellKey(String cellKey) {
        if (TextUtils.isEmpty(cellKey)) {
            return null;
        }
        // Two parts fill the row and column and leave the sheet slot at 0, three parts fill all
        // slots, and any other count gives null; a non-numeric part makes Integer.parseInt throw
        // NumberFormatException.
        int[] res = new int[3];
        String[] ps = cellKey.split("_");
        if (ps.length == 2) {
            res[1] = Integer.parseInt(ps[0]);
            res[2] = Integer.parseInt(ps[1]);
        } else if (ps.length == 3) {
            res[0] = Integer.parseInt(ps[0]);
            res[1] = Integer.parseInt(ps[1]);
            res[2] = Integer.parseInt(ps[2]);
        } else {
            return null;
        }
        return res;
    }

    /**
     * 解析单元格的行列索引。<br>
     * 通过这个可以把常用的单元格位置还原成对应的行列索引。<br>
     * 比如：A1可以返回 int[1 ,1]; C11 则返回 int[11, 3]，F2 则返回 int[2, 6]
     *
     * @param cellPos 单元格的位置如：A1，B2，C3, Z26, BA27 等
     * @return 存储单元格的行列索引的数组
     */
    public static int[] parseCellPos(String cellPos) {
        int[] res = new int[2];
        if (TextUtils.isEmpty(cellPos)) {
            return res;
        }

        // cpos is the index of the first digit. It stays 0 both when there is no digit and when
        // the text starts with a digit, and both cases return [0, 0].
        int cpos = 0;
        for (int i = 0; i < cellPos.length(); i++) {
            char c = cellPos.charAt(i);
            if (c >= '0' && c <= '9') {
                cpos = i;
                break;
            }
        }
        if (cpos == 0) {
            return res;
        }

        String rowPos = cellPos.substring(cpos);
        String colPos = cellPos.substring(0, cpos);
        int colIndex = 0;
        for (int i = 0; i < colPos.length(); i++) {
            // Letters map as c - 'A' + 1, so only upper-case letters give 1 to 26. Trace "AB12": A
            // gives 1, then B gives 1*26+2=28, so the result is [12, 28].
            colIndex = colIndex * 26 + (colPos.charAt(i) - 'A' + 1);
        }

        // Non-digit text after the first digit makes Integer.parseInt throw.
        res[0] = Integer.parseInt(rowPos);
        res[1] = colIndex;
        return res;
    }

    public static DzExcel loadFile(String filePath, boolean needPics) {
        // The boolean is passed on as pageOnly, with no picture directory and no shown name.
        return loadFile(filePath, null, null, needPics);
    }

    /**
     * 载入指定路径的表格文件内容。
     *
     * @param filePath 指定的表格文件路径
     * @param picDir   对于xlsx, xls表格文件返回其中包含的照片的保存的路径
     * @return 若文件路径没有对应文件或者不是本类支持的表格文件则返回null, 否则返回表格内容对应的DzExcel对象。
     */
    public static DzExcel loadFile(String filePath, String picDir) {
        return loadFile(filePath, picDir, null, false);
    }

    /**
     * 优先试图载入缓存， 没有才载入表格文件
     *
     * @param filePath 表格文件路径
     * @return 表格内容对应的DzExcel对象，失败时返回null
     */
    public static DzExcel loadHint(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Reads the first cache line. If it is missing or stale, loadFile tries the cache again
        // with pageOnly set and otherwise parses the file.
        DzExcel excel = loadCache(filePath, false);

        if (excel == null || !excel.isValid(filePath)) {
            excel = loadFile(filePath, true);
        }

        return excel;
    }

    public static DzExcel loadFile(String filePath, String picDir, String showName, boolean pageOnly) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // 首先尝试读取已经存在的缓存数据
        DzExcel excel = null;
        // Only pageOnly loads look at the cache, and they read its second line.
        if (pageOnly) {
            excel = loadCache(filePath, true);
        }

        // 缓存数据无效时需要重新载入表格数据
        if (excel == null || !excel.isValid(filePath)) {
            if (XlsxReader.isSupportedFile(filePath)) {
                excel = XlsxReader.read(filePath, picDir);
            } else if (XlsLoader.isSupportedFile(filePath)) {
                excel = XlsLoader.load(filePath, picDir);
            } else if (PdfLoader.isSupportedFile(filePath)) {
                excel = PdfLoader.load(filePath, picDir);
            } else {
                excel = null;
            }
            // The CSV reader is a fallback, used only when no loader above produced a result and
            // DzFileUtils.isTextPath accepts the path.
            if (excel == null && DzFileUtils.isTextPath(filePath)) {
                // The CSV reader runs only for text paths when no reader above produced a result.
                excel = DzCsvReader.loadFile(filePath, picDir);
            }

            // A network-data path replaces any result from the readers above, even a non-null one.
            if (NetDataLoader.isSupportedFile(filePath)) {
                excel = NetDataLoader.load(filePath, picDir);
            }

            if (excel == null) {
                return null;
            } else {
                // Set even when showName is null; a result with no content is returned but not
                // cached.
                excel.shownName = showName;
                if (excel.hasContent()) {
                    saveCache(excel, filePath);
                }
            }
        } else {
            // A valid cache is rewritten only when a non-null shown name differs from the stored
            // one.
            if (showName != null && !StringUtils.equalsNullSafe(excel.shownName, showName)) {
                excel.shownName = showName;
                saveCache(excel, filePath);
            }
        }

        return excel;
    }

    /**
     * 保存图片数据
     *
     * @param data     图片数据
     * @param filePath 图片的保存路径
     * @return 保存成功返回true， 否则返回 false.
     */
    public static boolean savePicture(byte[] data, String filePath) {
        if (TextUtils.isEmpty(filePath) || data == null) {
            return false;
        }

        final File file = new File(filePath);
        // If the file cannot be created the method returns false before writing; otherwise the
        // whole array is written to the file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.errorFormat("", "savePictureWE(%s) failed for createNewFile()", filePath);
                return false;
            }
        }

        try {
            final FileOutputStream os = new FileOutputStream(file);
            os.write(data);
            os.flush();
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.errorFormat("", "savePictureWE(%s) failed for IOException", filePath);
        } catch (Throwable e) {
            // Any other failure also returns false, logged without a stack trace.
            Log.errorFormat("", "savePictureWE(%s) failed for Throwable", filePath);
        }

        return false;
    }

    /**
     * 保存图片数据
     *
     * @param is       图片数据
     * @param filePath 图片的保存路径
     * @return 保存成功返回true， 否则返回 false.
     */
    public static boolean savePicture(InputStream is, String filePath) {
        if (is == null) {
            return false;
        }

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int n = 0;
        try {
            // Copies the stream in 4096-byte chunks until read returns -1 or 0, holding all the
            // data in memory before writing; the stream is not closed here, so the caller still
            // owns it.
            while ((n = is.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return savePicture(bos.toByteArray(), filePath);
    }

    public static DzExcel loadCache(String filePath, boolean pageOnly) {
        try {
            final List<String> ss = DzFileUtils.readLines(filePath + CacheExtName, false);
            if (ss != null && !ss.isEmpty()) {
                // pageOnly picks the second line, which saveCache writes with sheets; otherwise
                // the first line, written without sheets, is parsed. An empty cache file gives
                // null.
                final DzExcel excel = JSON.parseObject(pageOnly && ss.size() >= 2 ? ss.get(1) : ss.get(0), DzExcel.class);
                if (excel == null) {
                    return null;
                }
                // A cache with no stored type takes it from the file name.
                if (excel.fileType == null) {
                    excel.fileType = getFileType(excel.fileName);
                }
                // endLoad(true) rebuilds mapSheets but keeps the cached column arrays.
                excel.endLoad(true);
                return excel;
            }
            return null;
        } catch (Throwable e) {
            // Any exception while reading or parsing gives null.
            Log.error(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveCache(DzExcel excel, String filePath) {
        if (excel == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        excel.version = Version;
        final String cacheName = filePath + CacheExtName;

        final List<DzSheet> shts = excel.listSheets;
        // listSheets is set to null for the first string and restored before the second, so the
        // object ends unchanged apart from version. Passing false to JSON.toJSONString keeps each
        // string on a single line, which loadCache relies on when it reads the file line by line.
        excel.listSheets = null; // 先不保存Sheet数据
        final String pageStr = JSON.toJSONString(excel, false);

        excel.listSheets = shts;
        final String allStr = JSON.toJSONString(excel, false);

        return DzFileUtils.writeFileText(cacheName, pageStr + '\n' + allStr);
    }

    /**
     * 通过文件信息初始化内容
     *
     * @param filePath 文件路径
     * @param fileType 表格类型
     */
    void beginLoad(String filePath, Type fileType) {
        beginLoad(new File(filePath), fileType);
    }

    /**
     * 通过文件信息初始化内容
     *
     * @param file     文件信息
     * @param fileType 表格类型
     */
    void beginLoad(File file, Type fileType) {
        // isValid later checks a cache against these values.
        this.version = Version;
        this.fileName = file.getName();
        this.fileType = fileType;
        this.lastModified = file.lastModified();
        this.fileSize = file.length();
    }

    void endLoad(boolean isCache) {
        // Must run after all sheets are added, since getSheet(String) reads mapSheets, which is
        // null until now. When two sheets share an upper-cased key, the later one is the one kept
        // in the map.
        mapSheets = new HashMap<String, DzSheet>();

        for (DzSheet sht : listSheets) {
            sht.finishLoad(isCache);
            mapSheets.put(StringUtils.toUpperSafe(sht.key), sht);
        }
    }

    /**
     * 当加载某个sheets表开始的时候调用这个函数<br>
     * 后续读取数据都将保存在这个表中
     */
    DzSheet onSheet(String name, String key) {
        final DzSheet sht = new DzSheet(name, key);
        // Appending here fixes the sheet's 1-based index for getSheet(int).
        listSheets.add(sht);
        sht.init();

        return sht;
    }

    @JSONField(serialize = false)
    public boolean hasContent() {
        for (DzSheet sht : listSheets) {
            if (sht.hasContent2()) {
                return true;
            }
        }
        return false;
    }

    @JSONField(serialize = false)
    public String getShownName() {
        return TextUtils.isEmpty(shownName) ? fileName : shownName;
    }

    @JSONField(serialize = false)
    public DzSheet getSheet(String name) {
        return mapSheets.get(StringUtils.toUpperSafe(name));
    }

    @JSONField(serialize = false)
    public DzSheet getSheet(int i) {
        // i is 1-based.
        if (i <= 0 || i > listSheets.size()) {
            return null;
        }
        return listSheets.get(i - 1);
    }

    @JSONField(serialize = false)
    public DzSheet getFirstSheet() {
        for (DzSheet sht : listSheets) {
            if (sht.hasContent2()) {
                return sht;
            }
        }
        // Falls back to the first sheet when none has content, and to null when there are no
        // sheets.
        return listSheets.isEmpty() ? null : listSheets.get(0);
    }

    @JSONField(serialize = false)
    public boolean isValid(String filePath) {
        return isValid(new File(filePath));
    }

    @JSONField(serialize = false)
    public boolean isValid(File file) {
        try {
            // A cache passes only when its version matches, its stored name matches the file's
            // name as StringUtils.equalsLoose compares them, and the modification times are equal.
            // File.lastModified returns 0 for a missing file, so such a file fails against any
            // nonzero stored time. Any exception gives false.
            if (StringUtils.compareStringsIgnoreCase(version, Version) != 0) {
                return false;
            } else if (!StringUtils.equalsLoose(fileName, file.getName())) {
                return false;
            } else if (lastModified != file.lastModified()) {
                return false;
            }
            file.length();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
