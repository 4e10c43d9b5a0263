/*
 * Receives tips through TipsNotify, possibly off the main thread, and posts each text to the main
 * looper before touching the view. Sound goes through SoundPoolManager, which the voice switch can
 * disable. A tip code is first mapped by PabrTips.getTips, and service errors are shown as text
 * only, with no sound.
 */
package com.pingan.pabrlib.binder;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.pabrlib.eauth.PabrTips;
import com.pingan.pabrlib.listener.TipsNotify;
import com.pingan.pabrlib.util.SoundPoolManager;

/**
 * Shows the detection tips on the tips view and speaks them (unless the voice is switched off).
 * The texts are cleared at bind and unbind. Null views are ignored.
 */
public class FaceTipsBinder implements Binder, TipsNotify {

    private final TextView tipsView;
    private final TextView tvCountDown;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FaceTipsBinder(TextView tipsView, TextView tvCountDown) {
        this.tipsView = tipsView;
        this.tvCountDown = tvCountDown;
    }

    @Override
    public void bind() {
        clear();
    }

    @Override
    public void unbind() {
        clear();
    }

    @Override
    public void setTips(final PabrTips.Tips tips) {
        // A null tip is dropped, leaving the current text in place and playing nothing.
        if (tips == null) {
            return;
        }
        show(tips.getTextTips());
        SoundPoolManager.getInstance().play(tips);
    }

    @Override
    public void setTips(int tipsCode) {
        setTips(PabrTips.getTips(tipsCode));
    }

    @Override
    public void setServiceError(String msg) {
        show(msg);
    }

    private void show(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tipsView != null) {
                    tipsView.setText(text);
                    // The content description is set too, so accessibility services read out the
                    // tip.
                    tipsView.setContentDescription(text);
                }
            }
        });
    }

    /**
     * Unlike show, this writes to the views directly, so bind and unbind must be called on the
     * main thread.
     */
    private void clear() {
        if (tipsView != null) {
            tipsView.setText("");
        }
        if (tvCountDown != null) {
            tvCountDown.setText("");
        }
    }
}
