package com.pingan.pabrlib.listener;

import java.util.Map;

/**
 * Receiver for detection-flow callbacks. onComplete carries a result body together with its index.
 */
public interface DetectionListener {
    void onInitSuccess(String bizNo, String name);

    void onInitFailed(String name, String errorCode);

    void onFailed(String name, String errorCode);

    void onComplete(String body, String name, int index);

    void onEvent(String event, String appName, Map<String, Object> params);

    void onAuth(boolean isEnter);
}
