package com.zx.sdk.util2;

import android.content.Context;

public final class DensityUtils2 {

    private static float cachedDensity;

    public static int dpToPx(Context context, float dpValue) {
        // Density is read once from the first context; zero means not cached yet.
        if (cachedDensity == 0) {
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        // Rounds to nearest: 10dp at density 2.75 gives 28.
        return (int) (dpValue * cachedDensity + 0.5F);
    }
}
