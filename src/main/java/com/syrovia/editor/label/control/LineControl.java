/*
 * Draws a straight line as a filled rectangle, solid or dashed, and stores it as a start point
 * plus X and Y deltas. The deltas reuse the base width and height keys. The file format carries
 * x1, y1, x2 and y2 elements instead of position, size and alignment: writeContent derives them
 * and readAttributes turns them back into position and deltas. The creator registers the "Line"
 * tag so that parsing builds a LineControl from the parse context.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;

import android.graphics.Color;
import android.graphics.Paint;

import com.syrovia.common.FloatValue;
import com.syrovia.data.DzTagObject;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.utils.EditorLength;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 直线控件，通过设置控件的线型属性可以绘制实线或者虚线。
 */
public class LineControl extends BaseControl {
    /**
     * 起点到终点直线的X坐标增长量。
     */
    public static final TagProperty deltaX   = new TagProperty(LineControl.class, BaseControl.KEY_WIDTH, 10.0);

    /**
     * 起点到终点直线的Y坐标增长量。
     */
    public static final TagProperty deltaY   = new TagProperty(LineControl.class, BaseControl.KEY_HEIGHT, 0.5);

    /**
     * 直线控件的线型。
     */
    public static enum LineType {
        /**
         * 实线。
         */
        Solid,
        /**
         * 虚线，虚线的间距通过虚线间隔属性来配置。
         */
        Dash
    }

    /**
     * 直线控件的线型属性。
     *
     * @see LineType
     */
    public static final TagProperty lineType = new TagProperty(LineControl.class, "type;lineType", LineType.values(), LineType.Solid, 4130);

    /**
     * 虚线控件的虚线间隔。
     */
    public static final TagProperty dashGap = new TagProperty(LineControl.class, "dashGap", 1.0, 4098);

    static protected final PropertyRegistry.ClassCreator creator = new PropertyRegistry.ClassCreator(LineControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public Object createObject(TagXmlHelper.ParseContext context) {
            return new LineControl((LabelViewParams) context);
        }

        @Override
        public String getTagName() {
            return "Line";
        }
    });

    public LineControl(LabelViewParams labelManager) {
        super(labelManager);
    }

    @Override
    protected int[] getDrawColors(boolean isDocument) {
        // In the document rendering the draw color is black when anti-colored and white otherwise.
        // In the editor view a plain line's draw color is transparent, and drawContent uses that
        // color for the gaps between dashes.
        if (isDocument) {
            if (isAntiColor()) {
                return new int[] { Color.BLACK };
            } else {
                return new int[] { Color.WHITE };
            }
        } else {
            if (isAntiColor()) {
                return super.getDrawColors(false);
            } else {
                return new int[] { Color.TRANSPARENT };
            }
        }
    }

    @Override
    protected boolean isSerializable(TagProperty property) {
        // These values are written as the x1 to y2 elements in writeContent, so they are excluded
        // here to avoid storing them twice.
        if (property == BaseControl.KEY_X
            || property == BaseControl.KEY_Y
            || property == deltaX
            || property == deltaY
            || property == BaseControl.KEY_HOR_ALIGNMENT
            || property == BaseControl.KEY_VER_ALIGNMENT) {
            return false;
        }

        return super.isSerializable(property);
    }

    @Override
    public void writeContent(XmlSerializer writer, String tag, Iterable<TagProperty> properties) throws IOException {
        String ns = tag;

        TagXmlHelper.writeTextElement(writer, "x1", EditorLength.formatThreeDecimals(getX()), ns);
        TagXmlHelper.writeTextElement(writer, "y1", EditorLength.formatThreeDecimals(getY()), ns);
        // The end point is the start plus the delta: X 2 with deltaX 10 gives x2 12.
        TagXmlHelper.writeTextElement(writer, "x2", EditorLength.formatThreeDecimals(getX() + getFloat(deltaX)), ns);
        TagXmlHelper.writeTextElement(writer, "y2", EditorLength.formatThreeDecimals(getY() + getFloat(deltaY)), ns);

        super.writeContent(writer, tag, properties);
    }

    /**
     * 虚线控件的虚线间隔。
     */
    public float getDashGap() {
        return getFloat(dashGap);
    }

    @Override
    public void readAttributes(Iterable<DzTagObject> properties) throws XmlPullParserException {
        super.readAttributes(properties);

        // The coordinates are parsed with 0 as the fallback value. x1 2, y1 3, x2 12 and y2 3.5
        // give position (2, 3), deltaX 10 and deltaY 0.5.
        String text = getTagText("x1");
        float x1 = FloatValue.parseFloat(text, 0.0f);
        text = getTagText("y1");
        float y1 = FloatValue.parseFloat(text, 0.0f);
        text = getTagText("x2");
        float x2 = FloatValue.parseFloat(text, 0.0f);
        text = getTagText("y2");
        float y2 = FloatValue.parseFloat(text, 0.0f);

        setFloat(BaseControl.KEY_X, x1);
        setFloat(BaseControl.KEY_Y, y1);
        setFloat(deltaX, x2 - x1);
        setFloat(deltaY, y2 - y1);
    }

    /**
     * 返回直线控件的线型。
     *
     * @return 返回实线或者虚线等线型。
     */
    public LineType getLineType() {
        return getEnumOf(LineType.values(), lineType);
    }

    @Override
    protected void drawContent(DrawContext context) {
        super.drawContent(context);

        // 当线型为虚线时，沿水平方向交替绘制前景色和背景色的矩形。
        Paint paint = context.paint;
        paint.setStyle(Paint.Style.FILL);
        // Gaps under 0.01 mm are drawn as a solid line. Dashes alternate along the width, starting
        // with the fill color; with a 90 px width and a 20 px step, five rectangles are drawn and
        // the last one is cut at 90. Printing uses black and white instead of the view colors.
        if (getLineType() == LineType.Dash && getDashGap() >= 0.01f) {
            float step = getViewParams().mmToPixels(getDashGap());
            boolean even = true;

            float x2 = context.screenWidth, y2 = context.screenHeight;
            for (float i = 0.0f; i < x2; i += step) {
                paint.setColor(even ? context.drawResult == DrawResult.Print ? Color.BLACK : getFillColors(false)[0]
                        : context.drawResult == DrawResult.Print ? Color.WHITE : getDrawColors(false)[0]);
                context.canvas.drawRect(i, 0.0f, Math.min(i + step, x2), y2, paint);
                even = !even;
            }
        } else {
            context.canvas.drawRect(0.0f, 0.0f, context.screenWidth, context.screenHeight, paint);
        }
    }
}
