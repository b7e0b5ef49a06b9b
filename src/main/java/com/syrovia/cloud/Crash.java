package com.syrovia.cloud;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 崩溃报告（/api/crash）。
 */
public interface Crash {
    class CrashRequest extends Base {
        @JSONField
        public String loginID;
        @JSONField
        public String clientID;
        @JSONField
        public String clientType;
        @JSONField
        public String clientVersion;
        @JSONField
        public String appName;
        @JSONField
        public String appVersion;
        @JSONField
        public String printerSerialNo;
        @JSONField
        public String detailInfo;
        @JSONField
        public int flag;
    }
}
