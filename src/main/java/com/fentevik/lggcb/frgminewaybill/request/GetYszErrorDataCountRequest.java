/*
 * Asks the gateway, under sid 3037, for an error count and passes it to an optional
 * RefreshCountListener instead of calling postSuccess. No data payload is sent, so the sign covers
 * only aid + sid + token. The two-argument constructor leaves refreshListener null, so its
 * successful replies report nothing.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillYszErrorDataCountBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetYszErrorDataCountRequest extends AbsRequest<WaybillYszErrorDataCountBean> {
    /**
     * Optional receiver of the count; null unless the three-argument constructor is used.
     */
    private RefreshCountListener refreshListener;

    public GetYszErrorDataCountRequest(Context context, AbsRequest.ApiListener listener) {
        super(listener);
    }

    public GetYszErrorDataCountRequest(Context context, AbsRequest.ApiListener listener, RefreshCountListener refreshListener) {
        super(listener);
        this.refreshListener = refreshListener;
    }

    @Override
    protected Class<WaybillYszErrorDataCountBean> getDataTClass() {
        return WaybillYszErrorDataCountBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillYszErrorDataCountBean> result, Response<String> response) {
        // Both the bean and the listener must be non-null before the count is passed on; a missing
        // result is ignored without notice.
        WaybillYszErrorDataCountBean countBean = result.getResult();
        if (countBean != null && refreshListener != null) {
            // getErrorCount is handed over as returned, with no parsing.
            refreshListener.requestAbnormalSize(countBean.getErrorCount());
        }
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "3037");
        // A null token is removed by org.json's put, making getString("token") throw below, so no
        // sign is added.
        jsonObject.put("token", UserInfoUtil.getToken());

        //签名
        try {
            // With no data field, the signed text is only the app id + "3037" + token.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // The same path as the other requests; sid selects the service.
        return "/luge/gateway.do";
    }

    /**
     * Called only on a successful reply whose bean is non-null.
     */
    public interface RefreshCountListener {
        void requestAbnormalSize(String count);
    }
}
