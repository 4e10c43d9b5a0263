/*
 * Requests one page of a filtered list under sid 3038 and posts the reply, parsed as
 * WaybillYwcDataBean, through postSuccess. Unlike the AbsWaitRequest classes here, it extends
 * AbsRequest and passes only the listener to super. setSendParams copies the page index and six
 * search fields into the data payload and signs aid + sid + token + payload.
 */
package com.fentevik.lggcb.frgminewaybill.request;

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

public class GetWaybillYwcInfoRequest extends AbsRequest<WaybillYwcDataBean> {
    /**
     * Holds the filters; it must be non-null, since its getters are called outside the try in
     * setSendParams.
     */
    private SearchConditionBean searchCondition;
    /**
     * Sent as a JSON number under pageIdx, e.g. 2 gives "pageIdx":2.
     */
    private int pageIndex;

    public GetWaybillYwcInfoRequest(Context context, SearchConditionBean searchCondition, int pageIndex, AbsRequest.ApiListener listener) {
        super(listener);
        this.searchCondition = searchCondition;
        this.pageIndex = pageIndex;
    }

    @Override
    protected Class<WaybillYwcDataBean> getDataTClass() {
        return WaybillYwcDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillYwcDataBean> result, Response<String> response) {
        // Passes the parsed page through unchanged.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "3038");
        // With a null token the key is absent, so getString in the try throws and no sign is
        // added.
        jsonObject.put("token", UserInfoUtil.getToken());

        //数据接口
        JSONObject jsonA = new JSONObject();
        // pageIdx is always present because it is a primitive int.
        jsonA.put("pageIdx", pageIndex);
        // Null search fields are removed by org.json's put, so an empty filter sends only the keys
        // that have values, e.g. {"pageIdx":1} when every field is null.
        jsonA.put("driverName", searchCondition.getDriverName());
        jsonA.put("mobileNo", searchCondition.getMobileNo());
        jsonA.put("cartBadgeNo", searchCondition.getCartBadgeNo());
        jsonA.put("taxWaybillNo", searchCondition.getTaxWaybillNo());
        jsonA.put("beginTime", searchCondition.getBeginTime());
        jsonA.put("endTime", searchCondition.getEndTime());

        //签名
        try {
            // data is set before sign, so both use the same jsonA.toString().
            jsonObject.put("data", jsonA.toString());
            // Signed text: the app id, "3038", the token and the payload string, with no
            // separators.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + jsonA.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // Same gateway path as the siblings; sid decides the service.
        return "/luge/gateway.do";
    }
}
