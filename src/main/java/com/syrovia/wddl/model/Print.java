/*
 * Parameter beans for print calls. Through Base.fieldsToMap, a PrintInfo yields clientID, loginID,
 * printerSerialNo and the three ints first, then factoryID, userID and templateID. The ints are
 * never null, so they are always sent, e.g. pages as "0" when unset.
 */
package com.syrovia.wddl.model;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface Print {

    static public class TemplateInfo extends Base {
        @JSONField
        public String factoryID;
        @JSONField
        public String userID;
        @JSONField
        public String templateID;
    }

    static public class PrintInfo extends TemplateInfo {
        @JSONField
        public String clientID;
        @JSONField
        public String loginID;
        @JSONField
        public String printerSerialNo;

        @JSONField
        public int labelWidth;
        @JSONField
        public int totalLength;
        @JSONField
        public int pages;
    }
}
