/*
 * Builds the signed body for a paged waybill list query filtered by waybill state, and delivers
 * the parsed SourcingListResultBean to the listener unchanged. setSendParams uses the same aid,
 * sid, token, data and sign layout as the search request, with sid 3080 and two data fields.
 */
package com.fentevik.lggcb.zhhoutsourcing.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutWaybillRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListResultBean;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EntOutWaybillRequest extends AbsRequest<SourcingListResultBean> {
    /**
     * Read only when parameters are built; must be non-null by then.
     */
    private EntOutWaybillRequestBean waybillRequestBean;

    public EntOutWaybillRequest(Context context, EntOutWaybillRequestBean waybillRequestBean, ApiListener<SourcingListResultBean> listener) {
        super(listener);
        this.waybillRequestBean = waybillRequestBean;
    }

    @Override
    protected Class<SourcingListResultBean> getDataTClass() {
        return SourcingListResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<SourcingListResultBean> baseConetentResult, Response<String> response) {
        postSuccess(baseConetentResult);
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        jo.put("aid", "YOUR_AID");
        jo.put("sid", "3080");
        jo.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        // Both fields are put unconditionally, unlike the null-checked filters of the search
        // request.
        data.put("pageIdx", waybillRequestBean.getPageIdx());
        data.put("waybillState", waybillRequestBean.getWaybillState());

        try {
            jo.put("data", data.toString());
            // The sign input is aid + sid + token + serialized data, in that order; if hashing
            // throws, the error is only logged and the body is left without a sign.
            jo.put("sign", RSAToolkit.encryptToSHA(jo.getString("aid") + jo.getString("sid") + jo.getString("token") + data.toString()));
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
