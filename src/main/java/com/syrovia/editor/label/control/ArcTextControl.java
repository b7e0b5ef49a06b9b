/*
 * Label element that draws its text around a circle. It is registered under the XML tag ArcText,
 * so parsing a label creates it from that label's view params. Drawing is delegated to
 * CircularTextControl.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagXmlHelper;

import com.syrovia.editor.label.manager.LabelViewParams;

import editor.label.autofit.CircularTextControl;

/**
 * 弧形文本：文字沿圆周排列，外围画一个线宽为 lineWidth 的圆环。
 */
public class ArcTextControl extends TextControl {
    protected static final PropertyRegistry.ClassCreator controlType = new PropertyRegistry.ClassCreator(ArcTextControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public String getTagName() {
            return "ArcText";
        }

        @Override
        public Object createObject(TagXmlHelper.ParseContext data) {
            return new ArcTextControl((LabelViewParams) data);
        }
    });

    public ArcTextControl(LabelViewParams viewParams) {
        super(viewParams);
    }

    /**
     * 文字与圆环之间留半个字高的间隙。
     */
    @Override
    protected void drawContent(DrawContext context) {
        // Print and share output pass true to getDisplayText. Every other draw result, such as
        // on-screen drawing, passes false.
        boolean forPreview = context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share;
        // The circle fills the control's display width and height, and half the font height is the
        // gap named above. Drawing starts at the control's own origin 0,0.
        new CircularTextControl(getViewParams(), context.paint, getDisplayText(forPreview), getFontHeight(), getFloat(charSpace),
                getFloat(lineWidth), getDisplayWidth(), getDisplayHeight(), getFontHeight() / 2, 0, false)
                .drawAt(context.canvas, context.paint, 0, 0);
    }
}
