package com.fentevik.lggcb.webview;

/**
 * Called when an H5 page does not finish loading in time.
 */
public interface IH5PageLoadTimeOutListener {
    void onH5PageLoadTimeOut();
}
