/*
 * Sends one mbauRecId to the gateway under sid 5007 and expects no payload back, which is why the
 * type parameter is Void. Parameters are built and signed like the other gateway requests here,
 * and success is forwarded unchanged to postSuccess.
 */
package com.fentevik.lggcb.frgauthentic.request;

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

public class MemberDeleteRequest extends AbsWaitRequest<Void> {

    private String mbauRecId;

    public MemberDeleteRequest(Context mContext, String mbauRecId, AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.mbauRecId = mbauRecId;
    }

    @Override
    protected Class<Void> getDataTClass() {
        // Declares Void as the payload type, matching the HttpResult<Void> that onResultSuccess
        // receives.
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5007");
        bindingParams.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        // The record id is the only field in data, so the signed text is this one-key object; if
        // the id is null, the object is empty.
        dataObject.put("mbauRecId", mbauRecId);
        try {
            bindingParams.put("data", dataObject.toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")+bindingParams.getString("token")
                    +dataObject.toString()));
        } catch (Exception e) {
            // On failure only the message is logged, and the parameter object keeps whichever keys
            // were already set.
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
