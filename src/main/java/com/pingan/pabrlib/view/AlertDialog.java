/*
 * Two-button tip dialog built on the platform AlertDialog with a custom layout. A constructor
 * stores the title and the button label resources, onCreate inflates the layout, and initView
 * applies the width, labels, accessibility descriptions and aging-size text. onClick forwards the
 * tapped button to one DialogInterface.OnClickListener as BUTTON_NEGATIVE or BUTTON_POSITIVE. The
 * dialog never dismisses itself, so the listener decides when it closes. The nested Builder uses
 * an anonymous subclass that overwrites the title and labels after the normal onCreate, and it
 * splits the single listener into separate left and right callbacks.
 */
package com.pingan.pabrlib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.ViewSizeHelper;
import com.pingan.pabrlib.util.DensityUtils;

import java.util.List;

/**
 * @Description:提示框
 */
public class AlertDialog extends android.app.AlertDialog implements View.OnClickListener {
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView titleView;
    /**
     * Single callback for both buttons, set through setOnClickListener; taps made while it is null
     * are ignored.
     */
    public DialogInterface.OnClickListener listener;
    private String title;
    private int rightStringRes;
    /**
     * Stays 0 unless the four-argument constructor sets it, and 0 means the cancel button keeps
     * the text from the layout.
     */
    private int leftStringRes;
    private Context context;

    private ViewSizeHelper helper;

    public AlertDialog(Context context, String title) {
        this(context, title, true);
    }

    /**
     * isAgain picks the confirm label from the two built-in strings; the two-argument constructor
     * always passes true.
     */
    public AlertDialog(Context context, String title, boolean isAgain) {
        super(context);
        this.context = context;
        this.title = title;
        this.rightStringRes = isAgain ? R.string.pabr_again : R.string.pabr_confirm;
    }

    public AlertDialog(Context context, String title, int rightStringRes) {
        super(context);
        this.context = context;
        this.title = title;
        this.rightStringRes = rightStringRes;
    }

    public AlertDialog(Context context, String title, int leftStringRes, int rightStringRes) {
        super(context);
        this.context = context;
        this.title = title;
        this.leftStringRes = leftStringRes;
        this.rightStringRes = rightStringRes;
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public AlertDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back key and outside taps can't close the dialog, so only a button tap handled by
        // the listener can lead to dismissal.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.safa_alert_dialog, null);
        initView(contentView);
        setContentView(contentView);
    }

    private void initView(View view) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixed width of 290 dp converted to pixels, then written back with setAttributes so the
        // window actually uses it.
        params.width = DensityUtils.dip2px(getContext().getApplicationContext(), 290);
        getWindow().setAttributes(params);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        tvCancel = (TextView) view.findViewById(R.id.cancel);
        tvConfirm = (TextView) view.findViewById(R.id.confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // With an empty title the layout's own title text stays; the description is copied from
        // the shown text so a screen reader speaks the same message.
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
            titleView.setContentDescription(titleView.getText());
        }
        tvConfirm.setText(rightStringRes);
        setContentDesc(tvConfirm);
        if (leftStringRes != 0) {
            tvCancel.setText(leftStringRes);
            setContentDesc(tvCancel);
        }
        // In aging mode all three text views are enlarged by ViewSizeHelper, after their texts
        // have been set.
        if (FaceInitiator.getInstance().getFaceParam().isSuitableAging()) {
            helper = new ViewSizeHelper(context);
            helper.setTextForAging(tvConfirm);
            helper.setTextForAging(tvCancel);
            helper.setTextForAging(titleView);
        }

        // 延迟后让无障碍服务读出标题
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sending the focus event to the title rather than to a button makes the title the
                // first thing announced.
                titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, 1000);
    }

    /**
     * Builds the spoken description from the visible label plus a fixed suffix, so it must run
     * after the label text is set.
     */
    private void setContentDesc(TextView tv) {
        tv.setContentDescription(tv.getText() + "按钮");
    }

    @Override
    public void onClick(View v) {
        // Only the two known ids are handled; a click from any other view does nothing.
        int id = v.getId();
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (id == R.id.confirm) {
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    /**
     * Tip dialogs built from texts: the message lines go in the title view, the left (cancel) and
     * right (confirm) buttons get their own labels and listeners; a button with an empty label is
     * hidden.
     */
    public static class Builder {

        /**
         * The merged message is the title, if it is not empty, followed by each item on its own
         * line: title "A" with items ["b","c"] gives "A\nb\nc", and an empty title gives "b\nc".
         */
        public static AlertDialog createAlertDialog(Context context, String title, List<String> items,
                                                    String leftText, DialogInterface.OnClickListener leftListener,
                                                    String rightText, DialogInterface.OnClickListener rightListener,
                                                    int gravity) {
            final String message = TextUtils.isEmpty(title) ? TextUtils.join("\n", items) : title + "\n" + TextUtils.join("\n", items);
            final String left = leftText;
            final String right = rightText;
            final int textGravity = gravity;
            // Passing message as the title makes the base initView show it too; the two-argument
            // constructor also gives the confirm button its default label, which label() then
            // replaces.
            AlertDialog dialog = new AlertDialog(context, message) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    // The base onCreate must run first so the views exist with their defaults; the
                    // lines after it overwrite the title text, its gravity and both button labels.
                    super.onCreate(savedInstanceState);
                    TextView titleView = (TextView) findViewById(R.id.title_tv);
                    titleView.setText(message);
                    titleView.setGravity(textGravity);
                    label((TextView) findViewById(R.id.cancel), left);
                    label((TextView) findViewById(R.id.confirm), right);
                }

                // An empty label hides the button with GONE, so it takes no space; otherwise the
                // label and a matching accessibility description with the fixed suffix are set.
                private void label(TextView button, String text) {
                    if (TextUtils.isEmpty(text)) {
                        button.setVisibility(View.GONE);
                    } else {
                        button.setText(text);
                        button.setContentDescription(text + "按钮");
                    }
                }
            };
            final DialogInterface.OnClickListener onLeft = leftListener;
            final DialogInterface.OnClickListener onRight = rightListener;
            dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // Any value other than BUTTON_NEGATIVE goes to the right listener, and a null
                    // target makes the tap a no-op.
                    DialogInterface.OnClickListener target = which == DialogInterface.BUTTON_NEGATIVE ? onLeft : onRight;
                    if (target != null) {
                        target.onClick(d, which);
                    }
                }
            });
            return dialog;
        }

        /**
         * One button (the right one) with its label and listener.
         */
        public static AlertDialog createAlertDialog(Context context, String title, List<String> items,
                                                    String text, DialogInterface.OnClickListener listener, int gravity) {
            // The empty left label hides the left button, so its null listener is never reached.
            return createAlertDialog(context, title, items, "", null, text, listener, gravity);
        }
    }
}
