/*
 * Describes a downloadable border as returned by the cloud and cached locally. BorderInfo compares
 * itself field by field to decide whether a catalogue entry changed, derives three numbered local
 * file paths from its download URL, and tests bit flags. BorderInfos is the versioned list of
 * these entries, plus the cache format version that BorderManager checks when loading.
 */
package com.syrovia.cloud.border;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.common.DzFileUtils;

import app.label.AppPaths;

import java.util.ArrayList;
import java.util.List;

public interface Border {
    class BorderInfo extends Base.CBase {
        /** 边框名称 */
        @JSONField public String    borderName;
        /** 边框名称 */
        @JSONField public String    borderNameF;
        /** 分组名称 */
        @JSONField public String    groupName;
        /** 分组名称 */
        @JSONField public String    groupNameF;
        /** 下载地址 */
        @JSONField public String    downloadURL;
        /** 实体版本号 */
        @JSONField public String    borderVersion;
        /** 实体文件版本号 */
        @JSONField public String    borderVersionL;
        /** 边框标识 */
        @JSONField public int       borderFlag;
        /** 显示顺序 */
        @JSONField public int       sortIndex;

        @NonNull
        @Override
        public Base.CResult compareTo(Base.CBase c) {
            if (c instanceof BorderInfo) {
                BorderInfo l = (BorderInfo) c;
                return union(
                        ! TextUtils.equals(borderName, l.borderName) ||
                                ! TextUtils.equals(borderNameF, l.borderNameF) ||
                                ! TextUtils.equals(groupName, l.groupName) ||
                                ! TextUtils.equals(groupNameF, l.groupNameF) ||
                                ! TextUtils.equals(downloadURL, l.downloadURL) ||
                                borderFlag != l.borderFlag
                        ,
                        !TextUtils.equals(borderVersion, l.borderVersion)
                );
            }
            return Base.CResult.BothChanged;
        }

        /**
         * Returns null when there is no download URL. Otherwise it returns three paths in the
         * border directory, each built by inserting "#1", "#2" or "#3" between the URL's base name
         * and extension, replacing every '/' with '_' and appending "_dtmp".
         */
        public List<String> getBorderFullName(){
            if(TextUtils.isEmpty(downloadURL))
                return  null;
            String name1 = DzFileUtils.getParentDirectory(downloadURL) + DzFileUtils.getBaseName(downloadURL) + "#1" + DzFileUtils.getFileExtension(downloadURL);
            String name2 = DzFileUtils.getParentDirectory(downloadURL) + DzFileUtils.getBaseName(downloadURL) + "#2" + DzFileUtils.getFileExtension(downloadURL);
            String name3 = DzFileUtils.getParentDirectory(downloadURL) + DzFileUtils.getBaseName(downloadURL) + "#3" + DzFileUtils.getFileExtension(downloadURL);
            List<String> mlist = new ArrayList<>();
            // Slashes are flattened so the whole remote path becomes a single file name inside the
            // border directory.
            mlist.add( AppPaths.borderDir + name1.replace('/', '_') + "_dtmp");
            mlist.add( AppPaths.borderDir + name2.replace('/', '_') + "_dtmp");
            mlist.add( AppPaths.borderDir + name3.replace('/', '_') + "_dtmp");
            return mlist;
        }

        /**
         * True if any bit of flag is set in borderFlag. With borderFlag 5, flag 4 gives true, flag
         * 2 gives false, and flag 0 always gives false.
         */
        public boolean hasFlag(int flag) {
            return (flag & borderFlag) != 0;
        }
        @NonNull
        @Override
        public String toString() {
            // Joins the three derived paths with ", ", or yields an empty string when the URL is
            // empty.
            StringBuilder builder = new StringBuilder("");
            List<String> mlist = getBorderFullName();
            if(mlist == null) {
                return builder.toString();
            }

            for(int i = 0; i < mlist.size(); i ++){
                String name = mlist.get(i);
                if(i == 0)
                    builder.append(name);
                else {
                    builder.append(", ");
                    builder.append(name);
                }
            }
            return builder.toString();
        }
    }

    class BorderInfos extends ApiResult.VersionItems<BorderInfo> {
        /**
         * Cache format version. BorderManager discards a cached list whose value is older than its
         * FileVersion and stamps each newly accepted list with it.
         */
        @JSONField public String fileVersion;
    }
}
