// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request: url, method, parameters (query string for GET and DELETE, form body for POST and PUT),
 * headers and timeouts. cancel() stops it at any point.
 */
public abstract class IBasicRequest {
    static final OkHttpClient client = new OkHttpClient();

    protected final String url;
    protected final RequestMethod method;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int connectTimeout = 10000;
    protected int readTimeout = 10000;
    protected volatile boolean canceled;
    protected volatile Call call;

    protected IBasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void addHeader(String name, String value) {
        // Keeps one value per name, so a second addHeader with the same name replaces the first,
        // where NoHttp's addHeader keeps both values.
        headers.put(name, value);
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public String url() {
        return url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public Call newCall() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        Request.Builder builder = new Request.Builder();
        if (method == RequestMethod.POST || method == RequestMethod.PUT) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            builder.method(method.name(), form.build());
        } else {
            for (Map.Entry<String, String> p : params.entrySet()) urlBuilder.addQueryParameter(p.getKey(), p.getValue());
            builder.method(method.name(), null);
        }
        for (Map.Entry<String, String> h : headers.entrySet()) builder.header(h.getKey(), h.getValue());
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        return call = timed.newCall(builder.url(urlBuilder.build()).build());
    }
}
