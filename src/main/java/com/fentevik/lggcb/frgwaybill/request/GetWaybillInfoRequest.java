/*
 * Builds one signed page request of the waybill search and passes the parsed result straight to
 * the listener. The overrides give AbsRequest the response type, the gateway path and the request
 * envelope. The filters come from a SearchConditionBean, and pageIdx picks the page.
 */
package com.fentevik.lggcb.frgwaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgwaybill.bean.WaybillDataBean;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged waybill search through the gateway with sid 3000, parsed into WaybillDataBean.
 */
public class GetWaybillInfoRequest extends AbsRequest<WaybillDataBean> {

    private SearchConditionBean searchCondition;

    private int pageIdx;

    /**
     * Only references are kept, and they are read when setSendParams runs, so changes made to
     * searchCondition before the request is sent still show up in the payload.
     */
    public GetWaybillInfoRequest(Context context, SearchConditionBean searchCondition, int pageIdx, ApiListener apiListener) {
        super(apiListener);
        this.searchCondition = searchCondition;
        this.pageIdx = pageIdx;
    }

    @Override
    protected Class<WaybillDataBean> getDataTClass() {
        return WaybillDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillDataBean> data, Response<String> response) {
        // The parsed result is handed on without inspecting its content; an empty page is for the
        // listener to handle.
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_AID");
        sendParams.put("sid", "3000");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject jsonObject = new JSONObject();
        // The filters go into a separate object that is sent as a JSON string under data, not as a
        // nested object.
        jsonObject.put("pageIdx", pageIdx);
        // org.json's put with a null value removes the key, so an unset filter is simply absent
        // from data rather than sent as null.
        jsonObject.put("driverName", searchCondition.getDriverName());
        jsonObject.put("hybState", searchCondition.getHybState());//00：已接收，08：车辆已调度，16：车辆已确认，24：签到，32：签收，48：头程结束，40：尾程开始，56：尾程结束
        jsonObject.put("mobileNo", searchCondition.getMobileNo());
        jsonObject.put("cartBadgeNo", searchCondition.getCartBadgeNo());
        jsonObject.put("taxWaybillNo", searchCondition.getTaxWaybillNo());
        jsonObject.put("beginTime",searchCondition.getBeginTime());
        jsonObject.put("endTime",searchCondition.getEndTime());

        try {
            sendParams.put("data", jsonObject.toString());
            // sign is computed by RSAToolkit.encryptToSHA over aid, sid, token and the exact data
            // text, joined in that order; jsonObject.toString() gives the same text both times
            // because nothing changes it in between, and any later change to data would stop sign
            // from matching it.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid")
                    + sendParams.getString("sid") + sendParams.getString("token") + jsonObject.toString()));
        } catch (Exception e) {
            // A failure here is only logged; the method returns normally, so the request carries
            // data but no sign.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // Every request in this package uses the same gateway path, and the sid parameter selects
        // the service.
        return "/luge/gateway.do";
    }
}
