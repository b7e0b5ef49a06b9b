/*
 * Wraps a server reply as a status code plus a payload, and runs the HTTP calls that produce such
 * replies. request() builds a NoHttp string request and queues it on a queue of its own. When the
 * call completes, request() passes the body to parse(), which reads statusCode and decodes
 * resultInfo according to that code. The caller's Listener gets onStart, then either onSucceed
 * with the decoded payload for status 0, or onFailed with an ApiResult carrying the server's code
 * or one of the 90-series codes set locally. VersionItems adds comparison of versioned item lists
 * built on Base.CResult.
 */
package com.syrovia.wddl.model;

import android.text.TextUtils;

import network.NetworkUtils;
import network.RequestHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.common.DzApplication;
import com.syrovia.common.F;
import com.syrovia.common.U;
import com.syrovia.view.t;
import com.syrovia.wddl.R;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApiResult {

    static final public int StatusCode_Success = 0;			//所有请求完成，且成功
    static final public int StatusCode_Exception = 1;		//请求过程中发生异常
    static final public int StatusCode_ErrorParam = 2;		//请求参数错误
    static final public int StatusCode_NeedUpgrade = 9;		//需要升级
    static final public int StatusCode_NeedFactory = 11;    //需要重新设置厂家
    static final public int StatusCode_NoPublicVisit = 12;  //公开的厂家不能访问该接口
    static final public int StatusCode_NeedRelogin = 19;
    static final public int StatusCode_InvalidObj = 20;
    static final public int StatusCode_InvalidFile = 21;

    // Codes 90 to 93 are the ones request() assigns itself: a transport failure gives 90, 91 or
    // 92, and a non-200 HTTP status gives 93.
    static final public int StatusCode_NetNotAvailable = 90;	//网络未连接
    static final public int StatusCode_NetRequestFailed = 91;	//请求未完成
    static final public int StatusCode_RequestTimeout = 92;	//请求超时
    static final public int StatusCode_NetWrongCode = 93;	//http请求失败，非200

    // Either a server status or a local transport code; only StatusCode_Success leads request() to
    // call onSucceed.
    public int statusCode;

    // Holds a different type per status: the decoded payload on success, an ApiResult.Exception
    // for status 1, a String for other server codes, and the NoHttp Response (or an exception
    // message) for locally built failures.
    public Object resultInfo;

    static public class Version extends Base {
        @JSONField
        public String version;
    }

    // Because it is named Exception, it shadows java.lang.Exception inside ApiResult, which is why
    // the request callbacks spell out the JDK type in full. parse() decodes the resultInfo of
    // status-1 replies into it.
    static public class Exception extends Base {
        @JSONField
        public String message;
        @JSONField
        public String stackTrace;
    }

    // Compares versioned item lists by version string and by item-by-item comparison; subclasses
    // fix T, as Font.FontInfos does. The type and versionL fields take no part in comparison.
    static public abstract class VersionItems<T extends Base.CBase> extends Base {
        @JSONField
        public String version;
        @JSONField
        public String type;
        @JSONField
        public String versionL;
        @JSONField
        public List<T> items = new ArrayList<>();

        /**
         * A null rhs counts as BothChanged. Otherwise a version difference yields VersionChanged,
         * which is merged with the list result. For example, equal versions plus one item whose
         * name differs give ContentChanged, while a new version plus that same change gives
         * BothChanged.
         */
        public CResult compareTo(VersionItems<T> rhs) {
            if (rhs == null) {
                return CResult.BothChanged;
            }

            CResult result = CBase.union(
                    TextUtils.equals(version, rhs.version) ? CResult.Equal : CResult.VersionChanged,
                    compareTo(items, rhs.items));
            return result;
        }

        /**
         * Null and empty lists count as the same, so null against an empty list is Equal. A size
         * difference is BothChanged without looking at any item. Items are matched by index, so
         * the same items in another order are compared against different partners.
         */
        static public <T extends CBase> CResult compareTo(List<T> lts, List<T> rts) {
            if (lts == null || lts.isEmpty()) {
                return rts == null || rts.isEmpty() ? CResult.Equal : CResult.BothChanged;
            } else if (rts == null || rts.isEmpty()) {
                return CResult.BothChanged;
            }

            if (lts.size() != rts.size()) {
                return CResult.BothChanged;
            }

            CResult result = CResult.Equal;
            // Each pair's result is merged into the running one; once the running result is
            // BothChanged no later pair can change it, so the loop stops. A null on only one side
            // ends the loop at once with BothChanged, and two nulls are skipped.
            for (int i = 0; i < lts.size(); i++) {
                T lt = lts.get(i);
                T rt = rts.get(i);
                if (lt == null) {
                    if (rt != null) {
                        return CResult.BothChanged;
                    }
                } else if (rt == null) {
                    return CResult.BothChanged;
                } else {
                    result = CBase.union(result, lt.compareTo(rt));
                    if (result == CResult.BothChanged) {
                        break;
                    }
                }
            }

            return result;
        }
    }

    // Callback base for request(); onStart and onSucceed do nothing unless overridden, and
    // onFailed has a default message path.
    static public class Listener<T> {

        /**
         * Assigned by request() before the call is queued, so subclasses can reach the request
         * from onStart onward through getRequest().
         */
        protected Request<String> mRequest;

        public Request<String> getRequest() {
            return mRequest;
        }

        public void onStart() {
        }

        public void onSucceed(T obj) {
        }

        /**
         * Turns the status code into a string resource and passes it to U.a. Codes without their
         * own case, among them 0, 1, 91 and 93, use general_net_error with the code passed along.
         * For example, a 404 reply becomes status 93 and takes that default branch with 93.
         */
        public void onFailed(ApiResult result) {

            String msg;
            switch (result.statusCode) {
                case StatusCode_ErrorParam:
                    msg = t.b(R.string.api_error_api_param);
                    break;
                case StatusCode_NeedUpgrade:
                    msg = t.b(R.string.dzview_msg_client_need_upgrade);
                    break;
                case StatusCode_NeedFactory:
                    msg = t.b(R.string.api_error_need_factory);
                    break;
                case StatusCode_NoPublicVisit:
                    msg = t.b(R.string.api_error_no_public_visit);
                    break;
                case StatusCode_NeedRelogin:
                    msg = t.b(R.string.api_error_need_relogin);
                    break;
                case StatusCode_InvalidObj:
                    msg = t.b(R.string.api_error_invalid_obj);
                    break;
                case StatusCode_InvalidFile:
                    msg = t.b(R.string.api_error_invalid_file);
                    break;
                case StatusCode_NetNotAvailable:
                    msg = t.b(R.string.dzview_msg_not_open_network);
                    break;
                case StatusCode_RequestTimeout:
                    msg = t.b(R.string.net_request_timeout);
                    break;
                default:
                    msg = t.a(R.string.general_net_error, result.statusCode);
                    break;
            }

            U.a(msg);
        }
    }

    public ApiResult() {
    }

    // request() uses this for failures it detects itself, with the Response or an exception
    // message as resultInfo.
    public ApiResult(int statusCode, Object resultInfo) {
        this.statusCode = statusCode;
        this.resultInfo = resultInfo;
    }

    // A null password is treated as empty, so null and "" give the same result; "@" is appended
    // before the value goes to F.b.
    static public String hashPassword(String password) {
        String pwd = "";
        if (password != null) {
            pwd = password;
        }
        return F.b(pwd + "@");
    }

    // Returns null when the text is not a JSON object, lacks a statusCode key, or anything throws;
    // otherwise the code decides how resultInfo is read.
    @SuppressWarnings("unchecked")
    static public <T> ApiResult parse(String message, Class<T> clz) {
        try {
            JSONObject jobj = Base.parse(message);
            if (jobj == null || !jobj.containsKey("statusCode")) {
                return null;
            }

            ApiResult result = new ApiResult();
            result.statusCode = jobj.getIntValue("statusCode");
            if (result.statusCode == StatusCode_Success) {
                // With no class given, resultInfo stays the raw fastjson value (a JSONObject,
                // JSONArray or plain value); with a class, fastjson converts it.
                result.resultInfo = clz != null ? jobj.getObject("resultInfo", clz) : jobj.get("resultInfo");
                return result;
            } else if (result.statusCode == StatusCode_Exception) {
                // Status 1 is always decoded into the nested Exception type, whatever clz is.
                result.resultInfo = jobj.getObject("resultInfo", Exception.class);
                return result;
            }
            // Any other code keeps resultInfo as text; if that read throws, resultInfo stays null
            // but the result is still returned with its code.
            try {
                result.resultInfo = jobj.getString("resultInfo");
            } catch (Throwable e) {
            }

            return result;
        } catch (Throwable e) {
        }
        return null;
    }

    // GET with no parameters; the cast selects the Map overload.
    static public <T> Request<String> request(final String url, final Class<T> clz, final Listener<T> listener) {
        return request(url, (Map<String, String>) null, RequestMethod.GET, clz, listener);
    }

    // Flattens body through fieldsToMap and sends it as POST.
    static public <T> Request<String> request(final String url, final Base body, final Class<T> clz, final Listener<T> listener) {
        return request(url, body, RequestMethod.POST, clz, listener);
    }

    static public <T> Request<String> request(final String url, final Base body, final RequestMethod method, final Class<T> clz, final Listener<T> listener) {
        // A null body sends no parameters because map stays null.
        Map<String, String> map = null;
        if (body != null) {
            map = new HashMap<>();
            body.fieldsToMap(map);
        }

        return request(url, map, method, clz, listener);
    }

    // Map parameters default to POST.
    static public <T> Request<String> request(final String url, final Map<String, String> param, final Class<T> clz, final Listener<T> listener) {
        return request(url, param, RequestMethod.POST, clz, listener);
    }

    // Builds, queues and returns the request, and delivers the outcome to listener asynchronously.
    // If any step here throws, the exception is printed, null is returned and the listener gets no
    // callback, so callers must accept a null Request.
    static public <T> Request<String> request(final String url, final Map<String, String> param, final RequestMethod method, final Class<T> clz, final Listener<T> listener) {
        try {
            Request<String> request = NoHttp.createStringRequest(url, method);

            RequestHelper.setCacheEnabled(request, true);
            // An empty map is skipped, the same as null.
            if (param != null && param.size() > 0) {
                request.add(param);
            }
            // ONLY_REQUEST_NETWORK makes NoHttp fetch from the network rather than answer from its
            // cache.
            request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

            if (listener != null) {
                listener.mRequest = request;
            }

            // Each call gets a fresh one-thread queue, which onFinish stops once this single
            // request is done. The what-code 1 is ignored by every callback.
            final RequestQueue queue = NoHttp.newRequestQueue(1);
            queue.add(1, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int i) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSucceed(int i, Response<String> response) {
                    if (listener != null) {
                        // Only HTTP 200 bodies are parsed; any other code becomes
                        // StatusCode_NetWrongCode, with the Response as resultInfo.
                        if (response.responseCode() == 200) {
                            ApiResult result = ApiResult.parse(response.get(), clz);
                            // A reply that parse() rejects is reported as a failure.
                            if (result != null) {
                                if (result.statusCode == ApiResult.StatusCode_Success) {
                                    // When the payload is null, such as a success reply without
                                    // resultInfo, neither onSucceed nor onFailed is called.
                                    T resultObj = null;
                                    try {
                                        resultObj = (T) result.resultInfo;
                                    } catch (Throwable e) {
                                        listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, e.getMessage()));
                                    }
                                    if (resultObj != null) {
                                        listener.onSucceed(resultObj);
                                    }
                                } else {
                                    // Nonzero server codes pass through unchanged, so status 19
                                    // reaches the relogin message in Listener.onFailed.
                                    listener.onFailed(result);
                                }
                            } else {
                                // This covers a non-JSON body or a JSON object without statusCode;
                                // both are reported as StatusCode_Exception, with the Response
                                // attached.
                                listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, response));
                            }
                        } else {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetWrongCode, response));
                        }
                    }
                }

                @Override
                public void onFailed(int i, Response<String> response) {
                    if (listener != null) {
                        java.lang.Exception e = response.getException();
                        // Timeouts are checked first, so a timeout while offline still reports
                        // StatusCode_RequestTimeout. Other failures are split by the connectivity
                        // check: connected gives 91, and not connected gives 90.
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutError) {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_RequestTimeout, response));
                        } else if (NetworkUtils.isNetworkConnected(DzApplication.e())) {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetRequestFailed, response));
                        } else {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetNotAvailable, response));
                        }
                    }
                }

                @Override
                public void onFinish(int i) {
                    queue.stop();
                }
            });
            return request;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    // Same flow as the overload above but without a target class: parse keeps resultInfo as the
    // raw fastjson value, and listener receives that value cast to T.
    static public <T> Request<String> request(final String url, final Map<String, String> param, final RequestMethod method, final Listener<T> listener) {
        try {
            Request<String> request = NoHttp.createStringRequest(url, method);

            RequestHelper.setCacheEnabled(request, true);
            if (param != null && param.size() > 0) {
                request.add(param);
            }

            request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

            if (listener != null) {
                listener.mRequest = request;
            }

            final RequestQueue queue = NoHttp.newRequestQueue(1);
            queue.add(1, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int i) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSucceed(int i, Response<String> response) {
                    if (listener != null) {
                        if (response.responseCode() == 200) {
                            ApiResult result = ApiResult.parse(response.get(), null);
                            if (result != null) {
                                if (result.statusCode == ApiResult.StatusCode_Success) {
                                    T resultObj = null;
                                    try {
                                        resultObj = (T) result.resultInfo;
                                    } catch (Throwable e) {
                                        listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, e.getMessage()));
                                    }
                                    if (resultObj != null) {
                                        listener.onSucceed(resultObj);
                                    }
                                } else {
                                    listener.onFailed(result);
                                }
                            } else {
                                listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, response));
                            }
                        } else {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetWrongCode, response));
                        }
                    }
                }

                @Override
                public void onFailed(int i, Response<String> response) {
                    if (listener != null) {
                        java.lang.Exception e = response.getException();
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutError) {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_RequestTimeout, response));
                        } else if (NetworkUtils.isNetworkConnected(DzApplication.e())) {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetRequestFailed, response));
                        } else {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_NetNotAvailable, response));
                        }
                    }
                }

                @Override
                public void onFinish(int i) {
                    queue.stop();
                }
            });

            return request;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
