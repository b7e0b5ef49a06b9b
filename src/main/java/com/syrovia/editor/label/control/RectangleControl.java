/*
 * Draws a label element as a rectangle, rounded rectangle, ellipse or circle, chosen by the type
 * property, with the stroke width and corner radius given in millimetres. drawContent converts
 * these to pixels through the view params, sets the paint style from the filled flag, and insets
 * every shape by half the stroke so that the outline fits inside the element's screen box.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;

import android.graphics.Paint;
import android.graphics.RectF;

import com.syrovia.editor.label.manager.LabelViewParams;

public class RectangleControl extends BaseControl {

    public static final TagProperty rectangleWidthProperty = new TagProperty(RectangleControl.class,
            KEY_WIDTH,
            10.0
    );
    public static final TagProperty heightProperty3 = new TagProperty(RectangleControl.class,
            KEY_HEIGHT,
            10.0
    );
    /**
     * Several tag attribute names map to this property, separated by semicolons; Rectangle is the
     * default, and its shape is drawn by the default branch of drawContent.
     */
    public static final TagProperty rectangleTypeProperty = new TagProperty(RectangleControl.class,
            "type;rectangleType",
            RectangleType.values(),
            RectangleType.Rectangle,
            4130
    );
    public static final TagProperty lineWidthProperty = new TagProperty(RectangleControl.class,
            "lineWidth",
            0.25f,
            4098
    );
    /**
     * Corner radius in millimetres, used for both x and y radii only by RoundRectangle.
     */
    public static final TagProperty cornerWidthProperty = new TagProperty(RectangleControl.class,
            "cornerWidth",
            1.0,
            4098
    );
    public static final TagProperty filledProperty = new TagProperty(RectangleControl.class,
            "filled",
            false,
            4098
    );

    /**
     * One creator handles the Rectangle, Rect, Circle and Ellipse tags; the shape itself comes
     * from the type property, not from the tag name.
     */
    protected static final PropertyRegistry.ClassCreator TYPE_INFO = new PropertyRegistry.ClassCreator(RectangleControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public String getTagName() {
            return "Rectangle;Rect;Circle;Ellipse";
        }
        @Override
        public Object createObject(TagXmlHelper.ParseContext context) {
            return new RectangleControl((LabelViewParams)context);
        }
    });

    public enum RectangleType {
        Rectangle,
        RoundRectangle,
        Ellipse,
        Circle
    }

    public RectangleControl(LabelViewParams labelViewParams) {
        super(labelViewParams);
    }

    public float getCornerWidth() {
        return getFloat(cornerWidthProperty);
    }

    public boolean isFilled() {
        return isValid(filledProperty);
    }

    public float getLineWidth() {
        return getFloat(lineWidthProperty);
    }

    public RectangleType getRectangleType() {
        return getEnumOf(RectangleType.values(), rectangleTypeProperty);
    }

    /**
     * Alignment keys are left out of serialized output, since drawContent always fills the whole
     * screen box.
     */
    @Override
    protected boolean isSerializable(TagProperty property) {
        if (property == KEY_HOR_ALIGNMENT || property == KEY_VER_ALIGNMENT) {
            return false;
        }
        return super.isSerializable(property);
    }

    @Override
    protected void drawContent(DrawContext context) {
        super.drawContent(context);
        LabelViewParams params = getViewParams();
        float lineWidth = params.mmToPixels(getLineWidth());
        context.paint.setStrokeWidth(lineWidth);
        // Filled shapes use FILL_AND_STROKE, so the interior is painted and the outline keeps its
        // full width.
        context.paint.setStyle(isFilled() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);

        // Inset by half the stroke so the outline stays inside the bounds
        float halfStrokeWidth = lineWidth / 2f;
        float rx, ry;
        switch (getRectangleType()) {
            case RoundRectangle: {
                rx = ry = params.mmToPixels(getCornerWidth());
                context.canvas.drawRoundRect(new RectF(halfStrokeWidth, halfStrokeWidth, context.screenWidth - halfStrokeWidth, context.screenHeight - halfStrokeWidth),
                        rx, ry, context.paint);
                break;
            }

            case Ellipse: {
                context.canvas.drawOval(new RectF(halfStrokeWidth, halfStrokeWidth, context.screenWidth - halfStrokeWidth, context.screenHeight - halfStrokeWidth),
                        context.paint);
                break;
            }

            case Circle: {
                // The circle is centred in the box with a radius of half the shorter side minus
                // half the stroke; for example, a 100 by 60 box with a 4-pixel stroke gives centre
                // (50, 30) and radius 28.
                context.canvas.drawCircle(context.screenWidth / 2.0f, context.screenHeight / 2.0f,
                        Math.min(context.screenWidth / 2.0f, context.screenHeight / 2.0f) - halfStrokeWidth,
                        context.paint);
                break;
            }

            default:
                context.canvas.drawRect(halfStrokeWidth, halfStrokeWidth, context.screenWidth - halfStrokeWidth, context.screenHeight - halfStrokeWidth,
                        context.paint);
                break;
        }
    }
}
