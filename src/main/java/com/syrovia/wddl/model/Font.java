/*
 * Font metadata used for change detection; FontInfos carries a versioned list of FontInfo compared
 * by VersionItems.compareTo.
 */
package com.syrovia.wddl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface Font {

    static public class FontInfo extends Base.CBase {
        @JSONField
        public String groupName;
        @JSONField
        public String fontName;
        @JSONField
        public String fontVersion;
        @JSONField
        public String fontVersionL;

        /**
         * A differing groupName or fontName counts as a content change, and a differing
         * fontVersion as a version change; fontVersionL is ignored. Any non-FontInfo, null
         * included, gives BothChanged.
         */
        @Override
        public CResult compareTo(CBase rhs) {
            if (rhs instanceof FontInfo) {
                FontInfo fi = (FontInfo) rhs;
                return union(!TextUtils.equals(groupName, fi.groupName) || !TextUtils.equals(fontName, fi.fontName),
                        !TextUtils.equals(fontVersion, fi.fontVersion));
            }

            return CResult.BothChanged;
        }
    }

    static public class FontInfos extends ApiResult.VersionItems<Font.FontInfo> {
    }
}
