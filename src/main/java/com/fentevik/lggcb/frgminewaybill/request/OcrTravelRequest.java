/*
 * Requests vehicle-licence recognition from one photo and parses the reply as a DrivingCardBean.
 * Besides the name, mobile number and photo URL, it also sends the plate number from the held
 * OcrRequestBean. The payload is serialized into data and signed with aid, sid and token, and
 * success is forwarded unchanged.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.OcrAllResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrRequestBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单Ocr 行车证数据识别 请求
 */

public class OcrTravelRequest extends AbsRequest<OcrAllResultBean.DrivingCardBean> {
    /**
     * The same bean type as the other recognition requests; four of its fields are read here.
     */
    private OcrRequestBean request;

    public OcrTravelRequest(Context context, OcrRequestBean request, AbsRequest.ApiListener listener) {
        super(listener);
        this.request = request;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<OcrAllResultBean.DrivingCardBean> getDataTClass() {
        return OcrAllResultBean.DrivingCardBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OcrAllResultBean.DrivingCardBean> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        // aid, sid and token are read back by key inside the try block to build the sign, so they
        // must be put first.
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "5018");
        params.put("token", UserInfoUtil.getToken());
        // cartBadgeNo is the only extra key compared with the driving-licence and ID-card
        // requests; a null value removes it from data.
        JSONObject jo = new JSONObject();
        jo.put("driverName", request.getDriverName());
        jo.put("mobileNo", request.getMobileNo());
        jo.put("photoUrl", request.getPhotoUrl());
        jo.put("cartBadgeNo", request.getCartBadgeNo());

        // data and sign both depend on the final jo string, so any field added after this point
        // would appear in neither.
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
}
