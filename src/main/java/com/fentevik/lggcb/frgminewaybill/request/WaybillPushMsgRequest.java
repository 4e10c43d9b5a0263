/*
 * Asks the gateway to send a push notification to the receiving party of a waybill, identified by
 * waybill id and mobile number. Because it extends AbsWaitRequest, the Context goes to that base.
 * setSendParams builds the signed aid/sid/token/data/sign envelope, and an empty successful result
 * is forwarded through postSuccess.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收方推送通知
 */

public class WaybillPushMsgRequest extends AbsWaitRequest<Void> {

    /**
     * Both ids are stored as given and read only when the body is built; a null value leaves its
     * key out of data.
     */
    private String taxWaybillId;
    private String mobileNo;

    public WaybillPushMsgRequest(Context context, String taxWaybillId, String mobileNo, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.taxWaybillId = taxWaybillId;
        this.mobileNo = mobileNo;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        // These keys are read back inside the try block to form the sign, so they must be put
        // first.
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "3031");
        params.put("token", UserInfoUtil.getToken());
        JSONObject jo = new JSONObject();
        jo.put("taxWaybillId", taxWaybillId);
        jo.put("mobileNo", mobileNo);
        // data is jo as a string, and sign covers aid + sid + token + data in that order; if the
        // token is missing, getString throws, the exception is logged, and no sign is added.
        try {
            params.put("data", jo.toString());
            String sign = RSAToolkit.encryptToSHA(
                    params.getString("aid") +
                            params.getString("sid") +
                            params.getString("token") +
                            jo.toString()
            );
            params.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

}
