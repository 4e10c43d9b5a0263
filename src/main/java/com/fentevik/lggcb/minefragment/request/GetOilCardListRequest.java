/*
 * Fetches the current user's oil card list from gateway service 16003 and parses it into
 * GetOilCardListBean. The base class takes a Context, and the params are built only from the
 * stored token and two fixed ids.
 */
package com.fentevik.lggcb.minefragment.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.minefragment.bean.GetOilCardListBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOilCardListRequest extends AbsWaitRequest<GetOilCardListBean> {
    public GetOilCardListRequest(Context mContext, AbsRequest.ApiListener listener){
        super(mContext,listener);
    }

    @Override
    protected Class<GetOilCardListBean> getDataTClass() {
        return GetOilCardListBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<GetOilCardListBean> result, Response<String> mResp) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_AID");
        params.put("sid", "16003");
        // The token is read when the params are built, not when the request is constructed.
        params.put("token", UserInfoUtil.getToken());
        try {
            // The sign string is aid + sid + token in that order; if hashing throws, the error is
            // logged and the params go out unsigned.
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
