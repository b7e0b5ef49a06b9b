// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.rest;

/**
 * Requests always go to the network; no response cache is kept.
 */
public enum CacheMode {
    ONLY_REQUEST_NETWORK
}
