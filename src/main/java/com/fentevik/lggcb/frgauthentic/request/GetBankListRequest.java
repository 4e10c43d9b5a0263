/*
 * Builds the signed gateway request for the bank list, which takes no input fields and yields a
 * BankListBean. setSendParams fills the envelope, and onResultSuccess forwards the typed result.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.BankListBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBankListRequest extends AbsWaitRequest<BankListBean> {

    public GetBankListRequest(Context context, AbsRequest.ApiListener listener) {
        super(context, listener);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5014");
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
    protected void onResultSuccess(HttpResult<BankListBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<BankListBean> getDataTClass() {
        return BankListBean.class;
    }
}
