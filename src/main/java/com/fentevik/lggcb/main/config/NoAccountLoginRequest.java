/*
 * Guest-login request to the gateway whose reply carries the menu config. AbsRequest calls
 * setSendParams to build the signed body and onResultSuccess on a good reply. The reply's "result"
 * text is saved through MenuConfigUtil before the parsed bean is passed on.
 */
package com.fentevik.lggcb.main.config;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 游客登录接口，返回菜单配置
 */

public class NoAccountLoginRequest extends AbsRequest<MainMenuResultBean> {
    public NoAccountLoginRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<MainMenuResultBean> getDataTClass() {
        return MainMenuResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<MainMenuResultBean> bean, Response<String> rp) {
        //---------显示返回数据---------
        LogPrintUtil.zhangshi("游客登录接口：" + rp);
        String result = rp.get();
        if (!Zutil.isEmpty(result)) {
            try {
                JSONObject dataJson = new JSONObject(result);
                // optString gives "" for a missing key, which savaMainMenu ignores, so a menu
                // saved earlier stays in place.
                String menuResult = dataJson.optString("result");
                //保存数据
                LogPrintUtil.userInfo("游客登录接口:" + menuResult);
                MenuConfigUtil.savaMainMenu(menuResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not parsing or saving worked.
        postSuccess(bean);

    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        JSONObject dataJson;
        String aid = "YOUR_APP_ID";
        String sid = "2911";
        String token = UserInfoUtil.getToken();
        String sign = "";//sign

        jsonObject.put("aid", aid);
        jsonObject.put("sid", sid);
        jsonObject.put("token", token);
        // appType is sent but is not part of the signed string below.
        jsonObject.put("appType", "");
        dataJson = new JSONObject();

        try {
            jsonObject.put("data", dataJson.toString());
            // Signs aid + sid + token + data, where data is "{}". If hashing throws, the body goes
            // out without a sign key.
            sign = RSAToolkit.encryptToSHA(jsonObject.getString("aid")
                    + jsonObject.getString("sid")
                    + jsonObject.getString("token")
                    + dataJson.toString());
            jsonObject.put("sign", sign);

        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
