/*
 * Draws one row of a table: an optional selection-image column, an optional row-number column,
 * then maxLine equal cells, each showing a string from contents or else a bitmap from bitmaps,
 * with grey separators after every column and along the bottom. Column widths come from screen
 * metrics: labelWidth and padding are fixed in the constructors, and cellWidth is computed only by
 * setMaxLine, so setMaxLine must run before measuring or cells have zero width. onMeasure sums the
 * same widths that onDraw walks through with startPosX, so both must change together. The setters
 * only store values; none of them invalidates or requests layout.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataItemView extends View {
    /**
     * Cell index to text; a key present here wins over the same key in bitmaps.
     */
    private Map<Integer, String> contents;
    private Map<Integer, Bitmap> bitmaps;
    private int textColor;
    private int backgroundColor;
    private int cellWidth = 0;//由列数确定
    /**
     * Also the width of the selection column, 1.3 times it the width of the index column, and the
     * starting cellHeight.
     */
    private final int labelWidth;//一个label的长度
    private int cellHeight;//单元格高度
    private int maxLine;//最大会出现的列数
    private int currRowIndex;//当前行号
    private final int fontSize;
    /**
     * Inset of the selection image inside its square.
     */
    private final int padding;
    private boolean isSelect = false;
    private boolean shownRowIndex;
    private boolean shownSelectImg;

    DisplayMetrics displayMetrics;
    float density;
    int screenHeight;
    int screenWidth;

    public DataItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // On a screen 2240 px tall and 1080 px wide, labelWidth is 150 and padding 35.
        labelWidth = (int) (0.067 * screenHeight);
        cellHeight = labelWidth;
        fontSize = (int) (13 * density);
        padding = (int) (0.033 *  screenWidth);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataItemView);
        shownRowIndex = typedArray.getBoolean(R.styleable.DataItemView_shownRowIndex, false);
        shownSelectImg = typedArray.getBoolean(R.styleable.DataItemView_shownSelectImg, false);

        typedArray.recycle();
    }

    public DataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        labelWidth = (int) (0.067 * screenHeight);
        cellHeight = labelWidth;
        fontSize = (int) (13 * density);
        padding = (int) (0.033 *  screenWidth);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataItemView);
        shownRowIndex = typedArray.getBoolean(R.styleable.DataItemView_shownRowIndex, false);
        shownSelectImg = typedArray.getBoolean(R.styleable.DataItemView_shownSelectImg, false);
        typedArray.recycle();
    }


    /**
     * Reads no attributes, so both optional columns start hidden until the setters enable them.
     */
    public DataItemView(Context context) {
        super(context);
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        labelWidth = (int) (0.067 * screenHeight);
        cellHeight = labelWidth;
        fontSize = (int) (13 * density);
        padding = (int) (0.033 *  screenWidth);
    }

    /**
     * 将文字拆分成集合
     *
     * @param text 数据源
     * @return 字符串集合
     */
    private List<String> splitText(String text, int maxSize) {
        // Empty text yields null rather than an empty list, and the caller then leaves the cell
        // blank.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        List<String> listStr = null;
        String firstStr = truncateText(text, maxSize);

        // An empty first piece also leaves the result null; that happens only when even the first
        // character is wider than maxSize.
        if (!TextUtils.isEmpty(firstStr)) {
            listStr = new ArrayList<>();

            listStr.add(firstStr);

            // Only one further piece is cut from the remainder, so text wider than two pieces
            // loses its tail.
            if(firstStr.length() < text.length()) {
                String otherStr = text.substring(firstStr.length());
                String secondStr = truncateText(otherStr, maxSize);
                listStr.add(secondStr);
            }
        }

        return listStr;
    }

    /**
     * Width is counted in units, 1 for chars below 256 and 2 for all others, and the result is the
     * longest prefix whose total stays within the limit minWidth. With limit 11, three narrow
     * chars followed by five wide ones total 13 units, so the three plus four wide ones are kept
     * (3 + 8 = 11) and the fifth (13) is cut.
     */
    public static String truncateText(String text, int minWidth){
        if(TextUtils.isEmpty(text)){
            return "";
        }

        // A limit of zero or less returns the text whole.
        if(minWidth <= 0){
            return text;
        }

        // First pass: if the whole text already fits, it is returned as is.
        int strWidth = 0;
        for(int i = 0; i < text.length(); i++){
            strWidth += text.charAt(i) < 256 ? 1 : 2;
        }

        if(strWidth <= minWidth){
            return text;
        }

        String tempStr = "";
        strWidth = 0;
        for(int i = 0; i < text.length(); i++){
            char charAt = text.charAt(i);
            int charWidth = 1;

            if(charAt > 255){
                charWidth += 1;
            }

            strWidth += charWidth;

            // Stops at the first char that would overflow, so a wide char is never half-included.
            if(strWidth > minWidth){
                break;
            }

            tempStr += charAt;
        }

        return tempStr;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the background, only when both maps are null or empty.
        if (contents == null || contents.size() == 0) {
            if(bitmaps == null || bitmaps.size() == 0) {
                return;
            }
        }

        Paint paintBg = new Paint();//定义画笔
        paintBg.setColor(backgroundColor);
        // setBackgroundColor only stores the colour, so the row fills its own background here; the
        // default 0 is fully transparent.
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paintBg);

        Paint paint = new Paint();//定义画笔
        paint.setColor(textColor);
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Centre alignment makes the x passed to drawText the middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setColor(DzConfig.getIntResource(ColorResources.iOS_gray_color));
        // Baselines are set to centreY - (top + bottom) / 2 to centre text vertically: top -14,
        // bottom 4 and a centre of 30 give a baseline of 35.
        float offsetTop = fontMetrics.top;
        float offsetBottom = fontMetrics.bottom;
        int startPosX = 0;

        if(shownSelectImg) {
            Bitmap bitmap = null;
            if(isSelect) {
                bitmap = DzBitmap.decodeResource(R.drawable.button_data_select);
            }
            else {
                bitmap = DzBitmap.decodeResource(R.drawable.button_data_unselect);
            }

            // isSelect picks the drawable, which is scaled into the labelWidth by cellHeight
            // square inset by padding on every side.
            Rect rectBitmap = new Rect(padding, padding, labelWidth - padding, cellHeight - padding);
            Paint paintPhoto = new Paint();
            paintPhoto.setAntiAlias(true);
            paintPhoto.setStyle(Paint.Style.FILL_AND_STROKE);

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rectBitmap, paintPhoto);
            }

            startPosX += labelWidth;
            canvas.drawLine(startPosX, 0, startPosX, cellHeight, paintLine);
        }

        if(shownRowIndex) {
            String text = DzConfig.getString(StringResourceIds.DzCommon_str_index);
            // A row index of 0 or below shows the string resource text instead of a number.
            if(currRowIndex > 0) {
                text = String.valueOf(Integer.toString(currRowIndex));
            }
            Rect rect = new Rect(startPosX + 12, 12, (int)(startPosX + labelWidth * 1.3) - 12, cellHeight - 12);
            int charX = rect.centerX();//右侧数据的中心x
            int charY = (int) ((int) rect.centerY() - offsetTop / 2 - offsetBottom / 2);
            canvas.drawText(text, charX, charY, paint);

            // The compound assignment truncates back to int: labelWidth 150 advances startPosX by
            // 195.
            startPosX += labelWidth * 1.3;
            canvas.drawLine(startPosX, 0, startPosX, cellHeight, paintLine);
        }

        for (int i = 0; i < maxLine; i++) {
            if(contents != null && contents.containsKey(i)) {
                // Text wider than 11 width units is split over two lines.
                List<String> listStr = splitText(contents.get(i), 11);
                if(listStr != null) {
                    ///如果只有一行
                    if (listStr.size() == 1) {
                        Rect rect = new Rect(startPosX + 12, 12, startPosX + cellWidth - 12, cellHeight - 12);
                        int charX = rect.centerX();//右侧数据的中心x
                        int charY = (int) ((int) rect.centerY() - offsetTop * 0.5 - offsetBottom * 0.5);
                        canvas.drawText(listStr.get(0), charX, charY, paint);
                    } else {//如果是两行
                        Rect rect = new Rect(startPosX + 12, 12, startPosX + cellWidth - 12, cellHeight - 12);
                        // The two lines sit 0.66 * fontSize above and below the single-line
                        // baseline.
                        int firstY = (int) ((int) rect.centerY() - offsetTop * 0.5 - offsetBottom * 0.5 - 0.66 * fontSize);
                        int secondY = (int) ((int) rect.centerY() - offsetTop * 0.5 - offsetBottom * 0.5 + 0.66 * fontSize);
                        canvas.drawText(listStr.get(0), rect.centerX(), firstY, paint);
                        canvas.drawText(listStr.get(1), rect.centerX(), secondY, paint);
                    }
                }
            }
            else if(bitmaps != null && bitmaps.containsKey(i)) {
                Bitmap bitmap = bitmaps.get(i);

                if(bitmap == null) {
                    continue;
                }

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // The bitmap box is the cell less 12 px left and right and 6 px top and bottom.
                int widthAvaliable = cellWidth - 24;
                int heightAvaliable = cellHeight - 12;

                int newWidth = 0;
                int newHeight = 0;

                Rect rectBitmap;
                // The aspect ratios are compared by cross multiplication. A box relatively wider
                // than the bitmap fits it by height and centres it horizontally; otherwise it fits
                // by width and centres it vertically.
                if((long) width * heightAvaliable < (long) widthAvaliable * height) {
                    newHeight = heightAvaliable;
                    newWidth = width * newHeight / height;

                    // Example: a 200 x 100 bitmap in a 300 x 60 box gives 12000 < 30000, so it is
                    // drawn 120 x 60 with 90 px free on each side.
                    double offset = ((double)(widthAvaliable - newWidth) * 0.5);

                    rectBitmap = new Rect((int)(startPosX + 12 + offset), 6, (int)(startPosX + cellWidth - 12 - offset), cellHeight - 6);
                }
                else {
                    newWidth = widthAvaliable;
                    newHeight = height * newWidth / width;

                    double offset = ((double)(heightAvaliable - newHeight) * 0.5);

                    rectBitmap = new Rect(startPosX + 12, (int)(6 + offset), startPosX + cellWidth - 12, (int)(cellHeight - 6 - offset));
                }

                Paint paintPhoto = new Paint();
                paintPhoto.setAntiAlias(true);
                paintPhoto.setStyle(Paint.Style.FILL_AND_STROKE);

                canvas.drawBitmap(bitmap, null, rectBitmap, paintPhoto);
            }

            // Each cell advances by cellWidth and gets a right separator, including cells with no
            // entry in either map.
            startPosX += cellWidth;
            canvas.drawLine(startPosX, 0, startPosX, cellHeight, paintLine);
        }

        // Bottom separator on the last pixel row.
        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, paintLine);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The row is never narrower than its columns: a column sum above the given width replaces
        // it, otherwise the given width is kept.
        if(maxLine >0){
            int sumLength = maxLine * cellWidth;
            if(shownSelectImg) {
                sumLength += labelWidth;
            }

            if(shownRowIndex) {
                sumLength += labelWidth * 1.3;
            }
            if(sumLength >= width) {
                width = sumLength;
            }
        }

        // Height ignores the height spec and is always cellHeight.
        int height = cellHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * super is not called, so no background drawable is applied; onDraw paints the colour itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBitmaps(Map<Integer, Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setContents(Map<Integer, String> contents) {
        this.contents = contents;
    }

    public void setCurrRowIndex(int currRowIndex) {
        this.currRowIndex = currRowIndex;
    }

    public void setIsSelect(boolean select) {
        this.isSelect = select;
    }

    public void setIsShownRowIndex(boolean shown) {
        this.shownRowIndex = shown;
    }

    public void setIsShownSelectImg(boolean shown) {
        this.shownSelectImg = shown;
    }

    /**
     * Cells default to a third of the screen width; when maxLine of them plus the index column fit
     * within the screen, the leftover width is shared out instead. On a 1080 px screen with
     * labelWidth 150, one third is 356; two cells need 712 + 195 = 907 < 1080, so each becomes
     * (1080 - 195) / 2 = 442; three cells need 1263 and stay 356.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        this.cellWidth = (int) (0.33 * screenWidth);

        //总宽度小于屏幕宽度时，每格变宽
        if((cellWidth * maxLine) + labelWidth * 1.3 < screenWidth) {
            if (maxLine > 0) {
                this.cellWidth = (int) ((screenWidth - labelWidth * 1.3) / maxLine);
            } else {
                // maxLine of 0 or less leaves cellWidth 0, and onDraw and onMeasure then add no
                // cells.
                this.cellWidth = 0;
            }

        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
