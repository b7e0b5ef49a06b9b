/*
 * Groups the fastjson-mapped models used for template lists, for getting or setting a user's
 * favorite templates, and for sending or reading one template's content. TemplateInfo holds the
 * shared fields and a comparison that splits differences into item changes and version changes.
 * TemplateRequest and TemplateResult extend TemplateInfo with the template content, so they
 * inherit that comparison unchanged.
 */
package com.syrovia.wddl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public interface Template {

    class TemplateInfo extends Base.CBase {
        @JSONField
        public String templateName;
        @JSONField
        public String templateID;
        @JSONField
        public int templateFlag;
        @JSONField
        public int templateState;
        @JSONField
        public String templateVersion;
        @JSONField
        public String templateVersionL;

        /**
         * Compares the identity and state fields apart from templateVersion, so a caller can tell
         * an altered entry from a new version of it; templateVersionL and the subclass content
         * fields take no part. For example, two infos alike except templateState 0 and 1 pass true
         * and false to union.
         */
        @Override
        public Base.CResult compareTo(Base.CBase other) {
            if (other instanceof TemplateInfo) {
                TemplateInfo t = (TemplateInfo) other;
                boolean bItemChanged = templateFlag != t.templateFlag
                        || templateState != t.templateState
                        || !TextUtils.equals(templateID, t.templateID)
                        || !TextUtils.equals(templateName, t.templateName);
                boolean bVersionChanged = !TextUtils.equals(templateVersion, t.templateVersion);

                return union(bItemChanged, bVersionChanged);
            }
            // Any other type, null included, since instanceof is false for null, counts as changed
            // in both respects.
            return Base.CResult.BothChanged;
        }
    }

    /**
     * 请求的JSON结构
     * <li> 功能描述: 获取或者设置用户收藏的模版信息 </li>
     */
    class FavorTemplateRequest extends Base {

        /**
         * 【String】获取或者设置，打印机型号
         */
        @JSONField
        public String modelName;

        /**
         * 【String】获取或者设置，用户的默认打印模版
         */
        @JSONField
        public String defaultTmplID;

        /**
         * 【String】设置，添加收藏的模版ID列表
         */
        @JSONField
        public String addFavorTemplates;

        /**
         * 【String】设置，删除收藏的模版ID列表
         */
        @JSONField
        public String delFavorTemplates;

        /**
         * 【String】设置，收藏的模版ID列表
         */
        @JSONField
        public String setFavorTemplates;
    }

    /**
     * 返回的JSON结构
     * <li> 功能描述: 获取或者设置用户收藏的模版信息 </li>
     */
    class FavorTemplateResult extends Base {

        @JSONField
        public String printerModel;

        @JSONField
        public String factoryName;

        @JSONField
        public String defaultTmplID;

        @JSONField
        public String defaultTmplVersion;

        @JSONField
        public String infoVersion;

        /**
         * Entries are TemplateInfo, so each can be checked against another with compareTo.
         */
        @JSONField
        public List<TemplateInfo> favorTemplates;
    }

    /**
     * 打印模版列表
     */
    class TemplateInfos extends ApiResult.VersionItems<TemplateInfo> {
    }

    /**
     * 请求的JSON结构
     * <li> 功能描述: 更新一个模版 </li>
     */
    class TemplateRequest extends TemplateInfo {

        @JSONField
        public String templateContent;

        @JSONField
        public String userIDs;
    }

    /**
     * 返回的JSON结构
     * <li> 功能描述: 获取一个模版的内容 </li>
     */
    class TemplateResult extends TemplateInfo {

        @JSONField
        public String templateContent;
    }
}
