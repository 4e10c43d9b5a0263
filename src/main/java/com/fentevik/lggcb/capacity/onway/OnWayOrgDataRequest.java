/*
 * Builds the signed gateway request that queries the upper and lower level enterprises for the
 * on-way view, and forwards the parsed OnWayOrgResponseBean on success. It sends the same boFlag
 * data as the marker-point request under a different sid, and signs aid + sid + token + data.
 */
package com.fentevik.lggcb.capacity.onway;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在途-查询上下级企业
 */
public class OnWayOrgDataRequest extends AbsRequest<OnWayOrgResponseBean> {

    public OnWayOrgDataRequest(ApiListener<OnWayOrgResponseBean> apiListener) {
        super(apiListener);
    }

    @Override
    protected Class<OnWayOrgResponseBean> getDataTClass() {
        return OnWayOrgResponseBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OnWayOrgResponseBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject reqObject) throws JSONException {
        reqObject.put("aid", "YOUR_APP_AID");
        reqObject.put("sid", "1705067");
        reqObject.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        dataObject.put("boFlag","1");
        reqObject.put("data", dataObject);
        try {
            // Overwrites the object form put above with its string, which matches the text fed
            // into the signature.
            reqObject.put("data", dataObject.toString());
            // The keys read back here must already be set. Any failure is logged, and the sign is
            // then left out.
            reqObject.put("sign", RSAToolkit.encryptToSHA(reqObject.getString("aid") + reqObject.getString("sid") + reqObject.getString("token") + dataObject.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
