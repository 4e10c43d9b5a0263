/*
 * Runnable that holds a MainBinder reference, for UI refresh work run on the main thread.
 */
package com.pingan.pabrlib.binder;

/**
 * 在主线程中刷新UI
 */
class UiRunnable implements Runnable {
    final MainBinder mainBinder;

    UiRunnable(MainBinder mainBinder) {
        this.mainBinder = mainBinder;
    }

    @Override
    public void run() {

    }
}
