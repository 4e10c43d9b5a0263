/*
 * Requests the workbench menu list with sid 25024 and passes the parsed WorkbenckMenuListBean
 * straight to the listener through postSuccess. The body carries only aid, sid, token and sign,
 * with no data field.
 */
package com.fentevik.lggcb.zhhoutsourcing.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.zhhoutsourcing.bean.WorkbenckMenuListBean;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWorkbenchRequest  extends AbsRequest<WorkbenckMenuListBean> {
    public GetWorkbenchRequest(AbsRequest.ApiListener<WorkbenckMenuListBean> listenter){
        super(listenter);
    }
    @Override
    protected Class<WorkbenckMenuListBean> getDataTClass() {
        return WorkbenckMenuListBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WorkbenckMenuListBean> baseConetentResult, Response<String> response) {
        postSuccess(baseConetentResult);
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        jo.put("aid","YOUR_AID");
        jo.put("sid","25024");
        jo.put("token", UserInfoUtil.getToken());
        try {
            // With no data payload, the sign covers only aid + sid + token concatenated; if
            // hashing throws, the error is logged and the body is left without a sign.
            jo.put("sign", RSAToolkit.encryptToSHA(jo.getString("aid") + jo.getString("sid") +
                    jo.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();}
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
