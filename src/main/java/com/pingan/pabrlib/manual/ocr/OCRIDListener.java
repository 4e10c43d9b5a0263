/*
 * Builds one IDCardInfo from the OCR results for both sides of an ID card and hands it to the
 * subclass when the back side arrives. Front results (type 1) fill the personal details, the front
 * image and the face image. Back results (type 2) add the issuer, validity and back image, then
 * call onSuccess. The front must be scanned before the back for the delivered record to be
 * complete.
 */
package com.pingan.pabrlib.manual.ocr;

import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.model.IDCardInfo;
import com.pingan.pabrlib.util.Log;

import exocr.idcard.listener.OCRCallBackListener;

import org.json.JSONObject;

public abstract class OCRIDListener implements OCRCallBackListener {


    public static String TAG = OCRCallBackListener.class.getName();
    /**
     * Kept across calls so front and back results go into the same object; a second front scan
     * overwrites the first.
     */
    private IDCardInfo idCardInfo = new IDCardInfo();

    @Override
    public void onEventListener(String code, JSONObject eventJson) {
    }

    @Override
    public native void onErrorListener(String code, String msg);

    @Override
    public void onSuccListener(String code, JSONObject resultJson) {
        // optInt gives 0 when "type" is missing, so such results, like any type other than 1 or 2,
        // change nothing and are only logged.
        int type = resultJson.optInt("type");
        if (type == 1) {
            EventManager.getInstance().onEvent("OCRSuccess", "OCR结果成功-正面");
            idCardInfo.setName(resultJson.optString("name"));
            idCardInfo.setIdNo(resultJson.optString("code"));
            idCardInfo.setAddress(resultJson.optString("address"));
            idCardInfo.setBirthdate(resultJson.optString("birth"));
            idCardInfo.setSex(resultJson.optString("gender"));
            idCardInfo.setEthnic(resultJson.optString("nation"));
            idCardInfo.setPhoto1(resultJson.optString("image"));
            idCardInfo.setSelfImg(resultJson.optString("faceImage"));
        } else if (type == 2) {
            EventManager.getInstance().onEvent("OCRSuccess", "OCR结果成功-反面");
            idCardInfo.setIssuedBy(resultJson.optString("issue"));
            idCardInfo.setValidityPeriod(resultJson.optString("valid"));
            idCardInfo.setPhoto2(resultJson.optString("image"));
            onSuccess(idCardInfo);
        }
        Log.d(TAG, "onSuccListener  code: %s resultJson: %s ", code, resultJson.toString());
    }

    public abstract void onSuccess(IDCardInfo idCardInfo);

    public abstract void onFailed(String code, String msg);
}
