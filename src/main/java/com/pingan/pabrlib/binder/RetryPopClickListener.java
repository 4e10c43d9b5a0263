/*
 * Click listener that MainBinder.showRetryDialog installs on the retry pop window; each click
 * passes in the window and the clicked position.
 */
package com.pingan.pabrlib.binder;

import android.widget.PopupWindow;

import com.pingan.pabrlib.view.RetryPopWindow;

/**
 * 重试弹窗点击事件
 */
class RetryPopClickListener implements RetryPopWindow.OnClickListener {
    final MainBinder mainBinder;

    RetryPopClickListener(MainBinder binder) {
        this.mainBinder = binder;
    }

    @Override
    public void onClick(PopupWindow window, int position) {
    }
}
