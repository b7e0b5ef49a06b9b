/*
 * Data model for the cloud user service: nested classes carry the fastjson @JSONField fields
 * exchanged for factories, users, registration codes, password resets and user-change requests,
 * most building on UserInfo or Base. sCloudURL is computed once from configuration and is the base
 * for UserInfos.getUserInfos, which GETs the user list and passes the parsed result to an
 * OnComplateRequest callback. UserInfo.compareTo supports change detection between user records,
 * and its userFlag bits control public visibility.
 */
package com.syrovia.cloud.user;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

import app.color2.StringResources;

public interface User {

    /**
     * Resolved once when the interface is initialised: DzConfig's cloud_url value, with a built-in
     * default that is decoded by StringUtils.decodeAlphabet before being passed as the fallback,
     * and whichever value comes back is decoded once more.
     */
    public static final String sCloudURL = StringUtils.decodeAlphabet(DzConfig.getString(StringResources.cloud_url, StringUtils.decodeAlphabet("https://cloud-service.example:3643")));

    /**
     * The result arrives as Object, so receivers cast it; getUserInfos passes a UserInfos.
     */
    public interface OnComplateRequest {
        public void onComplate(Object result);
    }

    public class FactoryInfo extends Base {
        /**
         * Bit 0 of factoryFlag.
         */
        public static final int Flag_PublicVisit = 1 << 0;      // 公开访问

        @JSONField
        public String factoryID;                // 厂商ID
        @JSONField
        public String factoryName;              // 厂商名称
        @JSONField
        public String factoryPhone;             // 厂商联系电话
        @JSONField
        public String defaultUser;              // 厂商默认用户
        @JSONField
        public int factoryFlag;
    }

    /**
     * Registration info plus loginID; UserResult adds nothing further.
     */
    public class FactoryUserInfo extends RegisterUserInfo {
        @JSONField
        public String loginID;
    }

    public class ResetPasswordResult extends UserInfo {
        @JSONField
        public String loginID;                  // 登录ID
        @JSONField
        public String uniDevID;
        @JSONField
        public String userEmail;                // 用户邮箱
        @JSONField
        public String userToken;                // 用户token
        @JSONField
        public String userState;                // 用户登录状态
    }

    public class RegisterCodeResult extends Base {
        @JSONField
        public String mobile;                   // 手机号码
        @JSONField
        public String signName;                 // 签名
        @JSONField
        public int templateCode;                //  模板ID
        @JSONField
        public String serverTime;               // 服务器时间
        @JSONField
        public String timeoutTime;              // 超时时间
        @JSONField
        public String verifyCode;               // 验证码
    }

    public class RegisterUserInfo extends UserInfo {
        @JSONField
        public String factoryID;                // 厂商ID
        @JSONField
        public String factoryName;              // 厂商名称
        @JSONField
        public String factoryNameF;
        @JSONField
        public String factoryPhone;             // 厂商联系电话
        @JSONField
        public String defaultUser;              // 厂商默认用户
        @JSONField
        public int factoryFlag;
    }

    public class UserInfo extends Base.CBase {
        /**
         * Bit 0 has an inverse sense, meaning no public visit: userFlag 0x40 (self-registered
         * only) is public, while 0x41 is not.
         */
        public static final int Flag_NoPublicVisit = 1 << 0;      // 无公开访问
        public static final int Flag_SelfRegister  = 1 << 6;      // 用户自注册

        @JSONField
        public String userID;                   // 用户ID
        @JSONField
        public String username;                 // 用户名
        @JSONField
        public String usernameF;
        @JSONField
        public String userPhone;                // 用户手机
        @JSONField
        public String userEmail;                // 用户邮箱
        @JSONField
        public String groupName;                // 用户组名称
        @JSONField
        public String groupNameF;
        @JSONField
        public int userFlag;                    // 用户标记：bit0[无公开访问]，bit6[自注册用户]
        @JSONField
        public boolean hasManagePassword;       // 是否设置了管理密码

        /**
         * Compares flags, the manage-password flag and the string fields, with TextUtils.equals
         * treating two nulls as equal; the boolean and false are combined by Base.CBase.union.
         */
        @Override
        public Base.CResult compareTo(Base.CBase aObj) {
            if (aObj instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) aObj;

                return Base.CBase.union((userFlag != userInfo.userFlag)
                                || (hasManagePassword != userInfo.hasManagePassword)
                                || !TextUtils.equals(userID, userInfo.userID)
                                || !TextUtils.equals(username, userInfo.username)
                                || !TextUtils.equals(userPhone, userInfo.userPhone)
                                || !TextUtils.equals(userEmail, userInfo.userEmail)
                                || !TextUtils.equals(groupName, userInfo.groupName)
                                || !TextUtils.equals(groupNameF, userInfo.groupNameF)
                        , false);
            }

            // Any other type, including null, reports BothChanged.
            return Base.CResult.BothChanged;
        }

        /**
         * serialize = false keeps this getter out of fastjson output, so it does not appear as a
         * JSON field.
         */
        @JSONField(serialize = false)
        public boolean hasPublicVisit() {
            // True only when bit 0 is clear.
            return ((userFlag & Flag_NoPublicVisit) == 0);
        }
    }

    public class UserInfoEx extends UserInfo {
        @JSONField
        public String userPassword;             // 用户登录密码
        @JSONField
        public String managePassword;           // 用户管理密码
        @JSONField
        public String loginID;                  // 登录ID
    }

    /**
     * Versioned item list from ApiResult plus the owning factory id.
     */
    public class UserInfos extends ApiResult.VersionItems<UserInfo> {
        @JSONField
        public String factoryID;                // 厂商ID

        public static void getUserInfos(String factoryID, final OnComplateRequest request) {
            Map<String, String> params = new HashMap<String, String>();
            // The factory id is sent under the loginID parameter, together with the current
            // language code.
            params.put("loginID", factoryID);
            params.put("language", DzApplication.getLanguage().code);

            // GET to /api/user parsed into UserInfos; the callback may be null and is only called
            // from onSucceed, after the base listener's handling, so no failure is passed to it.
            ApiResult.request(sCloudURL + "/api/user", params, RequestMethod.GET, UserInfos.class, new ApiResult.Listener<UserInfos>() {
                @Override
                public void onSucceed(UserInfos item) {
                    super.onSucceed(item);

                    if (request != null) {
                        request.onComplate(item);
                    }
                }
            });
        }
    }

    public class UserRequest extends UserInfo {
        /**
         * Values for passwordType, naming which password oldPassword and newPassword apply to.
         */
        public static final int PwdType_None = 0;
        public static final int PwdType_Factory = 1;
        public static final int PwdType_Manage = 2;
        public static final int PwdType_User = 3;

        @JSONField
        public String defaultUser;              // 默认用户
        @JSONField
        public String oldPassword;              // 旧密码
        @JSONField
        public String newPassword;              // 新密码
        @JSONField
        public int passwordType;                // 密码类型，取值见PwdType_*
        @JSONField
        public int addFactoryFlag;
        @JSONField
        public int delFactoryFlag;
        @JSONField
        public int addUserFlag;
        @JSONField
        public int delUserFlag;
        @JSONField
        public String loginID;                  // 登录ID
    }

    public class UserResult extends FactoryUserInfo {
    }
}
