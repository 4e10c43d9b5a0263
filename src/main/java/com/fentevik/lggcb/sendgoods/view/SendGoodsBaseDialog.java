/*
 * Base for bottom-sheet dialogs in the send-goods flow: a subclass supplies a layout id and finds
 * its views, while this class styles the window, stretches it to screen width and hides the soft
 * keyboard whenever it is dismissed. onCreate fixes the order: layout, then initViews, then window
 * sizing, then the dismiss listener that calls the onDismissed hook.
 */
package com.fentevik.lggcb.sendgoods.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;

public abstract class SendGoodsBaseDialog extends Dialog {
    protected Context context;
    public SendGoodsBaseDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        // Window animation and bottom gravity are set in the constructor, before the first show.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    protected void adjustSoftInput() {
        View focus = getCurrentFocus();
        // With nothing focused, the decor view supplies a window token so the keyboard can still
        // be hidden.
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // Also keeps the keyboard hidden when this window regains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected abstract int getLayoutId();
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls find nothing.
        setContentView(getLayoutId());
        initViews();
        setCanceledOnTouchOutside(true);
        //设置横向全屏
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // App.screenWidth makes the dialog fill the screen horizontally.
        attributes.width = App.screenWidth;
        getWindow().setAttributes(attributes);
        // A later setOnDismissListener call replaces this listener, dropping both adjustSoftInput
        // and onDismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adjustSoftInput();
                onDismissed();
            }
        });
    }

    protected void onDismissed() { }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // Hides the keyboard while the window still exists; the dismiss listener repeats it
        // afterwards.
        adjustSoftInput();
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
