/*
 * Builds the signed gateway request that looks up driver details from a mobile number and yields
 * an AuthenticDriverInfoBean. It passes the context to the AbsWaitRequest base. setSendParams
 * fills the body, and onResultSuccess forwards the typed result.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.AuthenticDriverInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAuthenticDriverInfoRequest extends AbsWaitRequest<AuthenticDriverInfoBean> {

    private String driverMobileNo;

    public GetAuthenticDriverInfoRequest(Context context, String driverMobileNo, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.driverMobileNo = driverMobileNo;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5001");
        jsonObject.put("token", UserInfoUtil.getToken());

        JSONObject data = new JSONObject();
        data.put("driverMobileNo", driverMobileNo);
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
    protected void onResultSuccess(HttpResult<AuthenticDriverInfoBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<AuthenticDriverInfoBean> getDataTClass() {
        return AuthenticDriverInfoBean.class;
    }

}
