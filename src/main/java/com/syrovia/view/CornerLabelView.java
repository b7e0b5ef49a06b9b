/*
 * Draws a coloured diagonal band in one half of a square view, filled with a gradient, and
 * optionally a line of text laid along the band. Attributes are read once in the constructor and
 * then baked into the paints, so readAttributes must run before initPaints, and nothing applied
 * later reaches the paints. onMeasure keeps the view square and onSizeChanged derives radius from
 * the final size. onDraw works in a coordinate system moved to the centre and turned 90 degrees
 * per position step, and clamps sideLength and marginLeanSide in place as it goes.
 */
package com.syrovia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CornerLabelView extends View {
    /**
     * Width of the band measured along each view edge it touches; 40 dp unless the side_length
     * attribute sets it, and onDraw may lower it permanently.
     */
    private int sideLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());//边长
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    /**
     * Set only in onSizeChanged, so it stays 0 until the first layout.
     */
    private int radius;//view宽高较小值的一半
    /**
     * Number of 90-degree clockwise turns of the band: 0 leaves it in the upper-right half, 1
     * lower-right, 2 lower-left, 3 upper-left.
     */
    private int position;
    private String text;
    private int textColor = Color.WHITE;
    private int bgColor = Color.RED;
    private int gradientColor = Color.WHITE;
    /**
     * A negative value, the default, means the text is centred across the band instead of kept at
     * a fixed distance from the diagonal.
     */
    private int marginLeanSide = -1;//文本距离下底部距离

    private Paint bgPaint;
    private TextPaint textPaint;
    private Path path;


    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        path = new Path();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        // The gradient is laid out in the canvas space active at draw time, from the view centre
        // over 100 px along the rotated x-axis, and holds gradientColor beyond that.
        Shader localShader = new LinearGradient(0, 0, 100, 0, bgColor, gradientColor, Shader.TileMode.CLAMP);
        bgPaint.setShader(localShader);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Only attributes actually present are visited through getIndex, so absent ones keep the
        // field defaults; text stays null when value is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerLabelView, 0, 0);
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CornerLabelView_position) {
                position = ta.getInt(attr, 0);
            } else if (attr == R.styleable.CornerLabelView_side_length) {
                sideLength = ta.getDimensionPixelSize(attr, sideLength);
            } else if (attr == R.styleable.CornerLabelView_text_size) {
                textSize = ta.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.CornerLabelView_text_color) {
                textColor = ta.getColor(attr, textColor);
            } else if (attr == R.styleable.CornerLabelView_value) {
                text = ta.getString(attr);
            } else if (attr == R.styleable.CornerLabelView_bg_color) {
                bgColor = ta.getColor(attr, bgColor);
            } else if (attr == R.styleable.CornerLabelView_gradient_color) {
                gradientColor = ta.getColor(attr, gradientColor);
            }else if (attr == R.styleable.CornerLabelView_margin_lean_side) {
                marginLeanSide = ta.getDimensionPixelSize(attr, marginLeanSide);
            }
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //将坐标系移动到view中心
        canvas.translate(radius, radius);

        //利用旋转角度数确定在哪个象限上画三角形
        canvas.rotate(90 * position);

        //避免边长大于直径，导致drawPath(path, bgPaint)出错
        if (sideLength > 2 * radius) {
            // Clamping to the diameter keeps the inner edge inside the square; the field itself is
            // overwritten, so the smaller value also reaches later onMeasure calls.
            sideLength = 2 * radius;
        }

        path.reset();
        // The points are the top-left corner, a point sideLength along the top edge, a point
        // sideLength above the bottom-right corner, and that corner; closing runs back along the
        // diagonal, giving a band between the diagonal and a parallel line. With sideLength equal
        // to 2 * radius the band is the whole upper-right triangle.
        path.moveTo(-radius, -radius);
        path.lineTo(sideLength - radius, -radius);
        path.lineTo(radius, radius - sideLength);
        path.lineTo(radius, radius);
        path.close();

        canvas.drawPath(path, bgPaint);

        if (text == null) {
            return;
        }

        // After this turn the x-axis runs along the diagonal and negative y points into the band,
        // so text drawn at negative y lies inside it.
        canvas.rotate(45);

        // Thickness of the band across the diagonal; sideLength 80 gives 56.
        int len = (int) (sideLength * (Math.sqrt(2) / 2));
        int textHeight = (int) -(textPaint.ascent() + textPaint.descent());//得到字符高度
        int textX = (int) -textPaint.measureText(text) / 2;
        int textY;
        if(marginLeanSide >= 0){
            if(position == 1 || position == 2){//需要旋转180度，marginLeanSide起始为从三角形上角测量，ascent起始为下角
                // Positions 1 and 2 are flipped below, so this baseline is chosen such that after
                // the flip the top of the glyphs sits marginLeanSide from the diagonal.
                float tempLen = len - (marginLeanSide - textPaint.ascent());
                // When that baseline would lie nearer the outer edge than the centred position,
                // the centred baseline is used instead.
                if(tempLen < (len - textHeight)/2){//如果边距小于文字高度，则以三角形中轴居中显示
                    textY = -(len - textHeight) / 2;
                }else{
                    textY = (int) -(len - (marginLeanSide - textPaint.ascent()));
                }
            }else{
                // For positions 0 and 3 the baseline itself sits marginLeanSide from the diagonal,
                // kept at least one descent away so descenders stay in the band and at most at the
                // centred position; the clamped value is stored back into the field.
                if(marginLeanSide < textPaint.descent())
                    marginLeanSide = (int) textPaint.descent();

                if(marginLeanSide > (len - textHeight)/2){
                    marginLeanSide = (len - textHeight)/2;
                }

                textY = -marginLeanSide;
            }
        }else{
            // sideLength is cut to radius in the field itself, so the band drawn on the next frame
            // narrows as well.
            if(sideLength > radius)
                sideLength = radius;
            // With len 42 and text height 14, textY is (-42 + 14) / 2 = -14, so the glyphs span
            // about -28 to -14 around the band's midline at -21.
            textY = (int) (-(Math.sqrt(2) / 2) * sideLength + textHeight) / 2;//得到字符绘画起点
        }

        if (position == 1 || position == 2) {
            //倒置
            canvas.translate(0, (float) (-(Math.sqrt(2) / 2) * sideLength));
            canvas.scale(-1, -1);
        }
        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Wrap-content on both axes gives a 2 * sideLength square (80 dp by default); one
        // wrap-content axis copies the fixed axis; two unequal fixed sizes shrink to the smaller;
        // equal fixed sizes keep what super.onMeasure set.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = 2 * sideLength;
            height = 2 * sideLength;
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(height, height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, width);
        } else if (width != height) {
            height = width = Math.min(width, height);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius = Math.min(w, h) / 2;
    }

}
