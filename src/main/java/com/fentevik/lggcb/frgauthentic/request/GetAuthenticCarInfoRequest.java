/*
 * Builds the signed gateway request that looks up vehicle details from a cartBadgeNo and
 * cartBadgeColor pair and yields an AuthenticCarInfoBean. getApi and setSendParams supply the path
 * and body fields, and onResultSuccess forwards the typed result.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.AuthenticCarInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAuthenticCarInfoRequest extends AbsRequest<AuthenticCarInfoBean> {

    private String cartBadgeNo;
    private String cartBadgeColor;

    public GetAuthenticCarInfoRequest(Context context, String cartBadgeNo, String cartBadgeColor, AbsRequest.ApiListener listener) {
        super(listener);
        this.cartBadgeNo = cartBadgeNo;
        this.cartBadgeColor = cartBadgeColor;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5002");
        jsonObject.put("token", UserInfoUtil.getToken());

        JSONObject data = new JSONObject();
        data.put("cartBadgeNo", cartBadgeNo);
        data.put("cartBadgeColor", cartBadgeColor);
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
    protected void onResultSuccess(HttpResult<AuthenticCarInfoBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<AuthenticCarInfoBean> getDataTClass() {
        return AuthenticCarInfoBean.class;
    }

}
