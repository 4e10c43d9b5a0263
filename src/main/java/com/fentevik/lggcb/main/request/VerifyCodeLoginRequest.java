/*
 * Sends a phone number with the verification code typed for it, and on reCode "0" passes the login
 * answer through UserInfoUtil.saveLoginAnswer before postSuccess.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录 (older login screen). A result with a token becomes the session before the listener hears
 * of it. No token is sent or signed.
 */
public class VerifyCodeLoginRequest extends AbsWaitRequest<LoginResultBean> {
    private final String mobile;
    private final String verifyCode;

    public VerifyCodeLoginRequest(Context context, String mobile, String verifyCode, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Class<LoginResultBean> getDataTClass() {
        return LoginResultBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<LoginResultBean> result, Response<String> response) {
        // saveLoginAnswer ignores a null result or one with an empty token, so a success without a
        // token leaves the session as it was, while the listener is still told of success.
        UserInfoUtil.saveLoginAnswer(result.getResult(), mobile);
        // Runs after the save, so the listener already finds UserInfoUtil.isLogin() true when a
        // token came back.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1002");
        JSONObject data = new JSONObject();
        // The code is sent as typed; any reCode other than 0, 3, 4 or 5 reaches the listener's
        // onFailed.
        data.put("m", mobile);
        data.put("verifyCode", verifyCode);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
