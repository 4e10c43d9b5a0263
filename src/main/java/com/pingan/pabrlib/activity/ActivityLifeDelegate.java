package com.pingan.pabrlib.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The work of an activity, handed its lifecycle by the activity.
 */
public interface ActivityLifeDelegate {

    /**
     * The layout the activity shows.
     */
    int getContentLayout();

    /**
     * Runs before the activity sets its content (window settings, theme).
     */
    void onPreSetContentView();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onBackPressed();

    /**
     * Closes the page because of throwable.
     */
    void finish(Throwable throwable);
}
