package com.syrovia.cloud.print;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;

/**
 * 打印统计（/api/print）。
 */
public interface Print {
    class TemplateInfo extends Base {
        @JSONField
        public String factoryID;
        @JSONField
        public String userID;
        @JSONField
        public String templateID;
    }

    class PrintInfo extends TemplateInfo {
        @JSONField
        public String clientID;
        @JSONField
        public String loginID;
        @JSONField
        public String printerSerialNo;
        @JSONField
        public String appName;
        @JSONField
        public String appVersion;
        @JSONField
        public int labelWidth;
        @JSONField
        public int totalLength;
        @JSONField
        public int pages;
    }
}
