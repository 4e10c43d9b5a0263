/*
 * Queries gateway service 1008 with the stored login token and parses the reply into
 * SupplyChainStateBean, signing aid, sid and token the same way as the other requests here.
 */
package com.fentevik.lggcb.minefragment.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.minefragment.bean.SupplyChainStateBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOildManagerRequest extends AbsRequest<SupplyChainStateBean> {
    public GetOildManagerRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<SupplyChainStateBean> getDataTClass() {
        return SupplyChainStateBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<SupplyChainStateBean> result, Response<String> mResp) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_AID");
        params.put("sid", "1008");
        // Read at send time, so a login or logout before sending changes what is sent.
        params.put("token", UserInfoUtil.getToken());
        try {
            // The sign string is built from the values just put, so it always matches them; a
            // failure leaves the sign key absent.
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
