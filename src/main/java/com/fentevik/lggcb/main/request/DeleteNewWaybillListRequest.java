/*
 * Deletes a waybill template through service 3052, sending the template id and a fixed source "2".
 * It extends AbsWaitRequest, which takes a Context as well as the listener. The success result
 * carries no data and goes straight to the listener. The id is kept from construction and read
 * only when the body is built.
 */
package com.fentevik.lggcb.main.request;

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

public class DeleteNewWaybillListRequest extends AbsWaitRequest<Void> {
    private String waybillTemplateId;

    public DeleteNewWaybillListRequest(Context context, String mWaybillTemplateId, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.waybillTemplateId = mWaybillTemplateId;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "3052");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        // The key on the wire is mWaybillTemplateId, not the field's name. A null id leaves the
        // key out, because JSONObject.put with a null value removes the mapping.
        data.put("mWaybillTemplateId",waybillTemplateId);
        // source is "2" on every call of this request.
        data.put("source","2");
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
