package com.pingan.pabrlib.presenter.base;

/**
 * The page's lifecycle as a presenter sees it.
 */
public interface ActivityLifeCallback {

    void onResume();

    void onPause();

    void onDestroy();
}
