/*
 * Static helpers that adjust a NoHttp request before it is sent.
 */
package network;

import com.yanzhenjie.nohttp.IBasicRequest;

/**
 * 网络请求的共同设置。
 */
public class RequestHelper {
    /**
     * cacheEnabled 为 false 时要求服务端和中间缓存不返回缓存的内容。
     */
    public static void setCacheEnabled(IBasicRequest request, boolean cacheEnabled) {
        if (!cacheEnabled) request.addHeader("Cache-Control", "no-cache");
    }

    /**
     * 连接和读取的超时时间（毫秒）。
     */
    public static void setTimeout(IBasicRequest request, int millis) {
        request.setConnectTimeout(millis);
        // The same value bounds connecting and each read, e.g. 10000 gives ten seconds for each.
        request.setReadTimeout(millis);
    }
}
