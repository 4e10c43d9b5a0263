/*
 * Queries service 3016 with an empty data object and signs aid, sid, token and "{}".
 * onResultSuccess and onResultFail both forward to postSuccess, so a result that the base routes
 * to onResultFail still reaches the listener as a success.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls service 3016 with an empty data object. The result is typed Void; every answer of the
 * server reaches onSuccess, where the caller tells them apart by reCode ("2": the balance is short).
 */
public class GetAccountOverMoney extends AbsRequest<Void> {
    public GetAccountOverMoney(ApiListener listener) {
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
        postSuccess(result);
    }

    @Override
    protected void onResultFail(HttpResult result, Response<String> response) {
        // The raw HttpResult is passed on unchanged, so its reCode and message stay available to
        // the listener.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "3016");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data=new JSONObject();
        try {
            sendParams.put("data", data.toString());
            // An empty JSONObject prints as {}, so the signed text ends in {}.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")+data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
