/*
 * Builds the request that asks the gateway for the latest app version and hands the reply, typed
 * as AppGetVersionResultBean, to the listener. The base class calls getApi, setSendParams and
 * getDataTClass, and on success this class simply forwards the parsed result through postSuccess.
 */
package com.fentevik.lggcb.upgradeapp.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取最新版本
 */

public class AppGetVersionRequest extends AbsRequest<AppGetVersionResultBean>{

    public AppGetVersionRequest(Context context, AbsRequest.ApiListener apiListener) {
        super(apiListener);
    }

    @Override
    protected Class<AppGetVersionResultBean> getDataTClass() {
        return AppGetVersionResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<AppGetVersionResultBean> httpResult, Response<String> response) {
        postSuccess(httpResult);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "5221005");
        // The token comes from the stored login state and is also part of the signed string below.
        params.put("token", UserInfoUtil.getToken());
        JSONObject dataJsonObj = new JSONObject();
        dataJsonObj.put("newXdl", "1");
        try {
            params.put("data", dataJsonObj.toString());
            // The signature is the SHA digest of aid, sid, token and the data JSON text joined in
            // that order, so it must be computed after those keys are set. An exception here is
            // only logged, which leaves sign unset.
            params.put("sign", RSAToolkit.encryptToSHA(params.getString("aid") + params.getString("sid") + params.getString("token") + dataJsonObj.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
