package com.fentevik.lggcb.nohttp;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 请求队列：the one queue the app's requests share.
 */
public class CallServer {

    /**
     * Requests sent at the same time at most.
     */
    private static final int THREAD_POOL_SIZE = 3;

    private static CallServer sInstance;

    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue(THREAD_POOL_SIZE);
    }

    public static synchronized CallServer getInstance() {
        if (sInstance == null) {
            sInstance = new CallServer();
        }
        return sInstance;
    }

    /**
     * Queues a request; the listener hears of it on the main thread.
     *
     * @param what     number handed back in the callbacks
     * @param request  the request
     * @param listener the callbacks
     */
    public <T> void request(int what, Request<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }
}
