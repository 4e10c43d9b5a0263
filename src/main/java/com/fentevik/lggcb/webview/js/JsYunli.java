/*
 * Exposes four bridge calls to pages in the WebView. They open a URL in a new web page with
 * hiddenNativeNav=true appended, open the native waybill list, flag YunliWebFragment for reload,
 * or return a SHA-1 hex digest. Each call reports its name with mWebview to AnalyseHelper and logs
 * its input before acting. JSON input is read with org.json, and parse errors are only printed.
 */
package com.fentevik.lggcb.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.manager.activity.NewWaybillActivity;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.yunli.fragment.YunliWebFragment;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：云犁相关
 */
public class JsYunli {
    private Activity mContext;
    private IJsWaybillListener mListener;
    private WebView mWebview;

    public JsYunli(Activity context, IJsWaybillListener listener, WebView webview) {
        this.mContext = context;
        this.mListener = listener;
        this.mWebview = webview;
    }

    public interface IJsWaybillListener {

    }

    /**
     * 打开二级页面
     *
     * @param jsonData {
     *                 url:url 打开二级页面的url,
     *                 }
     */
    @JavascriptInterface
    public void openNewWindow(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("openNewWindow", mWebview);
        LogPrintUtil.jsLog("openNewWindow:" + jsonData);
        if (!Zutil.isEmpty(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                // getString throws when url is absent, so nothing opens. Otherwise the flag is
                // appended as a query string: a url of /p/list opens /p/list?hiddenNativeNav=true.
                String url = object.getString("url");
                IntentUtil.goWebViewActivity(mContext, url + "?hiddenNativeNav=true");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开运单模块的列表页
     *
     * @param jsonData {
     *                 type:0.当前为网页页面时先关闭当前页面
     *                 }
     */
    @JavascriptInterface
    public void openWaybillModule(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("openWaybillModule", mWebview);
        LogPrintUtil.jsLog("openWaybillModule:" + jsonData);
        try {
            JSONObject object = new JSONObject(jsonData);
            // Only type "0" inside a BaseWebviewActivity closes the current page; any other type,
            // another host, or unreadable JSON skips the close.
            String type = object.getString("type");
            if ("0".equals(type))
                if (mContext instanceof BaseWebviewActivity)
                    mContext.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try, so the waybill list opens even when the JSON could not be read.
        NewWaybillActivity.startActivity(mContext, null);
    }

    /**
     * 标记云犁页面返回时需要重新加载
     */
    @JavascriptInterface
    public void refreshPrePageWhenGoBack() {
        AnalyseHelper.ms_log_js_api_call("refreshPrePageWhenGoBack", mWebview);
        LogPrintUtil.jsLog("refreshPrePageWhenGoBack:");
        // Static flag read by YunliWebFragment; this call only sets it and reloads nothing itself.
        YunliWebFragment.sdReload = true;
    }

    @Deprecated
    @JavascriptInterface
    public String sha1Hex(String param) {
        AnalyseHelper.ms_log_js_api_call("sha1Hex", mWebview);
        LogPrintUtil.jsLog("sha1Hex:" + param);

        // Hashes the string's bytes in the default charset; the 20-byte digest comes back as 40
        // hex characters.
        String sign = DigestUtils.sha1Hex(param.getBytes());
        LogPrintUtil.jsLog("sha1HexSign:" + sign);
        return sign;
    }

}
