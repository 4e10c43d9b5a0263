/*
 * Sends a search condition to the gateway endpoint and reads the reply as DriverInfoDataBean.
 * setSendParams builds a fixed envelope with aid, sid and the user token, serialises the condition
 * into a "data" string, and signs the envelope fields together with that string; a successful
 * result is passed on unchanged through postSuccess.
 */
package com.fentevik.lggcb.frgvehicle.request;

import android.content.Context;

import com.fentevik.lggcb.frgvehicle.bean.DriverInfoDataBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverInfoSearchRequest extends AbsWaitRequest<DriverInfoDataBean> {
    private String searchCondition;

    public DriverInfoSearchRequest(Context context,String searchCondition, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.searchCondition = searchCondition;
    }

    @Override
    protected Class<DriverInfoDataBean> getDataTClass() {
        return DriverInfoDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<DriverInfoDataBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject json) throws JSONException {
        // The envelope fields are fixed text except the token, which is read from UserInfoUtil at
        // send time.
        json.put("aid", "YOUR_AID");
        json.put("sid", "3003");
        json.put("token", UserInfoUtil.getToken());
        // data
        JSONObject o = new JSONObject();
        // A null condition leaves the "condition" key out, because org.json removes a key when it
        // is put with null.
        o.put("condition", searchCondition);


        try {
            json.put("data", o.toString());
            // The signed text is aid + sid + token + the data string, in that order; both "data"
            // and the signature use o.toString(), so they match only if o is not changed in
            // between.
            json.put("sign", RSAToolkit.encryptToSHA(json.getString("aid") + json.getString("sid") + json.getString("token") + o.toString()));
        } catch (Exception e) {
            // If signing throws, the error is logged and the request goes out without a "sign"
            // field.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
