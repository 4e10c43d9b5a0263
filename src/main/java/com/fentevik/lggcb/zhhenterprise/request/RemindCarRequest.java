/*
 * Builds the request that sends a reminder for one waybill through the gateway, and passes success
 * on without reading any result data. The AbsWaitRequest overrides fill the JSON body in
 * setSendParams, give the path in getApi and give the result type in getDataTClass, and
 * onResultSuccess hands the parsed result to the listener.
 */
package com.fentevik.lggcb.zhhenterprise.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:发送提醒
 */

public class RemindCarRequest extends AbsWaitRequest<Void> {

    /**
     * Id of the waybill the reminder is for; it is sent as the only field inside "data".
     */
    private String taxWaybillId;

    public RemindCarRequest(Context context, String taxWaybillId, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.taxWaybillId = taxWaybillId;

    }

    @Override
    protected Class<Void> getDataTClass() {
        // Void means the response carries no typed data to map into a bean.
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> response, Response<String> rawResponse) {
        // Forwards the parsed result to the listener given in the constructor.
        postSuccess(response);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "17002");
        params.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        data.put("taxWaybillId", taxWaybillId);
        try {
            params.put("data", data.toString());
            // The sign is a SHA digest of aid, sid, token and the data text joined in that order,
            // and it uses the same text that was stored under "data".
            params.put("sign", RSAToolkit.encryptToSHA(params.getString("aid") + params.getString("sid") + params.getString("token") + data.toString()));
        } catch (Exception e) {
            // A failure here is logged and not rethrown, so the params come back without a sign.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
