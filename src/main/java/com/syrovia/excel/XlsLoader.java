package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;

import java.io.File;
import java.math.BigDecimal;

import jxl.biff.drawing.n_2;
import jxl.read.biff.z1_2;

import w5.k_2;

import x5.z_2;

/**
 * Reads .xls/.xlt sheets in order, filling cells and then, when an image directory is set, images.
 */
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

    protected void addImages(w5.i_2 jsheet, DzExcel.DzSheet sheet) {

        int numImages = jsheet.e();
        if(numImages<=0) return;
        DzFileUtils.make(path);
        for(int i=0; i<numImages; i++) {
            w5.f_2 image = jsheet.b(i);
            double col=image.b(), row=image.a();
            String name = "image_"+ ((n_2) image).f()+".png";
            String filePath = path+name;
            // If isFilePath already holds for the target, the image is not saved again, but the
            // cell is still set.
            if(DzFileUtils.isFilePath(filePath) || DzExcel.savePicture(image.e(), filePath)) {
                // Anchors are truncated to int and shifted from 0-based to 1-based.
                sheet.setCell((int)row+1, (int)col+1, DzFileUtils.getFileName(filePath));
            }
        }
    }

    public DzExcel loadFile(File file) {
        if(file==null || !file.exists() || file.isDirectory()) return null;
        k_2 workbook = null;
        DzExcel excel = new DzExcel();
        excel.beginLoad(file.getPath(), DzExcel.Type.XLS);
        try {
            workbook = k_2.d(file);
            w5.i_2[] jsheets = workbook.c();
            z_2 xfs = ((z1_2) workbook).i();
            for(int i=0; i<jsheets.length; i++) {
                w5.i_2 jsheet = jsheets[i];
                DzExcel.DzSheet sheet = excel.onSheet(jsheet.getName(), ""+(i+1));
                fillCells(jsheet, sheet, xfs);
                if(!TextUtils.isEmpty(path)) {
                    addImages(jsheet, sheet);
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally, so a partly read workbook is still finished and returned. A
                // file that exists always yields a non-null excel, even when reading throws.
                excel.endLoad(false);
                if(workbook!=null) workbook.b();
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

    protected void fillCells(w5.i_2 jsheet, DzExcel.DzSheet sheet, z_2 xfs) {
        int cols = jsheet.c(); // col count
        int rows = jsheet.d(); // row count
        for(int row=0; row<rows; row++) {
            for(int col=0; col<cols; col++) {
                w5.a_2 cellCont = jsheet.a(col, row);
                if(cellCont==null) continue;
                String cellValue = cellCont.f();
                if(cellCont instanceof w5.g_2) {
                    w5.g_2 numberCell = (w5.g_2) cellCont;
                    if(cellCont instanceof jxl.read.biff.k_2) {
                        if(xfs!=null) {
                            jxl.read.biff.k_2 nc = ((jxl.read.biff.k_2) cellCont);
                            // When the xfs lookup gives null for this cell, the number is
                            // rewritten as a plain decimal. BigDecimal avoids exponent form, so
                            // 1.0E7 becomes "10000000".
                            if(xfs.f(nc.m())==null) {
                                cellValue = XlsxReader.formatCellValue(BigDecimal.valueOf(numberCell.getValue()).toPlainString(),0);
                            }
                        }
                    }
                }
                // The loop indices are 0-based, and the sheet is 1-based.
                sheet.setRowCell(row+1, col+1, cellValue);
            }
        }
    }
}
