/*
 * Sends the full set of waybill OCR details as one signed gateway call: driver and vehicle fields,
 * document photos and their state flags. The constructor keeps the OcrRequestBean. setSendParams
 * reads it when the base request builds the body. A successful HttpResult is passed on unchanged
 * through postSuccess. Unlike the single-document recognition requests, it extends AbsWaitRequest
 * and hands the Context to that base.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.content.Context;

import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrRequestBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ocr信息提交 请求
 */

public class OcrCommitRequest extends AbsWaitRequest<OcrCommitResultBean> {

    /**
     * Held by reference and read only when setSendParams runs, so edits made to the bean before
     * sending are included.
     */
    private OcrRequestBean request;

    public OcrCommitRequest(Context context, OcrRequestBean request, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.request = request;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<OcrCommitResultBean> getDataTClass() {
        return OcrCommitResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<OcrCommitResultBean> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        // The envelope keys aid, sid and token are put first because the signing step reads them
        // back from params by name.
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "5005");
        params.put("token", UserInfoUtil.getToken());
        // JSONObject.put with a null value removes the key, so any getter that returns null leaves
        // its field out of data; for example, a null rtcPhoto means data has no rtcPhoto entry.
        JSONObject jo = new JSONObject();
        jo.put("driverName", request.getDriverName());
        jo.put("mobileNo", request.getMobileNo());
        jo.put("taxWaybillId", request.getTaxWaybillId());
        jo.put("cartBadgeNo", request.getCartBadgeNo());
        jo.put("idCard", request.getIdCard());
        jo.put("idCardFrontPhoto", request.getIdCardFrontPhoto());
        jo.put("driverLicencePhoto", request.getDriverLicencePhoto());
        jo.put("drivingPermitPhoto", request.getDrivingPermitPhoto());
        jo.put("idState", request.getIdState());
        jo.put("driverState", request.getDriverState());
        jo.put("drivingState", request.getDrivingState());
        jo.put("driverNo", request.getDriverNo());
        jo.put("idReverseState", request.getIdReverseState());
        jo.put("idCardReversePhoto", request.getIdCardReversePhoto());
        jo.put("from", request.getFrom());
        jo.put("cartBadgeColor", request.getCartBadgeColor());
        jo.put("rtcPhoto", request.getRtcPhoto());
        jo.put("tqcPhoto", request.getTqcPhoto());


        // data is the serialized string of jo, not a nested object, and sign is computed from aid
        // + sid + token + that same string in that order; if the token is null, getString throws,
        // the exception is logged, and params keeps data without a sign entry.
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
