/*
 * Caches the field map of the chosen template keyed by its file name, so the label file is loaded
 * only when userChooseTemplate points at a different file.
 */
package template;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;

import java.util.Map;

import settings.TemplateSettings;

/**
 * 用户所选模板的字段查询；模板文件变化时重新读取。
 */
public class TemplateHelper {
    private static String sFileName;
    private static Map<String, BaseControl.ControlGroup> sFields;

    /**
     * 所选模板是否含有名为 key 的字段。
     */
    public static boolean isUserChoose(String key) {
        LabelsManager.LabelInfo info = TemplateSettings.userChooseTemplate;
        if (info == null) return false;
        if (!StringUtils.equalsNullSafe(info.fileName, sFileName)) {
            LabelControl label = LabelControl.loadLabel(info.fileName, new LabelViewParams(false));
            // A label that fails to load leaves sFields null while the file name is still cached,
            // so later calls return false without retrying.
            sFields = label == null ? null : label.getPropertyMap();
            sFileName = info.fileName;
        }
        return sFields != null && sFields.containsKey(StringUtils.toUpperSafe(key));
    }
}
