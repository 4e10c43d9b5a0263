/*
 * Builds a signed, paged waybill search whose service id depends on the search type. Type 1 uses
 * sid 3074 and adds a payState filter; any other type uses 3038. Both parse into
 * WaybillYszDataBean, whose nextIdx drives the next page.
 */
package com.fentevik.lggcb.frgwaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.frgwaybill.bean.WaybillYszDataBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWaybillYszInfoRequest extends AbsRequest<WaybillYszDataBean> {

    private SearchConditionBean searchCondition;

    private int pageIdx;

    public GetWaybillYszInfoRequest(Context context, SearchConditionBean searchCondition, int pageIdx, ApiListener apiListener) {
        super(apiListener);
        this.searchCondition = searchCondition;
        this.pageIdx = pageIdx;
    }

    @Override
    protected Class<WaybillYszDataBean> getDataTClass() {
        return WaybillYszDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillYszDataBean> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        // sid is set inside the type branch below rather than here; it must be in sendParams
        // before the sign line reads it back.
        sendParams.put("aid", "YOUR_AID");
        //token
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject jsonObject = new JSONObject();
        // Unlike the other two list requests, no hybState filter is sent.
        jsonObject.put("pageIdx", pageIdx);
        jsonObject.put("driverName", searchCondition.getDriverName());
        // Example: type 1 sends sid 3074 with payState in data; type 0 sends sid 3038, and any
        // payState on the condition is ignored.
        if (searchCondition.getType() == 1) {//异常单
            sendParams.put("sid", "3074");
            jsonObject.put("payState", searchCondition.getPayState());
        } else {
            sendParams.put("sid", "3038");
        }

        jsonObject.put("mobileNo", searchCondition.getMobileNo());
        jsonObject.put("cartBadgeNo", searchCondition.getCartBadgeNo());
        jsonObject.put("taxWaybillNo", searchCondition.getTaxWaybillNo());
        jsonObject.put("beginTime",searchCondition.getBeginTime());
        jsonObject.put("endTime",searchCondition.getEndTime());

        try {
            sendParams.put("data", jsonObject.toString());
            // The signed text includes the sid chosen by the branch, so switching the type changes
            // both sid and sign.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid")
                    + sendParams.getString("sid") + sendParams.getString("token") + jsonObject.toString()));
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
