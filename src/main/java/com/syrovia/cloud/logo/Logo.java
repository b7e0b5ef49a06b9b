/*
 * Defines the logo records sent by the cloud service and the list type that holds them, which
 * LogoManager parses, compares and caches. A LogoInfo turns its download URL into a local file
 * path. Its compareTo reports whether its descriptive fields or its server version differ from
 * another record.
 */
package com.syrovia.cloud.logo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;

import app.label.AppPaths;

public interface Logo {
    class LogoInfo extends Base.CBase {
        /**
         * Bit in logoFlag, tested through hasFlag.
         */
        public static final int Flag_Background = 0x00000001;
        @JSONField public int     sortIndex;
        @JSONField public String  logoName;
        @JSONField public String  logoNameF;
        @JSONField public String  groupName;
        @JSONField public String  groupNameF;
        @JSONField public String  downloadURL;
        @JSONField public int     logoFlag;
        /**
         * Not part of compareTo. LogoManager treats a non-empty value as meaning the logo file has
         * been downloaded locally.
         */
        @JSONField public String  logoVersionL;
        @JSONField public String  logoVersion;

        @Override
        public Base.CResult compareTo(Base.CBase aValue) {
            // Differences are split into two groups, descriptive fields and server version, and
            // Base.CBase.union combines them. Any other type counts as BothChanged.
            if(aValue instanceof LogoInfo) {
                LogoInfo data2 = (LogoInfo) aValue;
                boolean isChanged1 = ! TextUtils.equals(this.logoName, data2.logoName)
                        || ! TextUtils.equals(this.logoNameF, data2.logoNameF)
                        || ! TextUtils.equals(this.groupName, data2.groupName)
                        || ! TextUtils.equals(this.groupNameF, data2.groupNameF)
                        || ! TextUtils.equals(this.downloadURL, data2.downloadURL)
                        || this.logoFlag != data2.logoFlag
                ;
                boolean isChanged2 = ! TextUtils.equals(this.logoVersion, data2.logoVersion);
                return Base.CBase.union(isChanged1, isChanged2);
            } else {
                return Base.CResult.BothChanged;
            }
        }

        public String getLogoFile() {
            // Slashes are replaced so the path stays inside logoDir. For example, "img/a.png"
            // becomes logoDir + "img_a.png_dtmp". An empty URL gives null.
            return TextUtils.isEmpty(this.downloadURL) ? null : AppPaths.logoDir + this.downloadURL.replace('/', '_') + "_dtmp";
        }

        public boolean hasFlag(int logoFlag) {
            // True if any bit of the mask is set. For example, logoFlag 3 tested with
            // Flag_Background (1) gives 3 & 1 = 1, which is true.
            return (this.logoFlag & logoFlag) != 0;
        }

        @NonNull
        @Override
        public String toString() {
            return getLogoFile();
        }
    }

    class LogoInfos extends ApiResult.VersionItems<LogoInfo> {
        /**
         * Written by LogoManager.setLogoInfo. init discards a cached list whose value compares
         * below FileVersion.
         */
        @JSONField public String fileVersion;
    }
}
