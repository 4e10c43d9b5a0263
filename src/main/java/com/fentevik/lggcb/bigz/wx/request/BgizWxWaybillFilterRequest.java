/*
 * Builds a paged waybill query for the gateway in one of two modes, chosen by the constructor: a
 * free-text search (type "0") or a structured filter (type "1"). setSendParams puts the page
 * index, the mode and that mode's fields into a nested JSON object. It stores that object as a
 * string under "data" and signs it together with aid, sid and token. The decoded WaybillResultBean
 * is passed straight to postSuccess.
 */
package com.fentevik.lggcb.bigz.wx.request;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BgizWxWaybillFilterRequest extends AbsRequest<WaybillResultBean> {
    private int pageIdx;

    /**
     * Search mode is the default, and only the filter constructor switches it, so the constructor
     * chosen decides which fields are sent.
     */
    private String type = Const.TYPE_SEARCH;

    /**
     * 查询
     */
    private String condition;

    /**
     * 筛选
     */
    private WaybillFilterRequest.RequestBean filter;


    public BgizWxWaybillFilterRequest(int pageIdx, String condition, ApiListener mApiListener) {
        super(mApiListener);
        this.pageIdx = pageIdx;
        this.condition = condition;
    }

    /**
     * The filter should be non-null, because setSendParams reads from it whenever the type is
     * filter mode.
     */
    public BgizWxWaybillFilterRequest(int pageIdx, WaybillFilterRequest.RequestBean filter, ApiListener mApiListener) {
        super(mApiListener);
        this.type = Const.TYPE_FILTER;
        this.pageIdx = pageIdx;
        this.filter = filter;
    }

    @Override
    protected Class<WaybillResultBean> getDataTClass() {
        return WaybillResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillResultBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setEncryPt() {
        super.setEncryPt();
        // Runs the base setup first and then forces isEncryPt to true, so this request overrides
        // whatever value the base set.
        isEncryPt=true;
    }

    @Override
    protected void setSendParams(JSONObject param) throws JSONException {
        param.put("aid", "YOUR_APP_ID");
        param.put("sid", "3153");//物流服务编号
        param.put("token", UserInfoUtil.getToken());//SessionToken
        JSONObject data = new JSONObject();
        data.put("pageIdx", pageIdx);
        data.put("type", type);
        // Search mode sends only the condition, and filter mode sends only the filter's fields.
        if (Const.TYPE_SEARCH.equals(type)) {
            data.put("condition", condition);
        } else {
            if (filter.getHdState() != null) {
                data.put("hdState", filter.getHdState());
            }
            // A time period takes precedence; startTime and endTime are sent only when no period
            // is given.
            if (filter.getTimePeriod() != null) {
                data.put("timePeriod", filter.getTimePeriod());
            } else {
                data.put("startTime", filter.getStartTime());
                data.put("endTime", filter.getEndTime());
            }
            if (filter.getOilCard() != null) {
                data.put("oilCard", filter.getOilCard());
            }
            if (filter.getPayState() != null) {
                data.put("payState", filter.getPayState());
            }
            if (filter.getDriverPayState() != null) {
                data.put("driverPayState", filter.getDriverPayState());
            }
        }

        // The signed text is aid, sid, token and the same data string placed under "data", joined
        // in that order. Any exception here is only logged, not thrown.
        try {
            param.put("data", data.toString());
            param.put("sign", RSAToolkit.encryptToSHA(param.getString("aid") + param.getString("sid") + param.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * These are the literal values sent in the "type" field.
     */
    public interface Const {
        String TYPE_SEARCH = "0";
        String TYPE_FILTER = "1";
    }


    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
