/*
 * Parses a delimited text file into a DzExcel holding one sheet, keyed "1" and named after the
 * file's base name. loadFile and parsePath both lead to parseFile, which reads the whole text,
 * wraps the parse in DzExcel.beginLoad and endLoad, and walks the text by hand. It writes each
 * value through DzSheet.setRowCell at a 1-based row and column. Commas and tabs move to the next
 * column, and line breaks move to column 1 of the next row. Double-quoted values may hold
 * delimiters and line breaks, with a doubled quote standing for one quote character.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;

import java.io.File;

public class DzCsvReader {
    final public static DzLog log = DzLog.getLogger("DzCSV");

    /**
     * Matched case-insensitively by isCsvFile through DzExcel.isSupportedExtName.
     */
    final public static String[] extensions = new String[]{".csv", ".txt"};

    /**
     * 图片保存的路径
     */
    final protected String filePath;

    protected DzCsvReader(String picDir) {
        // Keeps picDir with a separator appended by DzFileUtils.addTrailingSeparator; parseFile
        // never reads it.
        filePath = DzFileUtils.addTrailingSeparator(picDir);
    }

    /**
     * 判断指定路径的文件是否是本类支持的CSV文件，目前支持".csv", ".txt"两种扩展名的文件。
     *
     * @param fileName 待判断的文件路径
     * @return 如果是支持的CSV文件则返回true, 否则返回false,
     */
    public static boolean isCsvFile(String fileName) {
        return DzExcel.isSupportedExtName(fileName, extensions);
    }

    /**
     * 载入指定路径的CSV文件内容。
     *
     * @param filePath 指定的CSV文件路径
     * @param picDir   指定的对于CSV表格内容中含有图片的保存路径，目前没有处理
     * @return 返回filePath指定的CSV文件对应的数据对象<code>DzExcel</code>
     */
    public static DzExcel loadFile(String filePath, String picDir) {
        return new DzCsvReader(picDir).parsePath(filePath);
    }

    public DzExcel parseFile(File file) {
        // Missing paths, directories, files that DzFileUtils.isTextFile rejects and empty text
        // all give null.
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        } else if (!DzFileUtils.isTextFile(file)) {
            return null;
        }

        final String csvText = DzFileUtils.readFileText(file);
        if (TextUtils.isEmpty(csvText)) {
            return null;
        }

        final DzExcel cd = new DzExcel();
        cd.beginLoad(file, DzExcel.Type.CSV);

        try {
            // csv文件只有一个页签
            final DzExcel.DzSheet sht = cd.onSheet(DzFileUtils.getBaseName(cd.fileName), "1");

            int len = csvText.length();
            int i = 0;
            int row = 1;
            int col = 1;
            while (i < len) {
                char c = ' ';
                for (; i < len; i++) {
                    c = csvText.charAt(i);
                    if (c != ' ') {
                        break;
                    }
                }
                // c stays ' ' only when every character left was a space, so trailing spaces end
                // the parse; leading spaces before a value are dropped by the loop above.
                if (c == ' ') {
                    break;
                }

                switch (c) {
                    case '\t':
                    case ',':
                        // An empty field between two delimiters still advances the column, so
                        // "a,,b" puts b in column 3.
                        col++;
                        i++;
                        break;

                    case '\n':
                        col = 1;
                        row++;
                        i++;
                        break;

                    case '\r':
                        col = 1;
                        row++;
                        // "\r\n" 和 "\r\r\n" 都当作一个换行
                        if (++i < len) {
                            c = csvText.charAt(i);
                            // The second '\r' is consumed even when no '\n' follows it, so a bare
                            // "\r\r" also counts as a single break.
                            if (c == '\n' || c == '\r' && ++i < len && csvText.charAt(i) == '\n') {
                                i++;
                            }
                        }
                        break;

                    case '"':
                        String cell = "";
                        while (++i < len) {
                            // Each pass scans to the next quote. A quote followed by another quote
                            // keeps one of them and continues; any other quote closes the value.
                            // Trace "a""b": the first pass appends a" and resumes after the pair,
                            // and the second pass appends b and stops.
                            int d = csvText.indexOf('"', i);
                            // An unclosed quote takes all remaining text, line breaks included.
                            if (d < 0) {
                                cell = cell + csvText.substring(i);
                                i = len;
                                break;
                            }
                            if (d + 1 >= len || csvText.charAt(d + 1) != '"') {
                                cell = cell + csvText.substring(i, d);
                                i = d + 1;
                                break;
                            }
                            // 两个连续的引号表示一个引号字符
                            cell = cell + csvText.substring(i, d + 1);
                            i = d + 1;
                        }

                        // Text after the closing quote and before the next delimiter reaches the
                        // default branch and overwrites this value at the same row and column.
                        sht.setRowCell(row, col, cell);
                        break;

                    default:
                        // 如果是不显示字符，跳出循环
                        if (c >= 0X00 && c <= 0X08) {
                            i = len;
                            break;
                        }

                        // 查找下一个符号位置
                        int d = StringUtils.indexOfAnyFrom(csvText, ",\t\r\n", i);
                        if (d >= 0) { // 常规处理，之间的即为内容
                            sht.setRowCell(row, col, csvText.substring(i, d));
                            i = d;
                        } else { // 最后一个了，直接复制剩余的
                            sht.setRowCell(row, col, csvText.substring(i));
                            i = len;
                        }
                        break;
                }
            }
        } catch (Throwable t) {
            // Any failure gives null, but the finally block still runs endLoad on the partial
            // result first.
            t.printStackTrace();
            return null;
        } finally {
            cd.endLoad(false);
        }

        return cd;
    }

    public DzExcel parsePath(String filePath) {
        // Null or empty paths return null without touching the file system.
        return TextUtils.isEmpty(filePath) ? null : parseFile(new File(filePath));
    }
}
