/*
 * Fetches preload configuration from the gateway. It hands the raw response body to
 * SysConfigInfoUtil.save and then tells the listener. The result is typed Void, so the body is
 * kept only as the saved text.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPreloadInfo extends AbsRequest<Void> {
    public GetPreloadInfo(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        SysConfigInfoUtil.save(response.get());
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
    }
}
