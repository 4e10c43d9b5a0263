/*
 * Sends an ID card number and a mobile number through the shared gateway under sid 5011 and
 * expects an OilInfoBean back. It extends AbsWaitRequest and passes it both the context and the
 * listener. Its overrides supply the path, the signed parameters and the reply class, and a
 * success handler passes the parsed result on unchanged.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.OilInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOilInfoRequest extends AbsWaitRequest<OilInfoBean> {

    @Override
    protected Class<OilInfoBean> getDataTClass() {
        return OilInfoBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OilInfoBean> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    /**
     * Set once by the constructor and read only when setSendParams builds the data object.
     */
    private String idCard;
    private String mobileNo;

    public GetOilInfoRequest(Context mContext, String idCard, String mobileNo, AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.idCard = idCard;
        this.mobileNo = mobileNo;
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5011");
        // The token is read when the parameters are built, so a token that changes after
        // construction is the one that gets sent.
        bindingParams.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        dataObject.put("idCard", idCard);
        dataObject.put("mobileNo", mobileNo);
        try {
            bindingParams.put("data", dataObject.toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")+bindingParams.getString("token")
                    +dataObject.toString()));
        } catch (Exception e) {
            // If hashing or a key lookup throws, the failure is only logged and not rethrown. By
            // then data is already set, but sign is never added.
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
