/*
 * Builds a signed request that sends one page index to the gateway path and hands a successful
 * reply straight to the listener. The overrides supply the reply type (RouteBean), the path, and
 * the outgoing JSON, in which a SHA signature covers the same values that are sent.
 */
package com.fentevik.lggcb.bigz.request;

import android.content.Context;

import com.fentevik.lggcb.bigz.createorder.bean.RouteBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 大宗路线
 */
public class RouteRequest extends AbsRequest<RouteBean> {
    private String pageIdx;
    /**
     * The context argument is not kept; only pageIdx is stored, for setSendParams to use.
     */
    public RouteRequest(Context mContext, String pageIdx,ApiListener<RouteBean> listener) {
        super(listener);
        this.pageIdx=pageIdx;
    }

    @Override
    protected Class<RouteBean> getDataTClass() {
        return RouteBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<RouteBean> baseResult, Response<String> response) {
        postSuccess(baseResult);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        // aid and sid are fixed here, and the token is read from the logged-in user's info each
        // time params are built.
        String aid = "YOUR_APP_ID";
        String sid = "3077";
        String token = UserInfoUtil.getToken();
        sendParams.put("aid", aid);
        sendParams.put("sid", sid);
        sendParams.put("token", token);
        JSONObject dataObj = new JSONObject();
        dataObj.put("pageIdx", pageIdx);
        // If anything in this block throws, the error is only logged and printed, so the params
        // can go out without a "sign" field.
        try {
            sendParams.put("data", dataObj.toString());
            // The signature is computed over aid, sid, token and the exact data JSON string placed
            // under "data", joined with no separators and in that order. Changing the order or the
            // serialization of dataObj breaks the match.
            String sign = RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid")
                    + sendParams.getString("token") + dataObj.toString());
            sendParams.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
