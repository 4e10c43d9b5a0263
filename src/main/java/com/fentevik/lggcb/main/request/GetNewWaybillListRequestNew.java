/*
 * Fetches one page of the new waybill list from service 24017. The page number given at
 * construction is sent as pageIdx, and the parsed NewWaybillListInfoBeanNew goes to the listener.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.NewWaybillListInfoBeanNew;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewWaybillListRequestNew extends AbsRequest<NewWaybillListInfoBeanNew> {
    /**
     * The page number is sent as given, with no range check, so 0 or negative values reach the
     * server unchanged.
     */
    private int pageIdx;

    public GetNewWaybillListRequestNew(Context context, int pageIdx, ApiListener listener) {
        super(listener);
        this.pageIdx = pageIdx;
    }

    @Override
    protected Class<NewWaybillListInfoBeanNew> getDataTClass() {
        return NewWaybillListInfoBeanNew.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<NewWaybillListInfoBeanNew> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "24017");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        // pageIdx is an int, so it appears unquoted in data, e.g. {"pageIdx":2}, and that exact
        // text is signed.
        data.put("pageIdx", pageIdx);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
