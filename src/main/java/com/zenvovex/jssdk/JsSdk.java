/*
 * Exposes native actions to web page script. Each @JavascriptInterface method takes one string,
 * usually JSON, and logs it. It then either acts directly (phone call, browser, map picker,
 * key-value storage, the window's secure flag) or forwards the string unchanged to the
 * IJsListener. Replies go back as a javascript: URL that calls a page function named JKBlock_
 * followed by the action name, with the JSON reply between single quotes, loaded on the main
 * thread through loadJs. The webView, activity and listener given to the constructor are shared by
 * all methods, and several methods check webView or listener for null and then do nothing.
 */
package com.zenvovex.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.zenvovex.jssdk.bean.Jk1003Bean;
import com.zenvovex.jssdk.bean.Jk1005Bean;
import com.zenvovex.jssdk.bean.Jk1006Bean;
import com.zenvovex.jssdk.bean.Jk1007Bean;
import com.zenvovex.jssdk.bean.Jk1009Bean;
import com.zenvovex.jssdk.map.MapHelper;
import com.fentevik.lggcb.util.FastJson;
import com.zenvovex.jssdk.util.H5Preference;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.IsInstallWeChatOrAliPay;
import com.zenvovex.jssdk.util.JsAppUtil;
import com.zenvovex.msutils.common.LogPrintUtil;
import com.zenvovex.jssdk.util.ReflectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSdk {
    /**
     * Typed as Object, so it is only ever driven by name through loadJs, never through a WebView
     * type.
     */
    private Object webView;
    private FragmentActivity activity;
    private IJsListener listener;

    /**
     * @param webView webview
     * @param activity activity
     * @param listener 回调
     */
    public JsSdk(Object webView, FragmentActivity activity, IJsListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.webView = webView;
    }

    /**
     * Bridge methods run on a WebView background thread, but WebView calls belong on the main
     * thread, so the call is posted to the main looper. It takes a full javascript: URL and passes
     * the method name loadUrl and a single String parameter type to ReflectionUtils.invokeMethod.
     */
    private void loadJs(String js) {
        new Handler(Looper.getMainLooper()).post(() -> ReflectionUtils.invokeMethod(webView, "loadUrl",
                new Class[]{String.class}, new String[]{js}));
    }

    /**
     * Makes a string fit inside a single-quoted JS literal. Backslashes are doubled before quotes
     * are escaped. In the reverse order, the backslash added before a quote would itself be
     * doubled, so a'b would come out as a\\'b and close the literal early, instead of a\'b. Null
     * passes through as null.
     */
    private static String escapeJs(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 调用本地拨打电话的功能
     */
    @JavascriptInterface
    public void jk_call(String data) {
        LogPrintUtil.jsLog("jk_call: " + data);
        // Empty input or a missing number field ends the call silently, and malformed JSON is
        // caught and printed.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject js = new JSONObject(data);
            String str = js.optString("number");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // The number arrives Base64-encoded and is decoded with DEFAULT flags and the platform
            // charset; for example, the Base64 text of 123 yields 123, which goes to
            // IntentUtil.makeCall.
            byte[] num = Base64.decode(str, Base64.DEFAULT);
            str = new String(num);
            IntentUtil.makeCall(activity, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jk_clearCache(String data) {
        LogPrintUtil.jsLog("jk_clearCache: " + data);
        // Forwarded as-is on the bridge thread, not the main thread; with no listener the request
        // is dropped. The other onJK_ forwards below follow the same pattern.
        if (listener != null)
            listener.onJK_clearCache(data);
    }

    @JavascriptInterface
    public void jk_downApp(String data) {
        LogPrintUtil.jsLog("jk_downApp:" + data);
        // No parsing happens here: JsAppUtil receives the raw string together with the activity.
        JsAppUtil.goDownApp(activity, data);
    }

    @JavascriptInterface
    public void jk_finishWindows(String data) {
        LogPrintUtil.jsLog("jk_finishWindows:" + data);
        if (listener != null)
            listener.onJK_finishWindows(data);
    }

    @JavascriptInterface
    public void jk_getAppVersion(String data) {
        LogPrintUtil.jsLog("jk_getAppVersion: " + data);
        // With no webView nothing is sent; otherwise the reply is a serialized Jk1007Bean carrying
        // the name from JsAppUtil.getVersionName.
        if (webView != null) {
            Jk1007Bean bean = new Jk1007Bean();
            bean.setVersion(JsAppUtil.getVersionName(activity));
            loadJs("javascript:JKBlock_getAppVersion('" + FastJson.toJSONString(bean) + "')");
        }
    }

    @JavascriptInterface
    public void jk_getRealLocation(String data) {
        LogPrintUtil.jsLog("jk_getRealLocation: " + data);
        if (listener != null)
            listener.onJK_getRealLocation(data);
    }

    @JavascriptInterface
    public void jk_h5Data(String data) {
        LogPrintUtil.jsLog("jk_h5Data:" + data);
        if (!TextUtils.isEmpty(data)) {
            Jk1003Bean bean = FastJson.parseObject(data, Jk1003Bean.class);
            // Jk1003Bean decides both branches: type "0" reads and replies, and anything else
            // writes; status "0" picks the long-term store, and anything else the short-term one.
            // For example, {"type":"1","status":"1","key":"k","value":"v"} saves v under k in
            // short-term data and sends no reply.
            if (bean.isTakeData()) {
                bean.setValue(bean.isLongData() ? H5Preference.getLongData(activity, bean.getKey()) : H5Preference.getShortData(activity, bean.getKey()));
                // The whole bean, key and stored value included, is echoed back, and escapeJs
                // keeps quotes or backslashes in the value from breaking the single-quoted
                // literal.
                loadJs("javascript:JKBlock_h5Data('" + escapeJs(FastJson.toJSONString(bean)) + "')");
            } else {
                if (bean.isLongData()) {
                    H5Preference.saveLongData(activity, bean.getKey(), bean.getValue());
                } else {
                    H5Preference.saveShortData(activity, bean.getKey(), bean.getValue());
                }
            }
        }
    }

    @JavascriptInterface
    public void jk_hasInstallApp(String data) {
        LogPrintUtil.jsLog("jk_hasInstallApp: " + data);
        if (webView != null) {
            Jk1006Bean rBean = new Jk1006Bean();
            // Empty data still gets a reply: a fresh bean with a null scheme and state "0".
            // Otherwise the state becomes "1" only when hasInstallApp reports the scheme's app as
            // present.
            if (!TextUtils.isEmpty(data)) {
                rBean = FastJson.parseObject(data, Jk1006Bean.class);
                if (IsInstallWeChatOrAliPay.hasInstallApp(activity, rBean.getScheme()))
                    rBean.setInstalled();
            }
            loadJs("javascript:JKBlock_hasInstallApp('" + FastJson.toJSONString(rBean) + "')");
        }
    }

    @JavascriptInterface
    public void jk_jumpWechatMiniProgram(String data) {
        LogPrintUtil.jsLog("jk_jumpWechatMiniProgram: " + data);
        if (listener != null)
            listener.onJK_jumpWechatMiniProgram(data);
    }

    @JavascriptInterface
    public void jk_openAppMap(String data) {
        LogPrintUtil.jsLog("jk_openAppMap: " + data);
        if (!TextUtils.isEmpty(data)) {
            Jk1009Bean bean = FastJson.parseObject(data, Jk1009Bean.class);
            // The map picker uses the activity as its context; with no activity the parsed bean is
            // simply dropped.
            if (activity != null) {
                new MapHelper(activity, bean).showMapWindow();
            }
        }
    }

    @JavascriptInterface
    public void jk_openBrowserUrl(String data) {
        LogPrintUtil.jsLog("jk_openBrowserUrl: " + data);
        // Any failure here, including bad JSON, null data or no app able to take the VIEW intent,
        // is caught and printed.
        try {
            JSONObject js = new JSONObject(data);
            String url = js.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void jk_openNewWebView(String data) {
        LogPrintUtil.jsLog("jk_openNewWebView: " + data);
        if (listener != null)
            listener.onJK_openNewWebView(data);
    }

    @JavascriptInterface
    public void jk_openScanner(String data) {
        LogPrintUtil.jsLog("jk_openScanner: " + data);
        if (listener != null)
            listener.onJK_openScanner(data);
    }

    @JavascriptInterface
    public void jk_previewBigPhoto(String data) {
        LogPrintUtil.jsLog("jk_previewBigPhoto: " + data);
        if (listener != null)
            listener.onJK_previewBigPhoto(data);
    }

    @JavascriptInterface
    public void jk_prohibitScreenRecording(String data) {
        LogPrintUtil.jsLog("prohibitScreenRecording: " + data + "\nthread:" + Thread.currentThread().getName());
        if (!TextUtils.isEmpty(data)) {
            Jk1005Bean bean = FastJson.parseObject(data, Jk1005Bean.class);
            if (bean != null) {
                // This runs on the bridge thread, so a finishing activity is skipped and the
                // window flag is only changed inside runOnUiThread.
                Activity current = activity;
                if (current != null && !current.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // Type "0" (isDoOpen) clears FLAG_SECURE so the window can be captured
                        // again; any other type sets it, which blocks screenshots and screen
                        // recording of this window.
                        if (bean.isDoOpen()) {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    });
                }
            }
        }
    }

    @JavascriptInterface
    public void jk_updateApp(String data) {
        LogPrintUtil.jsLog("jk_updateApp: " + data);
        if (listener != null)
            listener.onJK_updateApp(data);
    }
}
