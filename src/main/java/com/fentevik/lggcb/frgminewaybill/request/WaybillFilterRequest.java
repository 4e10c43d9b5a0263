/*
 * Fetches one page of waybills matching the user's filter and parses the reply as a
 * WaybillResultBean. setSendParams writes the page index and only the filter fields that are set
 * into data, then signs the envelope. RequestBean carries the filter values and can be serialized,
 * so a screen can hold and pass it along. Success is forwarded unchanged through postSuccess.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单信息筛选接口
 */

public class WaybillFilterRequest extends AbsRequest<WaybillResultBean> {
    /**
     * Sent as a number; JSONObject.put stores the int as-is.
     */
    private int pageIdx;
    /**
     * Must be non-null, since setSendParams calls its getters without a check.
     */
    private RequestBean filter;

    public WaybillFilterRequest(Context context, int pageIndex, RequestBean filter, AbsRequest.ApiListener listener) {
        super(listener);
        this.pageIdx = pageIndex;
        this.filter = filter;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<WaybillResultBean> getDataTClass() {
        return WaybillResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillResultBean> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        // aid, sid and token are put before data because the sign reads them back from params.
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "3076");
        params.put("token", UserInfoUtil.getToken());
        JSONObject jo = new JSONObject();
        // pageIdx is always present; the other keys depend on which filter values are non-null.
        jo.put("pageIdx", pageIdx);
        // The null checks mean unset filters add no key; JSONObject.put with null would also
        // remove the key.
        if (filter.getHdState() != null) {
            jo.put("hdState", filter.getHdState());
        }
        // timePeriod takes precedence: when it is set, startTime and endTime are not sent, even if
        // they hold values; when it is null, both bounds are put, and a null bound is dropped by
        // put.
        if (filter.getTimePeriod() != null) {
            jo.put("timePeriod", filter.getTimePeriod());
        } else {
            jo.put("startTime", filter.getStartTime());
            jo.put("endTime", filter.getEndTime());
        }
        if (filter.getOilCard() != null) {
            jo.put("oilCard", filter.getOilCard());
        }
        if (filter.getPayState() != null) {
            jo.put("payState", filter.getPayState());
        }
        // The sign is computed over aid + sid + token + the same data string; failures are logged,
        // and params is left without sign.
        try {
            params.put("data", jo.toString());
            String sign = RSAToolkit.encryptToSHA(
                    params.getString("aid") +
                            params.getString("sid") +
                            params.getString("token") +
                            jo.toString()
            );
            params.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /***
     * 请求参数封装
     */
    public static class RequestBean implements Serializable {
        /**
         * Each filter value is a String passed through as-is; the request checks only for null,
         * not for content.
         */
        private String hdState;
        private String timePeriod;
        private String startTime;
        private String endTime;
        private String oilCard;
        private String payState;
        /**
         * Not set by the constructor, and not read by WaybillFilterRequest.setSendParams.
         */
        private String driverPayState;

        /**
         * Any argument may be null; a null argument means that filter is left out of the request,
         * except that a null timePeriod switches to sending startTime and endTime.
         */
        public RequestBean(String hdState, String timePeriod, String startTime, String endTime, String oilCard, String payState) {
            this.hdState = hdState;
            this.timePeriod = timePeriod;
            this.startTime = startTime;
            this.endTime = endTime;
            this.oilCard = oilCard;
            this.payState = payState;
        }

        public String getDriverPayState() {
            return driverPayState;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHdState() {
            return hdState;
        }

        public String getOilCard() {
            return oilCard;
        }

        public String getPayState() {
            return payState;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        /**
         * Returns this, so it can be chained straight after the constructor, unlike the void
         * setters.
         */
        public RequestBean setDriverPayState(String driverPayState) {
            this.driverPayState = driverPayState;
            return this;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHdState(String hdState) {
            this.hdState = hdState;
        }

        public void setOilCard(String oilCard) {
            this.oilCard = oilCard;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

    }
}
