// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: the entry point that makes requests and queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Creates requests and the queues that send them.
 */
public final class NoHttp {

    private NoHttp() {
    }

    /**
     * A request whose response body is read as text.
     */
    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    /**
     * A queue that sends requests on {@code threadPoolSize} worker threads and answers on the main thread.
     */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
