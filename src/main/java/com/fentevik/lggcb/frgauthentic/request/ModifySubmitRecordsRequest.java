/*
 * Submits a whole AuthenticInfoBean to the gateway under sid 5005 and expects no payload back.
 * commitJson copies the bean's getters into one flat JSON object, including a second set of keys
 * that end in Zooms. setSendParams serializes that object as data and signs it together with aid,
 * sid and token. Success is forwarded to postSuccess unchanged. The class shares commitJson and
 * every key with ModifyTemporaryRecordRequest; the two differ only in sid.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;

import com.fentevik.lggcb.frgauthentic.bean.AuthenticInfoBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifySubmitRecordsRequest extends AbsWaitRequest<Void> {

    /**
     * The bean is stored as given, not copied, so changes made to it before the parameters are
     * built are what get sent.
     */
    public ModifySubmitRecordsRequest(Context mContext, AuthenticInfoBean authenticInfo, AbsRequest.ApiListener apiListener) {
        super(mContext, apiListener);
        this.authenticInfo = authenticInfo;
    }

    private AuthenticInfoBean authenticInfo;

    /**
     * Fills the given object in place and returns that same object, so the caller can chain
     * toString. Calling it again on the same object puts identical keys with identical values, so
     * the content does not change.
     */
    public JSONObject commitJson(JSONObject jsonObject) {
        try {
            jsonObject.put("mobileNo", authenticInfo.getMobileNo());
            jsonObject.put("driverMobileNo", authenticInfo.getDriverMobileNo());
            jsonObject.put("driverName", authenticInfo.getDriverName());
            jsonObject.put("idCard", authenticInfo.getIdCard());
            jsonObject.put("cartBadgeNo", authenticInfo.getCartBadgeNo());
            jsonObject.put("cartBadgeColor", authenticInfo.getCartBadgeColor());
            jsonObject.put("cartType", authenticInfo.getCartType());
            jsonObject.put("cartLength", authenticInfo.getCartLength());
            jsonObject.put("cartWidth", authenticInfo.getCartWidth());
            jsonObject.put("cartHeight", authenticInfo.getCartHeight());
            jsonObject.put("cartTonnage", authenticInfo.getCartTonnage());
            jsonObject.put("payName", authenticInfo.getPayName());
            jsonObject.put("payeeIdCard", authenticInfo.getPayeeIdCard());
            jsonObject.put("alipayNo", authenticInfo.getAlipayNo());
            jsonObject.put("bankName", authenticInfo.getBankName());
            jsonObject.put("bankCardNo", authenticInfo.getBankCardNo());
            jsonObject.put("bankBranch", authenticInfo.getBankBranch());
            jsonObject.put("payMobile", authenticInfo.getPayMobile());
            jsonObject.put("bankProvince", authenticInfo.getBankProvince());
            jsonObject.put("bankCity", authenticInfo.getBankCity());
            jsonObject.put("idCardFrontPhoto", authenticInfo.getIdCardFrontPhoto());
            jsonObject.put("idCardReversePhoto",authenticInfo.getIdCardReversePhoto());
            jsonObject.put("driverLicencePhoto",authenticInfo.getDriverLicencePhoto());
            jsonObject.put("tqcPhoto", authenticInfo.getTqcPhoto());
            jsonObject.put("drivingPermitPhoto",authenticInfo.getDrivingPermitPhoto());
            jsonObject.put("carFramePhoto", authenticInfo.getCarFramePhoto());
            jsonObject.put("carPhoto", authenticInfo.getCarPhoto());
            jsonObject.put("rtcPhoto",authenticInfo.getRtcPhoto());
            jsonObject.put("vfiPhoto", authenticInfo.getVfiPhoto());
            jsonObject.put("oilCardNo", authenticInfo.getOilCardNo());
            jsonObject.put("mbauRecId", authenticInfo.getMbauRecId());
            jsonObject.put("contractPhoto", authenticInfo.getContractPhoto());

            // Each key ending in Zooms is filled from the same getter as its plain counterpart.
            // For example, idCardFrontPhotoZooms carries the same value as idCardFrontPhoto in the
            // sent data.
            jsonObject.put("idCardFrontPhotoZooms", authenticInfo.getIdCardFrontPhoto());
            jsonObject.put("idCardReversePhotoZooms", authenticInfo.getIdCardReversePhoto());
            jsonObject.put("driverLicencePhotoZooms", authenticInfo.getDriverLicencePhoto());
            jsonObject.put("tqcPhotoZooms", authenticInfo.getTqcPhoto());
            jsonObject.put("drivingPermitPhotoZooms", authenticInfo.getDrivingPermitPhoto());
            jsonObject.put("carFramePhotoZooms", authenticInfo.getCarFramePhoto());
            jsonObject.put("carPhotoZooms", authenticInfo.getCarPhoto());
            jsonObject.put("rtcPhotoZooms", authenticInfo.getRtcPhoto());
            jsonObject.put("vfiPhotoZooms", authenticInfo.getVfiPhoto());
            jsonObject.put("oilCardNoZooms", authenticInfo.getOilCardNo());
            jsonObject.put("mbauRecIdZooms", authenticInfo.getMbauRecId());
            jsonObject.put("contractPhotoZooms", authenticInfo.getContractPhoto());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }




    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> orignalResponse) {
        postSuccess(data);
    }

    @Override
    protected void setSendParams(JSONObject bindingParams) throws JSONException {
        bindingParams.put("aid", "YOUR_AID_HERE");
        bindingParams.put("sid", "5005");
        bindingParams.put("token", UserInfoUtil.getToken());

        // Both commitJson calls below share this one object. The second call overwrites the same
        // keys with the same values and keeps their order, so the hashed string equals the one
        // stored under data.
        JSONObject dataObject = new JSONObject();
        try {
            bindingParams.put("data", commitJson(dataObject).toString());
            // sign is the SHA of aid + sid + token + data
            bindingParams.put("sign", RSAToolkit.encryptToSHA(bindingParams.getString("aid")
                    + bindingParams.getString("sid")
                    +bindingParams.getString("token")
                    +commitJson(dataObject).toString()));
        } catch (Exception e) {
            // A failure here is logged and swallowed. The request can then carry data but no sign,
            // and setSendParams still returns normally.
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
