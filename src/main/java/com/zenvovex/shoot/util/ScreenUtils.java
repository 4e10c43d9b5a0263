package com.zenvovex.shoot.util;

import android.content.Context;

/**
 * Screen sizes in pixels for the current orientation.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The given share of the screen width in pixels, rounded down: 0.89 of 1080 gives 961.
     */
    public static int per2px(Context context, float widthRate) {
        return (int) (getScreenWidth(context) * widthRate);
    }
}
