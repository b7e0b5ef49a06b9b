// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.IBasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A request whose response body is read as text.
 */
public class Request<T> extends IBasicRequest {
    protected CacheMode cacheMode = CacheMode.ONLY_REQUEST_NETWORK;

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    /**
     * The stored mode is never read in this stub, so every request goes to the network. NoHttp
     * uses this mode to choose between the network and its response cache.
     */
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }
}
