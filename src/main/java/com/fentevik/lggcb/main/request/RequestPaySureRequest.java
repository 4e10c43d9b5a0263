/*
 * Asks the gateway whether a waybill may be paid, sending the session token and the waybill id;
 * the answer carries no data, so listeners act on reCode alone.
 */
package com.fentevik.lggcb.main.request;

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
 * 申请付款前确认：checks that the waybill may be paid; on success the caller opens the payment page.
 */
public class RequestPaySureRequest extends AbsWaitRequest<Void> {
    private final String taxWaybillId;

    public RequestPaySureRequest(Context context, String taxWaybillId, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.taxWaybillId = taxWaybillId;
    }

    @Override
    protected Class<Void> getDataTClass() {
        // With Void the base class keeps only reCode and reInfo and sets the result to null, so
        // result.getResult() is always null here.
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
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "3039");
        // A signed-out session sends ""; a reCode "3" answer makes the base class fetch a new
        // token and send this call once more.
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        data.put("taxWaybillId", taxWaybillId);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid")
                    + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
