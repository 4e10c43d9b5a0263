// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup that rises from the bottom of the screen, full width. Subclasses give the content
 * layout in {@link #getImplLayoutId()} and find their views in {@link #onCreate()}, which runs
 * once, on the first show, after the layout was inflated into this view. It is shown in a
 * dialog window anchored at the bottom; a tap outside closes it.
 */
public abstract class BottomPopupView extends FrameLayout {

    private boolean hasShadowBg = true;
    private boolean moveUpToKeyboard = true;
    private boolean dismissOnBackPressed = true;
    private Dialog dialog;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    /** The content layout, inflated into this view before {@link #onCreate()}. */
    protected abstract int getImplLayoutId();

    /** Called once, when the content has been inflated. */
    protected void onCreate() {
    }

    /** Set by {@code XPopup.Builder.asCustom}. */
    public void setPopupOptions(boolean hasShadowBg, boolean moveUpToKeyboard, boolean dismissOnBackPressed) {
        this.hasShadowBg = hasShadowBg;
        this.moveUpToKeyboard = moveUpToKeyboard;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    public BottomPopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener((d, keyCode, event) ->
                    keyCode == KeyEvent.KEYCODE_BACK && !dismissOnBackPressed);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (hasShadowBg) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5f);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                window.setSoftInputMode(moveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
