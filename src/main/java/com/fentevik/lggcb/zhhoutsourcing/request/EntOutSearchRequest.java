/*
 * Builds the signed body for a paged, filtered search and hands the parsed SourcingSearchBean
 * result to the ApiListener given at construction. setSendParams fills the outer JSON with aid,
 * sid, token, a data string holding the filters, and a sign over those values. onResultSuccess
 * forwards the parsed result to postSuccess unchanged. The request bean is read only when
 * parameters are built, so it must be non-null by then.
 */
package com.fentevik.lggcb.zhhoutsourcing.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingSearchBean;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EntOutSearchRequest extends AbsRequest<SourcingSearchBean> {
    private EntOutSearchRequestBean searchRequestBean;

    public EntOutSearchRequest(EntOutSearchRequestBean requestBean, AbsRequest.ApiListener<SourcingSearchBean> apiListener) {
        super(apiListener);
        this.searchRequestBean = requestBean;
    }

    @Override
    protected Class<SourcingSearchBean> getDataTClass() {
        return SourcingSearchBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<SourcingSearchBean> baseConetentResult, Response<String> response) {
        postSuccess(baseConetentResult);
    }

    @Override
    protected void setSendParams(JSONObject json) throws JSONException {
        json.put("aid", "YOUR_AID");
        json.put("sid", "3081");
        json.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        dataObject.put("pageIdx", searchRequestBean.getPageIdx());
        // Optional filters are added only when non-null, so an unset filter is left out of data
        // entirely instead of being sent empty.
        if (searchRequestBean.getCondition() != null) {
            dataObject.put("condition", searchRequestBean.getCondition());
        }
        if (searchRequestBean.getType() != null) {
            dataObject.put("type", searchRequestBean.getType());
        }

        if (searchRequestBean.getHdState() != null) {
            dataObject.put("hdState", searchRequestBean.getHdState());
        }

        // A set timePeriod takes precedence: startTime and endTime are then not sent even if the
        // bean holds them; otherwise both bounds are put with no check.
        if (searchRequestBean.getTimePeriod() != null) {
            dataObject.put("timePeriod", searchRequestBean.getTimePeriod());
        } else {
            dataObject.put("startTime", searchRequestBean.getStartTime());
            dataObject.put("endTime", searchRequestBean.getEndTime());
        }

        if (searchRequestBean.getOilCard() != null) {
            dataObject.put("oilCard", searchRequestBean.getOilCard());
        }

        if (searchRequestBean.getPayState() != null) {
            dataObject.put("payState", searchRequestBean.getPayState());
        }

        if (searchRequestBean.getDriverPayState() != null) {
            dataObject.put("driverPayState", searchRequestBean.getDriverPayState());
        }

        try {
            // Data is stored as a string, so dataObject must be complete before this point;
            // anything added to it afterwards would not be sent.
            json.put("data", dataObject.toString());
            // The sign input is aid, sid, token and the serialized data concatenated in that
            // order, so changing any of these fields also changes the signature.
            json.put("sign", RSAToolkit.encryptToSHA(json.getString("aid") + json.getString("sid") + json.getString("token") + dataObject.toString()));
        } catch (Exception e) {
            // A failure here is only logged, so the method can return with data set but no sign in
            // the body.
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
