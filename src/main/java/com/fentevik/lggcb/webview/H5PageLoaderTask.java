package com.fentevik.lggcb.webview;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Scheduled when a page starts loading: if it runs before the page has finished and the listener is removed,
 * it tells the listener (on the main thread) that the page timed out.
 */
public class H5PageLoaderTask extends TimerTask {

    private volatile IH5PageLoadTimeOutListener listener;

    public H5PageLoaderTask(IH5PageLoadTimeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            IH5PageLoadTimeOutListener current = listener;
            if (current != null) {
                current.onH5PageLoadTimeOut();
            }
        });
    }

    /** The page has finished or the screen is going away: no time-out is reported any more. */
    public void removeListener() {
        listener = null;
        cancel();
    }
}
