/*
 * Tells the gateway that the user has accepted the privacy agreement. It sends an encrypted
 * request with an empty data object and a SHA signature. The response carries no payload (Void),
 * and success is forwarded unchanged through postSuccess to whatever listener was supplied.
 */
package com.fentevik.lggcb.agreement.request;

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

public class PrivacyAgreeRequest extends AbsWaitRequest<Void> {

    public PrivacyAgreeRequest(Context context, AbsRequest.ApiListener apiListener) {
        super(context, apiListener);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setEncryPt() {
        // Sets the base-class flag that marks this request for encryption.
        isEncryPt = true;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_GATEWAY_AID");
        sendParams.put("sid", "25052");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject dataObj = new JSONObject();
        try {
            sendParams.put("data", dataObj.toString());
            // The sign input is aid + sid + token + data joined with no separators, where data is
            // "{}" because the data object is empty. If the token is null, put drops the key and
            // getString throws. The catch then logs the error and the request goes out without
            // "sign".
            String stringSignTemp = sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token") + dataObj.toString();
            sendParams.put("sign", RSAToolkit.encryptToSHA(stringSignTemp));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
