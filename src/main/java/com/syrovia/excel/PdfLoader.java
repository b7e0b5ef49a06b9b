/*
 * Loads a PDF as a one-sheet DzExcel whose single column holds one image per page. load picks the
 * image directory and loadFile creates the workbook and its "Pdf" sheet. loadPdfPages sets the
 * sheet layout and header, and addPageImages calls renderPage for each page. renderPage draws the
 * page to a bitmap, saves it as a PNG in that directory and returns the file name, which is stored
 * in the cell. An exception during loading makes loadFile return null.
 */
package com.syrovia.excel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"SimpleDateFormat", "DefaultLocale", "UseSparseArrays"})
public class PdfLoader {

    protected final String path;

    protected PdfLoader(String path) {
        this.path = DzFileUtils.addTrailingSeparator(path);
    }

    public static final DzLog log = DzLog.getLogger("DzPDF");
    public static final String[] extensions = {".pdf"};

    public static boolean isSupportedFile(String fileName) {
        return DzExcel.isSupportedExtName(fileName, extensions);
    }

    private void loadPdfPages(File file, DzExcel.DzSheet sheet) {
        if(file==null) return;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int pages = renderer.getPageCount();
            // Row 1 holds the "Pdf" header and the pages take rows 2 through pages+1 in column 1,
            // so a three-page file has lastRow 4.
            sheet.firstRow=1; sheet.lastRow=pages+1;
            sheet.firstCol=1; sheet.lastCol=1;
            sheet.colNames.add("Pdf");
            List<String> rowData = new ArrayList<>();
            rowData.add("Pdf");
            sheet.rows.add(rowData);
            sheet.colNonEmpty = new boolean[]{ false };
            sheet.colHasCellKey = new boolean[]{ true };
            addPageImages(renderer, sheet);
        } catch(Throwable e) {
            e.printStackTrace();
            // The exception is thrown again so that loadFile's catch turns a render failure into a
            // null workbook.
            throw new RuntimeException(e);
        }
    }

    public static DzExcel load(String filename, String pathName) {
        // Without a given directory, the images go next to the PDF in a folder with the file's
        // base name plus ".images", and that folder is created here.
        if(StringUtils.isEmpty(pathName)) {
            String directory = DzFileUtils.getParentDirectory(filename);
            String baseName = DzFileUtils.getBaseName(filename);
            pathName=directory+baseName+".images";
            DzFileUtils.make(pathName);
        }
        return new PdfLoader(pathName).loadPath(filename);
    }

    private void addPageImages(PdfRenderer renderer, DzExcel.DzSheet sheet) {
        if(renderer==null) return;
        int pages = renderer.getPageCount();
        for(int p=0; p<pages; p++) {
            // Page p goes to row p+2, column 1, which fits the layout above; page 0 has key "2_1".
            // A page whose image fails to save gets no cell.
            String key = (p+2) + "_1";
            // Make picture
            String imgName = renderPage(renderer, p);
            if(imgName!=null) {
                sheet.cells.put(key, imgName);
            }
        }
    }

    public String renderPage(PdfRenderer renderer, int p) {
        if(renderer==null || renderer.getPageCount()<=p) return null;
        PdfRenderer.Page page = renderer.openPage(p);
        if(page==null) return null;
        int w = page.getWidth();
        int h = page.getHeight();
        // The longer side is scaled toward 2400 by a whole factor kept between 1 and 4. A 612x792
        // page gets factor 3 (2400/792) and a 1836x2376 bitmap. A 200x100 page would get 12 and is
        // held at 4, and a side over 2400 gives 0 and is raised to 1.
        int sizeFactor = Math.min(Math.max(2400/Math.max(w,h),1),4);
        int bw=w*sizeFactor, bh=h*sizeFactor;
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap is transparent, so it is filled white first to give the saved PNG a page
        // background.
        canvas.drawColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        String imgName = "image"+p+".png";
        String imgPath = DzFileUtils.addTrailingSeparator(path)+imgName;
        // PdfRenderer allows only one open page at a time, so the page is closed on both the
        // failure and the success path before the next page opens.
        if(!DzBitmap.saveBitmap(bitmap, imgPath)) {
            page.close();
            bitmap.recycle();
            return null;
        }
        page.close();
        bitmap.recycle();
        return imgName;
    }

    public DzExcel loadFile(File file) {
        if(file==null || !file.exists() || file.isDirectory()) return null;
        DzExcel excel = null;
        try {
            excel = new DzExcel();
            excel.beginLoad(file.getPath(), DzExcel.Type.PDF);
            DzExcel.DzSheet sheet = excel.onSheet("Pdf","1");
            // With an empty path no pages are rendered, and the sheet keeps no rows.
            if(!TextUtils.isEmpty(path)) {
                loadPdfPages(file, sheet);
            }
            excel.mapSheets = new HashMap<>();
            // The sheet is registered in mapSheets under its upper-cased key.
            excel.mapSheets.put(StringUtils.toUpperSafe(sheet.key), sheet);
        } catch(Throwable e) {
            e.printStackTrace();
            return null;
        }
        return excel;
    }

    public DzExcel loadPath(String filename) {
        if(TextUtils.isEmpty(filename)) return null;
        File file = new File(filename);
        return loadFile(file);
    }

}
