package com.pingan.pabrlib.presenter;

/**
 * A detection flow fed with camera frames.
 */
public interface FaceDetect {

    void init();

    void start();

    void stop();

    void restart();

    void canceled();

    void setError(String errorCode, String errorMsg);

    /**
     * One NV21 preview frame with its size, orientation and the face level.
     */
    void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);
}
