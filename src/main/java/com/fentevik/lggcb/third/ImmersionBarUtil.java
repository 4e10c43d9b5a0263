package com.fentevik.lggcb.third;

import com.fentevik.lggcb.util.AppUtil;

/**
 * Immersive status bar helpers.
 */
public class ImmersionBarUtil {

    /**
     * Whether the page can draw under a translucent status bar.
     */
    public static boolean isSupportImmersionBar() {
        return AppUtil.isSupportImmersionBar();
    }
}
