package com.fentevik.lggcb.util.inputmthod;

import android.content.res.Resources;

import com.fentevik.lggcb.App;

/**
 * 屏幕尺寸，供键盘高度计算
 */
public class DisplayUtils {

    /**
     * Screen height in px that apps may use (without the navigation bar).
     */
    public static int getScreenHeight() {
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度, in px; 0 when the system does not name one.
     */
    public static int getStatusBarHeight() {
        Resources res = App.getInstance().getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
