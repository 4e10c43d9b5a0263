/*
 * Builds a paged waybill list request narrowed by a waybill state and sent to the same gateway
 * path. setSendParams places pageIdx and waybillState in a nested JSON object, stores it as a
 * string under "data", and signs it with aid, sid and token. The decoded WaybillYszDataBean goes
 * straight to postSuccess.
 */
package com.fentevik.lggcb.bigz.wx.request;

import com.fentevik.lggcb.frgwaybill.bean.WaybillYszDataBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BigzWxWaybillListRequest extends AbsRequest<WaybillYszDataBean> {
    private int pageIdx;
    private String waybillState;

    public BigzWxWaybillListRequest(int pageIdx, String waybillState, ApiListener mApiListener) {
        super(mApiListener);
        this.pageIdx = pageIdx;
        this.waybillState = waybillState;
    }

    @Override
    protected Class<WaybillYszDataBean> getDataTClass() {
        return WaybillYszDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillYszDataBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setEncryPt() {
        super.setEncryPt();
        // Forces isEncryPt to true after the base setup.
        isEncryPt=true;
    }

    @Override
    protected void setSendParams(JSONObject param) throws JSONException {
        param.put("aid", "YOUR_APP_ID");
        param.put("sid", "3152");//物流服务编号
        param.put("token", UserInfoUtil.getToken());//SessionToken
        JSONObject data = new JSONObject();
        data.put("pageIdx", pageIdx);
        data.put("waybillState", waybillState);
        try {
            param.put("data", data.toString());
            // The signature covers aid, sid, token and the exact data string stored above, joined
            // in that order. A failure is only logged.
            param.put("sign", RSAToolkit.encryptToSHA(param.getString("aid") + param.getString("sid") + param.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
