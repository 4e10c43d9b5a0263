/*
 * Builds its whole view tree once, in the constructor: a white vertical panel holding the tip
 * text, the code text and two full-width buttons. The tip and code views are kept in fields so
 * that every call to show can refill them. Each button's click handler reads the listener field
 * only at click time, so setOnClickListener works whether it is called before or after the window
 * is shown. show refreshes the texts first and only then decides whether the window still has to
 * be put on screen.
 */
package com.pingan.pabrlib.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.pabrlib.util.DensityUtils;

/**
 * Bottom pop-up after a failed detection: the tip, the error code, and two buttons, retry
 * (position 0) and exit (position 1). It does not close by itself; the listener decides.
 */
public class RetryPopWindow extends PopupWindow {

    /**
     * Kept for building the buttons later and for show, which needs the activity's window as an
     * anchor and checks whether the activity is finishing.
     */
    private final Activity activity;
    private final TextView tipView;
    private final TextView codeView;
    /**
     * Not final: the listener can be replaced at any time, and the new one is used from the next
     * click on.
     */
    private OnClickListener listener;

    public RetryPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // 16 dp converted to pixels for the current screen density; it is used as padding on all
        // four sides of the panel.
        int padding = DensityUtils.dip2px(activity, 16);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        tipView = new TextView(activity);
        tipView.setTextColor(Color.BLACK);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tipView.setGravity(Gravity.CENTER);
        content.addView(tipView, wrap());

        codeView = new TextView(activity);
        codeView.setTextColor(Color.GRAY);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        codeView.setGravity(Gravity.CENTER);
        content.addView(codeView, wrap());

        content.addView(button("重试", 0), fill());
        content.addView(button("退出", 1), fill());

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the window do not dismiss it, so it stays open until code dismisses it.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tip and, when there is one, the error code, at the bottom of the activity.
     */
    public void show(String tip, String errorCode) {
        tipView.setText(tip);
        // TextUtils.isEmpty is true for both null and "", so either value hides the code line.
        // GONE also removes the line's space from the layout.
        if (TextUtils.isEmpty(errorCode)) {
            codeView.setVisibility(View.GONE);
        } else {
            codeView.setVisibility(View.VISIBLE);
            codeView.setText("错误码：" + errorCode);
        }
        // The texts are already set at this point, so a second call while the window is showing
        // updates it in place without reopening it. A finishing activity is skipped, so nothing is
        // attached to a window that is going away.
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        // The decor view serves only as the anchor. Gravity with offsets 0, 0 puts the window
        // flush at the bottom edge, centred horizontally.
        View anchor = activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private Button button(String text, final int position) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, including a click before
                // setOnClickListener has been called.
                if (listener != null) {
                    listener.onClick(RetryPopWindow.this, position);
                }
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams fill() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnClickListener {
        /**
         * position 0 is retry, 1 is exit.
         */
        void onClick(PopupWindow window, int position);
    }
}
