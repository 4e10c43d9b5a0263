/*
 * Runs the update flow: STORE.setVersion sets what the version check answers, an UpdateDialog
 * appears from the settings row or from the main screen, and its update button downloads the
 * package into the external cache dir and starts the installer. setUp logs in and deletes any
 * app-9.9.9.apk left behind, because a file already there is installed without downloading, as the
 * third test shows. tearDown registers MineSids again on the server, which replaces the failing
 * handler the first test puts in. updateFromSettings is the shared way into an optional update
 * whose download address each test picks.
 */
package com.fentevik.lggcb.mine;

import static com.fentevik.lggcb.mine.MineTestSupport.STORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.ui.SettingActivity;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.jalbetro.newland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipFile;

import backend.Failure;
import backend.MineSids;

/** The upgrade: the update dialog downloads the new package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * Path under the server's base URL; its last segment is also the file name the download is
     * saved under.
     */
    private static final String APK = "/download/app-9.9.9.apk";

    @Before
    public void setUp() {
        MineTestSupport.login();
        new File(App.getInstance().getExternalCacheDir(), "app-9.9.9.apk").delete();
    }

    @After
    public void tearDown() {
        // Runs after every test so the next one gets the normal handlers back, whatever the test
        // registered.
        MineSids.register(TestBackend.SERVER.sids());
    }

    /**
     * Uses kind "2", so the dialog shown has a cancel button; the url argument becomes the
     * dialog's download address.
     */
    private static Dialog updateFromSettings(String url) {
        STORE.setVersion("9.9.9", "2", "新版本", url, "0");
        SettingActivity settings = TestBackend.openRoute("/app/SettingActivity", SettingActivity.class);
        settings.findViewById(R.id.upgrade_tv).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUpgradeAnswerOnTheMineTabOpensAForcedUpdateThatDownloadsAndInstalls() throws IOException {
        // Kind "1" with this tip is a forced update, so StartActivity already shows an
        // UpdateDialog, awaited below.
        STORE.setVersion("9.9.9", "1", "必须升级", TestBackend.SERVER.baseUrl() + APK, "0");
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The server now answers the mine page's call with "upgrade needed".
        TestBackend.SERVER.sids().register("5329407", call -> {
            throw new Failure("5", "请升级");
        });
        Intent main = new Intent(App.getInstance(), MainActivity.class).setData(Uri.parse("xdl://dispatcher/main?menuCode=MINE"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The dialog from the start is remembered so the wait succeeds only on a new UpdateDialog
        // opened by the main screen.
        Dialog started = ShadowDialog.getLatestDialog();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != started && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A forced upgrade has no cancel, and neither back nor a tap outside closes it.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        // A full back press, down then up, is sent; the forced dialog must still be showing
        // afterwards.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Takes the intent already queued, so the one read after the download is the installer's.
        TestBackend.nextStarted();
        dialog.findViewById(R.id.btn_update).performClick();
        TestBackend.until(() -> "下载成功~".equals(MineTestSupport.lastToast()));
        Intent install = TestBackend.nextStarted();
        assertFalse(dialog.isShowing());
        assertEquals("100%", dialog.<android.widget.TextView>findViewById(R.id.download_percent).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the FileProvider authority, so the installer needs
        // the read grant on that URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.jalbetro.newland.FileProvider", install.getData().getAuthority());

        File apk = new File(App.getInstance().getExternalCacheDir(), "app-9.9.9.apk");
        // The saved file is the server's package: its manifest entry carries the new version name.
        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(manifest.contains("android:versionName=\"9.9.9\""));
        }
        // Starting the installer leaves the main screen running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadOffersARetryAndKeepsNoFile() {
        // An address under which the server has no file, so the download fails.
        Dialog dialog = updateFromSettings(TestBackend.SERVER.baseUrl() + "/luge/file/none/app-9.9.9.apk");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        TestBackend.nextStarted();
        dialog.findViewById(R.id.btn_update).performClick();
        TestBackend.until(() -> dialog.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(dialog.isShowing());
        // A failed download keeps neither the package nor its .tmp part, and nothing is started.
        assertFalse(new File(App.getInstance().getExternalCacheDir(), "app-9.9.9.apk").exists());
        assertFalse(new File(App.getInstance().getExternalCacheDir(), "app-9.9.9.apk.tmp").exists());
        assertEquals(null, TestBackend.nextStarted());
    }

    @Test
    public void aPackageDownloadedBeforeIsInstalledWithoutDownloadingAgain() throws IOException {
        File kept = new File(App.getInstance().getExternalCacheDir(), "app-9.9.9.apk");
        // A 3-byte file stands where the download would go.
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        Dialog dialog = updateFromSettings(TestBackend.SERVER.baseUrl() + APK);
        TestBackend.nextStarted();
        dialog.findViewById(R.id.btn_update).performClick();
        // Only 100 ms pass, and that already brings the installer intent; the file still holds 3
        // bytes, so it was used as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent install = TestBackend.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
        assertEquals(3, kept.length());
    }

    @Test
    public void anInvalidDownloadAddressIsRefused() {
        // An address with no scheme or host is refused at the tap with a toast, and the dialog
        // stays open.
        Dialog dialog = updateFromSettings("app.apk");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("下载地址错误", MineTestSupport.lastToast());
        assertTrue(dialog.isShowing());
    }
}
