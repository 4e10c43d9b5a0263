/*
 * Checks click and page tracking end to end. With consent given, a click on the privacy screen's
 * permission-settings view and the page visit are recorded. Once the process is reported as cached
 * and the screen stops, both events reach the backend's trackEvents records. A second test calls
 * UploadFileHelper.postRequest against a local server that always answers 500 and expects the
 * error callback. tracked() searches the stored records so the first test can both poll and assert
 * on them.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.ui.PrivacySettingActivity;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.utils.UploadFileHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Click and page tracking: after consent a tagged click and page are kept and uploaded to the tracking service. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    /**
     * Used to read the package name and the ActivityManager whose process list the first test
     * replaces.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans the trackEvents records in order and returns the first whose eventType and resourceId
     * both match, or null when none do; the polling condition waits for that null to change.
     */
    private static JSONObject tracked(String eventType, String resourceId) {
        for (JSONObject event : TestBackend.SERVER.store().records("trackEvents")) {
            if (eventType.equals(event.getString("eventType")) && resourceId.equals(event.getString("resourceId"))) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void aTaggedClickAndItsPageAreTrackedAndUploadedWhenTheAppGoesToTheBackground() {
        // Consent is given before the screen is built, since the flow checked here is the one
        // after consent.
        CrashReportTest.consent();
        ActivityController<PrivacySettingActivity> privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup();
        privacy.get().findViewById(R.id.tv_permission_setting).performClick();

        // The system moves the app to the background when its last screen stops.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Importance IMPORTANCE_CACHED marks the process as not in the foreground. The process
        // list must be replaced before stop() runs, so that anything checking it when the last
        // screen stops sees the app in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Stopping the only screen is the step that should set off the upload of the kept events.
        privacy.pause().stop();

        // Waits up to until's 15-second limit for the click event to appear among the backend's
        // records.
        TestBackend.until(() -> tracked("click", "klb_app_page3058_btn3059") != null);
        JSONObject click = tracked("click", "klb_app_page3058_btn3059");
        // belongResourcePath records the screen the click happened on, here the simple class name
        // of the privacy screen.
        assertEquals("PrivacySettingActivity", click.getString("belongResourcePath"));
        // The page's own "in" event carries the page part of the click's resourceId, without the
        // button suffix.
        assertTrue(tracked("in", "klb_app_page3058") != null);
    }

    @Test
    public void anUploadTheServerAnswersWithAnErrorStatusFails() throws Exception {
        // Every post to this path gets HTTP 500. The counter is required by refusing() but not
        // read here.
        HttpServer down = TestBackend.refusing("/luge/track.do", new AtomicInteger());
        AtomicReference<String> outcome = new AtomicReference<>("no answer");
        try {
            // outcome is asserted straight after this call with no wait, so the test expects the
            // callback to have run by the time postRequest returns; the temporary file is only
            // something to send.
            UploadFileHelper.postRequest("http://localhost:" + down.getAddress().getPort() + "/luge/track.do",
                    new HashMap<>(), Collections.singletonMap("file", File.createTempFile("events", ".txt")),
                    new UploadFileHelper.UploadCallback() {
                        @Override
                        public void Success() {
                            outcome.set("sent");
                        }

                        @Override
                        public void error() {
                            outcome.set("failed");
                        }
                    });
        } finally {
            // stop(0) frees the port at once, and the finally block ensures this also happens when
            // the call throws.
            down.stop(0);
        }
        // A failed upload releases its file, which the next flush sends again.
        assertEquals("failed", outcome.get());
    }
}
