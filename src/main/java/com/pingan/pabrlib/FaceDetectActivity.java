/*
 * Activity shell that hands its content layout and every callback it overrides to an
 * ActivityLifeDelegate, which is always a FaceDetectImp. The delegate is created in onCreate. If
 * that throws NoClassDefFoundError, the activity makes sure DetectionInitiator has run and gives a
 * fresh delegate the error to finish with. Each lifecycle override calls the superclass first and
 * then the delegate, if one exists.
 */
package com.pingan.pabrlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.pabrlib.activity.ActivityLifeDelegate;
import com.pingan.pabrlib.activity.FaceDetectImp;

/**
 * 自主光检测统一入口
 */
public class FaceDetectActivity extends Activity {

    private static final String TAG = FaceDetectActivity.class.getName();
    private ActivityLifeDelegate activityLifeDelegate;


    /**
     * Order matters: onPreSetContentView runs before the layout is set, and the delegate's
     * onCreate runs only after setContentView has installed that layout.
     */
    private void init(Bundle savedInstanceState) {
        activityLifeDelegate = new FaceDetectImp(this);
        activityLifeDelegate.onPreSetContentView();
        setContentView(activityLifeDelegate.getContentLayout());
        activityLifeDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes on back only if the delegate
        // closes it.
        if (activityLifeDelegate != null) {
            activityLifeDelegate.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            init(savedInstanceState);

        } catch (NoClassDefFoundError e) {


            final NoClassDefFoundError finalE = e;

            // Obtaining the instance runs the one-time native library loading and application
            // setup if that has not happened yet.
            DetectionInitiator.getInstance(FaceDetectActivity.this.getApplication());

            // onCreate already runs on the UI thread, so runOnUiThread executes this at once
            // rather than queuing it.
            FaceDetectActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activityLifeDelegate = new FaceDetectImp(FaceDetectActivity.this);
                    activityLifeDelegate.finish(finalE);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (activityLifeDelegate != null) {
            activityLifeDelegate.onDestroy();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        if (activityLifeDelegate != null) {
            activityLifeDelegate.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (activityLifeDelegate != null) {
            activityLifeDelegate.onPause();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (activityLifeDelegate != null) {
            activityLifeDelegate.onRestart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (activityLifeDelegate != null) {
            activityLifeDelegate.onResume();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (activityLifeDelegate != null) {
            activityLifeDelegate.onStop();
        }
    }


}
