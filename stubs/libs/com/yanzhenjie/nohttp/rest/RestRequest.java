// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: the base of requests that parse their own response.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A request whose subclass turns the response body into T in {@link #parseResponse}.
 */
public abstract class RestRequest<T> extends Request<T> {

    /**
     * A GET request.
     */
    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
