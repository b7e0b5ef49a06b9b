/*
 * Reads an .xlsx or .xlsm workbook straight from its zip entries with a pull parser and fills a
 * DzExcel with string cells. read first loads the shared strings, each cell style's number format
 * and the workbook's relationship ids, because sheet cells and the sheet list refer to them by
 * index or id. It then walks workbook.xml, resolves each sheet's file through its relationship id
 * and parses that sheet's cells.
 */
package com.syrovia.excel;

import android.util.Xml;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the sheets of an .xlsx workbook (Office Open XML): the workbook's sheet list, the shared
 * strings and each sheet's cells. Images are not read.
 */
public class XlsxReader {
    public static final String[] extensions = {".xlsx", ".xlsm"};

    public static boolean isSupportedFile(String fileName) {
        return DzExcel.isSupportedExtName(fileName, extensions);
    }

    /**
     * Numbers in the General format (numFmtId 0) are written without exponent and trailing zeros,
     * so 1.0E7 becomes "10000000" and 2.50 becomes "2.5". Other formats and text are unchanged.
     */
    public static String formatCellValue(String value, int numFmtId) {
        // Example: "-0.50" gives "-0.5". "100" stays "100", because stripTrailingZeros gives 1E+2
        // but toPlainString writes it without an exponent. Text such as "abc" makes BigDecimal
        // throw and is returned untouched.
        if (numFmtId != 0 || StringUtils.isEmpty(value)) return value;
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * @return null when the file is missing or is no readable workbook.
     */
    public static DzExcel read(String filePath, String picDir) {
        File file = new File(filePath);
        if (!file.isFile()) return null;
        // Closing the zip at every exit, including the early returns, also closes the entry
        // streams that the parsers read from.
        try (ZipFile zip = new ZipFile(file)) {
            List<String> shared = readSharedStrings(zip);
            int[] styleFormats = readStyleFormats(zip);
            Map<String, String> targets = readRelationships(zip);
            DzExcel excel = new DzExcel();
            excel.beginLoad(file, DzExcel.Type.XLSX);
            XmlPullParser parser = open(zip, "xl/workbook.xml");
            if (parser == null) return null;
            int index = 0;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "sheet".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String target = targets.get(attribute(parser, "id"));
                    // Sheets are numbered from 1 in document order. A sheet is created even when
                    // its relationship target is missing, so such a sheet stays empty.
                    DzExcel.DzSheet sheet = excel.onSheet(name, "" + (++index));
                    if (target != null) {
                        // Targets are relative to the xl folder, e.g. "worksheets/sheet1.xml"
                        // becomes "xl/worksheets/sheet1.xml". An absolute
                        // "/xl/worksheets/sheet1.xml" loses its first four characters and resolves
                        // to the same entry.
                        readSheet(zip, "xl/" + StringUtils.safeSubstringFrom(target, target.startsWith("/xl/") ? 4 : 0), sheet, shared, styleFormats);
                    }
                }
            }
            excel.endLoad(false);
            return excel;
        } catch (Exception e) {
            // Any I/O or parse failure, including a non-numeric style or index attribute, is
            // logged with the path and gives null rather than a partly filled workbook.
            DzExcel.Log.errorFormat("", "XlsxReader.read(%s) failed for %s", filePath, e.toString());
            return null;
        }
    }

    protected static XmlPullParser open(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) return null;
        InputStream in = zip.getInputStream(entry);
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces off, prefixed attributes arrive as written, e.g. "r:id". This is why
        // attribute matches on the local-name suffix.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, "UTF-8");
        return parser;
    }

    /**
     * An attribute read regardless of its namespace prefix (r:id, id).
     */
    protected static String attribute(XmlPullParser parser, String localName) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            // The first attribute whose name equals localName or ends with ":" plus localName
            // wins, e.g. "r:id" for "id".
            if (name.equals(localName) || name.endsWith(":" + localName)) return parser.getAttributeValue(i);
        }
        return null;
    }

    protected static Map<String, String> readRelationships(ZipFile zip) throws Exception {
        Map<String, String> targets = new HashMap<>();
        XmlPullParser parser = open(zip, "xl/_rels/workbook.xml.rels");
        if (parser == null) return targets;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "Relationship".equals(parser.getName())) {
                targets.put(parser.getAttributeValue(null, "Id"), parser.getAttributeValue(null, "Target"));
            }
        }
        return targets;
    }

    protected static List<String> readSharedStrings(ZipFile zip) throws Exception {
        List<String> strings = new ArrayList<>();
        XmlPullParser parser = open(zip, "xl/sharedStrings.xml");
        if (parser == null) return strings;
        StringBuilder text = null;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "si".equals(parser.getName())) {
                text = new StringBuilder();
            } else if (e == XmlPullParser.START_TAG && "t".equals(parser.getName()) && text != null) {
                // A rich-text item holds several runs, each with its own t element, and they are
                // joined into one string; runs "Hel" and "lo" give "Hello".
                text.append(parser.nextText());
            } else if (e == XmlPullParser.START_TAG && "rPh".equals(parser.getName())) {
                // Phonetic runs contain their own t elements. Skipping the whole subtree keeps
                // that reading text out of the string.
                skip(parser);
            } else if (e == XmlPullParser.END_TAG && "si".equals(parser.getName()) && text != null) {
                // Each string's list index equals the position of its si element, which is the
                // number an s-typed cell stores.
                strings.add(text.toString());
                text = null;
            }
        }
        return strings;
    }

    /**
     * The number format of each cell style (cellXfs), indexed by the style number.
     */
    protected static int[] readStyleFormats(ZipFile zip) throws Exception {
        List<Integer> formats = new ArrayList<>();
        XmlPullParser parser = open(zip, "xl/styles.xml");
        boolean inCellXfs = false;
        if (parser != null) {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "cellXfs".equals(parser.getName())) {
                    inCellXfs = true;
                } else if (e == XmlPullParser.END_TAG && "cellXfs".equals(parser.getName())) {
                    inCellXfs = false;
                } else if (e == XmlPullParser.START_TAG && inCellXfs && "xf".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "numFmtId");
                    // The style number is the xf's position inside cellXfs, and a missing numFmtId
                    // counts as General (0). The flag keeps xf entries from other style lists out
                    // of this table.
                    formats.add(id == null ? 0 : Integer.parseInt(id));
                }
            }
        }
        int[] result = new int[formats.size()];
        for (int i = 0; i < result.length; i++) result[i] = formats.get(i);
        return result;
    }

    protected static void skip(XmlPullParser parser) throws Exception {
        // Must be called while on a START_TAG, which counts as depth 1. It returns at the matching
        // END_TAG, so the caller's next() continues after the skipped element.
        for (int depth = 1; depth > 0; ) {
            int e = parser.next();
            if (e == XmlPullParser.START_TAG) depth++;
            else if (e == XmlPullParser.END_TAG) depth--;
        }
    }

    protected static void readSheet(ZipFile zip, String name, DzExcel.DzSheet sheet, List<String> shared, int[] styleFormats) throws Exception {
        XmlPullParser parser = open(zip, name);
        if (parser == null) return;
        // Per-cell state is set at each c start tag and used at its end tag. value stays null for
        // a cell with neither v nor t, so empty cells are never stored.
        String ref = null, type = null, value = null;
        int style = 0;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "c":
                        ref = parser.getAttributeValue(null, "r");
                        type = parser.getAttributeValue(null, "t");
                        String s = parser.getAttributeValue(null, "s");
                        style = s == null ? 0 : Integer.parseInt(s);
                        value = null;
                        break;
                    case "v":
                        value = parser.nextText();
                        break;
                    case "t":
                        // Inline strings keep their text in t elements, possibly several runs,
                        // which are appended in order.
                        value = (value == null ? "" : value) + parser.nextText();
                        break;
                    default:
                        break;
                }
            } else if (e == XmlPullParser.END_TAG && "c".equals(parser.getName()) && ref != null && value != null) {
                String text;
                if ("s".equals(type)) {
                    int i = Integer.parseInt(value.trim());
                    // An index outside the table gives empty text, e.g. index 5 when only three
                    // shared strings were read.
                    text = i >= 0 && i < shared.size() ? shared.get(i) : "";
                } else if ("b".equals(type)) {
                    text = "1".equals(value.trim()) ? "TRUE" : "FALSE";
                } else if (type == null || "n".equals(type)) {
                    // A cell without t is a number. A style number beyond the table falls back to
                    // General.
                    text = formatCellValue(value, style < styleFormats.length ? styleFormats[style] : 0);
                } else {
                    text = value;
                }
                int[] pos = DzExcel.parseCellPos(ref);
                sheet.setRowCell(pos[0], pos[1], text);
                // Cleared so that the next cell's data needs its own c start tag before anything
                // is stored.
                ref = null;
            }
        }
    }
}
