package com.fentevik.lggcb.views;

import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.shizhefei.view.indicator.Indicator;

/**
 * Indicator tab listener that blends each tab title between the normal and the selected colour as
 * the pager moves. Subclasses say which TextView of a tab view is the title.
 */
public abstract class MyOnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;

    public abstract TextView getTextView(View tabItemView, int position);

    public MyOnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * @param selectPercent 0 for a tab that is not selected, 1 for the selected one
     */
    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView != null) {
            textView.setTextColor(ColorUtils.blendARGB(unSelectColor, selectColor, selectPercent));
        }
    }
}
