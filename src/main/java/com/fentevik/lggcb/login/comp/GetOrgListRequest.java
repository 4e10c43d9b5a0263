/*
 * Builds the request for service 19052, which sends only the user id and parses the reply as
 * CompGetOrgListResponse. The endpoint and gateway header come from CompRequestBase.
 */
package com.fentevik.lggcb.login.comp;

import com.fentevik.lggcb.login.comp.bean.CompGetOrgListResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrgListRequest extends CompRequestBase<CompGetOrgListResponse> {

    public String userId;

    public GetOrgListRequest(String userId, AbsRequest.ApiListener apiListener) {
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
            jo.put("sid", "19052");

            //业务请求体
            JSONObject data = new JSONObject();
            // A null userId makes JSONObject.put remove the key, so the data then goes out as an
            // empty object.
            data.put("userId", userId);

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
