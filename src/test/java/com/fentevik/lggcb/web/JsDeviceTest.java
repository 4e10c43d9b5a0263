/*
 * Checks the bridge calls that rely on the device or on what the user did outside the page:
 * location and the choice of navigation app, the dialog shown for a copied link and the page's
 * one-time read of the copied text, and the agreement page opened from the consent dialog. Each
 * test starts from a reset process and opens its own activities; page answers are read from the
 * last javascript: script loaded into the page's web view.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.request.ClipOcrBean;
import com.fentevik.lggcb.webview.AgreementWebViewActivity;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.fentevik.lggcb.webview.js.JsCommon;
import com.fentevik.lggcb.webview.js.dialog.ClipBoardDlg;
import com.fentevik.lggcb.webview.js.util.ClipBoardDialogHelper;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Location, navigation apps and the clipboard link, and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class JsDeviceTest {

    @Before
    public void setUp() {
        H5Session.freshProcess();
    }

    /**
     * Unlike the answer helper in the bridge test, this one always drops the character after '('
     * and the one before the last ')', taking the argument to be a quoted string. For f('a') it
     * keeps a, then undoes the JavaScript escapes.
     */
    private static String answer(BaseWebviewActivity page, String function) {
        String script = H5Session.answer(page.getWebView(), "javascript:" + function + "(");
        String inner = script.substring(script.indexOf('(') + 2, script.lastIndexOf(')') - 1);
        return org.apache.commons.lang3.StringEscapeUtils.unescapeEcmaScript(inner);
    }

    @Test
    public void thePageGetsTheDeviceLocationAndChoosesANavigationApp() {
        MainActivity main = H5Session.startMain();
        BaseWebviewActivity page = H5Session.openPage(main, TestBackend.SERVER.baseUrl() + "/h5/route");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The test supplies the location fix through these system properties, and the bridge
        // answers with the same values.
        System.setProperty("newland.location.lat", "39.9087");
        System.setProperty("newland.location.lng", "116.3975");
        System.setProperty("newland.location.cityCode", "010");
        JsCommon common = H5Session.bridge(page, "AndroidAppCommonJs");
        common.getNewAppLocation("{}");
        JSONObject location = JSON.parseObject(answer(page, "AppJSApi_BackAppNewLocation"));
        assertEquals(39.9087, location.getDoubleValue("latitude"), 1e-6);
        assertEquals(116.3975, location.getDoubleValue("longitude"), 1e-6);
        assertEquals("010", location.getString("cityCode"));

        // A fix without a city code reaches the page as a failed location.
        System.clearProperty("newland.location.cityCode");
        common.getNewAppLocation("{}");
        assertNotNull(JSON.parseObject(answer(page, "AppJSApi_BackLocationFailed")).getString("reInfo"));

        String target = "{\"GPSLatLong\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"adressName\":\"仓库\"},"
                + "\"baiduLatLong\":{\"latitude\":\"39.91\",\"longitude\":\"116.41\",\"adressName\":\"仓库\"}}";
        // With no navigation app installed, the bridge shows the no_map_app_tip toast instead of a
        // chooser.
        common.openAppMap(target);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_map_app_tip), ShadowToast.getTextOfLatestToast());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once a navigation package is installed, the same call shows a chooser dialog instead of
        // the toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        common.openAppMap(target);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        assertTrue(chooser.isShowing());
    }

    @Test
    public void aCopiedLinkOpensItsPageWhichReadsTheCopiedTextOnce() {
        MainActivity main = H5Session.startMain();
        ClipOcrBean copied = new ClipOcrBean("运单号 YD20260001");
        copied.setLinkAddress(TestBackend.SERVER.baseUrl() + "/h5/clip?x=1");
        ClipBoardDialogHelper.getInstance().showDialog(main, copied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClipBoardDlg);
        // Confirming the dialog opens a web page at the link address, which is loaded exactly as
        // it was copied, query string included.
        dialog.findViewById(R.id.confirm_view).performClick();
        BaseWebviewActivity page = (BaseWebviewActivity) H5Session.startNext(main);
        assertEquals(copied.getLinkAddress(), H5Session.engine(page).getLastLoadedUrl());

        JsApp app = H5Session.bridge(page, "AndroidAppJs");
        // Type "1" returns the copied text and takes it away, so the second call gets an empty
        // string.
        assertEquals("运单号 YD20260001", JSON.parseObject(app.getcpClipText("{\"type\":\"1\"}")).getString("clipText"));
        // Type 1 takes the text: it is gone afterwards.
        assertEquals("", JSON.parseObject(app.getcpClipText("{\"type\":\"1\"}")).getString("clipText"));
    }

    @Test
    public void theConsentDialogsAgreementLinkOpensTheAgreementPageWithTheAppBridge() {
        // Starting StartActivity shows the consent dialog, whose text holds the agreement links as
        // clickable spans.
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView links = consent.findViewById(R.id.tv_look);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span starts AgreementWebViewActivity. The test builds that activity from the
        // same intent to check that it loads the user agreement URL and registers the AndroidAppJs
        // bridge.
        spans[0].onClick(links);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreementWebViewActivity.class.getName(), next.getComponent().getClassName());
        AgreementWebViewActivity agreement = Robolectric.buildActivity(AgreementWebViewActivity.class, next).setup().get();
        com.fentevik.lggcb.webview.WebViewEx view = agreement.findViewById(R.id.webview);
        assertEquals(com.fentevik.lggcb.util.helper.H5UrlHelper.getUserAgreementUrl(), H5Session.engine(view).getLastLoadedUrl());
        assertTrue(H5Session.engine(view).getJavascriptInterface("AndroidAppJs") instanceof JsApp);
    }
}
