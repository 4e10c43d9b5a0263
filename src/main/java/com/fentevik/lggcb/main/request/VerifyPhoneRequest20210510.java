/*
 * Sends only the phone number and reports the gateway's verdict through reCode: "0" reaches
 * onSuccess with a null result, and codes other than 3, 4 and 5 go to onFailed.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验手机号是否可登录 (older login screen). No token is sent or signed.
 */
public class VerifyPhoneRequest20210510 extends AbsWaitRequest<Void> {
    private final String mobile;

    public VerifyPhoneRequest20210510(Context context, String mobile, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.mobile = mobile;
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
        // Nothing is stored; the listener decides what a "0" means for the login flow.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1005");
        JSONObject data = new JSONObject();
        // Only m goes into data; with no token, the base class signs aid + sid + ts + data.
        data.put("m", mobile);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
