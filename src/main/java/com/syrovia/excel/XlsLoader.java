/*
 * Reads a legacy .xls or .xlt workbook with the jxl library into a DzExcel, with one DzSheet per
 * worksheet in workbook order. For each sheet, fillCells copies the cell text into 1-based
 * positions. addImages then saves embedded pictures into the loader's directory and puts their
 * file names in the anchored cells. Errors are printed, and whatever was loaded is still finished
 * and returned.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;

import java.io.File;
import java.math.BigDecimal;

import jxl.Cell;
import jxl.Image;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.biff.FormattingRecords;
import jxl.biff.drawing.Drawing;
import jxl.read.biff.CellValue;
import jxl.read.biff.WorkbookParser;

public class XlsLoader {

    protected final String path;

    protected XlsLoader(String path) {
        this.path = DzFileUtils.addTrailingSeparator(path);
    }

    public static final DzLog log = DzLog.getLogger("DzXLS");
    public static final String[] extensions = {".xls", ".xlt"};

    public static boolean isSupportedFile(String fileName) {
        return DzExcel.isSupportedExtName(fileName, extensions);
    }

    public static DzExcel load(String filename, String pathName) {
        return new XlsLoader(pathName).loadPath(filename);
    }

    protected void addImages(Sheet jsheet, DzExcel.DzSheet sheet) {

        int numImages = jsheet.getNumberOfImages();
        if(numImages<=0) return;
        DzFileUtils.make(path);
        for(int i=0; i<numImages; i++) {
            Image image = jsheet.getDrawing(i);
            // Image anchors are fractional, so truncating and adding 1 gives the 1-based cell that
            // holds the anchor; column 2.7 goes to column 3.
            double col=image.getColumn(), row=image.getRow();
            String name = "image_"+ ((Drawing) image).getObjectId()+".png";
            String filePath = path+name;
            // A file already at that path is reused without being written again. The name comes
            // from the drawing's object id, so a reload maps the same picture to the same file.
            if(DzFileUtils.isFilePath(filePath) || DzExcel.savePicture(image.getImageData(), filePath)) {
                sheet.setCell((int)row+1, (int)col+1, DzFileUtils.getFileName(filePath));
            }
        }
    }

    public DzExcel loadFile(File file) {
        if(file==null || !file.exists() || file.isDirectory()) return null;
        Workbook workbook = null;
        DzExcel excel = new DzExcel();
        excel.beginLoad(file.getPath(), DzExcel.Type.XLS);
        try {
            workbook = Workbook.getWorkbook(file);
            Sheet[] jsheets = workbook.getSheets();
            // The cast gives access to the XF formatting records, which fillCells uses to find
            // numbers that have no number format.
            FormattingRecords xfs = ((WorkbookParser) workbook).getFormattingRecords();
            for(int i=0; i<jsheets.length; i++) {
                Sheet jsheet = jsheets[i];
                // Sheet keys are 1-based position strings, so the first sheet is "1".
                DzExcel.DzSheet sheet = excel.onSheet(jsheet.getName(), ""+(i+1));
                fillCells(jsheet, sheet, xfs);
                if(!TextUtils.isEmpty(path)) {
                    addImages(jsheet, sheet);
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            // endLoad and close run even after a parse error, so a partly filled workbook is
            // returned, not null.
            try {
                excel.endLoad(false);
                if(workbook!=null) workbook.close();
            } catch(Throwable e) {
                // Errors while finishing or closing are ignored
            }
        }
        return excel;
    }

    public DzExcel loadPath(String filename) {
        if(TextUtils.isEmpty(filename)) return null;
        File file = new File(filename);
        return loadFile(file);
    }

    protected void fillCells(Sheet jsheet, DzExcel.DzSheet sheet, FormattingRecords xfs) {
        int cols = jsheet.getColumns(); // col count
        int rows = jsheet.getRows(); // row count
        for(int row=0; row<rows; row++) {
            for(int col=0; col<cols; col++) {
                // jxl takes (column, row) with 0-based indexes, while setRowCell below takes a
                // 1-based row and then a column.
                Cell cellCont = jsheet.getCell(col, row);
                if(cellCont==null) continue;
                String cellValue = cellCont.getContents();
                if(cellCont instanceof NumberCell) {
                    NumberCell numberCell = (NumberCell) cellCont;
                    if(cellCont instanceof CellValue) {
                        if(xfs!=null) {
                            CellValue nc = ((CellValue) cellCont);
                            // When a number's XF index has no number format, the displayed text is
                            // replaced by the plain decimal of the stored value before
                            // formatCellValue. For example, the value 1.0E10 gives "10000000000"
                            // from toPlainString. Numbers that have a format keep jxl's displayed
                            // contents.
                            if(xfs.getNumberFormat(nc.getXFIndex())==null) {
                                cellValue = XlsxReader.formatCellValue(BigDecimal.valueOf(numberCell.getValue()).toPlainString(),0);
                            }
                        }
                    }
                }
                sheet.setRowCell(row+1, col+1, cellValue);
            }
        }
    }
}
