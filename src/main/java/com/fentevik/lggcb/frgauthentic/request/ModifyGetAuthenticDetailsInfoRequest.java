/*
 * Asks for the full AuthenticInfoBean of one record by sending its mbauRecId to the gateway under
 * sid 5006. Apart from the sid and the reply type, it builds and signs its parameters exactly as
 * MemberDeleteRequest does, and success is forwarded unchanged.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.AuthenticInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGetAuthenticDetailsInfoRequest extends AbsWaitRequest<AuthenticInfoBean> {

    /**
     * Read only in setSendParams. A null id is dropped by org.json, so an empty "{}" is sent and
     * signed.
     */
    private String mbauRecId;

    public ModifyGetAuthenticDetailsInfoRequest(Context mContext, String mbauRecId,AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.mbauRecId = mbauRecId;
    }

    @Override
    protected Class<AuthenticInfoBean> getDataTClass() {
        // The reply is parsed into AuthenticInfoBean, the same type that
        // ModifySubmitRecordsRequest and ModifyTemporaryRecordRequest take as their input.
        return AuthenticInfoBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<AuthenticInfoBean> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5006");
        bindingParams.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        dataObject.put("mbauRecId", mbauRecId);
        try {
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
