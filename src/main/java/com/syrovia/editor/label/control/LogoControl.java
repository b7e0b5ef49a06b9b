/*
 * Registers an image control under the "Logo" tag and declares its color-mode and transparency
 * properties for this class, reusing the image control's property names.
 */
package com.syrovia.editor.label.control;

import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.editor.PropertyRegistry;

import com.syrovia.editor.label.manager.LabelViewParams;

public class LogoControl extends ImageControl {
    /**
     * 图形颜色模式。
     */
    public static final TagProperty colorModeProperty = new TagProperty(LogoControl.class, ImageControl.colorModeProperty.name,
            ColorMode.values(), ColorMode.Original, 4130);

    public static final TagProperty transparentProperty = new TagProperty(LogoControl.class, ImageControl.transparent, false);

    /**
     * Logo对象建造者。
     */
    protected static final PropertyRegistry.ClassCreator logoTag = new PropertyRegistry.ClassCreator(LogoControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public Object createObject(TagXmlHelper.ParseContext context) {
            // The parse context is cast to LabelViewParams, so this factory needs that context
            // type.
            return new LogoControl((LabelViewParams) context);
        }

        @Override
        public String getTagName() {
            return "Logo";
        }
    });


    public LogoControl(LabelViewParams params) {
        super(params);
    }

    @Override
    protected boolean isSerializable(TagProperty tagProperty) {
        // These content and data-binding properties are not written for a logo; every other
        // property follows the image control's rule.
        if(tagProperty == ContentControl.contentType
                || tagProperty == ContentControl.dataColumn
                || tagProperty == ContentControl.dataColumnName
                || tagProperty == ContentControl.degreeOffset
                || tagProperty == ContentControl.degreeLength) {
            return false;
        } else {
            return super.isSerializable(tagProperty);
        }
    }
}
