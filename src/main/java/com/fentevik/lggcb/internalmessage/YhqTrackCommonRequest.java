/*
 * Builds a signed gateway request that reports a received push message. The caller's type and
 * fields of the ExtraBaseBean go into a JSON data string, and a SHA sign over the header values
 * and that string goes beside it.
 */
package com.fentevik.lggcb.internalmessage;

import com.fentevik.lggcb.jpush.bean.ExtraBaseBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息埋点：records that a pushed message which asks for tracking arrived, as a behaviour event of
 * the given type (the same gateway call as BuriedPointRequest). Nobody waits for the answer.
 */
public class YhqTrackCommonRequest extends AbsRequest<Void> {
    private final ExtraBaseBean bean;
    private final String type;

    public YhqTrackCommonRequest(ExtraBaseBean bean, String type) {
        super(null);
        this.bean = bean;
        this.type = type;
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
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "25006");
        // The token is read when the body is built, so it is the session's token at send time. If
        // it is null, put removes the key and getString below throws, so the catch logs it and the
        // request goes without a sign.
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("behaviorType", "2");
        data.put("msgType", bean.getType());
        data.put("businessType", bean.getBusinessType());
        data.put("mqRoutingKey", bean.getMqRoutingKey());
        try {
            sendParams.put("data", data.toString());
            // The signed text is aid, sid, token and data joined in that order; data is unchanged
            // between the two toString calls, so the signed text equals the sent one.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid")
                    + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
