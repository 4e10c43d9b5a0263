package com.fentevik.lggcb.pingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.pingan.bank.kyb_sdk.bean.KybCallStatusInfo;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The receive-money bridge: a page in the app's web container calls AndroidAppJs.openPingan, the
 * receive-money SDK (its stand-in) is started, and its status comes back to the page as
 * AppJSApi_PinganBack; the SDK's check requests are answered against the page's platform token.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyBridgeTest {

    private static final String BACK = "javascript:AppJSApi_PinganBack('";

    private SecLevelWebviewActivity activity;
    private WebView view;
    private ShadowWebView webView;

    @Before
    public void openPage() {
        // the container as IntentUtil opens a page URL from a non-activity context
        SecLevelWebviewActivity.startActivityNewTask(RuntimeEnvironment.getApplication(),
                TestBackend.SERVER.baseUrl() + "/h5/receive.html");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SecLevelWebviewActivity.class, started).setup().get();
        view = findWebView(activity.getWindow().getDecorView());
        assertNotNull(view);
        webView = shadowOf(view);
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** What the page's last AppJSApi_PinganBack call carried. */
    private JSONObject lastPinganBack() throws Exception {
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith(BACK) && url.endsWith("')"));
        return new JSONObject(StringEscapeUtils.unescapeEcmaScript(url.substring(BACK.length(), url.length() - 2)));
    }

    private void openPingan(String platformToken) {
        JsApp app = (JsApp) webView.getJavascriptInterface("AndroidAppJs");
        app.openPingan("{\"url\":\"https://kyb.example.test/receive\",\"platformToken\":\"" + platformToken + "\"}");
        TestBackend.until(() -> String.valueOf(webView.getLastLoadedUrl()).startsWith(BACK));
    }

    /** The SDK's page asking the host to check its code, as the SDK posts it. */
    private JSONObject check(String params) throws Exception {
        view.loadUrl("about:blank");
        EventBus.getDefault().post(new KybCallStatusInfo(new JSONObject().put("params", params).toString()));
        TestBackend.until(() -> String.valueOf(webView.getLastLoadedUrl()).startsWith(BACK));
        return lastPinganBack();
    }

    @Test
    public void openPinganStartsTheSdkAndThePageGetsItsStatus() throws Exception {
        openPingan("tok-7781");
        // the SDK is not part of this build: its stand-in reports that as its status
        JSONObject status = lastPinganBack();
        assertEquals("error", status.getString("status"));
        assertTrue(status.getString("msg").contains("not available"));

        // the SDK's check with the page's platform token is verified
        assertEquals("ok", check("{\"checkCode\":\"tok-7781\"}").getString("status"));
    }

    @Test
    public void checksOtherThanThePageTokenAreRefused() throws Exception {
        openPingan("tok-5520");
        assertEquals("error", check("{\"checkCode\":\"tok-5521\"}").getString("status"));
        assertEquals("error", check("{}").getString("status"));
        assertEquals("error", check("not json").getString("status"));
    }
}
