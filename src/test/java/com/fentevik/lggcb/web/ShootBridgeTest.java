/*
 * Drives the certification bridge that the certify page reaches as AndroidCertificationJs by
 * calling its methods directly, then checks what the app does in return: scripts loaded back into
 * the page, the stored token and cached values, a dial screen, a camera screen and the upload
 * records the backend keeps. Each test starts from a fresh process, logs the seeded user in and
 * opens the certify page from the main screen. The camera tests build the camera activity from the
 * intent the page started for a result, give it a picture, apply it and pass the camera's result
 * back to the page.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.jalbetro.newland.R;
import com.zenvovex.shoot.activity.IDCardHorizontalCameraActivity;
import com.zenvovex.shoot.activity.IDCardVerticalCameraActivity;
import com.zenvovex.shoot.bean.LocalPhotoBean;
import com.zenvovex.shoot.js.JsShoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/** A certification page calls AndroidCertificationJs (JsShoot) and reads the app's answers. */
@RunWith(RobolectricTestRunner.class)
public class ShootBridgeTest {

    /**
     * The certify page opened in setUp; its engine view receives the answer scripts and its shadow
     * records the screens it starts.
     */
    private BaseWebviewActivity page;
    /**
     * The object registered on the page under AndroidCertificationJs; tests call it as the page
     * script would.
     */
    private JsShoot shoot;

    @Before
    public void setUp() {
        // Clears the last-open time and the screen stack first, so openPage below is not taken for
        // a second tap.
        H5Session.freshProcess();
        // The shoot library's own double-tap guard, kept in a static like the app's.
        ReflectionHelpers.setStaticField(com.zenvovex.shoot.util.Util.class, "lastClickTime", 0L);
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/certify");
        shoot = H5Session.bridge(page, "AndroidCertificationJs");
    }

    /** The tap guards hold this test's clock, which the next test's clock starts below. */
    @After
    public void tearDown() {
        TestBackend.freshProcess();
    }

    /**
     * Waits until the last loaded script starts with javascript:function(, then takes the text
     * between the first (' and the last ') and undoes its JavaScript escapes, giving the JSON the
     * app passed; javascript:f('{\"a\":\"1\"}') yields {"a":"1"}.
     */
    private String answer(String function) {
        String script = H5Session.answer(page.getWebView(), "javascript:" + function + "(");
        return org.apache.commons.lang3.StringEscapeUtils.unescapeEcmaScript(
                script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")));
    }

    /**
     * A start made with the page as context lands on the page's shadow, and one made through the
     * application only on the application's shadow, so the page is checked first.
     */
    private Intent started() {
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void certificationCallsAnswerThePage() {
        // The token comes back through AppJSApi_BackTokenNew and must equal the one the login
        // stored.
        shoot.getTokenNew("{}");
        assertEquals(UserInfoUtil.getToken(), JSON.parseObject(answer("AppJSApi_BackTokenNew")).getString("token"));
        // actType 2 stores the value under cacheKey; the actType 1 call reads it back, and the
        // answer holds it under the key's name.
        shoot.getCacheParameter("{\"actType\":\"2\",\"cacheKey\":\"idNo\",\"cacheValue\":\"110101199001011234\"}");
        shoot.getCacheParameter("{\"actType\":\"1\",\"cacheKey\":\"idNo\"}");
        assertEquals("110101199001011234", JSON.parseObject(answer("AppJSApi_BackCacheParameter")).getString("idNo"));
        assertEquals("4.0.0", shoot.getAuthSDKVersion("{}"));
        // The camera is granted first, so CheckPermission reports statue "1"; its data field is
        // itself a JSON string nested in the outer JSON, and postJs answers synchronously.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JSONObject checked = JSON.parseObject(shoot.postJs("{\"methodName\":\"CheckPermission\",\"data\":"
                + "\"{\\\"androidPermissionList\\\":[\\\"android.permission.CAMERA\\\"]}\"}"));
        assertEquals("1", checked.getJSONObject("result").getString("statue"));

        shoot.aliCertificat("{}");
        // The app's toast uses its own layout, so its text is read from the toast_text view.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("暂不支持实人认证！", toast.getText().toString());
        shoot.gotoTell("{\"mobileNo\":\"95000\"}");
        // The dial screen's data is the tel: URI built from mobileNo.
        assertEquals("tel:95000", started().getDataString());

        shoot.noticeApp("{\"type\":\"11\",\"jsData\":\"{\\\"reInfo\\\":\\\"账号已在别处登录\\\"}\"}");
        // Type 11 leaves the stored token as an empty string.
        assertEquals("", UserInfoUtil.getToken());
        shoot.finishWebView("{}");
        // Idles the main looper so that any finish the bridge posted there has run before the
        // check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    /**
     * Granted before each camera test: the camera plus external storage read and write.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The token in userInfo is the one the shot's upload is later sent with, so a bad token makes
     * the server refuse it; jsData comes back unchanged in the answer.
     */
    private void selectIdCardFront(String token) {
        shoot.selectPhoto("{\"cameraMode\":\"1\",\"cameraType\":\"1\",\"fileType\":\"1\",\"sceneId\":\"idFront\","
                + "\"fromType\":\"3\",\"jsData\":\"front\",\"userInfo\":{\"token\":\"" + token + "\"}}");
    }

    /** The camera screen the page opened, with a picture taken: saved where the screen saves it, and applied. */
    private Activity shoot(Intent open) throws Exception {
        // Built from the page's intent, so the camera gets the options the page asked for.
        Activity camera = Robolectric.buildActivity(IDCardHorizontalCameraActivity.class, open).setup().get();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // A 64 by 40 blue bitmap saved as a JPEG at quality 90, a real image, so the uploaded
        // bytes can be decoded later.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        java.nio.file.Files.write(shot.toPath(), jpeg.toByteArray());
        LocalPhotoBean photo = new LocalPhotoBean();
        photo.setPath(shot.getPath());
        // showPhotos is called reflectively with a one-photo list, as if the camera had just taken
        // it; the apply button then submits it.
        ReflectionHelpers.callInstanceMethod(camera, "showPhotos",
                ReflectionHelpers.ClassParameter.from(List.class, Collections.singletonList(photo)));
        camera.findViewById(R.id.apply_img).performClick();
        return camera;
    }

    /**
     * The shoot library as the app's start after consent sets it up (AppThirdSdkHelper.initSdk); the rest of
     * that start brings up the crash and device-id SDKs, whose once-a-process state their own tests start.
     */
    private static void startShoot() {
        com.zenvovex.shoot.Shoot.getInstance().init(App.getInstance(), "pro", "LG_XDL", "YOUR_SHOOT_APP_ID", "",
                com.zenvovex.deviceid.LgId.getLgId(App.getInstance()));
    }

    /**
     * The camera is started for a result, so it is read from the page's for-result queue once the
     * bridge has put it there.
     */
    private Intent cameraOpened() {
        TestBackend.until(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        return Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
    }

    @Test
    public void anIdCardShotIsUploadedAndItsUrlGoesToThePage() throws Exception {
        // The shoot library is set up before selectPhoto so the shot can be uploaded.
        startShoot();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        selectIdCardFront(UserInfoUtil.getToken());
        Intent open = cameraOpened();
        Activity camera = shoot(open);

        // Waits for the camera to finish, then hands its result code and intent to the page as the
        // system would deliver them.
        TestBackend.until(camera::isFinishing);
        Shadows.shadowOf(page).receiveResult(open, Shadows.shadowOf(camera).getResultCode(),
                Shadows.shadowOf(camera).getResultIntent());
        // The answer returns jsData and the uploaded image URL in imgData, which must match the
        // first upload record the backend kept, along with its sceneId.
        JSONObject back = JSON.parseObject(answer("AppJSApi_BackSelectPhoto"));
        assertEquals("front", back.getString("jsData"));
        String url = back.getJSONArray("imgData").getString(0);
        JSONObject kept = TestBackend.SERVER.store().records("shootUploads").get(0);
        assertEquals(url, kept.getString("url"));
        assertEquals("idFront", kept.getString("sceneId"));
        // Fetches the URL and decodes it, proving the stored bytes are an image.
        try (InputStream in = new URL(url).openStream()) {
            byte[] uploaded = in.readAllBytes();
            assertNotNull(android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length));
        }
    }

    @Test
    public void aShotTheServerRefusesKeepsTheCameraOpen() throws Exception {
        startShoot();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        selectIdCardFront("not-a-token");
        Activity camera = shoot(cameraOpened());
        // The refusal shows as a toast; afterwards the camera must still be open and the upload
        // records unchanged.
        int before = TestBackend.SERVER.store().records("shootUploads").size();
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(!camera.isFinishing());
        assertEquals(before, TestBackend.SERVER.store().records("shootUploads").size());
    }

    /** The upright camera for the ID-card front hides its frame; its option bar stays on screen and 取消 closes it. */
    @Test
    public void theUprightIdCardFrontCameraClosesByATouchOnCancel() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // cameraMode 2 opens the upright camera; no token or jsData is needed just to open and
        // close it.
        shoot.selectPhoto("{\"cameraMode\":\"2\",\"cameraType\":\"1\",\"fileType\":\"1\",\"sceneId\":\"idFront\"}");
        Activity camera = Robolectric.buildActivity(IDCardVerticalCameraActivity.class, cameraOpened()).setup().get();
        android.widget.TextView cancel = camera.findViewById(R.id.tv_cancel);
        assertEquals("取消", cancel.getText().toString());
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        // Aims at the centre of cancel in window coordinates: at (100, 200) with size 80 by 40
        // that is (140, 220).
        float x = at[0] + cancel.getWidth() / 2f, y = at[1] + cancel.getHeight() / 2f;
        View window = camera.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        // The down and up, 50 ms apart, go through the decor view, so the screen's own touch
        // handling decides the click rather than a direct performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(camera.isFinishing());
    }
}
