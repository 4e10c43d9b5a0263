// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: the HTTP methods a request can use.
package com.yanzhenjie.nohttp;

/**
 * HTTP method of a request. GET sends its parameters in the query string; POST sends them in the body.
 */
public enum RequestMethod {
    GET,
    POST;

    /**
     * Whether the method carries a request body.
     */
    public boolean allowRequestBody() {
        return this == POST;
    }
}
