package com.fentevik.lggcb.pingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.pingan.pabrlib.DetectionInitiator;
import com.pingan.pabrlib.FaceDetectListener;
import com.pingan.pabrlib.FaceDetection;
import com.pingan.pabrlib.FaceDetectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The face-detection library as a host uses it (the README's example): a config from the builder,
 * FaceDetection created with it and started from an activity. Here the run ends at the native
 * boundary: creating FaceDetection loads the library's own native libraries, which are not part
 * of this build.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionExampleTest {

    /** The host's listener; records what the library tells it. */
    private static class HostListener implements FaceDetectListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAuth(boolean agreed) {
            calls.add("auth " + agreed);
        }

        @Override
        public void onInitSuccess(String sceneCode, String userId) {
            calls.add("initSuccess " + sceneCode);
        }

        @Override
        public void onInitFailed(String errorCode, String errorMsg) {
            calls.add("initFailed " + errorCode);
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            calls.add("failed " + errorCode);
        }

        @Override
        public void onComplete(String faceData, String image, int catchTimeoutNum) {
            calls.add("complete");
        }

        @Override
        public void onEvent(String event, String extraJson, Map<String, Object> params) {
            calls.add("event " + event);
        }
    }

    /** The example: what a host writes, run until the library reaches its native part. */
    private static void startFaceDetection(Activity activity, HostListener listener) {
        FaceDetectionConfig config = new FaceDetectionConfig.Builder("app-01", "key-01", "sys-01", "dev-01")
                .setEnv(FaceDetectionConfig.ENV_NONE)
                .setLogEnable(true)
                .build();
        FaceDetection detection = new FaceDetection(activity.getApplication(), config);
        detection.start(activity, "{\"sceneCode\":\"S01\",\"userId\":\"u-01\"}", listener);
    }

    @Test
    public void startingFaceDetectionReachesTheNativeLibraries() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HostListener listener = new HostListener();
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                startFaceDetection(host, listener);
                fail("the library's native part is not in this build");
            } catch (UnsatisfiedLinkError e) {
                // the first of the library's own (hidden-name) native libraries
                assertTrue(e.getMessage(), e.getMessage().contains("nllvm1636016246"));
            }
            // a failed load leaves the library unused, so a later start tries the load again
            assertFalse(DetectionInitiator.isIsUsed());
        }
        // the load error is the whole outcome: the library never called the host back
        assertEquals(new ArrayList<String>(), listener.calls);
    }

    @Test
    public void configNeedsEveryIdAndKeepsAKnownEnv() {
        String[][] missing = {{"", "k", "s", "d"}, {"a", null, "s", "d"}, {"a", "k", "", "d"}, {"a", "k", "s", ""}};
        for (String[] ids : missing) {
            try {
                new FaceDetectionConfig.Builder(ids[0], ids[1], ids[2], ids[3]);
                fail("built without an id");
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage().endsWith("cannot be null"));
            }
        }
        FaceDetectionConfig config = new FaceDetectionConfig.Builder("a", "k", "s", "d")
                .setEnv(FaceDetectionConfig.ENV_STG2).setEnv(7).setEnv(-1).build();
        assertEquals(FaceDetectionConfig.ENV_STG2, config.env);
    }
}
