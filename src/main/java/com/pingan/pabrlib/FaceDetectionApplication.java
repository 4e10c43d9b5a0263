package com.pingan.pabrlib;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application the library was set up with (by DetectionInitiator).
 */
public class FaceDetectionApplication {

    private static volatile Application application;

    private FaceDetectionApplication() {
    }

    public static void init(Application context) {
        application = context;
    }

    /**
     * The application, or null before init.
     */
    public static Context getContext() {
        return application;
    }
}
