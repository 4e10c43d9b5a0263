/*
 * Asks the gateway for one page of vehicle data, filtered by search key and service state, and
 * parses the reply into VehicleDataBean. The constructor stores the three filters, and
 * setSendParams turns them into a JSON "data" string inside a signed envelope of aid, sid and
 * token. A successful result is passed on to postSuccess unchanged.
 */
package com.fentevik.lggcb.frgvehicle.request;

import android.content.Context;

import com.fentevik.lggcb.frgvehicle.bean.VehicleDataBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVehicleInfoRequest extends AbsWaitRequest<VehicleDataBean> {
    private int pageIdx;
    private String serviceState;
    private String searchKey;
    /**
     * pageIdx is sent as a JSON number; searchKey and serviceState are sent as strings, and a null
     * one is left out of the data object.
     */
    public GetVehicleInfoRequest(Context context, String searchKey, String serviceState, int pageIdx, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.searchKey = searchKey;
        this.serviceState = serviceState;
        this.pageIdx = pageIdx;
    }

    @Override
    protected Class<VehicleDataBean> getDataTClass() {
        return VehicleDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<VehicleDataBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject json) throws JSONException {
        // Only the token is read at send time; aid and sid are constants of this request.
        json.put("aid", "YOUR_AID");
        json.put("sid", "2000");
        json.put("token", UserInfoUtil.getToken());
        // data
        JSONObject o = new JSONObject();
        o.put("searchKey", searchKey);
        o.put("pageIdx", pageIdx);
        // The data object is turned into a string once and sent as text, not as a nested JSON
        // object.
        o.put("serviceState", serviceState);

        try {
            json.put("data", o.toString());
            // The signature covers aid, sid, token and the same data string sent above, joined
            // without separators.
            json.put("sign", RSAToolkit.encryptToSHA(json.getString("aid") + json.getString("sid") + json.getString("token") + o.toString()));
        } catch (Exception e) {
            // A signing failure is logged and swallowed, so the request is still sent, but without
            // a "sign" field.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
