/*
 * Static helpers called from a web page's script bridge. noticeApp parses a JSON notice and routes
 * its jsData by type to a waybill handler built on the top activity, or to the waybill-button
 * refresh. It then announces the result on the default EventBus. signRequestBody turns a JSON
 * request description into a signed envelope of timestamp, token, SHA signature, optional
 * RSA-encrypted data and device details, and signRequestBodyJSONObject wraps that string as a
 * JSONObject.
 */
package com.fentevik.lggcb.webview.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvovex.deviceid.LgId;
import com.fentevik.baseapp.util.SignUtil;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.webview.bean.H5SignBean;
import com.fentevik.lggcb.webview.js.JsEnterpriseWaybill;
import com.fentevik.lggcb.webview.js.JsWaybill;
import com.fentevik.lggcb.webview.js.event.JsShootAuthNoticeEvent;
import com.fentevik.lggcb.webview.js.event.JsShootAuthStateChangeEvent;
import com.fentevik.lggcb.webview.js.util.JsWaybillHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsUtils {

    /**
     * Expects JSON with type, jsData and h5Data; optString reads missing keys as empty strings.
     * Only types 7, 8 and 9 dispatch jsData. For those types, empty h5Data posts a
     * JsShootAuthStateChangeEvent. Non-empty h5Data instead posts a JsShootAuthNoticeEvent
     * carrying it, for any type. An empty argument does nothing, and parse or handler exceptions
     * are printed and swallowed.
     */
    public static void noticeApp(String uuidData) {
        if (!TextUtils.isEmpty(uuidData)) {
            try {
                JSONObject postData = new JSONObject(uuidData);
                String type = postData.optString("type");
                String jsData = postData.optString("jsData");
                String h5Data = postData.optString("h5Data");
                if ("7".equals(type)) {
                    JsWaybill js = new JsWaybill(AppManager.getAppManager().getTopActivity(), null, null);
                    js.updateWaybillData(jsData);
                    if(TextUtils.isEmpty(h5Data)){
                        EventBus.getDefault().post(new JsShootAuthStateChangeEvent());
                    }
                } else if ("8".equals(type)) {
                    JsEnterpriseWaybill js = new JsEnterpriseWaybill(AppManager.getAppManager().getTopActivity(), null, null);
                    js.operateWaybill(jsData);
                    if(TextUtils.isEmpty(h5Data)){
                        EventBus.getDefault().post(new JsShootAuthStateChangeEvent());
                    }

                } else if ("9".equals(type)) {
                    refreshWaybillButtons(jsData);
                    if(TextUtils.isEmpty(h5Data)){
                        EventBus.getDefault().post(new JsShootAuthStateChangeEvent());
                    }
                }
                if(!TextUtils.isEmpty(h5Data)){
                    EventBus.getDefault().post(new JsShootAuthNoticeEvent(h5Data));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 刷新运单按钮
     */
    public static void refreshWaybillButtons(String args) {
        LogPrintUtil.jsLog("refreshWaybillButtons:" + args);
        JsWaybillHelper.jsRefreshWaybillButtons(args);
    }

    /**
     * Always queues r on the main looper, so it runs later even when the caller is already on the
     * main thread.
     */
    public static void runOnUi(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 签名
     */
    public static String signRequestBody(String body) {
        LogPrintUtil.jsLog("signRequestBody" + body);
        // Stays empty when FastJson yields no bean or when any later step throws, so callers get
        // an empty string, never null.
        String requestParams = "";
        try {
            H5SignBean signBean = FastJson.parseObject(body, H5SignBean.class);
            if (signBean == null) {
                return requestParams;
            }
            JSONObject jo = new JSONObject();
            jo.put("aid", "YOUR_APP_ID");
            jo.put("sid", signBean.getSid());
            jo.put("ts", System.currentTimeMillis());
            // A token given in the body wins; otherwise the logged-in user's token from
            // UserInfoUtil is used.
            if (!TextUtils.isEmpty(signBean.getToken())) {
                jo.put("token", signBean.getToken());
            } else {
                jo.put("token", UserInfoUtil.getToken());
            }
            jo.put("data", signBean.getData());
            // SHA over aid, sid, a fixed salt, ts (epoch milliseconds as text), token and data,
            // joined in that order. It is computed before data is encrypted or removed, so it
            // covers the plain data text.
            String sign = RSAToolkit.encryptToSHA(jo.optString("aid") + jo.optString("sid") + "YOUR_SIGN_SALT" +
                    jo.optString("ts") + jo.optString("token") + jo.optString("data"));
            jo.put("sign", sign);
            // With encrypt equal to "1", data is replaced by its RSA-encrypted form. If the bean
            // says data need not be uploaded, the field is dropped, but sign stays.
            if ("1".equals(signBean.getEncrypt())) {
                jo.put("data", SignUtil.encryptToRSA(jo.optString("data"), true, false));
            }
            if (!signBean.isNeedUploadData()) {
                jo.remove("data");
            }
            // ext carries app and device details; n_state and netState both hold the same
            // network-info value.
            JSONObject ext = new JSONObject();
            ext.put("version", App.getInstance().getAppVersion());
            ext.put("terminalType", "1");
            ext.put("userAgent", NetWorkUtil.getDeviceInfo());
            ext.put("deviceVersion", Build.VERSION.RELEASE);
            ext.put("deviceBrand", Build.BRAND);
            ext.put("deviceModel", Build.MODEL);
            ext.put("deviceUdid", Util.getUmId(App.getInstance()));
            ext.put("n_state", NetWorkUtil.getNetInfo());
            ext.put("netState", NetWorkUtil.getNetInfo());
            ext.put("lgDeviceId", LgId.getLgId(App.getInstance()));
            ext.put("appTag", "XDL");
            ext.put("appVersionCode", "21");
            jo.put("ext", ext);
            requestParams = jo.toString();
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }

        return requestParams;
    }


    public static JSONObject signRequestBodyJSONObject(String body) {
        // If signRequestBody returns an empty string, new JSONObject("") throws JSONException and
        // this returns null, so callers must check for null.
        JSONObject requestParams;
        try {
            String noEncryptJson = JsUtils.signRequestBody(body);
            requestParams = new JSONObject(noEncryptJson);
        } catch (JSONException e) {
            e.printStackTrace();
            requestParams = null;
        }
        return requestParams;
    }
}
