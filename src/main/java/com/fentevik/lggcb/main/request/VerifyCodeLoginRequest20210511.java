/*
 * Logs the phone number in to the chosen organisation. On reCode "0" it stores a login answer that
 * carries a token through UserInfoUtil.saveLoginAnswer before telling the listener. It extends
 * AbsRequest directly and takes no Context, unlike the other login calls here.
 */
package com.fentevik.lggcb.main.request;


import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择企业后登录 (older login screens, through LoginHelper): logs the phone in to the chosen org. A
 * result with a token becomes the session before the listener hears of it.
 */
public class VerifyCodeLoginRequest20210511 extends AbsRequest<LoginResultBean> {
    private final String mobile;
    private final String orgId;
    /**
     * 个人/企业；LoginHelper's caller sends "".
     */
    private final String personOrEnt;

    public VerifyCodeLoginRequest20210511(String mobile, String orgId, String personOrEnt, ApiListener listener) {
        super(listener);
        this.mobile = mobile;
        this.orgId = orgId;
        this.personOrEnt = personOrEnt;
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
        // mobile fills in the stored number when the answer has none, so getLoginName() then
        // returns the phone used here.
        UserInfoUtil.saveLoginAnswer(result.getResult(), mobile);
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1003");
        JSONObject data = new JSONObject();
        data.put("m", mobile);
        // orgId is sent as given; a null value would drop the key, because JSONObject.put removes
        // a key whose value is null.
        data.put("orgId", orgId);
        // An empty personOrEnt is still sent as a key with the value "", since put keeps empty
        // strings.
        data.put("personOrEnt", personOrEnt);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
