// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves: the members this
// app calls, doing the HTTP work with okhttp.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.TreeMap;

/**
 * Response headers by name.
 */
public class Headers extends TreeMap<String, List<String>> {
    public Headers(okhttp3.Headers headers) {
        super(String.CASE_INSENSITIVE_ORDER);
        putAll(headers.toMultimap());
    }
}
