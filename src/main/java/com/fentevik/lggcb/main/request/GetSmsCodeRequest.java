/*
 * Asks the gateway to send a login verification code to a phone number over the channel that type
 * picks, and hands the answer to the listener unchanged. The result is parsed as LoginRes.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.main.bean.LoginRes;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取登录验证码 (older login screens). No token is sent or signed.
 */
public class GetSmsCodeRequest extends AbsWaitRequest<LoginRes> {
    /**
     * 0 短信 1 语音
     */
    private final String type;
    private final String mobile;

    public GetSmsCodeRequest(Context context, String type, String mobile, AbsRequest.ApiListener<LoginRes> listener) {
        super(context, listener);
        this.type = type;
        this.mobile = mobile;
    }

    @Override
    protected Class<LoginRes> getDataTClass() {
        return LoginRes.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<LoginRes> result, Response<String> response) {
        postSuccess(result);
    }

    /**
     * With no token field, the base class reads token as "" and signs aid + sid + ts + data, so
     * the sign covers the phone number and the channel.
     */
    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1001");
        JSONObject data = new JSONObject();
        data.put("m", mobile);
        data.put("type", type);
        try {
            // data goes in as a JSON string, not an object, so the text the base class signs is
            // exactly the text sent.
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
