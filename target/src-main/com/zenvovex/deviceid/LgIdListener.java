package com.zenvovex.deviceid;

/**
 * Callbacks may come on the HttpHelper worker thread or on the caller's thread, and may come more
 * than once.
 */
public interface LgIdListener {
    /**
     * zxid and venderId are read from storage when the callback is made.
     */
    void onSuccess(String lgid,String zxid,String venderId);

    //errorCode,errorMessage
    void onFailed(int code,String msg);
}
