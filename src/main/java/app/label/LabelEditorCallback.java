package app.label;

import app.layout.LayoutParams;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.excel.ExcelDocument;

import java.util.Map;

public interface LabelEditorCallback {

    LayoutParams getEditState();

    BaseControl getSelectedControl();

    Object getProperty(int id, String key);

    LabelViewParams getLabelManager();

    ExcelDocument getExcelData();

    String getFilePath();

    String getFileName();

    String getAbsolutePath(String path);

    String getRelativePath(String path);

    boolean confirmChange(boolean force);

    void autoSave();

    String buildLabelName(int type, String prefix, int index, int count);

    void updateControl(BaseControl control, int type, String value, Map<String, BaseControl.ControlGroup> groups);

    boolean isReadOnly();
}
