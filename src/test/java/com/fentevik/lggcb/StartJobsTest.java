/*
 * Exercises the start screen and the main shell against the shared test backend. setUp saves the
 * agreement, logs out, resets the process and sets the backend's version record to 1.0.0.
 * nextStarted only peeks, while waitForStarted polls until an intent exists and then takes it, so
 * successive calls see successive activities. Robolectric does not launch started intents, so
 * tests chain screens by building each next activity from the intent the previous one started.
 * tearDown puts the standard backend handlers back, because SERVER is shared and a handler
 * replaced in one test would otherwise stay.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.GuideInfo;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.dialog.GuideDlg;
import com.fentevik.lggcb.main.fragment.MineFragment;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.fentevik.lggcb.upgradeapp.sp.UpdateInfoUtil;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.yunli.fragment.YunliWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import backend.Failure;
import backend.StartSids;
import backend.Store;

/** The start after consent: H5 URL table, version check, the main shell, its activity pop-ups and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static final BackendServer SERVER = TestBackend.SERVER;

    @Before
    public void setUp() {
        MineMenuConsts.saveAgreement();
        UserInfoUtil.onLoginOut();
        TestBackend.freshProcess();
        // This baseline has "0" in the second slot; the forced and optional upgrade tests use "1"
        // and "2", and the no-upgrade test runs on this record.
        SERVER.store().setVersion("1.0.0", "0", "", "", "0");
    }

    @After
    public void tearDown() {
        // Undoes handler overrides such as the failing "5329403" one, since the server outlives
        // each test.
        StartSids.register(SERVER.sids());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static Intent waitForStarted() {
        TestBackend.until(() -> nextStarted() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in as a seeded user of org 88001 and role 101 the way a login answer is kept. */
    private static void logIn(String userId, String mobile) {
        Store.Session session = SERVER.store().issueToken(userId, "88001");
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId(userId);
        bean.setRoleIds("101");
        // Unlike PushTest's logIn, this also sets system role type "3".
        bean.setSysRoleTypes("3");
        UserInfoUtil.saveLoginAnswer(bean, mobile);
    }

    @Test
    public void theStartFillsTheH5UrlTableFromTheServer() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The table is filled asynchronously and stays null until the server's answer is handled.
        TestBackend.until(() -> H5UrlHelper.getH5UrlInfo() != null);
        assertEquals(SERVER.baseUrl() + "/h5/userAgreement", H5UrlHelper.getUserAgreementUrl());
    }

    @Test
    public void withoutAnAnswerTheH5DefaultsStay() {
        String defaultUrl = H5UrlHelper.getUserAgreementUrl();
        // Failing this service id leaves the H5 table unset, as the assertions below show.
        SERVER.sids().register("5329403", call -> {
            throw new Failure("1", "busy");
        });
        Robolectric.buildActivity(StartActivity.class).setup();
        // Waiting until the start screen moves on means the failed answer has been handled before
        // the checks run.
        waitForStarted();
        assertNull(H5UrlHelper.getH5UrlInfo());
        assertEquals(defaultUrl, H5UrlHelper.getUserAgreementUrl());
    }

    @Test
    public void noUpgradeGoesStraightToMain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // getLatestDialog may be null here; instanceof is then simply false.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void aForcedUpgradeShowsTheUpdateDialog() {
        SERVER.store().setVersion("9.9.9", "1", "必须升级", SERVER.baseUrl() + "/download/app.apk", "0");
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A forced upgrade holds the start: the dialog shows and no activity is started.
        assertNull(nextStarted());
    }

    @Test
    public void anOptionalUpgradeIsAskedOnceWithinItsTimeout() {
        SERVER.store().setVersion("9.9.9", "2", "可选升级", SERVER.baseUrl() + "/download/app.apk", "3600");
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The offered version is stored when the dialog is shown.
        assertEquals("9.9.9", UpdateInfoUtil.getVersion());

        // cancelling goes on to the main screen; the next start within the hour asks nothing
        ShadowDialog.getLatestDialog().findViewById(com.jalbetro.newland.R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // The update dialog is kept so the second start can be checked for a new one.
        Dialog asked = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // Same object means no new dialog: with a 3600 s timeout the second start within the hour
        // asks nothing.
        assertTrue(ShadowDialog.getLatestDialog() == asked);
    }

    @Test
    public void theMainShellBuildsItsTabsFromTheServerMenu() {
        logIn("10001", "13800000001");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent main = waitForStarted();
        // The deep link's menuCode picks the tab the shell opens on.
        main.setData(Uri.parse("xdl://dispatcher/main?menuCode=MINE"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // The server menu yields four tabs.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        // The switch to the linked tab is posted, so the looper is run for 500 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("MINE", tabs.getCurrentTabTag());
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("MINE");
        assertTrue(mine instanceof MineFragment);

        tabs.setCurrentTabByTag("ZH_001");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = activity.getSupportFragmentManager().findFragmentByTag("ZH_001");
        assertTrue(web instanceof YunliWebFragment);
        // The web tab's fragment gets its page URL from the server menu as the "url" argument.
        assertEquals(SERVER.baseUrl() + "/h5/waybill", web.getArguments().getString("url"));
    }

    @Test
    public void backOnTheMainScreenWarnsOnceThenSendsTheAppBehind() {
        logIn("10001", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses are consumed; the first shows the warning toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        // The second press within the window shows no new toast.
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theMainScreenShowsTheActivityPopUpsAndClosingThemLeavesTheFloatOnTheDefaultTab() {
        logIn("10003", "13800000003");
        // Baseline count, so only the records this test adds are counted.
        int events = SERVER.store().records("behaviorEvents").size();
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, waitForStarted()).setup().get();
        // Pop-ups appear one after another, so the wait is for a running total of one and then two
        // GuideDlg, closing each. popUps copies the counter because the lambda needs an
        // effectively final value.
        for (int shown = 1; shown <= 2; shown++) {
            long popUps = shown;
            TestBackend.until(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GuideDlg).count()
                    == popUps);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(com.jalbetro.newland.R.id.close_btn).performClick();
        }
        View floating = activity.findViewById(com.jalbetro.newland.R.id.float_view);
        ImageView image = floating.findViewById(com.jalbetro.newland.R.id.iv);
        // The main screen shows it a moment after the event, on the default tab only.
        TestBackend.until(() -> image.getDrawable() != null && floating.getVisibility() == View.VISIBLE);
        assertEquals("000", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        TestBackend.forgetLastTap();
        image.performClick();
        // Each pop-up shown ("21") and the tap on the float ("22") are reported.
        TestBackend.until(() -> SERVER.store().records("behaviorEvents").size() == events + 3);
        assertEquals("22", SERVER.store().records("behaviorEvents").get(events + 2).getString("type"));
    }

    @Test
    public void loggedOutTheMainShellOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // Logged out, the shell starts login and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeepLinkIsKeptUntilTheMainScreenOpensIt() {
        String url = SERVER.baseUrl() + "/h5/home?from=link";
        // The page URL is encoded into the url query parameter of the dispatcher link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xdl://dispatcher/start?url=" + Uri.encode(url)));
        Robolectric.buildActivity(StartActivity.class, link).setup();
        // The URL is stored under url_key before any main screen exists.
        TestBackend.until(() -> url.equals(AppPreference.getString("url_key")));

        Intent main = waitForStarted();
        // Only create() runs, and the page already starts from it.
        Robolectric.buildActivity(MainActivity.class, main).create();
        Intent page = waitForStarted();
        assertEquals(SecLevelWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url_key").startsWith(url));
        // Opening the page clears the kept URL.
        assertEquals("", AppPreference.getString("url_key"));
    }

    @Test
    public void aDeepLinkToAPageOnAnotherSiteIsNotKept() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("xdl://dispatcher/start?url=" + Uri.encode("https://example.com/h5/home")));
        Robolectric.buildActivity(StartActivity.class, link).setup();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("", AppPreference.getString("url_key"));
    }

    @Test
    public void aPopUpWhoseImageIsMissingIsPassedOverForTheNextOne() {
        logIn("10001", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideInfo missing = new GuideInfo();
        missing.setPopImg("");
        GuideInfo next = new GuideInfo();
        next.setPopImg(SERVER.baseUrl() + "/icons/activity_on.png");
        next.setLinkAddress(SERVER.baseUrl() + "/h5/activity");
        // The constructor shows the dialog itself; the entry with an empty image is passed over
        // and the second is shown.
        new GuideDlg(main, new ArrayList<>(Arrays.asList(missing, next)));

        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof GuideDlg && ShadowDialog.getLatestDialog().isShowing());
        TestBackend.forgetLastOpen();
        ShadowDialog.getLatestDialog().findViewById(com.jalbetro.newland.R.id.img).performClick();
        // Tapping the image opens the second entry's link address.
        assertTrue(waitForStarted().getStringExtra("url_key").startsWith(SERVER.baseUrl() + "/h5/activity"));
    }

    @Test
    public void aDeepLinkOpensAtOnceWhileTheMainScreenIsAlive() {
        logIn("10001", "13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        String url = SERVER.baseUrl() + "/h5/home?from=link";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xdl://dispatcher/start?url=" + Uri.encode(url)));
        // With a main screen alive, the link opens at once and the start screen finishes instead
        // of keeping the URL.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        Intent page = waitForStarted();
        assertEquals(SecLevelWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
