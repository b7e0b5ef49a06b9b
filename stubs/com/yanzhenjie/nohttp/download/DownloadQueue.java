// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on its own threads and reports to the listener on the main thread. A response
 * other than 2xx is a download error; an existing file is kept unless the request deletes old
 * files, and then it is the finished result.
 */
public class DownloadQueue {
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = request.getFile();
                try {
                    if (file.exists() && !request.isDeleteOld) {
                        post(new Runnable() {
                            public void run() {
                                listener.onFinish(what, file.getPath());
                            }
                        });
                        return;
                    }
                    try (okhttp3.Response response = request.newCall().execute()) {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + request.url());
                        final long total = response.body().contentLength();
                        final Headers headers = new Headers(response.headers());
                        post(new Runnable() {
                            public void run() {
                                // isResume is always false and rangeSize always 0 here, because
                                // this stub never reads isRange and always writes the file from
                                // its start. NoHttp itself can resume a partial file when isRange
                                // is set.
                                listener.onStart(what, false, 0, headers, total);
                            }
                        });
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            long count = 0;
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                count += n;
                                final long done = count;
                                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                post(new Runnable() {
                                    public void run() {
                                        listener.onProgress(what, progress, done, 0);
                                    }
                                });
                            }
                        }
                    }
                    post(new Runnable() {
                        public void run() {
                            if (request.isCanceled()) listener.onCancel(what);
                            else listener.onFinish(what, file.getPath());
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    post(new Runnable() {
                        public void run() {
                            if (request.isCanceled()) listener.onCancel(what);
                            else listener.onDownloadError(what, e instanceof InterruptedIOException ? new TimeoutError(e) : e);
                        }
                    });
                }
            }
        });
    }

    protected static void post(Runnable action) {
        mainHandler.post(action);
    }
}
