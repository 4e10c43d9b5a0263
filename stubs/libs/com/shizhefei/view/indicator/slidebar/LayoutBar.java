// Stands in for com.shizhefei.view.indicator.slidebar.LayoutBar (ViewPagerIndicator), which the
// registry does not serve. Only the members the app calls are here.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view inflated from a layout and drawn at the selected tab. Its size comes from the
 * layout's own layout_width and layout_height, no larger than the tab (match_parent fills it),
 * and it is centred in the tab.
 */
public class LayoutBar implements ScrollBar {

    private final View view;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        // Inflated against a stand-in parent so that the root keeps its layout_* attributes.
        view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        this.gravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        int tabWidth = right - left;
        int tabHeight = bottom - top;
        if (tabWidth <= 0 || tabHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width, tabWidth),
                spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height, tabHeight));
        int width = Math.min(view.getMeasuredWidth(), tabWidth);
        int height = Math.min(view.getMeasuredHeight(), tabHeight);
        view.layout(0, 0, width, height);
        int x = left + (tabWidth - width) / 2;
        int y = gravity == Gravity.BOTTOM ? bottom - height : top + (tabHeight - height) / 2;
        int save = canvas.save();
        canvas.translate(x, y);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static int spec(int size, int available) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, available), View.MeasureSpec.EXACTLY);
    }
}
