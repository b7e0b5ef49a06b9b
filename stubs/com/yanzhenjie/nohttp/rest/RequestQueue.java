// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.InterruptedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on its own threads and reports to the listener on the main thread.
 */
public class RequestQueue {
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    @SuppressWarnings("unchecked")
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                boolean succeeded;
                try (okhttp3.Response r = request.newCall().execute()) {
                    // The body text is handed on as T whatever T is, where NoHttp would turn it
                    // into T with the request's own parsing, so only string requests get the type
                    // they declare.
                    response = new Response<>(r.code(), (T) r.body().string(), null);
                    succeeded = true;
                } catch (Exception e) {
                    // Only a timeout that is not a cancel is wrapped, as TimeoutError; other
                    // failures, such as an unknown host, reach onFailed as okhttp's own exception
                    // rather than as one of NoHttp's error types.
                    Exception error = e instanceof InterruptedIOException && !request.isCanceled() ? new TimeoutError(e) : e;
                    response = new Response<>(0, null, error);
                    succeeded = false;
                }
                final Response<T> result = response;
                final boolean ok = succeeded;
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        if (ok) listener.onSucceed(what, result);
                        else listener.onFailed(what, result);
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    protected static void post(final Request<?> request, final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) action.run();
            }
        });
    }
}
