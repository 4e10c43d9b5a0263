/*
 * Sends a driver's name, mobile number and vehicle badge number to the gateway under sid 5019 and
 * passes the reply, parsed as OcrAllResultBean, to postSuccess. setSendParams writes aid, sid and
 * token, puts the three fields as a JSON string under data, and signs aid + sid + token + that
 * string.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.OcrAllResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrRequestBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrcInfoRequest extends AbsWaitRequest<OcrAllResultBean> {
    /**
     * Supplies the payload fields; it must not be null, because its getters run outside the try
     * and would throw from setSendParams.
     */
    private OcrRequestBean ocrRequestBean;

    public GetOrcInfoRequest(Context context, OcrRequestBean ocrRequestBean, AbsRequest.ApiListener apiListener) {
        super(context, apiListener);
        this.ocrRequestBean = ocrRequestBean;
    }

    @Override
    protected Class<OcrAllResultBean> getDataTClass() {
        return OcrAllResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OcrAllResultBean> result, Response<String> response) {
        // The result is forwarded as is.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5019");
        // A null token is dropped by org.json's put, so getString("token") in the try fails and
        // the request carries no sign.
        jsonObject.put("token", UserInfoUtil.getToken());

        //数据接口
        JSONObject jsonA = new JSONObject();
        // Any getter that returns null removes that key, so data holds only the fields that have
        // values.
        jsonA.put("driverName", ocrRequestBean.getDriverName());
        jsonA.put("mobileNo", ocrRequestBean.getMobileNo());
        jsonA.put("cartBadgeNo", ocrRequestBean.getCartBadgeNo());

        //签名
        try {
            // Setting data before sign keeps the signed payload identical to the sent one, since
            // both come from jsonA.toString().
            jsonObject.put("data", jsonA.toString());
            // For sid 5019 the signed text is the app id, then "5019", then the token, then the
            // payload string, joined with no separator.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + jsonA.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // The same gateway path as the sibling requests; sid selects the service.
        return "/luge/gateway.do";
    }
}
