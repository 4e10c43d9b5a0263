/*
 * Builds the request for service 19050, which submits a mobile number with fixed loginType 1 and
 * loginSource 3 and parses the reply as CompGetOrgListResponse.
 */
package com.fentevik.lggcb.login.comp;

import com.fentevik.lggcb.login.comp.bean.CompGetOrgListResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CompVerifyMobileNoRequest extends CompRequestBase<CompGetOrgListResponse> {

    public String mobileNo;

    public CompVerifyMobileNoRequest(String mobileNo, AbsRequest.ApiListener apiListener) {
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
            jo.put("sid", "19050");

            //业务请求体
            JSONObject data = new JSONObject();
            data.put("loginType", "1");
            data.put("mobileNo", mobileNo);          //手机号码
            data.put("loginSource", "3");

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
