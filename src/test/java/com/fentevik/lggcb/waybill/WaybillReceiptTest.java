/*
 * Opens UploadVoucherActivity through its ARouter route as the writing user, feeds it album
 * results and checks both the screen and the stored waybill after submitting. open builds the
 * route with a title chosen by state, state "2" getting the end-trip title. pick writes a small
 * file and delivers it as a picker result. photos counts the grid's items, which include the add
 * tile. The tests cover ending a trip, refusing a receipt without a photo, replacing kept
 * receipts, and a refused end for a waybill not yet on its way.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgwaybill.view.UploadVoucherActivity;
import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** UploadVoucherActivity by its route: the receipts (3005), the album, a photo uploaded (5008), then 3041 or 3042. */
@RunWith(RobolectricTestRunner.class)
public class WaybillReceiptTest {

    /**
     * These tests change billState, hdState and receipts in the store, so they log in to the org
     * whose waybills may be written.
     */
    @Before
    public void setUp() {
        WaybillTestSupport.loginWriter();
    }

    private static UploadVoucherActivity open(String taxWaybillId, String state) {
        // The extras are what the screen reads. xid is "X" plus the id without its first two
        // letters, so MW9002 gives X9002.
        ARouter.getInstance().build("/app/UploadVoucherActivity")
                .withString("title", "2".equals(state) ? "确认终结" : "修改回单")
                .withString("state", state)
                .withString("taxWaybillId", taxWaybillId)
                .withString("xid", "X" + taxWaybillId.substring(2))
                .withString("mobileNo", "13900009002")
                .navigation();
        // navigation only asks for the start. The activity itself is built from the intent that
        // nextStarted returns.
        return TestBackend.start(TestBackend.nextStarted(), UploadVoucherActivity.class);
    }

    private static int photos(UploadVoucherActivity screen) {
        // The count includes the add tile, so a screen with no photo reports 1 and a screen with
        // one photo reports 2.
        return WaybillTestSupport.count(screen.findViewById(R.id.recycler_view));
    }

    /** The album's answer to the screen's request: one photo. */
    private static void pick(UploadVoucherActivity screen, String name) throws Exception {
        // A real file with some content is written in the app's cache directory, so the screen has
        // something to upload from the chosen path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("receipt " + name).getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // The extra key "extra_result_media" and the request code PictureConfig.CHOOSE_REQUEST
        // must match what the screen reads in onActivityResult, or the photo is not taken.
        Intent result = new Intent().putParcelableArrayListExtra("extra_result_media", chosen);
        Shadows.shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, result);
    }

    @Test
    public void aSubmittedReceiptEndsTheTripOfTheWaybill() throws Exception {
        UploadVoucherActivity screen = open("MW9002", "2");
        // With state "2" the commit button carries the end-trip title that open chose.
        assertEquals("确认终结", ((android.widget.TextView) screen.findViewById(R.id.commit_btn)).getText().toString());
        pick(screen, "r1.jpg");
        // the uploaded photo before the add tile
        TestBackend.until(() -> photos(screen) == 2);
        // Submitting first asks for confirmation, so the test presses the confirm view of the
        // latest dialog.
        screen.findViewById(R.id.commit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view).performClick();
        // The screen finishes once the end is accepted. After that the stored waybill has
        // billState "2", hdState "1" and a receipt URL containing the file path.
        TestBackend.until(screen::isFinishing);
        JSONObject waybill = WaybillTestSupport.waybill("MW9002");
        assertEquals("2", waybill.getString("billState"));
        assertEquals("1", waybill.getString("hdState"));
        assertTrue(waybill.getJSONArray("receipts").getString(0).contains("/luge/file/"));

        // looked at again, the screen shows the kept receipt
        UploadVoucherActivity again = open("MW9002", "1");
        // Opening the same waybill again with state "1" loads the kept receipt, so the count is
        // again the receipt plus the add tile.
        TestBackend.until(() -> photos(again) == 2);
    }

    @Test
    public void withoutAPhotoTheReceiptIsRefusedAndTheAddTileOpensTheAlbum() {
        UploadVoucherActivity screen = open("MW9001", "1");
        TestBackend.until(() -> photos(screen) == 1);
        screen.findViewById(R.id.commit_btn).performClick();
        // One idle of the main looper is enough for the refusal toast, without any polling, so the
        // empty list is caught before anything is sent.
        ShadowLooper.idleMainLooper();
        assertEquals("请上传回单图片", ShadowToast.getTextOfLatestToast());

        // Granting these permissions lets the add tile's chooser go on to the album without a
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WaybillTestSupport.row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.pic).performClick();
        WaybillTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowLooper.idleMainLooper();
        // The album is PictureSelectorActivity, found as the next activity the screen started.
        assertEquals(PictureSelectorActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModifiedReceiptListReplacesTheKeptOne() throws Exception {
        UploadVoucherActivity screen = open("MW9003", "1");
        // the kept receipt and the add tile
        TestBackend.until(() -> photos(screen) == 2);
        pick(screen, "r2.jpg");
        // Three items: the kept receipt, the new photo and the add tile. The saved list then holds
        // two receipts.
        TestBackend.until(() -> photos(screen) == 3);
        screen.findViewById(R.id.commit_btn).performClick();
        TestBackend.until(() -> "保存成功".equals(WaybillTestSupport.latestToast()));
        assertEquals(2, WaybillTestSupport.waybill("MW9003").getJSONArray("receipts").size());
        // Saving a modified receipt list with state "1" leaves billState at "1", unlike ending the
        // trip.
        assertEquals("1", WaybillTestSupport.waybill("MW9003").getString("billState"));
    }

    @Test
    public void aWaybillNotYetOnItsWayCannotBeEndedAndTheScreenStays() throws Exception {
        UploadVoucherActivity screen = open("MW9001", "2");
        pick(screen, "r3.jpg");
        TestBackend.until(() -> photos(screen) == 2);
        screen.findViewById(R.id.commit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view).performClick();
        // The refusal comes back from the server as a toast. The screen stays open and the stored
        // billState stays "0".
        TestBackend.until(() -> "运单不在运输中，不能终结".equals(WaybillTestSupport.latestToast()));
        assertTrue(!screen.isFinishing());
        assertEquals("0", WaybillTestSupport.waybill("MW9001").getString("billState"));
    }
}
