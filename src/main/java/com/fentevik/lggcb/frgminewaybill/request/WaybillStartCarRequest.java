/*
 * Uses the same signing scheme for a call on a single waybill. The constructor keeps a context and
 * the waybill id, and setSendParams wraps that id in the data JSON alongside the fixed aid and sid
 * and the current token, then signs them. The gateway reply is parsed as WaybillPaidInfoBean and
 * passed straight to postSuccess; unlike the search request, it extends AbsWaitRequest, so it also
 * takes a Context.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillPaidInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillStartCarRequest extends AbsWaitRequest<WaybillPaidInfoBean> {
    private String taxWaybillId;

    public WaybillStartCarRequest(Context mContext, String taxWaybillId, AbsRequest.ApiListener<WaybillPaidInfoBean> mApiListener) {
        super(mContext, mApiListener);
        this.taxWaybillId=taxWaybillId;
    }

    @Override
    protected Class<WaybillPaidInfoBean> getDataTClass() {
        return WaybillPaidInfoBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillPaidInfoBean> httpResult, Response<String> response) {
        postSuccess(httpResult);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "3032");
        jsonObject.put("token", UserInfoUtil.getToken());

        // data holds only taxWaybillId; a null id removes the key, which leaves "{}" as the data
        // text that is sent and signed.
        JSONObject data = new JSONObject();
        data.put("taxWaybillId", taxWaybillId);
        try {
            jsonObject.put("data", data.toString());
            // The sign covers aid, sid, token and the data text joined without separators, so
            // changing the data string after this line would make it differ from what was signed;
            // exceptions are logged and not rethrown.
            String sign = RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid")
                    + jsonObject.getString("token") + data.toString());
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
