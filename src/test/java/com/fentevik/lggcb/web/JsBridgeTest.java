/*
 * Drives the app's JavaScript bridges the way an H5 page would and checks what the app does in
 * reply, all under Robolectric against the local test server. Each test first opens a main screen
 * and a web page through H5Session, then takes a bridge object by the name the page would use.
 * Results reach the test by one of three routes: a bridge call's return value, the javascript:
 * answer the page's web view loads (read by answer), or the intents and EventBus events that
 * follow. The events list is filled by onEvent between setUp and tearDown, so event() can only
 * find events posted during the current test.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.fentevik.lggcb.webview.js.JsCommon;
import com.fentevik.lggcb.webview.js.JsEnterpriseWaybill;
import com.fentevik.lggcb.webview.js.JsWaybill;
import com.fentevik.lggcb.webview.js.JsYunli;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.jalbetro.android.msjsbridge.core.AbilityBridge;
import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvovex.jssdk.JsSdk;
import com.zenvovex.shoot.js.JsShoot;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An H5 page calls the bridges the container registered, the app acts and answers. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Every EventBus event posted while the test is registered, in the order it arrived; JUnit
     * makes a new instance for each test, so the list starts empty each time.
     */
    private final List<Object> events = new ArrayList<>();
    private MainActivity main;
    private BaseWebviewActivity page;

    /**
     * The parameter type is Object, so events of any class posted on the default bus are recorded
     * here.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The process state is reset before registering, so nothing left over from an earlier test
        // counts toward this test's events.
        H5Session.freshProcess();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding on to this test instance, and its list,
        // after the test ends.
        EventBus.getDefault().unregister(this);
    }

    private void openPage() {
        openPage(H5Session.MOBILE, H5Session.ORG);
    }

    /**
     * Logs in as the given mobile and org, then opens a test-server page above the main screen;
     * every bridge() call afterwards targets this page.
     */
    private void openPage(String mobile, String org) {
        main = H5Session.startMain(mobile, org);
        page = H5Session.openPage(main, TestBackend.SERVER.baseUrl() + "/h5/notice");
    }

    private <T> T bridge(String name) {
        return H5Session.bridge(page, name);
    }

    /**
     * Returns the argument of the answer the bridge sent to the page, taken from the javascript:
     * script H5Session.answer gives back for the calling function's name.
     */
    private String answer(String function) {
        String script = H5Session.answer(page.getWebView(), "javascript:" + function + "(");
        // Takes what lies between the first '(' and the last ')', so commas or brackets inside the
        // argument do not cut it short.
        String inner = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        // A quoted argument is a JavaScript string literal: the quotes are removed and escapes
        // undone, so 'a\'b' becomes a'b. An unquoted argument, such as a bare object, is returned
        // as it is.
        if (inner.startsWith("'")) {
            inner = org.apache.commons.lang3.StringEscapeUtils.unescapeEcmaScript(inner.substring(1, inner.length() - 1));
        }
        return inner;
    }

    /**
     * Returns the next activity started from the application and removes it from the queue, or
     * null when none is left; the loops below call it until null to collect them all.
     */
    private Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first recorded event of the type, so a later event of the same type is not the
     * one returned.
     */
    private <T> T event(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        return null;
    }

    @Test
    public void identityAndDeviceInfoGoToThePage() {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        String token = app.getToken();
        // The token the page gets must belong to a live session on the test server, not just be
        // any string.
        assertNotNull(TestBackend.SERVER.store().session(token));
        assertEquals(token, app.getNewH5Token());
        JSONObject user = JSON.parseObject(app.getUserInfo());
        assertEquals("10001", user.getString("userId"));
        assertEquals(token, user.getString("token"));
        assertEquals(App.getInstance().getAppVersion(), JSON.parseObject(app.getClientVersion()).getString("app_version"));
        assertNotNull(JSON.parseObject(app.getDeviceInfo("")));
        // The data-tracking parameters name this client with terminal type "3".
        assertEquals("3", JSON.parseObject(app.getDataTrackParams("")).getString("terminalType"));
        assertNotNull(JSON.parseObject(app.getStatusBarParam("")).getString("statusBarHeight"));

        JsSdk sdk = bridge("JsSdk");
        // JsSdk answers through a script loaded into the page, not through a return value, so its
        // result is read with answer.
        sdk.jk_getAppVersion("{}");
        String version = answer("JKBlock_getAppVersion");
        assertEquals(App.getInstance().getAppVersion(), JSON.parseObject(version).getString("version"));
    }

    @Test
    public void bridgeAnswersReachThePageOnTheMainThread() throws Exception {
        openPage();
        JsSdk sdk = bridge("JsSdk");
        // The page's calls come in on the web view's own thread, not the main one.
        Thread bridgeThread = new Thread(() -> sdk.jk_getAppVersion("{}"));
        bridgeThread.start();
        bridgeThread.join();
        // The script the bridge loaded last is read right after the background thread ends. If the
        // answer had been loaded directly on that thread, it would already show here; the
        // assertion needs it to be absent.
        String before = H5Session.engine(page).getLastLoadedUrl();
        assertFalse(before, before != null && before.startsWith("javascript:JKBlock_getAppVersion("));
        String version = answer("JKBlock_getAppVersion");
        assertEquals(App.getInstance().getAppVersion(), JSON.parseObject(version).getString("version"));
    }

    @Test
    public void requestBodiesAreSignedForThePage() throws Exception {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        // The argument is a JSON object whose data field is itself a JSON string holding the
        // waybill id.
        app.signRequestBody("{\"data\":\"{\\\"taxWaybillId\\\":\\\"MW0101\\\"}\"}");
        JSONObject signed = JSON.parseObject(answer("AppJSApi_BackSignRequestBody"));
        // The page sends the data encrypted; the server opens it with its half of the app's key.
        JSONObject call = new JSONObject();
        call.put("sid", "3113");
        call.put("token", UserInfoUtil.getToken());
        // Only the encrypted data from the bridge goes to the gateway, with sid 3113 and the
        // current token. The reply can only echo MW0101 if the server could decrypt it.
        call.put("data", signed.getString("data"));
        java.net.HttpURLConnection gateway = (java.net.HttpURLConnection) new URL(TestBackend.SERVER.baseUrl() + "/luge/gateway.do").openConnection();
        gateway.setDoOutput(true);
        gateway.getOutputStream().write(call.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject reply = JSON.parseObject(new String(gateway.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("MW0101", reply.getJSONObject("result").getString("taxWaybillId"));

        JsShoot shoot = bridge("AndroidCertificationJs");
        // getSignBody returns a complete gateway body: the sid it was given, the current token, a
        // signature, the data string left as it was, and the app version under ext.
        shoot.getSignBody("{\"sid\":\"3113\",\"data\":\"{\\\"taxWaybillId\\\":\\\"TW20260001\\\"}\"}");
        JSONObject body = JSON.parseObject(answer("AppJSApi_BackGetSignBody"));
        assertEquals("3113", body.getString("sid"));
        assertEquals(UserInfoUtil.getToken(), body.getString("token"));
        assertNotNull(body.getString("sign"));
        assertEquals("{\"taxWaybillId\":\"TW20260001\"}", body.getString("data"));
        assertEquals(App.getInstance().getAppVersion(), body.getJSONObject("ext").getString("version"));
    }

    @Test
    public void pagesOpenNewWindowsAndCloseThemselves() {
        openPage();
        String base = TestBackend.SERVER.baseUrl();
        JsApp app = bridge("AndroidAppJs");
        // The last recorded open is cleared before each open, so that startNext turns the window
        // opened by this call into an activity.
        H5Session.forgetLastOpen();
        app.openNewWebView("{\"url\":\"" + base + "/h5/detail\"}");
        BaseWebviewActivity detail = (BaseWebviewActivity) H5Session.startNext(page);
        assertEquals(base + "/h5/detail", H5Session.engine(detail).getLastLoadedUrl());

        H5Session.forgetLastOpen();
        JsYunli yunli = H5Session.bridge(detail, "AndroidYunliJs");
        yunli.openNewWindow("{\"url\":\"" + base + "/h5/full\"}");
        BaseWebviewActivity full = (BaseWebviewActivity) H5Session.startNext(detail);
        // The new window has no native title bar and loads the page without the marker.
        assertEquals(base + "/h5/full", H5Session.engine(full).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, full.findViewById(com.zenvovex.shoot.R.id.title_bar).getVisibility());

        // howToBack type 1: back closes the page even when it has history.
        JsApp fullApp = H5Session.bridge(full, "AndroidAppJs");
        // Type "1" is set first; the web view is then made to report history, so the click can
        // only finish the page because of howToBack.
        fullApp.howToBack("{\"type\":\"1\"}");
        H5Session.engine(full).setCanGoBack(true);
        full.findViewById(R.id.back_img).performClick();
        assertTrue(full.isFinishing());

        JsApp detailApp = H5Session.bridge(detail, "AndroidAppJs");
        android.view.View titleBar = detail.findViewById(com.zenvovex.shoot.R.id.title_bar);
        assertEquals(android.view.View.VISIBLE, titleBar.getVisibility());
        // An isShow of "0" hides the native title bar. The change takes effect only after the main
        // looper has run, so the test idles it before checking.
        detailApp.setNativeHead("{\"isShow\":\"0\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.GONE, titleBar.getVisibility());
        detailApp.finish("");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());

        JsCommon common = bridge("AndroidAppCommonJs");
        // closeAll "1" finishes the web page but leaves the main screen below it running.
        common.closeAllWebview("{\"closeAll\":\"1\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pagesSwitchTheMainTabAndCallTheTabPage() {
        openPage();
        JsWaybill waybill = bridge("AndroidWaybillJs");
        waybill.jumpIndex("{\"menuCode\":\"ZH_003\"}");
        // jumpIndex does not switch tabs by itself. It starts MainActivity again, carrying the
        // wanted tab as a NotifyChangeTabEvent under "changeTab".
        Intent back = started();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        NotifyChangeTabEvent change = (NotifyChangeTabEvent) back.getSerializableExtra("changeTab");
        assertEquals("ZH_003", change.getMenuCode());
        android.widget.TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Robolectric does not pass the new intent to the running main screen, so the test hands
        // it over itself and then polls until that tab is the current one.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        TestBackend.until(() -> "ZH_003".equals(tabs.getCurrentTabTag()));

        JsCommon common = bridge("AndroidAppCommonJs");
        // The methodName script is sent to the web view of the fragment tagged with the menuCode.
        // The test polls until the ZH_003 tab fragment's web view has loaded it.
        common.useMenuCodeCallBack("{\"menuCode\":\"ZH_003\",\"methodName\":\"javascript:onTabBack()\"}");
        TestBackend.until(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if ("ZH_003".equals(f.getTag()) && f instanceof com.fentevik.lggcb.yunli.fragment.YunliWebFragment) {
                    return "javascript:onTabBack()".equals(H5Session.engine(
                            WebPageTest.webViewOf((com.fentevik.lggcb.yunli.fragment.YunliWebFragment) f)).getLastLoadedUrl());
                }
            }
            return false;
        });
    }

    @Test
    public void thePageChangesTheProjectAndEndsTheSession() {
        // A user with org 88001 is logged in so the switch to 88002 below makes a visible change
        // in getUserInfo.
        openPage("13800000002", "88001");
        JsApp app = bridge("AndroidAppJs");
        app.changeAccountSystem("{\"orgId\":\"88002\"}");
        // reCode "0" is the success code for the project switch.
        JSONObject result = JSON.parseObject(answer("AppJSApi_ChangeAccountSystem"));
        assertEquals("0", result.getString("reCode"));
        assertEquals("88002", JSON.parseObject(app.getUserInfo()).getString("orgId"));

        // The token is read before goLogin because the local login ends there, and the test still
        // needs it to look up the server session.
        String token = UserInfoUtil.getToken();
        JsCommon common = bridge("AndroidAppCommonJs");
        common.goLogin("{\"reInfo\":\"登录已失效\"}");
        assertFalse(UserInfoUtil.isLogin());
        // The server session is revoked after goLogin returns, so the test polls for it instead of
        // checking once.
        TestBackend.until(() -> TestBackend.SERVER.store().session(token).isRevoked());
        List<String> opened = new ArrayList<>();
        for (Intent i = started(); i != null; i = started()) {
            opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(com.fentevik.lggcb.login.activity.LoginActivity.class.getName()));
    }

    @Test
    public void aPageClosesThePagesAboveTheOneBelowAndCallsIt() {
        openPage();
        H5Session.forgetLastOpen();
        JsApp app = bridge("AndroidAppJs");
        app.openNewWebView("{\"url\":\"" + TestBackend.SERVER.baseUrl() + "/h5/step2\"}");
        BaseWebviewActivity step2 = (BaseWebviewActivity) H5Session.startNext(page);
        JsCommon common = H5Session.bridge(step2, "AndroidAppCommonJs");
        // finishCount "1" finishes only step2. The page below it stays and loads the backMethod
        // script.
        common.finishWebviewsBackPrevious("{\"finishCount\":\"1\",\"backMethod\":\"javascript:AppBack()\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(step2.isFinishing());
        assertFalse(page.isFinishing());
        assertEquals("javascript:AppBack()", H5Session.engine(page).getLastLoadedUrl());
    }

    @Test
    public void thePageSendsToLoginAndLogsOutLocally() {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        // gotoLogin only opens the login screen; the user stays logged in, as the check after the
        // loop shows.
        app.gotoLogin();
        List<String> opened = new ArrayList<>();
        for (Intent i = started(); i != null; i = started()) {
            opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(com.fentevik.lggcb.login.activity.LoginActivity.class.getName()));
        assertTrue(UserInfoUtil.isLogin());

        String token = UserInfoUtil.getToken();
        app.loginOutApp();
        assertFalse(UserInfoUtil.isLogin());
        // loginOutApp only ends the session on the phone.
        assertFalse(TestBackend.SERVER.store().session(token).isRevoked());
    }

    @Test
    public void deviceAndSystem() {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        // The number is turned into a tel: URI for a dial intent, which opens the dialer without
        // placing the call.
        app.callPhone("10086");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        JsSdk sdk = bridge("JsSdk");
        // jk_call expects the whole tel: URI Base64-encoded, with NO_WRAP, under "number"; here
        // "tel:10010" is encoded and comes back as the intent data unchanged.
        sdk.jk_call("{\"number\":\"" + Base64.encodeToString("tel:10010".getBytes(), Base64.NO_WRAP) + "\"}");
        assertEquals("tel:10010", started().getDataString());

        assertFalse(app.hasInstallApp("com.tencent.mm"));
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // hasInstallApp reads the package manager, so installing a package through the shadow
        // changes its answer from false to true.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        assertTrue(app.hasInstallApp("com.tencent.mm"));

        // Type "1" sets FLAG_SECURE on the page window and type "0" clears it; each change runs on
        // the main looper, so the test idles it before checking.
        app.prohibitScreenRecording("{\"type\":\"1\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        app.prohibitScreenRecording("{\"type\":\"0\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        JsCommon common = bridge("AndroidAppCommonJs");
        // An ftp URL starts no activity, while an https URL opens an ACTION_VIEW intent with the
        // URL unchanged.
        common.openBrowserUrl("{\"url\":\"ftp://files.example/a\"}");
        assertNull(started());
        common.openBrowserUrl("{\"url\":\"https://www.example.com/a\"}");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/a", browser.getDataString());
    }

    @Test
    public void albumPhotosAreUploadedAndTheirUrlsGoToThePage() throws Exception {
        openPage();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsApp app = bridge("AndroidAppJs");
        // The request asks for up to two photos, and the bridge answers by starting the album
        // picker for a result.
        app.getPhotos("{\"fileType\":\"1\",\"triggerType\":\"3\",\"num\":2}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult album = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album answers with the chosen photos; the page gets them as URLs.
        int urlPhotosRequest = album.requestCode;
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), ("photo " + name).getBytes());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            chosen.add(media);
        }
        // The picker's chosen media go back under "extra_result_media"; each entry carries only a
        // path to a file written in the cache directory.
        Intent result = new Intent().putParcelableArrayListExtra("extra_result_media", chosen);
        Shadows.shadowOf(page).callOnActivityResult(urlPhotosRequest, Activity.RESULT_OK, result);
        JSONObject answer = JSON.parseObject(answer("AppJSApi_BackAppUploadManyPhoto"));
        List<String> urls = answer.getJSONArray("urlList").toJavaList(String.class);
        assertEquals(2, urls.size());
        // Reading the second URL back from the test server gives b.jpg's bytes, so the uploads
        // keep the order the photos were chosen in.
        try (InputStream in = new URL(urls.get(1)).openStream()) {
            assertEquals("photo b.jpg", new String(in.readAllBytes()));
        }
    }

    @Test
    public void pageStorageKeepsAndGivesBackValues() throws Exception {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        // The first call saves the draft, with data given as a JSON string; the second, with save
        // false, reads it back. The answer returns data as an object, so weight can be read as a
        // number.
        app.manageH5Data("{\"key\":\"draft\",\"data\":\"{\\\"weight\\\":12}\",\"save\":true}");
        app.manageH5Data("{\"key\":\"draft\",\"save\":false}");
        JSONObject back = JSON.parseObject(answer("AppJSApi_BackH5Data"));
        assertEquals("draft", back.getString("key"));
        assertEquals(12, back.getJSONObject("data").getIntValue("weight"));

        JsSdk sdk = bridge("JsSdk");
        // In jk_h5Data, type "1" writes the value under the key and type "0" reads it; the read is
        // answered through JKBlock_h5Data.
        sdk.jk_h5Data("{\"type\":\"1\",\"status\":\"1\",\"key\":\"k\",\"value\":\"v1\"}");
        sdk.jk_h5Data("{\"type\":\"0\",\"status\":\"1\",\"key\":\"k\"}");
        assertEquals("v1", JSON.parseObject(answer("JKBlock_h5Data")).getString("value"));

        AbilityBridge abilities = bridge(AbilityBridge.BRIDGE_NAME);
        // _jsCallNative answers at once with a JSON reply carrying reCode and, for reads, a result
        // object.
        JSONObject set = JSON.parseObject(abilities._jsCallNative(ability("msStorage.setCacheData", "{\"key\":\"k\",\"value\":\"v2\"}")));
        assertEquals(JSON.parseObject(abilities._jsCallNative(ability("msStorage.getCacheData", "{\"key\":\"k\"}")))
                .getJSONObject("result").getString("value"), "v2");
        // A setCacheData call without a value is refused with a reCode other than "0".
        JSONObject refused = JSON.parseObject(abilities._jsCallNative(ability("msStorage.setCacheData", "{\"key\":\"k\"}")));
        assertEquals("0", set.getString("reCode"));
        assertNotEquals("0", refused.getString("reCode"));
        // A new main screen starts with an empty page cache.
        H5Session.freshProcess();
        H5Session.startMain();
        assertNull(JSON.parseObject(abilities._jsCallNative(ability("msStorage.getCacheData", "{\"key\":\"k\"}")))
                .getJSONObject("result").getString("value"));
    }

    private static String ability(String name, String args) throws Exception {
        // Builds the string the ability bridge expects: "_msb_" followed by the URL-encoded JSON
        // {"_abtname": name, "_args": args}. args is inserted as raw JSON, so it must itself be a
        // valid JSON value.
        return "_msb_" + URLEncoder.encode("{\"_abtname\":\"" + name + "\",\"_args\":" + args + "}", "UTF-8");
    }

    @Test
    public void waybillPagesTellTheNativeLists() {
        openPage();
        JsWaybill waybill = bridge("AndroidWaybillJs");
        // Type "2" posts a RefreshWaybillData event and returns without waiting.
        waybill.updateWaybillData("{\"type\":\"2\"}");
        assertNotNull(event(RefreshWaybillData.class));

        // The single-waybill refresh waits for a server reply before it posts its event, so the
        // test polls for it.
        waybill.refreshWaybillButtons("{\"taxWaybillId\":\"MW0101\"}");
        TestBackend.until(() -> event(RefreshWaybillSingleEvent.class) != null);
        assertEquals("MW0101", event(RefreshWaybillSingleEvent.class).getListBean().getTaxWaybillId());

        JsEnterpriseWaybill enterprise = bridge("JsEnterpriseWaybill");
        enterprise.operateWaybill("{\"type\":\"1\",\"taxWaybillId\":\"TW20260002\"}");
        assertEquals("TW20260002", event(EntOutDeleteEvent.class).getTaxWaybillId());

        // Type "4" posts a tab change to DZ_001 and finishes the page that asked for it.
        waybill.updateWaybillData("{\"type\":\"4\"}");
        assertEquals("DZ_001", event(NotifyChangeTabEvent.class).getMenuCode());
        assertTrue(page.isFinishing());

        enterprise.operateWaybill("{\"type\":\"0\"}");
        assertNotNull(event(com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent.class));

        H5Session.forgetLastOpen();
        // buildBillAgain opens a new web page at buildBilUrl, which is read from the page's
        // argument as it stands.
        waybill.buildBillAgain("{\"buildBilUrl\":\"" + TestBackend.SERVER.baseUrl() + "/h5/again\"}");
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/again",
                H5Session.engine((BaseWebviewActivity) H5Session.startNext(page)).getLastLoadedUrl());

        JsYunli yunli = bridge("AndroidYunliJs");
        // openWaybillModule with type "1" starts the native new-waybill screen, not a web page.
        yunli.openWaybillModule("{\"type\":\"1\"}");
        assertEquals(com.fentevik.lggcb.manager.activity.NewWaybillActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void emptyOrBadArgumentsGetTheCodesOwnFailureAnswers() {
        openPage();
        JsApp app = bridge("AndroidAppJs");
        // An empty phone number and an open request without a url both start nothing.
        app.callPhone("");
        app.openNewWebView("{}");
        assertNull(started());

        // Reading a key the page never saved answers an empty string.
        app.manageH5Data("{\"key\":\"never\",\"save\":false}");
        assertEquals("", answer("AppJSApi_BackH5Data"));

        // A body that is no JSON is signed as nothing.
        JsShoot shoot = bridge("AndroidCertificationJs");
        // A body that cannot be parsed is answered with an empty string, not an error object.
        shoot.getSignBody("not json");
        assertEquals("", answer("AppJSApi_BackGetSignBody"));

        // A waybill the server does not know brings no refresh.
        JsWaybill waybill = bridge("AndroidWaybillJs");
        // The unknown waybill is asked about first; after the known one's refresh arrives, exactly
        // one refresh event is present, so NOSUCH did not post one.
        waybill.refreshWaybillButtons("{\"taxWaybillId\":\"NOSUCH\"}");
        waybill.refreshWaybillButtons("{\"taxWaybillId\":\"MW0101\"}");
        TestBackend.until(() -> event(RefreshWaybillSingleEvent.class) != null);
        int refreshes = 0;
        for (Object e : events) {
            if (e instanceof RefreshWaybillSingleEvent) {
                refreshes++;
            }
        }
        assertEquals(1, refreshes);
    }
}
