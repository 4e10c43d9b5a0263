/*
 * Fetches the mine-center menu from service 5329407 and passes the parsed MineMenuBean to the
 * listener. No data field is sent. The sign covers aid, sid and token only.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMineMenuListRequest extends AbsRequest<MineMenuBean> {
    public GetMineMenuListRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<MineMenuBean> getDataTClass() {
        return MineMenuBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<MineMenuBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "5329407");
        sendParams.put("token", UserInfoUtil.getToken());
        try {
            // With no data, the signed text is just the three fields joined: YOUR_APP_ID, then
            // 5329407, then the current token.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
