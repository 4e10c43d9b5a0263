/*
 * Drives the settings screen and the screens under it against the test backend, checking each tap
 * by the toast it shows, the intent it starts or the dialog it opens. setUp logs in, runs
 * StartActivity until the H5 page table is filled, waits for the start to finish and only then
 * opens the settings route, so every test begins on one SettingActivity. pageOf and policyItem
 * wrap the same steps: tap a row, then read what it started from TestBackend.nextStarted. The tap
 * guards are cleared before taps, and the privacy-policy list decides between opening a page,
 * revoking consent and doing nothing by its row position.
 */
package com.fentevik.lggcb.mine;

import static com.fentevik.lggcb.mine.MineTestSupport.STORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.agreement.dialog.AgreementDialog;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.ui.PermissionSettingActivity;
import com.fentevik.lggcb.ui.PrivacySettingActivity;
import com.fentevik.lggcb.ui.SettingActivity;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The settings screen, the privacy settings under it and revoking consent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Session token from the login; the revoke test polls the store until this exact session is
     * marked revoked.
     */
    private String token;
    private SettingActivity settings;

    @Before
    public void setUp() {
        token = MineTestSupport.login();
        // The start fills the H5 page table from the server, then goes on to the main screen.
        Robolectric.buildActivity(StartActivity.class).setup();
        // Blocks until the page table is loaded, so the row taps in the tests run only after the
        // start has filled it.
        TestBackend.until(() -> H5UrlHelper.getH5UrlInfo() != null);
        MineTestSupport.awaitStarted();
        settings = TestBackend.openRoute("/app/SettingActivity", SettingActivity.class);
    }

    /**
     * Clears the tap guards, taps the row and returns the page URL of the intent that tap started,
     * as pageUrl reads it.
     */
    private String pageOf(int rowId) {
        MineTestSupport.clearTapGuards();
        settings.findViewById(rowId).performClick();
        return MineTestSupport.pageUrl(TestBackend.nextStarted());
    }

    /** Taps an item of the privacy-policy row's bottom list. */
    private void policyItem(int position) {
        settings.findViewById(R.id.tv_yinsizhengce).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        MineTestSupport.row((RecyclerView) popup.findViewById(R.id.recyclerView), position).performClick();
        // Every item closes the list, including position 2, which the last test shows to change
        // nothing.
        assertFalse(popup.isShowing());
    }

    @Test
    public void settingsClearTheCacheOpenEachPageAndFindAnUpdate() throws IOException {
        // A 2048-byte file in the cache dir gives the clean something to delete, and its
        // disappearance is what the test waits for.
        File cached = new File(App.getInstance().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        settings.findViewById(R.id.tv_cache).performClick();
        assertEquals("正在清理缓存...", MineTestSupport.lastToast());
        // While the clean runs the row is not clickable; it turns clickable again only after the
        // done toast and the deletion, as checked below.
        assertFalse(settings.findViewById(R.id.tv_cache).isClickable());
        // Advances the main looper 600 ms, after which the done toast has replaced the cleaning
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("缓存已清理", MineTestSupport.lastToast());
        TestBackend.until(() -> !cached.exists());
        assertTrue(settings.findViewById(R.id.tv_cache).isClickable());

        String base = TestBackend.SERVER.baseUrl() + "/h5/";
        assertEquals(base + "AboutUs", pageOf(R.id.tv_about_us));
        assertEquals(base + "userAgreement", pageOf(R.id.tv_yonghuxieyi));
        assertEquals(base + "AccountCancel", pageOf(R.id.tv_zhuxiao));
        assertEquals(base + "dataSharePolicy", pageOf(R.id.tv_disanfang));
        // policyItem does not clear the tap guards itself, so they are cleared here before the
        // policy row is tapped.
        MineTestSupport.clearTapGuards();
        policyItem(0);
        assertEquals(base + "privacy", MineTestSupport.pageUrl(TestBackend.nextStarted()));

        settings.findViewById(R.id.upgrade_tv).performClick();
        // With the store's starting version the check only toasts that the app is current, and no
        // dialog opens.
        TestBackend.until(() -> "已经是最新版本".equals(MineTestSupport.lastToast()));
        // Second argument "2" gives an optional update whose dialog shows a cancel button;
        // UpgradeTest uses "1" for a forced one without it.
        STORE.setVersion("9.9.9", "2", "新版本", TestBackend.SERVER.baseUrl() + "/download/app-9.9.9.apk", "0");
        settings.findViewById(R.id.upgrade_tv).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The dialog's tip text is the text passed to setVersion.
        assertEquals("新版本", update.<android.widget.TextView>findViewById(R.id.tv_tips).getText().toString());
    }

    @Test
    public void privacySettingsOpenTheSystemsAppAndNotificationSettingsAndThePersonalInfoPage() {
        settings.findViewById(R.id.tv_privacy_setting).performClick();
        // Starts the intent the tap queued as a PrivacySettingActivity, so its rows can be tapped
        // in turn.
        PrivacySettingActivity privacy = TestBackend.start(TestBackend.nextStarted(), PrivacySettingActivity.class);
        privacy.findViewById(R.id.tv_geren_xinxi).performClick();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/MyInfo", MineTestSupport.pageUrl(TestBackend.nextStarted()));

        privacy.findViewById(R.id.tv_permission_setting).performClick();
        PermissionSettingActivity permissions = TestBackend.start(TestBackend.nextStarted(), PermissionSettingActivity.class);
        String app = permissions.getPackageName();
        // Each of these three rows opens the system's details page for this app's own package, as
        // a package: URI.
        for (int row : new int[]{R.id.tv1, R.id.tv5, R.id.tv_clip_board}) {
            permissions.findViewById(row).performClick();
            Intent details = TestBackend.nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + app, details.getDataString());
        }
        // The notification row differs: it names the package in EXTRA_APP_PACKAGE instead of in
        // the data URI.
        permissions.findViewById(R.id.tv_notice_setting).performClick();
        Intent notices = TestBackend.nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notices.getAction());
        assertEquals(app, notices.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void revokingConsentLogsOutAndRestartsAtTheConsentDialog() {
        // Position 1 revokes consent: the agreement flag and the login are both cleared at once.
        policyItem(1);
        assertFalse(MineMenuConsts.isAgreement());
        assertFalse(UserInfoUtil.isLogin());
        Intent restart = TestBackend.nextStarted();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are compared whole, so the restart must carry exactly NEW_TASK and CLEAR_TASK
        // and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The server-side revocation is awaited by polling rather than asserted straight away.
        TestBackend.until(() -> STORE.session(token).isRevoked());

        // Starting with the restart intent while the agreement flag is false shows the
        // AgreementDialog again.
        Robolectric.buildActivity(StartActivity.class, restart).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingThePolicyListChangesNothing() {
        policyItem(2);
        assertTrue(MineMenuConsts.isAgreement());
        assertTrue(UserInfoUtil.isLogin());
        // A null from nextStarted means the cancel item started no activity.
        assertEquals(null, TestBackend.nextStarted());
    }
}
