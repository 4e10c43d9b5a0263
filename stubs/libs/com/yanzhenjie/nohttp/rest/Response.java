// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: the outcome of one request.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * What came back for a request: the parsed body on success, the exception on failure.
 */
public class Response<T> {

    private final Request<T> request;
    private final int responseCode;
    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, int responseCode, Headers headers, T result, Exception exception) {
        this.request = request;
        this.responseCode = responseCode;
        this.headers = headers == null ? new Headers(null) : headers;
        this.result = result;
        this.exception = exception;
    }

    /**
     * The parsed body; null when the request failed.
     */
    public T get() {
        return result;
    }

    public Request<T> request() {
        return request;
    }

    /**
     * The HTTP status, or -1 when no answer was received.
     */
    public int responseCode() {
        return responseCode;
    }

    /**
     * The response headers; empty when no answer was received.
     */
    public Headers getHeaders() {
        return headers;
    }

    /**
     * Why the request failed; null when it succeeded.
     */
    public Exception getException() {
        return exception;
    }
}
