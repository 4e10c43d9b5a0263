/*
 * Fetches common configuration from service 1018, sending the logged-in name as mobileNo. The
 * listener gets both the parsed CommonConfigBean and the raw response. Unlike the calls that also
 * sign their data, this sign covers only aid, sid and token. The connect timeout is set to 10
 * seconds after the base class adds its URL suffix.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.CommonConfigBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigRequest extends AbsRequest<CommonConfigBean> {
    public CommonConfigRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<CommonConfigBean> getDataTClass() {
        return CommonConfigBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }



    @Override
    protected void onResultSuccess(HttpResult<CommonConfigBean> result, Response<String> response) {
        postSuccess(result);
        // The raw response is passed as well, so listeners also receive the unparsed body.
        postSuccessResponse(response);
    }

    @Override
    protected void addUrlExtraSuffix(Request request) {
        super.addUrlExtraSuffix(request);
        // The value is in milliseconds and is set after super.addUrlExtraSuffix, so it is applied
        // on top of whatever the base adds.
        request.setConnectTimeout(10000);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1018");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        data.put("mobileNo", UserInfoUtil.getLoginName());
        try {
            sendParams.put("data", data.toString());
            // data is sent, but it is not part of the signed string.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
