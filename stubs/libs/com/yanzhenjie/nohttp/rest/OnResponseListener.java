// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: the callbacks of one queued request.
package com.yanzhenjie.nohttp.rest;

/**
 * Hears how a request given to {@link RequestQueue#add(int, Request, OnResponseListener)} goes. All calls arrive
 * on the main thread in this order: onStart, then onSucceed or onFailed, then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    /**
     * The server answered with a 2xx status and the body was parsed.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * The request could not be sent, the server answered with another status, or parsing failed;
     * {@link Response#getException()} tells which.
     */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
