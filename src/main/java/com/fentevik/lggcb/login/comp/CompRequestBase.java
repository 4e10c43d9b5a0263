/*
 * Shared by the gateway requests here: they all post to /luge/gateway.do and differ only by the
 * sid and data each puts in the body. It adds the client header on top of the inherited global
 * headers and passes a successful result straight to postSuccess.
 */
package com.fentevik.lggcb.login.comp;

import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 网关接口请求基类
 */

public abstract class CompRequestBase<T> extends AbsRequest<T> {

    public CompRequestBase(AbsRequest.ApiListener apiListener) {
        super(apiListener);
    }

    @Override
    protected void addGlobalHeader(Request aRequest) {
        super.addGlobalHeader(aRequest);
        //网关客户端标识
        aRequest.addHeader("lgs-cid", "YOUR_CLIENT_ID");
    }

    @Override
    protected void onResultSuccess(HttpResult<T> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
