/*
 * Sends requests by handing each wrapper's underlying nohttp request to either the shared
 * CallServer instance or a given queue. The wrapper itself is registered as the callback. Every
 * request uses the same what value.
 */
package com.fentevik.lggcb.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * nohttp工具类
 */
public class NoHttpUtil {
    /**
     * This fixed what is passed with every request and comes back in the callbacks, so callbacks
     * cannot tell requests apart by it.
     */
    private static final int REQUEST_COMMON_WHAT = 0;


    /**
     * 发送普通的请求
     *
     * @param request
     */
    public static void sendRequest(AbsRequest request) {
        CallServer.getInstance().request(REQUEST_COMMON_WHAT, request.getRequest(), request);
    }

    /**
     * 发送普通的请求
     *
     * @param request
     */
    public static void sendRequest(AbsByteRequest request) {
        CallServer.getInstance().request(REQUEST_COMMON_WHAT, request.getRequest(), request);
    }

    /**
     * 发送普通的请求
     *
     * @param request
     */
    public static void sendRequest(AbsFileRequest request) {
        CallServer.getInstance().request(REQUEST_COMMON_WHAT, request.getRequest(), request);
    }

    /**
     * 发送请求
     *
     * @param queue
     * @param request
     */
    public static void sendRequest(RequestQueue queue, AbsRequest request) {
        // Bypasses CallServer; the queue is supplied by the caller.
        queue.add(REQUEST_COMMON_WHAT, request.getRequest(), request);
    }
}
