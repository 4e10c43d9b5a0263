// Stands in for com.shizhefei.view.indicator.slidebar.DrawableBar (ViewPagerIndicator), which the
// registry does not serve. Only the members the app calls are here.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A drawable stretched along the bottom of the selected tab, as tall as the drawable is (2 dp
 * when it has no height of its own).
 */
public class DrawableBar implements ScrollBar {

    private final Drawable drawable;
    private final int height;

    public DrawableBar(Context context, int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        int intrinsic = drawable == null ? -1 : drawable.getIntrinsicHeight();
        height = intrinsic > 0 ? intrinsic : Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(left, bottom - height, right, bottom);
        drawable.draw(canvas);
    }
}
