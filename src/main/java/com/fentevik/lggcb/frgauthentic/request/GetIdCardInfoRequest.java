/*
 * Sends an ID card number and a driver name through the shared gateway and expects an
 * IdCardInfoBean back. Its overrides give the gateway path, build and sign the outgoing
 * parameters, name the class the reply is parsed into, and pass a parsed success straight to
 * postSuccess.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.IdCardInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIdCardInfoRequest extends AbsRequest<IdCardInfoBean> {


    private String idCard;
    private String driverName;

    /**
     * Only the listener goes to the superclass, so mContext is accepted but not kept, unlike the
     * AbsWaitRequest subclasses in this package, which pass the context on.
     */
    public GetIdCardInfoRequest(Context mContext, String idCard, String driverName, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.idCard = idCard;
        this.driverName = driverName;
    }

    @Override
    protected Class<IdCardInfoBean> getDataTClass() {
        return IdCardInfoBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<IdCardInfoBean> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5013");
        bindingParams.put("token", UserInfoUtil.getToken());

        // A null idCard or driverName is left out of this object, because org.json removes a key
        // when put is given null.
        JSONObject dataObject = new JSONObject();
        dataObject.put("idCard", idCard);
        dataObject.put("driverName", driverName);
        try {
            // The stored data string and the hashed one are built from the same unchanged object,
            // so they match. Any new field must be put before this line.
            bindingParams.put("data", dataObject.toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")+bindingParams.getString("token")
                    +dataObject.toString()));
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
