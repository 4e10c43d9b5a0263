// Stands in for com.shizhefei.view.indicator.slidebar.ScrollBar (ViewPagerIndicator), which the
// registry does not serve. Only the members the app calls, and those its other stand-ins use, are here.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

/**
 * The mark an indicator draws at its selected tab.
 */
public interface ScrollBar {

    /** Where the bar sits in the tab. */
    enum Gravity {
        /** Along the tab's bottom edge, over the tab. */
        BOTTOM,
        /** Centred in the tab, behind the tab's content. */
        CENTENT_BACKGROUND
    }

    Gravity getGravity();

    /** Draws the bar for a tab whose bounds in the canvas are given. */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
