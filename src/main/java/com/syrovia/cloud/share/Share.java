/*
 * Requests a share code from the cloud service's template endpoint and hands the reply to a caller
 * callback. requestOneCode and requestMoreCode differ only in the type value, "1" or "2", that
 * they pass to requestCode. requestCode builds the query URL and sends it through
 * ApiResult.request. It then forwards either the parsed ShareInfo or the failure ApiResult to the
 * same callback.
 */
package com.syrovia.cloud.share;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

public interface Share {
    class ShareRequest {
        public void requestMoreCode(final String rid, final String templateID, final String app, final OnComplateCallback callback) {
            requestCode(rid, templateID, app, "2", callback);
        }

        public void requestOneCode(final String rid, final String templateID, final String app, final OnComplateCallback callback) {
            requestCode(rid, templateID, app, "1", callback);
        }

        public void requestCode(final String rid, final String templateID, final String app, final String codeType, final OnComplateCallback callback) {
            final Map<String, String> mp = new HashMap<>();
            // Values are joined into the query as given; rid "u1", templateID "t9", app "3" and
            // type "1" give a URL ending in
            // "/api/template/?loginID=u1&templateID=t9&app=3&type=1".
            final String apiUrl = LoginManager.sCloudURL + "/api/template/?loginID=" + rid + "&templateID=" + templateID + "&app=" + app + "&type=" + codeType;
            ApiResult.request(apiUrl, mp, ShareInfo.class, new ApiResult.Listener<ShareInfo>() {
                @Override
                public void onSucceed(final ShareInfo result) {
                    super.onSucceed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onFailed(final ApiResult result) {
                    // Failure reaches the same onComplate as success, so a callback must check
                    // whether it got a ShareInfo or an ApiResult.
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }
            });

        }
    }

    class ShareInfo extends Base {
        @JSONField
        public String globalID;
        @JSONField
        public int type;
        @JSONField
        public String downloadURL;
        @JSONField
        public String rid;
        @JSONField
        public String scanURL;
        @JSONField
        public int app;
        @JSONField
        public String category;
    }
}
