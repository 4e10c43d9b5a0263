package com.zenvovex.crash.callback;

/**
 * Told about every intercepted crash before it is reported, swallowed or handed to the system.
 */
public interface ICrashCallback {

    void crash(Thread t, Throwable e);
}
