// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: the headers of a server response.
package com.yanzhenjie.nohttp;

/**
 * Response headers, read case-insensitively.
 */
public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers == null ? new okhttp3.Headers.Builder().build() : headers;
    }

    /**
     * The Content-Disposition header, or null when the response has none.
     */
    public String getContentDisposition() {
        return headers.get("Content-Disposition");
    }

    /**
     * The Content-Type header, or null when the response has none.
     */
    public String getContentType() {
        return headers.get("Content-Type");
    }
}
