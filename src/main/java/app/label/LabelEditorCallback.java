/*
 * Declares what a label editor host must provide: layout and view parameters, the current control,
 * cell values and spreadsheet data, file name, directory and generated names, token and localized
 * text expansion, page reset, and collection of control bindings into a caller-supplied map of
 * groups.
 */
package app.label;

import layout.LayoutParams;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.excel.ExcelDocument;

import java.util.Map;

public interface LabelEditorCallback {

    LayoutParams getLayoutInfo();

    BaseControl getControl();

    Object getCellValue(int id, String key);

    LabelViewParams getViewParams();

    ExcelDocument getExcelData();

    String getFileName();

    String expandTokens(String path);

    String resolveLocalizedText(String path);

    boolean hasData(boolean force);

    void resetPageInfo();

    String resolveCellText(int type, String prefix, int index, int count);

    void collectBindings(BaseControl control, int type, String value, Map<String, BaseControl.ControlGroup> groups);

    boolean isLockMovement2();

    String getDirectory();

    String generateFileName(String extension);
}
