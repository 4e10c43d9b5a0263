/*
 * Builds a request that fetches the information for one tax waybill, identified by the id given to
 * the constructor. setSendParams fills the gateway envelope: app id, service id, the current login
 * token, the id wrapped in a JSON string under "data", and a signature. The result arrives as a
 * raw String and is passed unchanged to the listener through postSuccess.
 */
package com.fentevik.lggcb.waybill.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleWaybillInfoRequest extends AbsRequest<String> {
    private String taxWaybillId ;

    public SingleWaybillInfoRequest(String taxWaybillId , AbsRequest.ApiListener listener) {
        super(listener);
        this.taxWaybillId = taxWaybillId ;
    }

    @Override
    protected Class<String> getDataTClass() {
        return String.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<String> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "3113");
        // The token is read at the moment the params are built, so it reflects whoever is logged
        // in when the request is sent.
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject bizparam = new JSONObject();
        bizparam.put("taxWaybillId", taxWaybillId);
        try {
            sendParams.put("data", bizparam.toString());
            // The signature input is aid, sid, token and the data JSON joined in that order with
            // no separator. Changing the field order or the data string changes the sign.
            sendParams.put("sign", RSAToolkit.encryptToSHA((new StringBuilder(sendParams.getString("aid"))).append(sendParams.getString("sid")).append(sendParams.getString("token")).append(bizparam.toString()).toString()));
        } catch (Exception e) {
            // On failure the error is logged and not rethrown, so the request goes out with the
            // fields already set but without a sign field.
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
