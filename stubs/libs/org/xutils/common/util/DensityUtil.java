// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.common.util;

import android.content.res.Resources;

/**
 * Pixel conversions at the device's display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
