/*
 * Manages the glare-detection background view and its light warnings through event-bus messages.
 * bind registers this object and unbind unregisters it, so events arrive only between those calls.
 * Each handler does nothing when the background view is null, and otherwise posts its work to that
 * view. Depending on the event, the work toggles the background's visibility or shows a
 * non-cancelable warning dialog for strong light or for ambient light.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.pingan.pabrlib.event.ChangeSelfGlareBackgroundEvent;
import com.pingan.pabrlib.event.ColorDetectExceptionEvent;
import com.pingan.pabrlib.event.EnvLightConfirmEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.eventbus.Subscribe;
import com.pingan.pabrlib.eventbus.ThreadMode;
import com.pingan.pabrlib.presenter.FaceDetectPresenter;
import com.pingan.pabrlib.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 炫光检测背景及光线提示
 */

public class SelfGlareBinder implements Binder {
    /**
     * Serves both as the target for posted UI work and as the view whose visibility the events
     * toggle; it is final and may be null.
     */
    private final View glareBg;
    /**
     * Reassigned by each warning, so it refers only to the most recent dialog.
     */
    private AlertDialog alertDialog;
    private FaceDetectPresenter presenter;
    private Activity activity;

    public SelfGlareBinder(final Activity activity, FaceDetectPresenter presenter,
                    final View glareBg) {
        this.glareBg = glareBg;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void bind() {
        // Events are delivered only after this call; unbind must pair with it so the bus drops its
        // reference to this binder.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbind() {
        EventBus.getDefault().unregister(this);
    }

    private void showStrongLightTip(boolean isRetry, String message) {
        // A null or blank message falls back to a fixed default strong-light text.
        message = (TextUtils.isEmpty(message)) ? "检测到强光照射" : message;
        List<String> items = new ArrayList<String>();
        items.add(message);
        // The single button reads retry when isRetry is true and cancel otherwise, and the same
        // flag is stored in RetryDialogClickListener.
        String title = isRetry ? "重试" : "取消";
        // The second button has an empty label, and its listener only dismisses the dialog.
        alertDialog = AlertDialog.Builder.createAlertDialog(activity, "", items, title,
                new RetryDialogClickListener(this, isRetry), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, Gravity.CENTER);

        // Not cancelable and ignoring outside touches, so only a button closes it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showEnvLightTip(String message) {
        // Same fallback rule with a too-bright default text; the single confirm button goes to
        // SelfGlareDialogClickListener.
        message = (TextUtils.isEmpty(message)) ? "光线太亮" : message;
        List<String> items = new ArrayList<String>();
        items.add(message);
        alertDialog = AlertDialog.Builder.createAlertDialog(activity, "", items, "确定",
                new SelfGlareDialogClickListener(this),
                Gravity.CENTER);

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ColorDetectExceptionEvent event) {
        if (glareBg != null) {
            // Posting puts the dialog on the view's message queue, so it is built after the
            // current event handler returns.
            glareBg.post(new Runnable() {
                @Override
                public void run() {
                    showStrongLightTip(event.isRetry, event.msg);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ChangeSelfGlareBackgroundEvent event) {
        if (glareBg != null) {
            glareBg.post(new Runnable() {
                @Override
                public void run() {
                    // isHide true sets GONE, which also removes the view from layout; false makes
                    // it visible.
                    if (event.isHide) {
                        glareBg.setVisibility(View.GONE);
                    } else {
                        glareBg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EnvLightConfirmEvent event) {
        if (glareBg != null) {
            glareBg.post(new Runnable() {
                @Override
                public void run() {
                    // Makes sure the background shows before the ambient-light dialog appears.
                    // Only GONE is checked, so an INVISIBLE background stays invisible.
                    if (glareBg.getVisibility() == View.GONE)
                        glareBg.setVisibility(View.VISIBLE);
                    showEnvLightTip(event.msg);

                }
            });
        }

    }
}
