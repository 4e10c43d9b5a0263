/*
 * Starts screens the program never opens on its own, each through its own starter, and checks what
 * they show and what they send to the backend. The older mine fragment is added to a bare
 * FragmentActivity and checked for its balance, banner, menu and avatar link. The avatar test
 * registers this test object on the default EventBus, so onHeader records the header event into
 * the shared field while the upload runs. The upgrade test builds a server-style answer by hand,
 * then goes from the tip screen through the download screen to the install intent.
 */
package com.fentevik.lggcb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.event.RefreshHeaderEvent;
import com.fentevik.lggcb.main.fragment.MineFragmentNew;
import com.fentevik.lggcb.ui.ReplaceAvatarAcitvity;
import com.fentevik.lggcb.upgradeapp.UpdateApkdActivityDlg;
import com.fentevik.lggcb.upgradeapp.UpdateTipActivityDlg;
import com.jalbetro.newland.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;


/**
 * The other versions nothing in the program opens: the older mine page (which opens the avatar
 * screen) and the older two-step upgrade screens, each started the way its own code starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    /**
     * Last header event heard; null until onHeader runs, which the avatar test polls for.
     */
    private RefreshHeaderEvent header;

    @Before
    public void setUp() {
        MineTestSupport.login();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theOlderMinePageShowsBalanceBannerAndMenuAndOpensTheAvatarScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragmentNew()).commitNow();
        View page = host.findViewById(R.id.refreshLayout).getRootView();

        TestBackend.until(() -> "项目代码：88001".equals(text(page, R.id.tv_org_id)));
        assertEquals("车队余额", text(page, R.id.tv_money_front));
        assertEquals("普通会员", text(page, R.id.tv_role_level));
        // This page masks the balance with four stars and shows it after the eye is tapped.
        assertEquals("****", text(page, R.id.tv_money));
        page.findViewById(R.id.iv_eye).performClick();
        assertEquals("20", text(page, R.id.tv_money));

        RecyclerView menu = page.findViewById(R.id.recycler_view);
        // The server's three items, the activity banners as a header, and the native version row.
        TestBackend.until(() -> menu.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_yunli_card).getVisibility());
        assertEquals("会员权益", text(page, R.id.tv_card_level));
        page.findViewById(R.id.rl_yunli_card).performClick();
        // The member card opens the member-rights page under the server's base URL.
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/memberRights", MineTestSupport.pageUrl(TestBackend.nextStarted()));

        page.findViewById(R.id.iv_head).performClick();
        assertEquals(ReplaceAvatarAcitvity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    /** What the mine pages hear when the avatar changes. */
    @Subscribe
    public void onHeader(RefreshHeaderEvent event) {
        header = event;
    }

    @Test
    public void theAvatarScreenUploadsTheCroppedPictureAndTellsThePages() throws Exception {
        // The starter is called with a null second argument, and its next started intent is the
        // avatar screen.
        ReplaceAvatarAcitvity.startActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null);
        ReplaceAvatarAcitvity avatar = TestBackend.start(TestBackend.nextStarted(), ReplaceAvatarAcitvity.class);
        // The picker and its crop screen answer with the cropped file.
        File cropped = new File(App.getInstance().getCacheDir(), "avatar.jpg");
        // A real 60 by 60 JPEG at quality 90 is written to the cache, because the upload reads the
        // file at the cut path.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cropped)) {
            android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cropped.getPath());
        media.setCutPath(cropped.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Registered before the result is delivered so the event cannot be missed, and
        // unregistered in finally so this object is off the bus after the test.
        EventBus.getDefault().register(this);
        try {
            // Delivers the picker's chosen media list as the avatar screen's activity result.
            Shadows.shadowOf(avatar).callOnActivityResult(0x11, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("extra_result_media", chosen));
            TestBackend.until(() -> header != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(cropped.getPath(), header.getHeaderPath());
        // The server keeps the uploaded picture's URL on the user, and the app saves the same URL
        // locally.
        String url = MineTestSupport.STORE.userById("10001").getString("headImg");
        assertEquals(url, UserInfoUtil.getHeadImg());
        try (InputStream in = new URL(url).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the server serves back the image
            // rather than an empty or error body.
            assertEquals(0xFF, jpeg[0] & 0xFF);
            assertEquals(0xD8, jpeg[1] & 0xFF);
        }
    }

    @Test
    public void theOlderUpgradeTipStartsTheDownloadScreenWhichInstalls() {
        JSONObject info = new JSONObject();
        info.put("upg_ver", "9.9.9");
        info.put("upg_tip", "修复已知问题");
        info.put("upg_type", "0");
        info.put("upg_url", TestBackend.SERVER.baseUrl() + "/download/app-old.apk");
        JSONObject result = new JSONObject();
        result.put("upgInfo", info);
        JSONObject answer = new JSONObject();
        answer.put("reCode", "5");
        answer.put("result", result);
        // The hand-built answer goes in as a JSON string, the form the tip screen's starter takes.
        UpdateTipActivityDlg.startActivity(answer.toJSONString());
        UpdateTipActivityDlg tip = TestBackend.start(TestBackend.nextStarted(), UpdateTipActivityDlg.class);
        assertEquals("修复已知问题", text(tip.getWindow().getDecorView(), R.id.update_tip));

        tip.findViewById(R.id.update_btn).performClick();
        // The update button closes the tip and starts the download screen next.
        assertTrue(tip.isFinishing());
        TestBackend.start(TestBackend.nextStarted(), UpdateApkdActivityDlg.class);
        // The success toast comes after the download, and the screen then starts an install intent
        // typed as an APK.
        TestBackend.until(() -> "下载成功~".equals(MineTestSupport.lastToast()));
        Intent install = TestBackend.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
