// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE
}
