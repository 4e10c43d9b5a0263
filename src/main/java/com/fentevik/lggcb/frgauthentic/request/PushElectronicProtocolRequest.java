/*
 * Sends one mobile number to the gateway under sid 5009 and expects no payload back, forwarding
 * success unchanged to postSuccess. The data object carries only mobileNo and is signed the same
 * way as the other gateway requests here.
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

public class PushElectronicProtocolRequest extends AbsWaitRequest<Void> {

    /**
     * Read only by setSendParams. A null mobile number leaves data as "{}", which is still sent
     * and signed.
     */
    private String mobileNo;

    public PushElectronicProtocolRequest(Context mContext, String mobileNo, AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.mobileNo = mobileNo;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5009");
        // The token is fetched when the parameters are built, not when the request is constructed.
        bindingParams.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        dataObject.put("mobileNo", mobileNo);
        try {
            bindingParams.put("data", dataObject.toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")+bindingParams.getString("token")
                    +dataObject.toString()));
        } catch (Exception e) {
            // The failure is logged and swallowed, so setSendParams returns normally even when
            // sign was not added.
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
