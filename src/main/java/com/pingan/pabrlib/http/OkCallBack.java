package com.pingan.pabrlib.http;

/**
 * Result of a request to the service, delivered on the main thread.
 */
public interface OkCallBack<T> {

    void onSuccess(T t);

    /**
     * The request failed or its answer could not be read.
     */
    void onFail(String errorMsg);
}
