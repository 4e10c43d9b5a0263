package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.main.config.CommonRequestHelper;
import com.fentevik.lggcb.room.TrackHelper;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.zenvovex.whitecheck.WebCheckApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Base64;
import java.util.List;

/**
 * A page's error log and its load timing go through Room to the stand-in, and a
 * page that stays blank and white is reported. The page's scripts are answered here as its engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class H5LogTest {

    private BaseWebviewActivity page;
    private ValueCallback<String> answered;

    @Before
    public void setUp() {
        H5Session.freshProcess();
    }

    /** The tap guards hold this test's clock, which the next test's clock starts below; the seed's switches return. */
    @After
    public void tearDown() {
        TestBackend.freshProcess();
        switchOf("jsErrSwich", "1");
        switchOf("isCollectUpload", "1");
    }

    /** A switch the stand-in's config gives the seeded user (the seed has the error-log and tracking ones on). */
    private static void switchOf(String key, String on) {
        TestBackend.SERVER.store().seed().getJSONObject("commonConfig").getJSONObject("users").getJSONObject("10001")
                .put(key, on);
    }

    /** After a login, whose common config comes from the stand-in. */
    private void openPage() {
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/report");
    }

    private static List<JSONObject> records(String kind) {
        return TestBackend.SERVER.store().records(kind);
    }

    /** Waits for the page engine to be asked to run the script, then gives the page's answer. */
    private void answer(String script, String value) {
        ShadowWebView engine = H5Session.engine(page);
        TestBackend.until(() -> script.equals(engine.getLastEvaluatedJavascript())
                && engine.getLastEvaluatedJavascriptCallback() != answered);
        answered = engine.getLastEvaluatedJavascriptCallback();
        answered.onReceiveValue(value);
    }

    private static JSONObject find(String kind, String key, String value) {
        for (JSONObject record : records(kind)) {
            if (value.equals(record.getString(key))) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void aPageErrorLogIsKeptAndUploaded() {
        openPage();
        JsApp app = H5Session.bridge(page, "AndroidAppJs");
        app.writeAppLog("{\"logInfo\":{\"logItemId\":\"E1\",\"logDetail\":\"TypeError\",\"logExplain\":\"x is undefined\"},"
                + "\"expandInfo\":\"page:/h5/report\"}");
        TestBackend.until(() -> records("crashReports").stream()
                .anyMatch(r -> "E1".equals(r.getJSONObject("report").getJSONObject("logInfo").getString("logItemId"))));
        JSONObject report = records("crashReports").get(records("crashReports").size() - 1);
        assertEquals("LG_KLB", report.getString("appName"));
        assertEquals("x is undefined", report.getJSONObject("report").getJSONObject("logInfo").getString("logExplain"));
        assertEquals(Base64.getEncoder().encodeToString("10001".getBytes()),
                report.getJSONObject("report").getJSONObject("userInfo").getString("uid"));
    }

    private static boolean logged(String id) {
        return records("crashReports").stream()
                .anyMatch(r -> id.equals(r.getJSONObject("report").getJSONObject("logInfo").getString("logItemId")));
    }

    private static String log(String id, String uploadNow) {
        return "{\"logInfo\":{\"logItemId\":\"" + id + "\",\"logDetail\":\"e\"},\"uploadNow\":\"" + uploadNow + "\"}";
    }

    @Test
    public void errorLogsAreDroppedWhenSwitchedOffAndLaterOnesWaitForAnUrgentOne() {
        switchOf("jsErrSwich", "0");
        openPage();
        JsApp app = H5Session.bridge(page, "AndroidAppJs");
        app.writeAppLog(log("OFF", "0"));
        // The next start's config switches them on.
        switchOf("jsErrSwich", "1");
        new CommonRequestHelper().requestCommonConfig(true);
        TestBackend.until(CommonConfigUtil::canCollJsError);
        app.writeAppLog(log("LATER", "1"));
        app.writeAppLog(log("NOW", "0"));
        TestBackend.until(() -> logged("NOW"));
        assertTrue(logged("LATER"));
        assertTrue(!logged("OFF"));
    }

    /** Opens the page and lets it report its load timing, which the next start uploads; answers its URL. */
    private String loadTimedPage() {
        openPage();
        WebView engineView = (WebView) page.getWebView().getView();
        String url = H5Session.engine(page).getLastLoadedUrl();
        H5Session.engine(page).getWebViewClient().onPageStarted(engineView, url, null);
        answer("JSON.stringify(window.performance.timing)", "\"{\\\"navigationStart\\\":1000}\"");
        H5Session.engine(page).getWebViewClient().onPageFinished(engineView, url);
        answer("navigator.userAgent", "\"test-agent\"");
        answer("JSON.stringify(window.performance.timing)", "\"{\\\"navigationStart\\\":1000,\\\"loadEventEnd\\\":1800}\"");
        TrackHelper.getInstance().uploadMax();
        return url;
    }

    @Test
    public void aPageLoadTimingIsTrackedAndUploaded() {
        String url = loadTimedPage();
        TestBackend.until(() -> find("h5TrackEvents", "h5_url", url) != null);
        JSONObject event = find("h5TrackEvents", "h5_url", url);
        assertTrue(event.getString("browser").contains("test-agent"));
        assertEquals(1800, event.getJSONObject("performance_api").getIntValue("loadEventEnd"));
        assertEquals("10001", event.getString("userId"));
    }

    @Test
    public void pageTimingsStayWhenTheConfigSwitchesCollectionOff() {
        switchOf("isCollectUpload", "0");
        int uploaded = records("h5TrackEvents").size();
        loadTimedPage();
        TestBackend.settle(1000);
        assertEquals(uploaded, records("h5TrackEvents").size());
    }

    @Test
    public void aWhitePageReportIsKeptAndSent() {
        openPage();
        String url = H5Session.engine(page).getLastLoadedUrl();
        App.getInstance().initWebCheck();
        // What WebWhiteChecker hands on when over 95 % of the page's pixels are white.
        WebCheckApi.getInstance().create(url, "c2hvdA==");
        // The next start of the app sends what the check kept.
        App.getInstance().initWebCheck();
        TestBackend.until(() -> find("whiteScreens", "eventType", "whiteScreen") != null);
        JSONObject others = find("whiteScreens", "eventType", "whiteScreen").getJSONObject("ext").getJSONObject("others");
        assertEquals(url, others.getString("webUrl"));
        assertEquals("c2hvdA==", others.getString("screenshot"));
    }
}
