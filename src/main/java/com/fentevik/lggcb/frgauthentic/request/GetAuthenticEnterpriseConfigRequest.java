/*
 * Builds the signed gateway request for the enterprise configuration, which takes no input fields
 * and yields an AuthenticEnterpriseConfigBean. setSendParams fills the envelope, and
 * onResultSuccess forwards the typed result.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.AuthenticEnterpriseConfigBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAuthenticEnterpriseConfigRequest extends AbsWaitRequest<AuthenticEnterpriseConfigBean> {

    public GetAuthenticEnterpriseConfigRequest(Context context, AbsRequest.ApiListener listener) {
        super(context, listener);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5000");
        jsonObject.put("token", UserInfoUtil.getToken());

        JSONObject data = new JSONObject();
        try {
            jsonObject.put("data", data.toString());
            String sign = RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + data.toString());
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResultSuccess(HttpResult<AuthenticEnterpriseConfigBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<AuthenticEnterpriseConfigBean> getDataTClass() {
        return AuthenticEnterpriseConfigBean.class;
    }

}
