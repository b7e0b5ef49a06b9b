/*
 * Loads and saves the app-wide template settings, and starts and stops the feature managers in a
 * fixed order. load copies the stored GlobalSetting into the static TemplateSettings fields and
 * fills in defaults. save copies those fields back and writes the file only when one changed or
 * force is set. init loads settings before starting the managers and calls the parent last; fini
 * stops the managers and then saves.
 */
package com.syrovia.wddl.manager;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.print.PrintManager;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.CmActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.wddl.R;
import settings.TemplateSettings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局管理器
 */
public class GlobalManager extends com.syrovia.cloud.GlobalManager {
    public static final GlobalManager sGlobalManager = new GlobalManager();
    public static GlobalSetting sGlobalSetting = new GlobalSetting();

    public static final String fnGlobalSetting = "GlobalSetting.bin";

    /**
     * 保存全局设置
     *
     * @return 是否保存成功
     */
    public static boolean save(boolean force) {
        LabelsManager.LabelInfo userChooseTemplate = TemplateSettings.userChooseTemplate;
        // These checks compare references, not contents: only assigning a different object or null
        // to a TemplateSettings field sets force, while edits inside the same object do not.
        if (userChooseTemplate != sGlobalSetting.userChooseTemplate) {
            sGlobalSetting.userChooseTemplate = userChooseTemplate;
            force = true;
        }

        Map<String, String> syncTemplateList = TemplateSettings.syncTemplateList;
        if (syncTemplateList != sGlobalSetting.syncTemplateList) {
            sGlobalSetting.syncTemplateList = syncTemplateList;
            force = true;
        }

        String rstrUserChooseTemplate = TemplateSettings.userChooseSyncTemplate;
        if (rstrUserChooseTemplate != sGlobalSetting.userChooseSyncTemplate) {
            sGlobalSetting.userChooseSyncTemplate = rstrUserChooseTemplate;
            force = true;
        }

        // When nothing changed and force is not set, the method returns success without touching
        // the file.
        if (!force) return true;

        return DzFileUtils.writeFileText(sPrivatePath + fnGlobalSetting, sGlobalSetting.toString(false));
    }

    /**
     * 加载全局设置
     *
     * @return 是否成功加载
     */
    public static boolean load() {
        GlobalSetting globalSetting = GlobalSetting.parse(DzFileUtils.readPathText(sPrivatePath + fnGlobalSetting), GlobalSetting.class);
        // On a null parse result, the current settings and TemplateSettings stay as they are and
        // false is returned.
        if (globalSetting == null) return false;

        sGlobalSetting = globalSetting;

        TemplateSettings.userChooseTemplate = sGlobalSetting.userChooseTemplate;//用户选择的模板
        // An empty or null stored name falls back to the default template list name string
        // resource.
        TemplateSettings.userChooseSyncTemplate = StringUtils.isEmpty(sGlobalSetting.userChooseSyncTemplate) ? ResourceUtils.getString(R.string.default_template_list_name) : sGlobalSetting.userChooseSyncTemplate;//默认同步的模板列表名称
        // A null or empty stored map is replaced by a new insertion-ordered map with one entry,
        // the default list name mapped to the default cloud id.
        TemplateSettings.syncTemplateList = DzArrays.isNullOrEmptyMap(sGlobalSetting.syncTemplateList) ? new LinkedHashMap<String, String>() {{
            put(ResourceUtils.getString(R.string.default_template_list_name), ResourceUtils.getString(R.string.login_defaultCloudId));
        }} : sGlobalSetting.syncTemplateList;//云模板列表


        return true;
    }

    /**
     * 初始化
     */
    @Override
    public void init(CmActivity activity) {
        // Runs before the managers below start, so TemplateSettings already holds the stored
        // values when they initialise; its result is ignored.
        load();//加载全局设置

        LoginManager.init(activity);
        FontManager.init(activity);
        LabelsManager.init(activity);
        PrintManager.init(activity);
        ExcelManager.init(activity);
        PrintedManager.init(activity);

        DzPrinterManager.init(activity, GlobalManager.sPrivatePath);

        super.init(activity);
    }

    @Override
    public void fini() {
        PrintManager.fini();
        LabelsManager.fini();
        FontManager.fini();
        LoginManager.fini();
        ExcelManager.fini();
        PrintedManager.fini();

        DzPrinterManager.shutdown();

        // Called after the managers stop; writes only if a TemplateSettings field now refers to a
        // different object than the stored setting.
        save(false);
        super.fini();
    }

    @Override
    public boolean isLabelNameUsed(BaseControl control, String name) {
        // The control argument is not used; both this check and the name below come from the local
        // labels list only.
        return LabelsManager.sLocalLabels.isLabelNameUsed(name);
    }

    @Override
    public String getFirstUnusedName(BaseControl control) {
        return LabelsManager.sLocalLabels.getFirstUnusedName();
    }

    public static class GlobalSetting extends Base {
        @JSONField
        public LabelsManager.LabelInfo userChooseTemplate;

        @JSONField
        public Map<String, String> syncTemplateList;

        @JSONField
        public String userChooseSyncTemplate;
    }
}
