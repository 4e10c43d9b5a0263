/*
 * Builds the logout request for service 19065, which sends the user id, a fixed login source and a
 * value from Util.getUmId, and parses the reply as CompGetOrgListResponse. The aid goes both in
 * the outer header and inside the business body.
 */
package com.fentevik.lggcb.login.comp;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.login.comp.bean.CompGetOrgListResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录 请求
 */
public class CompLogoutRequest extends CompRequestBase<CompGetOrgListResponse> {

    public String userId;

    public CompLogoutRequest(String userId, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.userId = userId;
    }
    @Override
    protected Class<CompGetOrgListResponse> getDataTClass() {
        return CompGetOrgListResponse.class;
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        try {
            //公有头
            jo.put("aid", "YOUR_APP_ID");
            jo.put("sid", "19065");

            //业务请求体
            JSONObject data = new JSONObject();
            data.put("aid", "YOUR_APP_ID");
            data.put("loginSource", "3");
            data.put("userId", userId);

            // This value is computed from the application singleton each time the parameters are
            // written, so App must already be initialised by then.
            data.put("d", Util.getUmId(App.getInstance()));

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
