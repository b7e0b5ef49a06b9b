// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
    private static RequestQueue requestQueue;
    private static DownloadQueue downloadQueue;

    public static Request<String> createStringRequest(String url) {
        return createStringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    /**
     * @param isRange     resume into an existing partial file
     * @param isDeleteOld replace a file of the same name
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }

    public static synchronized RequestQueue getRequestQueueInstance() {
        if (requestQueue == null) requestQueue = new RequestQueue(3);
        return requestQueue;
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) downloadQueue = new DownloadQueue(3);
        return downloadQueue;
    }
}
