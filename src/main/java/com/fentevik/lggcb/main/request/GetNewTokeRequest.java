/*
 * Requests a fresh login token from service 1004, signed with the current token. On success it
 * stores the returned token through UserInfoUtil before notifying the listener. Because the store
 * comes first, a listener that calls UserInfoUtil.getToken in its callback reads the new token,
 * provided saveLoginToken stores it at once.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginRes;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewTokeRequest extends AbsRequest<LoginRes> {
    public GetNewTokeRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<LoginRes> getDataTClass() {
        return LoginRes.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }



    @Override
    protected void onResultSuccess(HttpResult<LoginRes> result, Response<String> response) {
        LoginRes loginRes = result.getResult();
        // A null result leaves the stored token untouched, while the listener is still told of
        // success.
        if (loginRes!=null){
            UserInfoUtil.saveLoginToken(loginRes.getToken());
        }

        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1004");
        // The old token goes into both the body and the sign, so it is read here before any new
        // one is saved.
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data=new JSONObject();
        try {
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }


}
