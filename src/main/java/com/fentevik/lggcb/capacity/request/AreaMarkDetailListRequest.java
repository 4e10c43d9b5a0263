/*
 * Builds the signed JSON body for a gateway call that looks up detail for a cart badge number and
 * mobile number, and passes the AreaMarkDetailBean result to the listener unchanged. The
 * AbsRequest overrides supply the gateway path, the body, the result type and the success hook.
 */
package com.fentevik.lggcb.capacity.request;

import com.fentevik.lggcb.capacity.bean.AreaMarkDetailBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaMarkDetailListRequest extends AbsRequest<AreaMarkDetailBean> {
    public AreaMarkDetailListRequest(String cartBadgeNo,String mobileNo,ApiListener listener) {
        super(listener);
        this.cartBadgeNo = cartBadgeNo;
        this.mobileNo = mobileNo;
    }

    @Override
    protected Class<AreaMarkDetailBean> getDataTClass() {
        return AreaMarkDetailBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<AreaMarkDetailBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject obj) throws JSONException {
        String aid = "YOUR_APP_ID";
        String sid = "1705079";

        obj.put("aid",aid);
        obj.put("sid",sid);
        obj.put("token", UserInfoUtil.getToken());
        JSONObject dataObj = new JSONObject();
        dataObj.put("cartBadgeNo",cartBadgeNo);
        dataObj.put("mobileNo",mobileNo);

        try {
            // data travels as a JSON string rather than a nested object, so the server receives
            // one escaped string field.
            obj.put("data", dataObj.toString());
            // The signature covers only aid, sid and token, joined in that order; the data payload
            // is not part of it, and the three values must already be in obj for getString to find
            // them.
            String signSource = obj.getString("aid") +
                    obj.getString("sid") + obj.getString("token");
            String sign = RSAToolkit.encryptToSHA(signSource);
            obj.put("sign", sign);
        }catch (Exception e){
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private String cartBadgeNo;
    private String mobileNo;
    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
