/*
 * Holds, in final fields set once, a loaded workbook together with the file it came from, the
 * sheet chosen in it (both as object and as name) and the folder for that sheet's images.
 */
package com.syrovia.excel;

/**
 * 标签引用的数据文件：文件名、载入的表格内容、选中的页签及其图片目录。
 */
public class ExcelDocument {
    public final String fileName;
    public final DzExcel excel;
    public final DzExcel.DzSheet sheet;
    public final String sheetName;
    public final String imageDir;

    public ExcelDocument(String fileName, DzExcel excel, DzExcel.DzSheet sheet, String sheetName, String imageDir) {
        this.fileName = fileName;
        this.excel = excel;
        this.sheet = sheet;
        this.sheetName = sheetName;
        this.imageDir = imageDir;
    }
}
