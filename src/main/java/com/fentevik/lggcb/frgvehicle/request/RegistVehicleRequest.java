/*
 * Registers a vehicle by sending mobile number, badge number and driver name to the gateway in a
 * signed envelope. The reply carries no data, so getDataTClass returns Void.class, and success
 * simply forwards the result to postSuccess. setSendParams builds the same aid/sid/token envelope
 * as the other gateway requests, with its own sid.
 */
package com.fentevik.lggcb.frgvehicle.request;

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

public class RegistVehicleRequest extends AbsWaitRequest<Void> {

    private String mobileNo, cartBadgeNo, driverName;
    /**
     * All three values are stored as given; any checks, such as the 11-character phone, happen in
     * the calling activity.
     */
    public RegistVehicleRequest(Context context,String mobileNo,String cartBadgeNo, String driverName,AbsRequest.ApiListener listener) {
        super(context, listener);
        this.mobileNo = mobileNo;
        this.cartBadgeNo = cartBadgeNo;
        this.driverName = driverName;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject json) throws JSONException {
        json.put("aid", "YOUR_AID");
        json.put("sid", "2001");
        json.put("token", UserInfoUtil.getToken());
        // data
        JSONObject o = new JSONObject();
        // A null value leaves its key out of the data object.
        o.put("mobileNo", mobileNo);
        o.put("cartBadgeNo", cartBadgeNo);
        o.put("driverName", driverName);

        try {
            json.put("data", o.toString());
            // The signature is computed over aid + sid + token + data string, so the same
            // o.toString() must be used for "data" and for the signature.
            json.put("sign", RSAToolkit.encryptToSHA(json.getString("aid") + json.getString("sid") + json.getString("token") + o.toString()));
        } catch (Exception e) {
            // If signing throws, the error is only logged, and the request is sent without a
            // signature.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
