package app.editorbase;

import android.graphics.Typeface;

import com.syrovia.editor.label.control.BaseControl;

/**
 * 编辑器的基础接口：为控件提供字体。
 */
public interface EditorBase {
    Typeface getFontTypeface(BaseControl control, String fontName);
}
