package com.fentevik.lggcb;

import com.zenvovex.crash.CrashApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the test thread is the main thread and runs the main looper itself: the crash
 * guard's endless nested Looper.loop() would never hand it back, so the guard of the main looper is
 * left out here (the default handler for other threads stays).
 */
@Implements(CrashApi.class)
public class ShadowCrashApi {

    @Implementation
    protected void catchMainLooperExceptions() {
    }
}
