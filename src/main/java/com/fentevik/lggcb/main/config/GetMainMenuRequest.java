/*
 * Fetches the main menu config from the gateway and saves the server's raw "result" text for
 * MenuConfigUtil to read later; the class is marked deprecated. AbsRequest drives it:
 * setSendParams builds the signed body, getDataTClass names the type the reply is parsed into, and
 * onResultSuccess runs on a good reply.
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
 * desc   :已弃用
 */
@Deprecated
public class GetMainMenuRequest extends AbsRequest<MainMenuResultBean> {
    public GetMainMenuRequest(ApiListener listener) {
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
        LogPrintUtil.zhangshi("通用配置接口：" + rp);
        // The body is parsed again because the saved copy is the server's own "result" text, not
        // the parsed bean; optString gives "" for a missing key, and savaMainMenu then skips the
        // write.
        String result = rp.get();
        if (!Zutil.isEmpty(result)) {
            try {
                JSONObject dataJson = new JSONObject(result);
                String menuResult = dataJson.optString("result");
                //保存数据
                LogPrintUtil.userInfo("savaMainMenu:" + menuResult);
                MenuConfigUtil.savaMainMenu(menuResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs even when the body is empty or not JSON, so listeners hear of success whether or
        // not the menu was saved.
        postSuccess(bean);

    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        JSONObject dataJson;
        String aid = "YOUR_APP_ID";
        String sid = "25045";
        String token = UserInfoUtil.getToken();
        String sign = "";

        jsonObject.put("aid", aid);
        jsonObject.put("sid", sid);
        jsonObject.put("token", token);
        dataJson = new JSONObject();

        try {
            jsonObject.put("data", dataJson.toString());
            // The signed string is aid + sid + token + the data string in that order, and the data
            // string here is "{}". Any field added to dataJson must be in place before data is
            // put, so both copies match.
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
