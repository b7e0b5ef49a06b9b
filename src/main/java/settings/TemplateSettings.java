/*
 * Static fields with no locking; TemplateHelper reads userChooseTemplate and reloads its field
 * cache when its file name changes.
 */
package settings;

import com.syrovia.cloud.label.LabelsManager;

import java.util.Map;

/**
 * 模板的用户选择：打印用的模板、同步的联网模板列表及当前选中的列表名称。
 * GlobalManager 将其读写到 History/GlobalSetting.bin。
 */
public class TemplateSettings {
    public static LabelsManager.LabelInfo userChooseTemplate;
    public static Map<String, String> syncTemplateList;
    public static String userChooseSyncTemplate;
}
