/*
 * Exercises certificate recognition. A waybill page or the driver form starts
 * OcrImageUploadActivityNew. The tests feed it photos as album results, wait for each card's
 * status text, and check the H5 result page, the dialogs and the backend's stored driver record.
 * started and openedPage both consume Robolectric's queue of started activities and pass over
 * screens that do not match, so each must be called in the order screens open. The backend's call
 * log and seed data show what the screen sent.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.activity.OcrImageUploadActivityNew;
import com.fentevik.lggcb.frgminewaybill.activity.OcrResultActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.main.activity.GoForOcrActivity;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.js.JsWaybill;
import com.jalbetro.newland.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;

/** Certificate recognition from a waybill page, by driver, and its native result. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {

    /**
     * The driver the waybill page hands over in the first test; its mobileNo is the key
     * driverRecord later looks up.
     */
    private static final String DRIVER = "{\"driverName\":\"王师傅\",\"mobileNo\":\"13900000001\",\"cartBadgeNo\":\"京A12345\","
            + "\"taxWaybillId\":\"TW20260001\",\"xid\":\"X1\"}";

    /**
     * Kept so the result-page step can open that page from the same waybill page.
     */
    private BaseWebviewActivity page;

    @Before
    public void setUp() {
        H5Session.freshProcess();
        // Sticky events left by an earlier test would otherwise reach the screens created in this
        // one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The waybill page asks for recognition with the waybill's driver, as its startRecgnizeWithParam call does. */
    private OcrImageUploadActivityNew recognitionFromWaybillPage(String driver) {
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/waybill/detail");
        JsWaybill waybill = H5Session.bridge(page, "AndroidWaybillJs");
        waybill.startRecgnizeWithParam(driver);
        return started(OcrImageUploadActivityNew.class);
    }

    /** Creates the next screen of that type the app started (screens started before it are passed over). */
    private static <T extends Activity> T started(Class<T> type) {
        Intent[] found = new Intent[1];
        TestBackend.until(() -> {
            for (Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                 next != null && found[0] == null; next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The album answers with a photo. */
    private static void picked(Activity screen, int requestCode, String fileName) throws Exception {
        // The file holds "photo " and its name, so each upload has content and a distinct name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        Files.write(file.toPath(), ("photo " + fileName).getBytes());
        picked(screen, requestCode, file);
    }

    /**
     * Delivers the result an album would: RESULT_OK for the request code, with one LocalMedia
     * whose path and cut path are both the file, under extra_result_media. The file need not
     * exist; the second test passes one that was never written.
     */
    private static void picked(Activity screen, int requestCode, File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCutPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        Shadows.shadowOf(screen).callOnActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", chosen));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the status text view to read exactly status.
     */
    private static void recognised(Activity screen, int statusId, String status) {
        TestBackend.until(() -> status.equals(text(screen, statusId)));
    }

    /**
     * Counts the backend's recorded calls that carry this sid; the count is 0 when none match.
     */
    private static int calls(String sid) {
        int n = 0;
        for (JSONObject call : TestBackend.SERVER.store().records("calls")) {
            n += sid.equals(call.getString("sid")) ? 1 : 0;
        }
        return n;
    }

    /** The URL of the next H5 page the app opened. */
    private static String openedPage() {
        String[] url = new String[1];
        TestBackend.until(() -> {
            for (Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                 next != null && url[0] == null; next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (SecLevelWebviewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    url[0] = next.getStringExtra("url_key");
                }
            }
            return url[0] != null;
        });
        return url[0];
    }

    /**
     * Returns the seeded ocrDrivers entry with this mobile number, or null when there is none.
     */
    private static JSONObject driverRecord(String mobileNo) {
        for (Object d : TestBackend.SERVER.store().seed().getJSONArray("ocrDrivers")) {
            if (mobileNo.equals(((JSONObject) d).getString("mobileNo"))) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    @Test
    public void photosAreUploadedRecognisedAndCommittedToTheResultPage() throws Exception {
        OcrImageUploadActivityNew screen = recognitionFromWaybillPage(DRIVER);
        // The front of the ID card is recognised first, because the back card is refused until it
        // is, as the second test shows.
        picked(screen, OcrImageUploadActivityNew.REQUEST_IDCARD, "idcard_front.jpg");
        recognised(screen, R.id.tv_idcar_status, "识别成功");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_idcard).getVisibility());
        // With the front recognised, tapping the back card opens a dialog instead of giving the
        // toast.
        screen.findViewById(R.id.back_fl_add_idcard).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        picked(screen, OcrImageUploadActivityNew.REQUEST_IDCARD_BACK, "idcard_back.jpg");
        recognised(screen, R.id.back_tv_idcar_status, "识别成功");
        picked(screen, OcrImageUploadActivityNew.REQUEST_DRIVER, "driver_licence.jpg");
        recognised(screen, R.id.tv_driver_status, "识别成功");
        picked(screen, OcrImageUploadActivityNew.REQUEST_TRAVEL, "vehicle_licence.jpg");
        recognised(screen, R.id.tv_travel_status, "识别成功");

        // Once its photo is in, the road-transport card shows its reupload control; the test
        // checks that instead of a status text.
        picked(screen, OcrImageUploadActivityNew.REQUEST_ROAD, "road_transport.jpg");
        TestBackend.until(() -> screen.findViewById(R.id.tv_road_reupload).getVisibility() == View.VISIBLE);

        // The colour is picked by clicking the parent view of the 黄绿色 label in the picker dialog.
        screen.findViewById(R.id.ll_car_color).performClick();
        ShadowLooper.idleMainLooper();
        ((View) NewWaybillTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "黄绿色").getParent()).performClick();
        assertEquals("黄绿色", text(screen, R.id.tv_car_color));

        NewWaybillTest.aMomentLater();
        screen.findViewById(R.id.btn_commit).performClick();
        // Committing opens the result page and finishes the screen. The result is URL-encoded JSON
        // between OCR_RESULT_H5_URL and a trailing &from=0, which the next lines strip off and
        // decode.
        String url = openedPage();
        assertTrue(url, url.startsWith(H5Api.OCR_RESULT_H5_URL) && url.endsWith("&from=0"));
        JSONObject result = JSON.parseObject(URLDecoder.decode(
                url.substring(H5Api.OCR_RESULT_H5_URL.length(), url.length() - "&from=0".length()), "utf-8"));
        assertEquals("3", result.getString("state"));
        assertEquals("110101198001011234", result.getString("idCard"));
        assertEquals("王师傅", result.getString("realName"));
        assertTrue(screen.isFinishing());
        JSONObject record = driverRecord("13900000001");
        // The backend's record now holds "3" for both cartBadgeColor and recState, and an rtcPhoto
        // address under the test backend's /luge/file/ path.
        assertEquals("3", record.getString("cartBadgeColor"));
        assertEquals("3", record.getString("recState"));
        assertTrue(record.getString("rtcPhoto").startsWith(TestBackend.SERVER.baseUrl() + "/luge/file/"));

        // The result page's "recognise again" opens the screen again in its place.
        NewWaybillTest.aMomentLater();
        // The aMomentLater above lets the bridge call past the open guard; startRecgnize finishes
        // the result page and starts a new upload screen.
        BaseWebviewActivity resultPage = H5Session.openPage(page, url);
        ((JsWaybill) H5Session.bridge(resultPage, "AndroidWaybillJs")).startRecgnize("{}");
        assertTrue(resultPage.isFinishing());
        started(OcrImageUploadActivityNew.class);
    }

    @Test
    public void refusedPhotosMismatchesAndFailedUploadsKeepTheCardOpen() throws Exception {
        OcrImageUploadActivityNew screen = recognitionFromWaybillPage(
                "{\"driverName\":\"孙师傅\",\"mobileNo\":\"13900000003\",\"cartBadgeNo\":\"京C11111\",\"taxWaybillId\":\"TW20260003\",\"xid\":\"X3\"}");
        // The back side waits for a recognised front.
        screen.findViewById(R.id.back_fl_add_idcard).performClick();
        assertEquals("请先上传身份证正面图片", toast());

        // A photo that is gone fails its upload: nothing is recognised and the card still asks for a photo.
        int before = calls("5016");
        // gone.jpg is never written, so its upload fails before any 5016 call reaches the backend.
        picked(screen, OcrImageUploadActivityNew.REQUEST_IDCARD, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        ShadowLooper.idleMainLooper();
        // Waits until the latest dialog has closed after the failure; the front card still shows
        // its add area.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_add_idcard).getVisibility());
        assertEquals(before, calls("5016"));
        picked(screen, OcrImageUploadActivityNew.REQUEST_IDCARD, "idcard_front.jpg");
        recognised(screen, R.id.tv_idcar_status, "识别成功");

        // A vehicle licence the driver's record does not hold is not recognised.
        picked(screen, OcrImageUploadActivityNew.REQUEST_TRAVEL, "vehicle_licence.jpg");
        // This driver's record holds no vehicle licence, so the card reads 识别失败 and shows the
        // re-add area.
        recognised(screen, R.id.tv_travel_status, "识别失败");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_re_add__x_license).getVisibility());

        // An ID card past its validity is refused with reCode "2": a notice shows the server's message.
        picked(screen, OcrImageUploadActivityNew.REQUEST_IDCARD_BACK, "idcard_back.jpg");
        // Waits for the latest dialog to have a tip view holding the expiry message.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tip) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText().toString().contains("已过有效期"));

        // A licence of another driver opens the mismatch dialog; "修改信息" opens the waybill's modify page.
        picked(screen, OcrImageUploadActivityNew.REQUEST_DRIVER, "driver_licence.jpg");
        // The mismatch dialog is the one with an ocr_name view; its name view shows the name read
        // from the licence, 赵师傅, not the waybill's 孙师傅.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ocr_name) != null);
        Dialog diff = ShadowDialog.getLatestDialog();
        assertEquals("驾驶证姓名：赵师傅", ((TextView) diff.findViewById(R.id.name)).getText().toString());
        NewWaybillTest.aMomentLater();
        diff.findViewById(R.id.btn_modify).performClick();
        assertEquals(H5Api.NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=TW20260003&xid=X3&type=1", openedPage());
    }

    @Test
    public void aDriversStoredRecordOpensRecognitionAndTheNativeResultShows() {
        // No waybill page is used here: the user logs in, and the driver form is opened by its
        // route.
        H5Session.logIn(H5Session.MOBILE, H5Session.ORG);
        ARouter.getInstance().build("/app/GoForOcrActivity").navigation();
        GoForOcrActivity byDriver = started(GoForOcrActivity.class);
        ((EditText) byDriver.findViewById(R.id.input_driver_name)).setText("赵师傅");
        ((EditText) byDriver.findViewById(R.id.input_phone_num)).setText("13900000002");
        ((EditText) byDriver.findViewById(R.id.input_car_num)).setText("冀B54321");
        byDriver.findViewById(R.id.commit_btn).performClick();
        // Submitting the form opens the upload screen filled in from the stored record for that
        // driver.
        OcrImageUploadActivityNew screen = started(OcrImageUploadActivityNew.class);
        assertEquals("识别成功", text(screen, R.id.tv_idcar_status));
        assertEquals("识别失败", text(screen, R.id.tv_driver_status));
        // The record was sent back: its message shows, and its road-transport photo is required.
        assertEquals("驾驶证照片不清晰，请重新上传", text(screen, R.id.tv_overrule));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_transport_all).getVisibility());
        assertEquals("蓝色", text(screen, R.id.tv_car_color));

        // Opens the result screen directly by route with a state "1" bean; the screen shows the
        // bean's message, and its OK button finishes it.
        OcrCommitResultBean result = new OcrCommitResultBean();
        result.setState("1");
        result.setMsg("证件待完善");
        ARouter.getInstance().build("/app/OcrResultActivity").withSerializable("result", result).navigation();
        OcrResultActivity shown = started(OcrResultActivity.class);
        assertEquals("证件待完善", text(shown, R.id.tv_result));
        shown.findViewById(R.id.btn_ok).performClick();
        assertTrue(shown.isFinishing());
    }

    /**
     * Returns the platform toast text when it is set. Otherwise it follows the toast's custom view
     * through first children down to a leaf and reads that leaf as a TextView.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (toast == null || (text != null && !text.isEmpty())) {
            return text;
        }
        View view = toast.getView();
        while (view instanceof android.view.ViewGroup) {
            view = ((android.view.ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }
}
