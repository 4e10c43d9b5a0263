/*
 * Sends the same signed, paged waybill search as GetWaybillInfoRequest, but with service id 3073,
 * and parses the reply into WaybillYwcDataBean. The constructor stores the search condition and
 * page. setSendParams turns them into a data string and signs it, and onResultSuccess forwards the
 * result unchanged.
 */
package com.fentevik.lggcb.frgwaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillYwcDataBean;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWaybillInfoRequestMd extends AbsRequest<WaybillYwcDataBean> {

    private SearchConditionBean searchCondition;

    private int pageIdx;

    /**
     * searchCondition must be non-null, because setSendParams calls its getters directly; a null
     * here throws NullPointerException when the parameters are built.
     */
    public GetWaybillInfoRequestMd(Context context, SearchConditionBean searchCondition, int pageIdx, ApiListener listener) {
        super(listener);
        this.searchCondition = searchCondition;
        this.pageIdx = pageIdx;
    }

    @Override
    protected Class<WaybillYwcDataBean> getDataTClass() {
        return WaybillYwcDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillYwcDataBean> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_AID");
        // Only this sid and the result type differ from GetWaybillInfoRequest; the data keys and
        // the signing order are the same, so keep the two in step when changing either.
        sendParams.put("sid", "3073");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject jsonObject = new JSONObject();
        // pageIdx is put as an int, so it appears unquoted in the data string and therefore in the
        // signed text.
        jsonObject.put("pageIdx", pageIdx);
        jsonObject.put("driverName", searchCondition.getDriverName());
        jsonObject.put("hybState", searchCondition.getHybState());//00：已接收，08：车辆已调度，16：车辆已确认，24：签到，32：签收，48：头程结束，40：尾程开始，56：尾程结束
        jsonObject.put("mobileNo", searchCondition.getMobileNo());
        jsonObject.put("cartBadgeNo", searchCondition.getCartBadgeNo());
        jsonObject.put("taxWaybillNo", searchCondition.getTaxWaybillNo());
        // beginTime and endTime are sent as the condition holds them, with no format or range
        // check, so an end before the begin goes out unchanged.
        jsonObject.put("beginTime",searchCondition.getBeginTime());
        jsonObject.put("endTime",searchCondition.getEndTime());

        try {
            sendParams.put("data", jsonObject.toString());
            // The values are read back with getString; if getToken returned null, put removed the
            // token key, getString throws JSONException, and the catch below leaves sign unset.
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
