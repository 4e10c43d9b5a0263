/*
 * Sends one tax waybill id to the gateway under sid 3054 and hands the reply, parsed as
 * OilPayedResultBean, to postSuccess. setSendParams fills the envelope with aid, sid, token, the
 * payload as a JSON string under data, and a sign computed over aid, sid, token and the payload in
 * that order.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.OilPayedResultBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOilPayedRequest extends AbsWaitRequest<OilPayedResultBean> {
    /**
     * The only payload field. A null id is removed by org.json's put, so data becomes {}.
     */
    private String taxWaybillId;

    public GetOilPayedRequest(Context context, String taxWaybillId, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.taxWaybillId = taxWaybillId;
    }

    @Override
    protected Class<OilPayedResultBean> getDataTClass() {
        return OilPayedResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OilPayedResultBean> result, Response<String> response) {
        // Passes the parsed result on unchanged.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "3054");
        // If getToken returns null, org.json leaves the key out. getString("token") then throws,
        // and the catch leaves the envelope with data but no sign.
        jsonObject.put("token", UserInfoUtil.getToken());

        //数据接口
        JSONObject jsonA = new JSONObject();
        jsonA.put("taxWaybillId", taxWaybillId);

        //签名
        try {
            // data is set before sign, and both use the same jsonA.toString(), so the signed text
            // matches the sent text.
            jsonObject.put("data", jsonA.toString());
            // The signed input is aid + sid + token + payload, e.g. the app id, then "3054", then
            // the token, then {"taxWaybillId":"…"}.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + jsonA.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // Every request class here posts to this path; they differ only in sid, payload and result
        // type.
        return "/luge/gateway.do";
    }
}
