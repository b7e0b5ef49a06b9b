// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.IBasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;

/**
 * Downloads url into folder/fileName.
 */
public class DownloadRequest extends IBasicRequest {
    protected final String folder;
    protected final String fileName;
    protected final boolean isRange;
    protected final boolean isDeleteOld;

    public DownloadRequest(String url, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.folder = folder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public File getFile() {
        return new File(folder, fileName);
    }
}
