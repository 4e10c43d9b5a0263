// Stand-in for the face engine's detector (com.pingan.ai.face, a device binary that can't be had).
package com.pingan.ai.face.manager;

import android.content.Context;
import android.util.Log;

import com.pingan.ai.face.control.LiveFaceConfig;

/**
 * The face engine's detector. The engine is not part of this build, so it cannot be initialised.
 */
public class PaFaceDetectorManager {

    private static final String TAG = "PaFaceDetectorManager";

    /**
     * Always false: the engine is unavailable. The caller reports that through its init-failure
     * path.
     */
    public boolean initFaceDetector(Context context, LiveFaceConfig config) {
        Log.w(TAG, "face engine is not available in this build");
        return false;
    }
}
