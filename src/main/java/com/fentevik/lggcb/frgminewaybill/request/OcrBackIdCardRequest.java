/*
 * Sends a driver's name, mobile number, photo URL and id card value under sid 5021 and posts the
 * reply, parsed straight into the nested OcrAllResultBean.IdCardBackBean type, through
 * postSuccess. It extends AbsRequest, so no Context reaches super. setSendParams puts the four
 * fields under data as a JSON string and signs aid + sid + token + that string.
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

public class OcrBackIdCardRequest extends AbsRequest<OcrAllResultBean.IdCardBackBean> {
    /**
     * Source of the four payload fields; it must be non-null, as its getters run outside the try.
     */
    private OcrRequestBean ocrRequestBean;

    public OcrBackIdCardRequest(Context context, OcrRequestBean ocrRequestBean, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.ocrRequestBean = ocrRequestBean;
    }

    @Override
    protected Class<OcrAllResultBean.IdCardBackBean> getDataTClass() {
        // The reply is parsed into the nested IdCardBackBean rather than the outer
        // OcrAllResultBean.
        return OcrAllResultBean.IdCardBackBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OcrAllResultBean.IdCardBackBean> result, Response<String> response) {
        // Forwards the parsed bean unchanged.
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        //公共参数
        jsonObject.put("aid", "YOUR_APP_ID");
        jsonObject.put("sid", "5021");
        // A null token is left out by org.json, so getString("token") in the try throws and the
        // sign is skipped.
        jsonObject.put("token", UserInfoUtil.getToken());

        //数据接口
        JSONObject jsonA = new JSONObject();
        // A getter that returns null removes its key, so only fields with values reach data.
        jsonA.put("driverName", ocrRequestBean.getDriverName());
        jsonA.put("mobileNo", ocrRequestBean.getMobileNo());
        jsonA.put("photoUrl", ocrRequestBean.getPhotoUrl());
        jsonA.put("idCard", ocrRequestBean.getIdCard());

        //签名
        try {
            // data goes in before sign, and both use one serialization of jsonA.
            jsonObject.put("data", jsonA.toString());
            // For sid 5021 the signed input is the app id, "5021", the token and the payload
            // string, joined directly.
            jsonObject.put("sign", RSAToolkit.encryptToSHA(jsonObject.getString("aid") + jsonObject.getString("sid") + jsonObject.getString("token") + jsonA.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        // Same gateway path as every other request here.
        return "/luge/gateway.do";
    }
}
