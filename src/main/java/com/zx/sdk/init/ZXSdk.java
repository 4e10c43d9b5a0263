package com.zx.sdk.init;

import android.content.Context;

import com.zx.module.base.Listener;

/**
 * The SDK core as the API layer drives it.
 */
public interface ZXSdk {

    /**
     * Loads the stored configuration in the background; call once before {@link #start()}.
     */
    void init(Context context);

    /**
     * Refreshes the id in the background and sends the result to the listener.
     */
    void start();

    /**
     * @param force true to return the stored id even when it is missing or expired
     * @return the id JSON, or null without force when the id is missing or expired
     */
    String getZxid(boolean force);

    /**
     * Receives "MESSAGE_ON_ZXID_RECEIVED" and "MESSAGE_ON_ZXID_CHANGED" with the result JSON.
     */
    void setListener(Listener listener);
}
