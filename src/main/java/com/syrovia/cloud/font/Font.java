package com.syrovia.cloud.font;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;

/**
 * 云端字体列表（/font）。
 */
public interface Font {
    class FontInfo extends Base.CBase {
        @JSONField
        public String groupName;
        @JSONField
        public String fontName;
        @JSONField
        public String fontNameF;
        @JSONField
        public String fontNameL;
        @JSONField
        public String fontVersion;
        @JSONField
        public String fontVersionL;
        @JSONField
        public String downloadURL;

        /**
         * A change of group or font name counts as content and a change of fontVersion as version.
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

    class FontInfos extends ApiResult.VersionItems<FontInfo> {
    }
}
