/*
 * Builds the signed gateway request that fetches contract details from five caller-supplied values
 * (driver name, ID card, cartBadgeNo, cartBadgeColor, payName) and yields a ContractInfoBean. The
 * constructor stores the values, setSendParams places them in the signed envelope, and
 * onResultSuccess forwards the typed result.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.ContractInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContractInfoRequest extends AbsRequest<ContractInfoBean> {

    private String driverName;
    private String idCard;
    private String cartBadgeNo;
    private String cartBadgeColor;
    private String payName;

    public GetContractInfoRequest(Context context, String driverName, String idCard, String cartBadgeNo, String cartBadgeColor, String payName, AbsRequest.ApiListener listener) {
        super(listener);
        this.driverName = driverName;
        this.idCard = idCard;
        this.cartBadgeNo = cartBadgeNo;
        this.cartBadgeColor = cartBadgeColor;
        this.payName = payName;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5003");
        jsonObject.put("token", UserInfoUtil.getToken());

        // All five values go into data before it is serialized. The digest covers that serialized
        // string, so any new field must be added before data.toString() is taken, or the sign will
        // not match the data that was sent.
        JSONObject data = new JSONObject();
        data.put("driverName", driverName);
        data.put("idCard", idCard);
        data.put("cartBadgeNo", cartBadgeNo);
        data.put("cartBadgeColor", cartBadgeColor);
        data.put("payName", payName);
        try {
            jsonObject.put("data", data.toString());
            // Concatenation order is aid, sid, token, data. If this throws, the error is logged
            // and the envelope keeps data but has no sign.
            String sign = RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + data.toString());
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResultSuccess(HttpResult<ContractInfoBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected Class<ContractInfoBean> getDataTClass() {
        return ContractInfoBean.class;
    }

}
