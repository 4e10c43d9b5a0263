/*
 * Records a call to a waybill driver through the gateway. setSendParams fills in the app id,
 * service id, the user's token, the mobile number and plate as a JSON string, and a SHA-1 sign
 * over those values. The response has no data body, and success is passed straight to the
 * listener.
 */
package com.fentevik.lggcb.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录拨打司机电话: the call to a waybill's driver (mobile number and plate) is recorded before dialling.
 */
public class TcoPhoneTrackiRequest extends AbsRequest<Void> {

    private final String mobileNo;
    private final String cartBadgeNo;

    public TcoPhoneTrackiRequest(AbsRequest.ApiListener<Void> listener, String mobileNo, String cartBadgeNo) {
        super(listener);
        this.mobileNo = mobileNo;
        this.cartBadgeNo = cartBadgeNo;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<Void> getDataTClass() {
        // Void.class because the gateway returns no payload for this call; the result only tells
        // success or failure.
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> response) {
        // No fields are stored from the reply; the listener gets the wrapper as it is.
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_APP_ID");
        // "3036" is the service id for this call, and it is also the second part of the signed
        // text.
        params.put("sid", "3036");
        params.put("token", UserInfoUtil.getToken());
        JSONObject jo = new JSONObject();
        jo.put("mobileNo", mobileNo);
        jo.put("cartBadgeNo", cartBadgeNo);
        // "data" is sent as a string, not as a nested object; the sign below hashes jo.toString()
        // again, so jo must not change between the two calls.
        params.put("data", jo.toString());
        try {
            // The signed text is aid, then sid, then token, then the data string, joined with no
            // separator.
            params.put("sign", RSAToolkit.encryptToSHA(params.getString("aid") + params.getString("sid")
                    + params.getString("token") + jo.toString()));
        } catch (Exception e) {
            // A failure here is only logged, and the request then goes out with no "sign" field.
            // For example, a null token leaves no "token" key, so getString throws.
            LogPrintUtil.sign("error:" + e.getMessage());
        }
    }
}
