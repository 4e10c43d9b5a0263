/*
 * Logs in with a verification code and, once the server returns a login payload, loads the common
 * config, reporting each stage to one ICallback. One HttpResult per login call carries the
 * outcome. updateResult copies the reply's text and code into it, or a network-failure text and
 * code "1" when there is no reply. The same object then reaches onLoginSuccess or onLoginFail, and
 * later onConfigFinish. Config loading starts only after onLoginSuccess has been called.
 */
package com.fentevik.lggcb.main.config;

import com.jalbetro.newland.R;
import com.zenvovex.crash.SimpleCrashClient;
import com.zenvovex.crash.bean.UserBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.request.VerifyCodeLoginRequest20210511;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

/**
 * desc   : 调用登录和通用配置接口
 */
public class LoginHelper {
    private ICallback callback;
    /**
     * Holds no payload: only text and code are copied in, so callbacks see status but not login
     * data.
     */
    private HttpResult<Void> result;

    /**
     * 登录成功后，调用通用配置接口
     */
    private void loadCommonConfig() {
        // A new helper for each load; its listener fires once the URL request and, when logged in,
        // the config request are over, whatever their outcome.
        new CommonRequestHelper().setListener(() -> {
            if (callback != null)
                callback.onConfigFinish(result);
        }).requestCommonConfig(true);
    }


    /**
     * 登录（获取登录态）；
     */
    public void login(final String mobile, final String orgId, final String personOrEnt){

        result = new HttpResult<>();

        SimpleApiListener simpleApiListener = new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                updateResult(null);
                if (callback != null)
                    callback.onLoginFail(result);

            }

            @Override
            public void onFailed(HttpResult result) {
                updateResult(result);
                if (callback != null)
                    callback.onLoginFail(LoginHelper.this.result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                updateResult(httpResult);

                //登陆接口返回的数据；
                LoginResultBean loginResultBean = (LoginResultBean) httpResult.getResult();
                // A null payload shows a toast and reports a login failure. No config load
                // starts.
                if (loginResultBean != null) {

                    if (callback != null)
                        callback.onLoginSuccess(result);

                    //调用通用配置接口；
                    loadCommonConfig();

                    //将登录信息纳入错误信息上传部分中；
                    UserBean userBean = new UserBean("", UserInfoUtil.getLoginName());
                    // Attaches the logged-in name to crash reports, with the id left empty.
                    SimpleCrashClient.getInstance().setUserBean(userBean);

                } else {
                    // The reply's own text tells of success, so the failure carries this one.
                    result.setReInfo("登录失败，下发数据为空");
                    if (callback != null)
                        callback.onLoginFail(result);
                    else
                        Util.toastCenter(result.getReInfo());
                }
            }
        };

        NoHttpUtil.sendRequest(new VerifyCodeLoginRequest20210511(mobile, orgId, personOrEnt, simpleApiListener));
    }


    /**
     * 更新结果对象，结果为空时按网络失败处理
     */
    private void updateResult(HttpResult httpResult) {
        if (httpResult != null) {
            result.setReInfo(httpResult.getReInfo());
            result.setReCode(httpResult.getReCode());
        } else {
            result.setReInfo(AppUtil.getString(R.string.api_fail_cause_net));
            // With no reply there is no code to copy, so "1" and the network-failure text are set
            // instead.
            result.setReCode("1");
        }
    }


    public interface ICallback {

        void onLoginSuccess(HttpResult<Void> result);

        void onLoginFail(HttpResult<Void> result);

        void onConfigFinish(HttpResult<Void> result);
    }


    public LoginHelper setListener(ICallback callback) {
        this.callback = callback;
        return this;
    }

}
