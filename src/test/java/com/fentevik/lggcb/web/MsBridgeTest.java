/*
 * Drives the msjsbridge abilities the way a page does: each test builds a raw bridge message,
 * passes it to the AbilityBridge object the opened page registered, and reads the JSON answer. A
 * call without a callback is answered by the return value of _jsCallNative. A call with a callback
 * returns an empty string, and its answer reaches the page later as evaluated JavaScript, which
 * async waits for and decodes. setUp opens a fresh process and page before each test, so storage,
 * dialogs and started screens begin empty.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.jalbetro.android.msjsbridge.core.AbilityBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A page calls the msjsbridge abilities under _ms_android and reads their answers. */
@RunWith(RobolectricTestRunner.class)
public class MsBridgeTest {

    private BaseWebviewActivity page;
    private AbilityBridge abilities;
    /**
     * Numbers the callback names cb1, cb2 and so on, so each async call waits for a script that
     * names its own callback and not an earlier one's.
     */
    private int calls;

    @Before
    public void setUp() {
        H5Session.freshProcess();
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/ms");
        abilities = H5Session.bridge(page, AbilityBridge.BRIDGE_NAME);
    }

    /** The tap guards hold this test's clock, which the next test's clock starts below. */
    @After
    public void tearDown() {
        TestBackend.freshProcess();
    }

    /**
     * Builds the text _jsCallNative parses: "_msb_" followed by the URL-encoded JSON
     * {"_abtname":name,"_args":args}, with "_cb" added only when cb is not null. args goes in
     * unquoted, so it must already be JSON text, and name and cb are not escaped. For example,
     * message("msApp.toast", "{}", null) encodes {"_abtname":"msApp.toast","_args":{}}.
     */
    private static String message(String name, String args, String cb) throws Exception {
        return "_msb_" + URLEncoder.encode("{\"_abtname\":\"" + name + "\",\"_args\":" + args
                + (cb == null ? "" : ",\"_cb\":\"" + cb + "\"") + "}", "UTF-8");
    }

    /** A call the page makes without a callback: the answer is returned at once. */
    private JSONObject sync(String name, String args) throws Exception {
        return JSON.parseObject(abilities._jsCallNative(message(name, args, null)));
    }

    /** A call with a callback: the answer comes back as window.cb('…') sent to the page. */
    private JSONObject async(String name, String args) throws Exception {
        String cb = "cb" + (++calls);
        // A call with a callback gets an empty return, and the answer only comes through the
        // page's engine.
        assertEquals("", abilities._jsCallNative(message(name, args, cb)));
        String prefix = "window." + cb + "('";
        // String.valueOf turns a null script, before anything has been evaluated, into "null", so
        // the check does not throw.
        TestBackend.until(() -> String.valueOf(H5Session.engine(page).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = H5Session.engine(page).getLastEvaluatedJavascript();
        // Takes the text between window.cbN(' and the last ') and URL-decodes it, so a script
        // window.cb1('%7B%22reCode%22%3A0%7D') gives {"reCode":0}.
        return JSON.parseObject(URLDecoder.decode(script.substring(prefix.length(), script.lastIndexOf("')")), "UTF-8"));
    }

    /**
     * Fails with the whole answer as its message unless reCode is 0, then returns the ability's
     * result object, which the callers read fields from.
     */
    private static JSONObject result(JSONObject answer) {
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("reCode"));
        return answer.getJSONObject("result");
    }

    @Test
    public void abilitiesAnswerThePage() throws Exception {
        // abilityExist reports 1 and the call type for a registered ability, and 0 for
        // msScan.scan, which the failure test also calls.
        JSONObject exist = result(sync("msTools.abilityExist", "{\"abilityName\":\"msDevice.dial\"}"));
        assertEquals(1, exist.getIntValue("exist"));
        assertEquals("async", exist.getString("type"));
        assertEquals(0, result(sync("msTools.abilityExist", "{\"abilityName\":\"msScan.scan\"}")).getIntValue("exist"));
        assertNotNull(result(sync("msTools.abilityCanUse", "{\"abilityName\":\"msApp.toast\"}")));

        assertEquals("android", result(sync("msDevice.getDeviceInfo", "{}")).getString("platform"));
        result(sync("msDevice.getNetWorkStatus", "{}"));
        result(sync("msDevice.getStatusBarHeight", "{}"));
        // With op 1, keep-screen-on is turned on for the page's web view, which the next line
        // checks.
        result(async("msDevice.configKeepScreenOn", "{\"op\":1}"));
        assertTrue(page.getWebView().getKeepScreenOn());
        result(async("msDevice.dial", "{\"phoneNumber\":\"95000\"}"));
        // The dial ability starts an activity whose data is the tel: URI built from phoneNumber.
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:95000", dial.getDataString());
        result(async("msDevice.vibrateShort", "{}"));

        result(sync("msStorage.setStorage", "{\"key\":\"k1\",\"value\":\"v1\"}"));
        result(async("msStorage.setStorageAsync", "{\"key\":\"k2\",\"value\":\"v2\"}"));
        assertEquals("v1", result(sync("msStorage.getStorage", "{\"key\":\"k1\"}")).getString("value"));
        assertEquals("v2", result(async("msStorage.getStorageAsync", "{\"key\":\"k2\"}")).getString("value"));
        result(async("msStorage.removeStorage", "{\"key\":\"k1\"}"));
        // After removeStorage, a missing key reads back as an empty string rather than a missing
        // value; clearStorage then empties k2 the same way.
        assertEquals("", result(sync("msStorage.getStorage", "{\"key\":\"k1\"}")).getString("value"));
        result(async("msStorage.clearStorage", "{}"));
        assertEquals("", result(sync("msStorage.getStorage", "{\"key\":\"k2\"}")).getString("value"));

        JSONObject body = JSON.parseObject(result(async("msHttp.getFinanceGatewayRequestBody",
                "{\"sid\":\"3113\",\"data\":\"{}\"}")).toJSONString());
        assertNotNull(body.toJSONString(), body);

        assertEquals(App.getInstance().getAppVersion(), result(sync("msApp.appInfo", "{}")).getString("appVersionName"));
        result(async("msApp.toast", "{\"info\":\"已保存\"}"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // closePage runs last because it finishes the activity the bridge belongs to.
        result(sync("msNavi.closePage", "{}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePermissionGuideOutlivesARotationAndAnAppDialogClosesWithIt() throws Exception {
        // Shows a permission guide and an app dialog on the same page. cb0 is a fixed name outside
        // the cbN series, because this test never waits for the answer.
        result(sync("msApp.showPermissionGuide", "{\"permission\":\"PERMISSION_CAMERA\"}"));
        assertEquals("", abilities._jsCallNative(message("msApp.showDialog", "{\"content\":\"确认收货？\"}", "cb0")));
        ShadowLooper.idleMainLooper();

        // recreate() is how the test rotates the page; idling the looper lets the old activity's
        // teardown and the new one's creation run.
        page.recreate();
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        // Each dialog's text is read from the platform message view when it has one, otherwise
        // from the utils library's tv_content view. Only dialogs still showing are counted, so the
        // list holds just the guide's text when the app dialog closed with the old activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            TextView content = dialog.findViewById(com.zenvovex.msutils.R.id.tv_content);
            if (dialog.isShowing()) {
                shown.add(String.valueOf((message != null ? message : content).getText()));
            }
        }
        assertEquals(Collections.singletonList("请在系统设置中打开相机权限开关"), shown);
    }

    @Test
    public void failuresAnswerTheirOwnCodes() throws Exception {
        // The expected codes: -3 for an ability that does not exist; -2 when the async dial is
        // called without a callback or the sync getDeviceInfo with one; -4 for msApp.getUserInfo
        // here; -1 for missing arguments or text that is not a bridge message.
        assertEquals(-3, sync("msScan.scan", "{}").getIntValue("reCode"));
        assertEquals(-2, sync("msDevice.dial", "{\"phoneNumber\":\"95000\"}").getIntValue("reCode"));
        assertEquals(-2, async("msDevice.getDeviceInfo", "{}").getIntValue("reCode"));
        assertEquals(-4, async("msApp.getUserInfo", "{}").getIntValue("reCode"));
        assertEquals(-1, async("msDevice.dial", "{}").getIntValue("reCode"));
        assertEquals(-1, JSON.parseObject(abilities._jsCallNative("not a bridge message")).getIntValue("reCode"));
    }
}
