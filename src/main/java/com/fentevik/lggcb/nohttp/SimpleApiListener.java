/*
 * Supplies empty onStart, onSuccessResponse and onFinish bodies, so subclasses override only the
 * callbacks they need. Any other ApiListener methods are left to subclasses.
 */
package com.fentevik.lggcb.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * 接口请求回调,避免默认方法
 */
public abstract class SimpleApiListener<T> implements AbsRequest.ApiListener<T>{
    @Override
    public void onStart() {
        //nothing
    }

    @Override
    public void onSuccessResponse(Response<String> response) {
        //nothing
    }

    @Override
    public void onFinish() {
        //nothing
    }
}
