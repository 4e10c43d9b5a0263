/*
 * A concrete AbsRequest subclass whose hooks all return null or do nothing: no API path, no extra
 * body fields, no data class and an empty success handler.
 */
package com.fentevik.lggcb.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsDownRequest<T> extends AbsRequest<T>  {
    public AbsDownRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected String getApi() {
        return null;
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {

    }

    @Override
    protected Class<T> getDataTClass() {
        return null;
    }

    @Override
    protected void onResultSuccess(HttpResult<T> result, Response<String> cacheString) {

    }

    /**
     * Only hands the string response to AbsRequest.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        super.onSucceed(what, response);
    }
}
