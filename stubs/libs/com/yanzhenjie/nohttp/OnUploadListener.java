// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: progress callbacks of one uploaded file.
package com.yanzhenjie.nohttp;

/**
 * Follows the upload of one {@link BasicBinary}. Every call arrives on the main thread; {@code what} is the
 * number given to {@link BasicBinary#setUploadListener(int, OnUploadListener)}.
 */
public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /**
     * @param progress 0..100
     */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
