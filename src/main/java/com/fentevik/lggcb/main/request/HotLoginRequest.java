/*
 * Re-reads the signed-in user's record with the current token and stores it as the new login
 * result before the listener hears of success, but only when the answer still belongs to the
 * current session. The token is captured while the envelope is built, and onResultSuccess compares
 * it with the session's token when the answer arrives.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;
import android.text.TextUtils;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.minefragment.bean.GetBalanceBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热启动：重新获取登录后的用户数据 (the logged-in user's record) and keeps it as the session, when
 * the token sent is still the session's. The wait dialog shows only when asked for.
 */
public class HotLoginRequest extends AbsWaitRequest<GetBalanceBean> {
    private final boolean showDialog;
    /**
     * Set in setSendParams each time the request is built, so a resend after a token renewal holds
     * the renewed token.
     */
    private String token;

    public HotLoginRequest(Context context, boolean showDialog, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.showDialog = showDialog;
    }

    @Override
    public void showDlg() {
        if (showDialog) {
            super.showDlg();
        }
    }

    @Override
    protected Class<GetBalanceBean> getDataTClass() {
        return GetBalanceBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<GetBalanceBean> result, Response<String> response) {
        GetBalanceBean user = result.getResult();
        // A logout while the call ran leaves the (now empty) session alone.
        if (user != null && !TextUtils.isEmpty(token) && token.equals(UserInfoUtil.getToken())) {
            // The record may come without a token; the one sent is kept so isLogin() stays true
            // after the save.
            if (TextUtils.isEmpty(user.getToken())) {
                user.setToken(token);
            }
            UserInfoUtil.saveLoginAuthRes(user);
        }
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        token = UserInfoUtil.getToken();
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "5329405");
        sendParams.put("token", token);
        try {
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid")
                    + sendParams.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
