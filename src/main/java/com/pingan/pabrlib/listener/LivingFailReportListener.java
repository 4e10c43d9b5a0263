package com.pingan.pabrlib.listener;

/**
 * Outcome of reporting a failed liveness check to the service.
 */
public interface LivingFailReportListener {

    /**
     * The service took the report; KJRetryCountHolder holds the attempts it still allows.
     */
    void onSuccess();

    void onFail();
}
