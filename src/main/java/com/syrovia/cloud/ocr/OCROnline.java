/*
 * Client for an online text-recognition HTTP service. It first obtains an access token with client
 * credentials, keeps it in memory and in a file, then posts the image as base64 JPEG form data to
 * an endpoint chosen by the Builder's mode. Each startRecognize goes through getAccessToken; the
 * token callback encodes the image and calls generateRecognizeRequest. Results and errors come
 * back through OnResultListener, from the HTTP callbacks or, on a cached token, synchronously on
 * the caller's thread. A response that reports an invalid token clears the cache, so the next call
 * fetches a new token.
 */
package com.syrovia.cloud.ocr;

import android.graphics.Bitmap;

import com.syrovia.cloud.Base;
import com.syrovia.cloud.ocr.model.AccessToken;
import com.syrovia.cloud.ocr.model.OcrError;
import com.syrovia.cloud.ocr.model.OcrResult;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.view.ResourceUtils;

import app.label.AppPaths;

import httpcall.HttpCall;
import httpcall.HttpCallback;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.color2.StringResources;

public class OCROnline {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private volatile static OCROnline instance = null;

    /**
     * Memory copy of the token; null until read from the cache file or fetched, and reset by
     * clearAccessToken.
     */
    private AccessToken mAccessToken;

    /**
     * Settings for every later request; newBuilder replaces it for all callers of the singleton.
     */
    private Builder mBuilder = new Builder();

    /**
     * One static client, created by the first constructor call, which happens only inside the
     * synchronized block of getInstance.
     */
    private static OkHttpClient HTTP_CLIENT;

    private static final String AUTH_HOST = "https://aip.baidubce.com/oauth/2.0/token";

    /**
     * The mode is appended and then the token query, e.g. mode "general" gives RECOGNIZE_HOST +
     * "general?access_token=" + token.
     */
    private static final String RECOGNIZE_HOST = "https://aip.baidubce.com/rest/2.0/ocr/v1/";

    /**
     * Token cache file, stored under AppPaths.historyDir.
     */
    private static final String OCR_CONFIG_FILE = "ocr_config.bin";


    private OCROnline() {
        if (null == HTTP_CLIENT) {
            // Every request through this client is rebuilt with a form-encoded Content-Type pair
            // and a JSON Accept pair passed to its builder before it proceeds.
            HTTP_CLIENT = new OkHttpClient().r().a(chain -> {
                Request.Builder requestBuilder = chain.request().g();
                requestBuilder.a("Content-Type", "application/x-www-form-urlencoded");
                requestBuilder.a("Accept", "application/json");
                return chain.proceed(requestBuilder.b());
            }).b();
        }
    }

    public static OCROnline getInstance() {
        if (null == instance) {
            synchronized (OCROnline.class) {
                if (null == instance) {
                    instance = new OCROnline();
                }
            }
        }
        return instance;
    }

    /**
     * Null restores the defaults; the singleton is returned so calls can be chained.
     */
    public OCROnline newBuilder(Builder builder) {
        mBuilder = builder != null ? builder : new Builder();
        return instance;
    }

    /**
     * This path encodes the bitmap as given, so the Builder's width, height and quality are not
     * applied.
     */
    public void startRecognize(Bitmap bitmap, OnResultListener<String> listener) {
        getAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                if (null == mBuilder) {
                    mBuilder = new Builder();
                }
                // A null bitmap yields null here, which generateRecognizeRequest reports as an
                // image-data error.
                String base64 = getValidContent(bitmap);
                generateRecognizeRequest(accessToken.getAccessToken(), base64, listener);
            }

            @Override
            public void onError(OcrError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public void startRecognize(String filePath, OnResultListener<String> listener) {
        getAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                if (null == mBuilder) {
                    mBuilder = new Builder();
                }
                // The file path variant resizes through ImageUtils.resize with the Builder's
                // values, by default 1080 by 1080 at quality 80.
                Bitmap bitmap = ImageUtils.resize(filePath,
                        mBuilder.getDstWidth(), mBuilder.getDstHeight(), mBuilder.getQuality());
                String base64 = getValidContent(bitmap);
                generateRecognizeRequest(accessToken.getAccessToken(), base64, listener);
            }

            @Override
            public void onError(OcrError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * 识别接口
     * @param accessToken   AccessToken
     * @param base64        bitmap对象转换成的base64字符串
     * @param listener      回调接口
     */
    public void generateRecognizeRequest(String accessToken, String base64, OnResultListener<String> listener) {
        // Reports missing image data through the listener before any request is built.
        if (StringUtils.isEmpty(base64)) {
            if (listener != null) {
                listener.onError(new OcrError("解析图片数据异常！"));
            }
            return;
        }

        final FormBody formBody;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // image and detect_direction are always sent; extra params are added after them, and
            // entries with a blank key are skipped.
            builder.a("image", base64);
            builder.a("detect_direction", "true");
            if(mBuilder.getParams() != null && !mBuilder.getParams().isEmpty()){
                for(Map.Entry<String, String> entry : mBuilder.getParams().entrySet()){
                    String key = entry.getKey();
                    if(StringUtils.isBlank(key)) continue;
                    builder.a(key, entry.getValue());
                }
            }
            formBody = builder.b();

            Request request = new Request.Builder()
                    .h(RECOGNIZE_HOST + mBuilder.getMode() + "?access_token=" + accessToken)
                    .f(formBody)
                    .b();

            HTTP_CLIENT.newCall(request).enqueue(new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    if (listener != null) {
                        listener.onError(new OcrError(283505, "请求异常！"));
                    }
                }

                @Override
                public void onResponse(HttpCall call, Response response) throws IOException {
                    // A non-successful response, a missing body or a JSON exception all end in the
                    // generic failure at the bottom.
                    if (response.A() && response.k() != null) {
                        String resBody = response.k().z();
                        try {
                            OcrResult ocrResult = new OcrResult();
                            JSONObject json = new JSONObject(resBody);
                            String logId;
                            // The service reports errors inside the body through error_code;
                            // log_id is kept either way.
                            if (json.has("error_code")) {
                                int errorCode = json.optInt("error_code");
                                String errorMsg = json.optString("error_msg");
                                logId = json.optString("log_id");
                                ocrResult.setErrorCode(errorCode);
                                ocrResult.setErrorMsg(errorMsg);
                                ocrResult.setLogId(logId);
                            } else {
                                logId = json.optString("log_id");
                                ocrResult.setLogId(logId);
                                ocrResult.setJsonRes(resBody);
                            }

                            // After an invalid-token error the listener hears about it only when
                            // the cache file was deleted; otherwise the call ends with no
                            // callback.
                            if (ocrResult.isInvalidTokenError()) {
                                if (clearAccessToken()) {
                                    if (null != listener) {
                                        listener.onError(new OcrError("鉴权信息失效，请重试！"));
                                    }
                                }
                                return;
                            }

                            // Errors flagged by isParseError are passed on with the service's own
                            // message.
                            if (ocrResult.isParseError()) {
                                if (listener != null) {
                                    listener.onError(new OcrError(ocrResult.getErrorMsg()));
                                }
                                return;
                            }

                            // Success hands back the raw JSON body text, not a parsed object.
                            if (listener != null) {
                                listener.onResult(ocrResult.getJsonRes());
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (listener != null) {
                        listener.onError(new OcrError("识别失败！"));
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request give the same code and message as a transport
            // failure.
            if (listener != null) {
                listener.onError(new OcrError(283505, "请求异常！"));
            }
            e.printStackTrace();
        }
    }

    /**
     * Validity itself is decided by AccessToken.isValid.
     */
    private synchronized boolean isTokenValid() {
        return mAccessToken != null && mAccessToken.isValid();
    }

    /**
     * Drops the memory copy and deletes the cache file; the result is only whether the deletion
     * succeeded.
     */
    private boolean clearAccessToken() {
        mAccessToken = null;
        return DzFileUtils.deletePath(AppPaths.historyDir + OCR_CONFIG_FILE);
    }

    private String getApiKey() {
        return StringUtils.decodeAlphabet(ResourceUtils.getString(StringResources.ocr_api_key));
    }

    private String getSecretKey() {
        return StringUtils.decodeAlphabet(ResourceUtils.getString(StringResources.ocr_secret_key));
    }

    /**
     * A null bitmap returns null; any other bitmap goes to DzBitmap as JPEG base64.
     */
    private String getValidContent(Bitmap bitmap) {
        if (null == bitmap) return null;

        //bitmap转base64编码
        return DzBitmap.toBase64Jpeg(bitmap);
    }

    /**
     * Request settings: mode GENERAL, 1080 by 1080 at quality 80 and no extra params unless set;
     * no setter checks its value.
     */
    public static final class Builder {

        private String mode = OCR_MODE.GENERAL;
        private int dstWidth = 1080;
        private int dstHeight = 1080;
        private int quality = 80;
        /**
         * Extra form fields merged into each recognize request.
         */
        private Map<String, String> params;

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDstWidth(int dstWidth) {
            this.dstWidth = dstWidth;
            return this;
        }

        public Builder setDstHeight(int dstHeight) {
            this.dstHeight = dstHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public String getMode() {
            return mode;
        }

        public int getDstWidth() {
            return dstWidth;
        }

        public int getDstHeight() {
            return dstHeight;
        }

        public int getQuality() {
            return quality;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }

    /**
     * Source-only constants for the path segment appended to RECOGNIZE_HOST; setMode still accepts
     * any string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OCR_MODE {
        /**
         * 通用文字识别(高精度版)
         */
        String ACCURATE = "accurate";
        String ACCURATE_BASIC = "accurate_basic";
        /**
         * 营业执照
         */
        String BUSINESS_LICENSE = "business_license";
        String GENERAL = "general";
        String GENERAL_BASIC = "general_basic";
    }

    public AccessToken getAccessTokenCache() {
        // The file is read only while the memory copy is null, so an expired token held in memory
        // returns null without re-reading the file.
        if (null == mAccessToken) {
            mAccessToken = Base.parse(DzFileUtils.readPathText(AppPaths.historyDir + OCR_CONFIG_FILE), AccessToken.class);
        }

        if (isTokenValid()) {
            return mAccessToken;
        }
        return null;
    }

    /**
     * 请求鉴权Token接口
     * @param listener 回调接口
     */
    public void getAccessToken(OnResultListener<AccessToken> listener) {
        // A cached token is handed back synchronously, with no network call.
        AccessToken cache = getAccessTokenCache();
        if (null != cache) {
            if(null != listener){
                listener.onResult(cache);
            }
            return;
        }

        final FormBody formBody;
        try{
            FormBody.Builder builder = new FormBody.Builder();
            // Client-credentials grant; the ID and secret come from string resources passed
            // through StringUtils.decodeAlphabet.
            builder.a("grant_type", "client_credentials");
            builder.a("client_id", getApiKey());
            builder.a("client_secret", getSecretKey());
            formBody = builder.b();

            Request request = new Request.Builder()
                    .h(AUTH_HOST)
                    .f(formBody)
                    .b();

            HTTP_CLIENT.newCall(request).enqueue(new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    if(null != listener){
                        listener.onError(new OcrError(283505, "请求异常！"));
                    }
                }

                @Override
                public void onResponse(HttpCall call, Response response) throws IOException {
                    if (response.A() && response.k() != null){
                        AccessToken tokenRes = Base.parse(response.k().z(), AccessToken.class);
                        if (null != tokenRes) {
                            // The expires-in value is handed to setExpiresOut before the token is
                            // cached.
                            tokenRes.setExpiresOut(tokenRes.getExpiresIn());
                            // The memory copy is set before the listener runs, and the file is
                            // written only after the listener returns.
                            mAccessToken = tokenRes;
                            if(null != listener){
                                listener.onResult(tokenRes);
                            }

                            //将token信息存储到本地
                            DzFileUtils.writeFileText(AppPaths.historyDir + OCR_CONFIG_FILE, tokenRes.toString());
                            return;
                        }
                    }

                    if(null != listener){
                        listener.onError(new OcrError("请求鉴权失败！"));
                    }
                }
            });
        }catch (Exception e){
            if (listener != null) {
                listener.onError(new OcrError(283505, "请求异常！"));
            }
            e.printStackTrace();
        }
    }
}
