/*
 * Logs in with a mobile number and SMS code. setSendParams reads the two public fields when the
 * body is built, and onResultSuccess saves a session from the answer before posting it, so
 * LoginManager.login's listener finds the session already stored.
 */
package com.fentevik.lggcb.login.comp;

import android.text.TextUtils;

import com.fentevik.lggcb.login.comp.bean.CompLoginResponse;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录 请求. On success the session (token, user id, name, mobile) is stored through
 * UserInfoUtil before the listener hears of it.
 */
public class CompLoginRequest extends CompRequestBase<CompLoginResponse> {

    public String mobileNo;
    public String verifyCode;

    public CompLoginRequest(String mobileNo, String verifyCode, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Class<CompLoginResponse> getDataTClass() {
        return CompLoginResponse.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<CompLoginResponse> result, Response<String> response) {
        // A null result is handled like a missing token.
        CompLoginResponse res = result.getResult();
        // An answer without a token is no login: the stored session stays as it was.
        if (res != null && !TextUtils.isEmpty(res.token)) {
            LoginResultBean bean = new LoginResultBean();
            bean.setToken(res.token);
            // The mobile number is the one sent, not one read back from the answer.
            bean.setMobileNo(mobileNo);
            // Without tokenValue the saved session has a token and mobile number but no user id or
            // real name.
            if (res.tokenValue != null) {
                bean.setUserId(res.tokenValue.userId);
                bean.setRealName(res.tokenValue.realName);
            }
            UserInfoUtil.saveLoginAuthRes(bean);
        }
        // Success is posted even when nothing was saved; the listener decides from the token
        // whether the login failed.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        // Any exception while building is swallowed, so the request can go out with only part of
        // the body.
        try {
            //公有头
            jo.put("aid", "YOUR_APP_ID");
            jo.put("sid", "19051");

            //业务请求体
            JSONObject data = new JSONObject();
            data.put("mobileNo", mobileNo);          //手机号码
            data.put("verifyCode", verifyCode);      //短信验证码
            data.put("loginType", "1");
            data.put("loginSource", "3");

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
