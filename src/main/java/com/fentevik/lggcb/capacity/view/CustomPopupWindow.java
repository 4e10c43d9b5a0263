/*
 * PopupWindow subclass that reports shows and dismissals to SensorsDataAutoTrackHelper after the
 * framework has done the work. showAtLocation, dismiss and the four-argument showAsDropDown call
 * the tracker; the other two showAsDropDown overrides only forward to the superclass.
 */
package com.fentevik.lggcb.capacity.view;

import android.view.View;
import android.widget.PopupWindow;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

public class CustomPopupWindow extends PopupWindow {
    public CustomPopupWindow() {
        super();
    }

    public CustomPopupWindow(int width, int height) {
        // No content view is set here, so callers must set one before showing the popup.
        super(null, width, height);
    }

    public CustomPopupWindow(View contentView, int width, int height) {
        // Passes focusable as false, so the popup does not take focus by default.
        super(contentView, width, height,false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    @SensorsDataInstrumented
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Tracking runs after super returns, so it records a popup already on screen; if super
        // throws, nothing is tracked.
        SensorsDataAutoTrackHelper.trackPopupWindowShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        SensorsDataAutoTrackHelper.trackPopupWindowShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        // The dismissal is tracked only after the superclass has removed the window.
        SensorsDataAutoTrackHelper.trackPopupWindowDismiss(this);
    }
}
