package com.pingan.pabrlib;

import java.util.Map;

/**
 * What the host app hears from a detection session started with FaceDetection.start. Each session
 * ends with exactly one of onInitFailed, onFailed or onComplete.
 */
public interface FaceDetectListener {

    /**
     * Whether the user agreed to the authorisation.
     */
    void onAuth(boolean agreed);

    void onInitSuccess(String sceneCode, String userId);

    void onInitFailed(String errorCode, String errorMsg);

    void onFailed(String errorCode, String errorMsg);

    /**
     * faceData and image are both set or both null.
     */
    void onComplete(String faceData, String image, int catchTimeoutNum);

    /**
     * A step of the session, for the host's statistics.
     */
    void onEvent(String event, String extraJson, Map<String, Object> params);
}
