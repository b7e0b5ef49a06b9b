/*
 * Defines the JSON-mapped messages of the login protocol as nested classes: a login request, a
 * periodic "hello" request and its reply, a login result, and a status that pairs the user's typed
 * credentials with the last result. The types hold no behaviour beyond a few flag checks on the
 * result and a clone of the status. Each field marked with JSONField is mapped by fastjson under
 * its own name. The derived boolean getters are excluded from serialization so they don't add
 * extra keys to the JSON output.
 */
package com.syrovia.cloud.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.user.User;

/**
 * 登录信息相关协议
 */
public interface Login {

    // 登录请求
    class LoginRequest extends Base {
        /** 普通登录 */
        public static final int LoginMode_Normal = 0;
        /** 自动登录 */
        public static final int LoginMode_Auto = 1;
        /** 在线寒暄 */
        public static final int LoginMode_Hello = 9;

        /**
         * Client and device identity fields. The LoginMode constants above have no matching field
         * in this class; automatic login is carried only by the loginAuto flag.
         */
        @JSONField
        public String appName;
        @JSONField
        public String appVersion;
        @JSONField
        public String clientID;
        @JSONField
        public String clientType;
        @JSONField
        public String clientOS;
        @JSONField
        public String printerSerialNo;
        @JSONField
        public String uniDevID;

        /** 厂商编码 */
        @JSONField
        public String factoryName;
        /** 用户名 */
        @JSONField
        public String username;
        /** 用户密码 */
        @JSONField
        public String password;

        // 是否自动登录
        @JSONField
        public boolean loginAuto;
    }

    // 用户及所在大区版本对象
    class UserVersion extends Base {
        // 用户版本信息
        @JSONField
        public String userVersion;
        // 摸板版本信息
        @JSONField
        public String templateVersion;
        // 数据模型列表版本信息
        @JSONField
        public String modelVersion;
    }

    // 在线寒暄请求
    class HelloRequest extends Base {
        @JSONField
        public String appName;
        @JSONField
        public String appVersion;
        @JSONField
        public String clientID;
        @JSONField
        public String clientType;
        @JSONField
        public String clientOS;
        @JSONField
        public String loginID;
        @JSONField
        public String printerSerialNo;
        @JSONField
        public String locateAreaName;
    }

    // 在线寒暄应答
    class HelloResult extends UserVersion {
        /**
         * Inherits the three version strings from UserVersion, so one hello reply carries the
         * session tokens and the user, template and model versions together.
         */
        @JSONField
        public String clientIp;
        @JSONField
        public String helloTime;
        @JSONField
        public String helloToken;
        @JSONField
        public String loginID;
        @JSONField
        public String loginToken;
        @JSONField
        public String locateAreaName;
        @JSONField
        public String clientArea;
        @JSONField
        public String laAllowPattern;
        @JSONField
        public String grayInfo;
    }

    // 登录结果
    class LoginResult extends User.FactoryUserInfo {
        /** 未登录状态 */
        public static final int LoginType_LoginNone = 0;
        /** 以厂名进行登录 */
        public static final int LoginType_FactoryName = 1;
        /** 以厂商密码进行登录 */
        public static final int LoginType_FactoryPassword = 2;
        /** 以管理密码进行登录 */
        public static final int LoginType_ManagePassword = 3;
        /** 以用户进行登录 */
        public static final int LoginType_UserPassword = 4;
        /** 以厂名进行公共模板访问 */
        public static final int LoginType_FactoryPublic = 5;
        /** 以用户进行公共模板访问 */
        public static final int LoginType_UserPublic = 6;
        /** 登录进行中 */
        public static final int LoginType_LoginOngoing = 90;
        /** 需要手动输入厂商 */
        public static final int LoginType_NeedFactory = 91;

        // 登录类型
        @JSONField
        public int loginType = LoginType_LoginNone;
        // 登录时间
        @JSONField
        public String loginTime;
        // 登录用户ID
        @JSONField
        public String loginID;
        // 用户版本信息
        @JSONField
        public String userVersion;
        // 摸板版本信息
        @JSONField
        public String templateVersion;
        // 数据模型列表版本信息
        @JSONField
        public String modelVersion;

        /**
         * 是否支持公共模板访问
         *
         * @return 是否支持
         */
        @Override
        @JSONField(serialize = false)
        public boolean hasPublicVisit() {
            // Tests bit 0 of the inherited factoryFlag, e.g. factoryFlag 3 gives true and
            // factoryFlag 2 gives false.
            return (factoryFlag & 1) != 0;
        }

        @JSONField(serialize = false)
        public boolean isSelfRegister() {
            // Tests bit 0x40 of userFlag, e.g. userFlag 0x41 gives true and userFlag 0x01 gives
            // false.
            return (userFlag & 0x40) != 0;
        }

        @JSONField(serialize = false)
        public boolean isSuccessLogin() {
            // LoginNone (0) and the in-progress codes from 90 upwards count as not logged in, and
            // any other value below 90 counts as logged in. For example, UserPassword (4) gives
            // true and NeedFactory (91) gives false.
            return loginType == LoginType_LoginNone ? false : (loginType < LoginType_LoginOngoing);
        }
    }

    // 用户登录信息类
    class LoginStatus extends Base {
        @JSONField
        public String inputFactory;   // 输入厂商名字
        @JSONField
        public String inputUserName;  // 输入用户名
        @JSONField
        public String inputPassword;  // 输入用户密码
        /**
         * Starts as a fresh LoginResult whose loginType is LoginNone, so a new status reports no
         * successful login until a result is stored here.
         */
        @JSONField
        public LoginResult loginResult = new LoginResult(); // 登录结果

        @Override
        public Base clone() {
            // The null check covers the case where Base.clone yields no copy; in that case null is
            // returned.
            LoginStatus t = (LoginStatus) super.clone();
            if (t != null) {
                // Swaps in a clone of the LoginResult so the two statuses need not share one
                // result object.
                t.loginResult = (LoginResult) t.loginResult.clone();
            }
            return t;
        }
    }
}
