/*
 * Requests sid 3005 for one waybill, identified by xid and an imageType, and parses the reply into
 * WaybillRequestDataBean, which has two path lists and their notes. It extends AbsWaitRequest,
 * whose constructor also takes the Context, unlike the list requests here, which pass only the
 * listener to AbsRequest.
 */
package com.fentevik.lggcb.frgwaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgwaybill.bean.WaybillRequestDataBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LookWaybillStateRequest extends AbsWaitRequest<WaybillRequestDataBean> {
    private String imageType;

    private String xid;

    /**
     * imageType and xid are sent exactly as given; a null for either drops that key from data,
     * because org.json's put removes keys set to null.
     */
    public LookWaybillStateRequest(Context context, String imageType, String xid, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.imageType = imageType;
        this.xid = xid;
    }


    @Override
    protected Class<WaybillRequestDataBean> getDataTClass() {
        return WaybillRequestDataBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillRequestDataBean> data, Response<String> response) {
        // The parsed bean goes to the listener unchanged.
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_AID");
        sendParams.put("sid", "3005");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imageType",imageType);
        jsonObject.put("xid", xid);
        try {
            sendParams.put("data", jsonObject.toString());
            // Signed the same way as the list requests, from aid, sid, token and the data string
            // joined in that order.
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
