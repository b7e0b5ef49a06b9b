// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    protected final int responseCode;
    protected final T result;
    protected final Exception exception;

    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
