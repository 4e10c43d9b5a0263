/*
 * Reports to service 25003 which entry or share action happened, with the code from Collection
 * passed in as type. setSendParams fills aid, sid and token, puts the type in a JSON object that
 * is sent as a string under data, and signs the joined fields. A success result carries no data
 * and is handed straight to the listener.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdCollectionRequest extends AbsRequest<Void> {
    private String type;

    public interface Collection {

        /**
         * These values go into data.type as strings, so callers pass these constants rather than
         * numbers.
         */
        String WINDOW_INTO = "0";//全屏弹窗进入
        String MINE_CENTER_INTO = "1";//从 我的中心进入
        String SHARE_WECHAT_CIRCLE = "2";//分享朋友圈
        String SHARE_WECHAT = "3";//分享微信
        String WINDOW_SHOW = "4";//弹窗出现
    }

    public ActivityAdCollectionRequest(String type, ApiListener listener) {
        super(listener);
        this.type = type;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "25003");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data=new JSONObject();
        data.put("type",type);
        try {
            sendParams.put("data", data.toString());
            // The signed text is aid, sid, token and the data string joined with no separator; for
            // WINDOW_SHOW it ends in {"type":"4"}. A failure here is only logged, so the request
            // goes out without a sign.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
