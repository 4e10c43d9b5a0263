/*
 * Sends one tax waybill id under sid 3034 and delivers the reply, parsed as
 * WaybillContractInfoBean, through postSuccess. The envelope holds aid, sid, token, the payload
 * under data and a sign over aid, sid, token and the payload.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillContractInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWaybillAgreementUrlRequest extends AbsWaitRequest<WaybillContractInfoBean> {
    /**
     * The single payload value; a null removes the key, leaving data as {}.
     */
    private String taxWaybillId;

    public GetWaybillAgreementUrlRequest(Context context,String taxWaybillId, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.taxWaybillId = taxWaybillId;
    }

    @Override
    protected Class<WaybillContractInfoBean> getDataTClass() {
        return WaybillContractInfoBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillContractInfoBean> result, Response<String> response) {
        // No post-processing; the parsed bean is posted directly.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "3034");
        // A null token is omitted by org.json, which makes getString("token") throw inside the
        // try, so the sign is skipped and only logged.
        jsonObject.put("token", UserInfoUtil.getToken());

        //数据接口
        JSONObject jsonA = new JSONObject();
        jsonA.put("taxWaybillId", taxWaybillId);

        //签名
        try {
            // data must precede sign; both use the same serialized payload.
            jsonObject.put("data", jsonA.toString());
            // Signed input for sid 3034: the app id + "3034" + token + {"taxWaybillId":"…"}.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + jsonA.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // Shared path; only sid and payload tell this request apart from the others here.
        return "/luge/gateway.do";
    }
}
