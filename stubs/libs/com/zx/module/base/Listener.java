// Stand-in for the com.zx.module Listener (library not served).
package com.zx.module.base;

/**
 * Hears the messages an SDK module sends to the app.
 */
public interface Listener {

    /**
     * @param msgType what kind of message it is
     * @param msg     its content, usually JSON
     */
    void onMessage(String msgType, String msg);
}
