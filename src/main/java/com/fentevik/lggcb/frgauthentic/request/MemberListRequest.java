/*
 * Fetches one page of MemberListBean results from the gateway under sid 5010, filtered by the
 * values in a MemberListRequestBean. The constructor stores the page number and the filter bean.
 * setSendParams copies the page and each filter getter into the data object, serializes it, and
 * signs it together with aid, sid and token. The reply is parsed as MemberListBean and passed on
 * unchanged.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.MemberListBean;
import com.fentevik.lggcb.frgauthentic.bean.MemberListRequestBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberListRequest extends AbsWaitRequest<MemberListBean> {

    /**
     * requestBean must not be null. setSendParams reads it outside the try block, so a null raises
     * a NullPointerException from setSendParams instead of being logged.
     */
    public MemberListRequest(Context mContext, int pageIndex, MemberListRequestBean requestBean,AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.requestBean = requestBean;
        this.pageIndex = pageIndex;
    }

    private MemberListRequestBean requestBean;
    private int pageIndex;


    @Override
    protected Class<MemberListBean> getDataTClass() {
        return MemberListBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<MemberListBean> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5010");
        bindingParams.put("token", UserInfoUtil.getToken());

        JSONObject dataObject = new JSONObject();
        // The page is sent under the key pageIdx. For example, pageIndex 2 produces "pageIdx":2 as
        // a JSON number, not a string.
        dataObject.put("pageIdx", pageIndex);
        // A filter getter that returns null leaves its key out of data, so a bean with every
        // filter null sends only pageIdx.
        dataObject.put("state", requestBean.getState());
        dataObject.put("mobileNo", requestBean.getMobileNo());
        dataObject.put("driverMobileNo", requestBean.getDriverMobileNo());
        dataObject.put("driverName", requestBean.getDriverName());
        dataObject.put("cartBadgeNo", requestBean.getCartBadgeNo());
        dataObject.put("idCard", requestBean.getIdCard());
        dataObject.put("createTimeStart", requestBean.getCreateTimeStart());
        dataObject.put("createTimeEnd", requestBean.getCreateTimeEnd());
        dataObject.put("auditTimeStart", requestBean.getAuditTimeStart());
        dataObject.put("auditTimeEnd", requestBean.getAuditTimeEnd());
        dataObject.put("cartBadgeColor", requestBean.getCartBadgeColor());
        try {
            bindingParams.put("data", dataObject.toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")+bindingParams.getString("token")
                    +dataObject.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
