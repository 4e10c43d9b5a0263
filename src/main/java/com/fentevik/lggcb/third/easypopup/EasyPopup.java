/*
 * Keeps the popup settings in fields until createPopup builds a PopupWindow from them. The show
 * methods create the window on first use and, when dimming is on, add a black overlay to the
 * activity's decor view. The window's dismiss callback removes that overlay before calling the
 * caller's listener. Size, content and focus settings changed after createPopup do not reach the
 * existing window. The dim settings and the dismiss listener are read at each show or dismiss, so
 * later changes to them still apply.
 */
package com.fentevik.lggcb.third.easypopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * PopupWindow built by chained setters and createPopup(). With background dim on, the activity
 * below is darkened while the popup shows; setDimHeightDiff keeps the strip above the given screen
 * y (usually the anchor's bottom) undimmed.
 */
public class EasyPopup {

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    /**
     * With the default 0.7 the overlay alpha is (int)(255 * 0.7) = 178.
     */
    private float dimValue = 0.7f;
    private int dimHeightDiff;
    private ColorDrawable dimDrawable;
    private ViewGroup dimView;
    private PopupWindow.OnDismissListener onDismissListener;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(View contentView, int width, int height) {
        this.contentView = contentView;
        this.width = width;
        this.height = height;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    /**
     * When true, a touch outside the popup (or the back key) closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return this;
    }

    /**
     * Darkness of the dim layer, 0 (none) to 1 (black).
     */
    public EasyPopup setDimValue(float dimValue) {
        // Out-of-range values are clamped; for example 1.5 becomes 1 (opaque black) and -0.2
        // becomes 0.
        this.dimValue = Math.max(0f, Math.min(1f, dimValue));
        return this;
    }

    /**
     * Screen y from which the dim layer starts; the part above it stays clear.
     */
    public EasyPopup setDimHeightDiff(int dimHeightDiff) {
        // Negative values become 0, which dims the whole decor view.
        this.dimHeightDiff = Math.max(0, dimHeightDiff);
        return this;
    }

    public EasyPopup createPopup() {
        // Each call builds a new window from the current fields and replaces any earlier one.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        if (focusAndOutsideEnable) {
            // A background is what lets the window see touches outside and close on them.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            // Without a background the window does not see outside touches, so it stays open until
            // dismissed in code.
            popupWindow.setBackgroundDrawable(null);
        }
        popupWindow.setOnDismissListener(() -> {
            // The overlay is removed first, so the dim goes away however the popup closed.
            clearDim();
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        return this;
    }

    /**
     * Called after the popup closes, however it closes.
     */
    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Creation is lazy, so a caller may show the popup without calling createPopup first.
        if (popupWindow == null) {
            createPopup();
        }
        // The dim is added before the window appears, so the popup is never shown over an undimmed
        // screen.
        applyDim();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow == null) {
            createPopup();
        }
        applyDim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        // Does nothing when the popup was never built or is already hidden, so repeated calls are
        // harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void applyDim() {
        if (!backgroundDimEnable) {
            return;
        }
        Activity activity = findActivity(context);
        // With no activity behind the context, for example an application context, the popup shows
        // without any dim.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Removes any earlier overlay first, so showing again does not stack two dim layers.
        clearDim();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        dimDrawable = new ColorDrawable(Color.BLACK);
        // The decor size is read at show time; with a 1080x2340 decor and diff 300, the dim covers
        // (0,300)-(1080,2340). An unmeasured decor of size 0 gives no visible dim.
        dimDrawable.setBounds(0, dimHeightDiff, decor.getWidth(), decor.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        ViewGroupOverlay overlay = decor.getOverlay();
        overlay.add(dimDrawable);
        // The decor is remembered so that clearDim removes the drawable from the same view it was
        // added to.
        dimView = decor;
    }

    private void clearDim() {
        if (dimView != null && dimDrawable != null) {
            dimView.getOverlay().remove(dimDrawable);
        }
        dimView = null;
        dimDrawable = null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until it
        // reaches an Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
