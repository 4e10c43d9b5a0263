/*
 * Builds the gateway request for service 19041, which sends a mobile number with fixed fromType
 * and length values and parses the reply as CompGetOrgListResponse. The base class supplies the
 * endpoint and header, and this class only fills the body.
 */
package com.fentevik.lggcb.login.comp;

import com.fentevik.lggcb.login.comp.bean.CompGetOrgListResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CompGetMobileNoVerifyCodeRequest extends CompRequestBase<CompGetOrgListResponse> {

    public String mobileNo;

    public CompGetMobileNoVerifyCodeRequest(String mobileNo, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.mobileNo = mobileNo;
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
            jo.put("sid", "19041");

            JSONObject data = new JSONObject();
            data.put("mobileNo", mobileNo);
            data.put("fromType", "49");
            data.put("length", "4");

            // The nested object is stored as its JSON text, so the body carries data as an escaped
            // string rather than as a nested object.
            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
