package com.fentevik.lggcb.views;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Colours each tab title by how far its tab is selected: the selected colour at 1, the
 * unselected colour at 0 and a blend of the two while a page is dragged between them.
 * Subclasses find the title in the tab view.
 */
public abstract class MyOnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;
    private boolean colorSet;

    /** Returns the tab's title view, or null when it has none. */
    public abstract TextView getTextView(View tabItemView, int position);

    /** Sets the title colours of the selected and the unselected tabs. */
    public MyOnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        colorSet = true;
        return this;
    }

    @Override
    public void onTransition(View tabView, int position, float selectPercent) {
        TextView textView = getTextView(tabView, position);
        if (textView == null || !colorSet) {
            return;
        }
        textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
    }

    /** The colour a fraction of the way from one colour to the other, channel by channel. */
    private static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = channel(from >>> 24, to >>> 24, f);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, f);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, f);
        int b = channel(from & 0xff, to & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
