package com.syrovia.cloud.label;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;

/**
 * 云端模板（/api/version/template、/api/template）。
 */
public interface Template {
    class TemplateInfo extends Base.CBase {
        @JSONField
        public String templateName;
        @JSONField
        public String templateNameF;
        @JSONField
        public String internationalName;
        @JSONField
        public String templateID;
        @JSONField
        public int templateFlag;
        @JSONField
        public int userTemplateFlag;
        @JSONField
        public int templateState;
        @JSONField
        public String templateVersion;

        /**
         * Flag, state, ID or name differences are item changes; templateVersion is the version.
         */
        @Override
        public CResult compareTo(CBase other) {
            if (other instanceof TemplateInfo) {
                TemplateInfo t = (TemplateInfo) other;
                boolean itemChanged = templateFlag != t.templateFlag
                        || templateState != t.templateState
                        || !TextUtils.equals(templateID, t.templateID)
                        || !TextUtils.equals(templateName, t.templateName);
                return union(itemChanged, !TextUtils.equals(templateVersion, t.templateVersion));
            }
            return CResult.BothChanged;
        }
    }

    class TemplateInfos extends ApiResult.VersionItems<TemplateInfo> {
    }

    /**
     * 一个模板的内容。
     */
    class TemplateResult extends TemplateInfo {
        @JSONField
        public String templateContent;
    }

    /**
     * 上传一个模板，userIDs 为可以使用它的账号（以 "," 分隔）。
     */
    class UploadTemplateInfo extends TemplateResult {
        @JSONField
        public String userIDs;
    }

    /**
     * 删除一个模板的结果。
     */
    class DeleteTemplateInfo extends Base {
        @JSONField
        public String templateID;
    }
}
