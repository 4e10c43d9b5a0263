/*
 * Asks the gateway service 5329405 for the user's balance and parses the reply into
 * GetBalanceBean. A token given to the second constructor takes priority; otherwise the stored
 * login token is read at send time. The sign covers only aid, sid and token.
 */
package com.fentevik.lggcb.minefragment.request;

import android.text.TextUtils;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.minefragment.bean.GetBalanceBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBalanceRequest extends AbsRequest<GetBalanceBean> {
    public GetBalanceRequest(ApiListener listener) {
        super(listener);
    }

    public GetBalanceRequest(String token,ApiListener listener) {
        super(listener);
        this.token = token;
    }

    /**
     * Field initializers run before the constructor body, so the second constructor's assignment
     * is not overwritten by this null.
     */
    private String token = null;

    @Override
    protected Class<GetBalanceBean> getDataTClass() {
        return GetBalanceBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<GetBalanceBean> result, Response<String> mResp) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_AID");
        params.put("sid", "5329405");
        // TextUtils.isEmpty treats null and "" alike, so both fall back to
        // UserInfoUtil.getToken().
        if(!TextUtils.isEmpty(token)){
            params.put("token",token);
        }else{
            params.put("token", UserInfoUtil.getToken());
        }
        // appType is always sent empty and is not part of the sign string.
        params.put("appType","");

        try {
            // A signing failure is logged and the request is left without a sign.
            params.put("sign", RSAToolkit.encryptToSHA(params.getString("aid") + params.getString("sid")
                    + params.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
