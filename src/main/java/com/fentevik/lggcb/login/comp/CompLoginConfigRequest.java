package com.fentevik.lggcb.login.comp;

import android.text.TextUtils;

import com.fentevik.lggcb.login.comp.bean.CompLoginResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择企业（登录配置）请求: binds the login token to the chosen project (org), at login and when the
 * project is switched. The answer has the login's shape; a token in it is the one to go on with.
 */
public class CompLoginConfigRequest extends CompRequestBase<CompLoginResponse> {

    public String userId;
    public String token;
    public String orgId;

    public CompLoginConfigRequest(String userId, String token, String orgId, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.userId = userId;
        this.token = token;
        this.orgId = orgId;
    }

    @Override
    protected Class<CompLoginResponse> getDataTClass() {
        return CompLoginResponse.class;
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        try {
            //公有头
            jo.put("aid", "YOUR_APP_ID");
            jo.put("sid", "19053");
            if (!TextUtils.isEmpty(token)) {
                jo.put("token", token);
            }

            //业务请求体
            JSONObject data = new JSONObject();
            data.put("userId", userId);
            data.put("orgId", orgId);
            data.put("loginSource", "3");

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
