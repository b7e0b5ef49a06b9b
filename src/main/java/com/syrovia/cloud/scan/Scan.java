/*
 * Data classes for the scan feature, filled by fastjson through their JSONField fields: login
 * details for scanning, a template query result, and the fields that identify each template.
 */
package com.syrovia.cloud.scan;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;
import com.syrovia.common.StringUtils;

public interface Scan {


    public static class ScanLoginInfo extends Base {
        @JSONField
        public String loginID;
        @JSONField
        public String timeout;
        @JSONField
        public String app;

        @JSONField
        public String reqApp;

        @JSONField
        public String apvApp;

        @JSONField
        public String slID;

        @JSONField
        public String scanURL;
    }

    public static class TemplateResult extends Base.CBase {

        @JSONField
        public String globalID;

        @JSONField
        public String infos;

        /**
         * Returns Equal only when the old value is also a TemplateResult whose globalID and infos
         * both match under null-safe comparison. Every other case returns ContentChanged,
         * including a null old value or one of a different type, since instanceof is false for
         * both.
         */
        @Override
        public Base.CResult compareTo(Base.CBase pOld) {
            if (pOld instanceof TemplateResult) {
                TemplateResult old = (TemplateResult) pOld;
                if (StringUtils.equalsNullSafe(globalID, old.globalID)
                        && StringUtils.equalsNullSafe(infos, old.infos)) {
                    return Base.CResult.Equal;
                }
            }
            return Base.CResult.ContentChanged;
        }
    }

    public static class TemplateResultInfo extends Base {

        @JSONField
        public String baseID;

        @JSONField
        public String version;

        @JSONField
        public String name;

        @JSONField
        public String series;

        @JSONField
        public String flag;

        @JSONField
        public String globalID;

        @JSONField
        public String templateID;
    }

}
