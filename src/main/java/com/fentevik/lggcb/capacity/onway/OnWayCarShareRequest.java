/*
 * Builds the signed gateway request for sharing one on-way vehicle, identified by the taxWaybillId
 * given to the constructor, and forwards the parsed OnWayCarShareResponseBean to the listener on
 * success. The body is filled in a fixed order: aid, sid and token first, then the data string,
 * then a sign computed from those four values.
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

public class OnWayCarShareRequest extends AbsRequest<OnWayCarShareResponseBean> {
    /**
     * Only read when the base class calls setSendParams to build the body.
     */
    private String taxWaybillId;

    public OnWayCarShareRequest(String taxWaybillId, ApiListener<OnWayCarShareResponseBean> apiListener) {
        super(apiListener);
        this.taxWaybillId = taxWaybillId;
    }

    @Override
    protected Class<OnWayCarShareResponseBean> getDataTClass() {
        return OnWayCarShareResponseBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OnWayCarShareResponseBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject reqObject) throws JSONException {
        reqObject.put("aid", "YOUR_APP_AID");
        reqObject.put("sid", "1705064");
        reqObject.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        try {
            // A null id is dropped by org.json's put, leaving the data string as {}.
            dataObject.put("taxWaybillId", taxWaybillId);
            reqObject.put("data", dataObject.toString());
            // The sign depends on the exact data text sent, so dataObject must not change after
            // this point. Errors are only logged, and the request then has no sign entry.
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
