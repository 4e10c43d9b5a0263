package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.TransparentWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.fentevik.lggcb.webview.js.JsCommon;
import com.fentevik.lggcb.webview.js.JsEnterpriseWaybill;
import com.fentevik.lggcb.webview.js.JsWaybill;
import com.fentevik.lggcb.webview.js.JsYunli;
import com.fentevik.lggcb.yunli.fragment.YunliWebFragment;
import com.zenvovex.jssdk.JsSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** H5 pages open in the app's web container, with the session cookies and every bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        // Clears the last-open time so startMain's screens are not taken for a second tap.
        H5Session.freshProcess();
    }

    /**
     * Several fragments can be attached at once; the visible YunliWebFragment is the shown tab,
     * and having none fails the test.
     */
    private static YunliWebFragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YunliWebFragment && f.isVisible()) {
                return (YunliWebFragment) f;
            }
        }
        throw new AssertionError("no H5 tab shown");
    }

    /**
     * myWebView is declared on AbsWebviewFragment, and getDeclaredField does not search
     * superclasses, so the field is looked up on that class.
     */
    static com.fentevik.lggcb.webview.WebViewEx webViewOf(YunliWebFragment tab) {
        try {
            java.lang.reflect.Field field = com.fentevik.lggcb.webview.AbsWebviewFragment.class.getDeclaredField("myWebView");
            field.setAccessible(true);
            return (com.fentevik.lggcb.webview.WebViewEx) field.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHomeTabLoadsItsMenuUrlAndThePageDomainGetsTheSessionCookies() {
        MainActivity main = H5Session.startMain();
        com.fentevik.lggcb.webview.WebViewEx view = webViewOf(shownTab(main));
        String url = H5Session.engine(view).getLastLoadedUrl();
        // The home tab's URL comes from the menu cached for the project at login.
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/home", url);

        // The cookies are read only after the page reports start and finish; the cookie string is
        // used as the failure message.
        H5Session.pageLoads(view);
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("token=" + UserInfoUtil.getToken()));
        assertTrue(cookies, cookies.contains("app_version=" + App.getInstance().getAppVersion()));
        assertTrue(cookies, cookies.contains("client_aid="));
        assertTrue(cookies, cookies.contains("lgDeviceId="));
    }

    @Test
    public void anAppLinkOpensTheSecondLevelPageWithItsPlaceholdersFilledAndEveryBridge() {
        MainActivity main = H5Session.startMain();
        BaseWebviewActivity page = H5Session.openPage(main,
                TestBackend.SERVER.baseUrl() + "/h5/notice?we_app_version=version&we_t=timstamp");
        assertTrue(page instanceof SecLevelWebviewActivity);
        String loaded = H5Session.engine(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("android_version=" + App.getInstance().getAppVersion()));
        // For example, ...&t=123 matches, while a t followed by anything but digits does not.
        assertTrue(loaded, loaded.matches(".*[?&]t=\\d+$"));

        // Each name the page uses must map to its bridge class.
        assertTrue(H5Session.bridge(page, "AndroidAppJs") instanceof JsApp);
        assertTrue(H5Session.bridge(page, "AndroidAppCommonJs") instanceof JsCommon);
        assertTrue(H5Session.bridge(page, "AndroidWaybillJs") instanceof JsWaybill);
        assertTrue(H5Session.bridge(page, "AndroidYunliJs") instanceof JsYunli);
        assertTrue(H5Session.bridge(page, "JsEnterpriseWaybill") instanceof JsEnterpriseWaybill);
        assertTrue(H5Session.bridge(page, "JsSdk") instanceof JsSdk);
    }

    @Test
    public void linkRules_translucentNewWindowTelephoneAndDoubleTap() {
        MainActivity main = H5Session.startMain();
        String base = TestBackend.SERVER.baseUrl() + "/h5/pay?x=1";

        // ISTRANSLUCENT selects the transparent screen; the second call comes within the
        // double-tap guard, so startNext takes the only start and none is left.
        IntentUtil.goWebViewActivity(main, base + "&ISTRANSLUCENT");
        // A second tap at once opens nothing more.
        IntentUtil.goWebViewActivity(main, base);
        BaseWebviewActivity translucent = (BaseWebviewActivity) H5Session.startNext(main);
        assertTrue(translucent instanceof TransparentWebviewActivity);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // Clears the guard again so the link handling below can start screens.
        H5Session.freshProcess();
        WebView engineView = (WebView) translucent.getWebView().getView();
        android.webkit.WebViewClient client = H5Session.engine(translucent).getWebViewClient();
        // NEW_WVW makes the client take over the load (returns true) and start a second-level
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(engineView,
                new FakeRequest(base + "&NEW_WVW")));
        Intent next = Shadows.shadowOf(translucent).getNextStartedActivity();
        assertEquals(SecLevelWebviewActivity.class.getName(), next.getComponent().getClassName());

        // A tel link is handled by starting ACTION_DIAL with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(engineView, new FakeRequest("tel:10086")));
        Intent dial = Shadows.shadowOf(translucent).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // A plain link returns false, leaving the load to the engine, and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(engineView, new FakeRequest(base + "&y=2")));
        assertNull(Shadows.shadowOf(translucent).getNextStartedActivity());
    }

    @Test
    public void theCameraIsGrantedToThePagesOwnHostOnly() {
        BaseWebviewActivity page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/scan");
        android.webkit.WebChromeClient chrome = H5Session.engine(page).getWebChromeClient();
        // The origin is the server's base URL with a trailing slash; the same request from another
        // host must be denied.
        FakePermission own = new FakePermission(TestBackend.SERVER.baseUrl() + "/");
        chrome.onPermissionRequest(own);
        assertEquals("granted", own.answer);
        FakePermission other = new FakePermission("https://example.com/");
        chrome.onPermissionRequest(other);
        assertEquals("denied", other.answer);
    }

    /** A frame's request for the camera, as the engine hands it to the client. */
    static final class FakePermission extends android.webkit.PermissionRequest {
        private final String origin;
        /**
         * Null until the client calls grant or deny; it then holds "granted" or "denied".
         */
        String answer;

        FakePermission(String origin) {
            this.origin = origin;
        }

        @Override
        public android.net.Uri getOrigin() {
            return android.net.Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            // Only video capture is asked for, which is what the camera check is about.
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = "granted";
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }

    /** A link the page follows, as the engine hands it to the client. */
    static final class FakeRequest implements android.webkit.WebResourceRequest {
        /**
         * Returns a main-frame GET with a gesture, no redirect and no headers, as for a plain tap
         * on a link.
         */
        private final String url;

        FakeRequest(String url) {
            this.url = url;
        }

        @Override
        public android.net.Uri getUrl() {
            return android.net.Uri.parse(url);
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public java.util.Map<String, String> getRequestHeaders() {
            return new java.util.HashMap<>();
        }
    }
}
