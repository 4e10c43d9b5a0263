/*
 * A configurable confirm/cancel dialog built from one layout. The constructors inflate and bind
 * every view, fill the tip and optional title, and wire click, cancel and dismiss handling to an
 * optional IDialogListener. Chained setters then change texts, colors, backgrounds and which
 * buttons or the checkbox row are visible. Every callback receives the current checkbox state.
 * onCreate blocks cancelling by back press or outside touch and stretches the window to full
 * width. show does nothing visible when the host activity is finishing.
 */
package com.fentevik.lggcb.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that show can check the activity state. Subclasses can read it.
     */
    protected Context context;
    private View contentView;
    private TextView tipText;
    private TextView titleText;
    private View confirmView;
    private TextView confirmText;
    private View cancelView;
    private View cancelEmptyView;

    private TextView cancelText;
    /**
     * May be null. Every call site checks it before use.
     */
    private IDialogListener listener;
    private View closeImg;
    private View btnLayout;
    private View checkLayout;
    private CheckBox checkBox;

    private View singleLeftView;
    private View singleRightView;

    /**
     * The constructors chain down to the four-argument one. Missing titles and tips become empty
     * strings, and an empty title hides the title view.
     */
    public CommonDialog(Context context) {
        this(context, null);
    }

    /**
     * Reads the checkbox state whether or not its row is visible.
     */
    public boolean getCheckBoxStatus(){

       return checkBox.isChecked();
    }

    public CommonDialog(Context context, IDialogListener listener) {
        this(context, "", listener);
    }

    public CommonDialog(Context context, String tips, CommonDialog.IDialogListener listener) {
        this(context, "", tips, listener);
    }

    public CommonDialog(Context context, String title, String tips, CommonDialog.IDialogListener listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.listener = listener;
        // Inflated and bound here rather than in onCreate, so the chained setters can change views
        // before the dialog is first shown.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dlg_layout, null);

        bindViews(contentView);
        tipText.setText(tips);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        bindListeners();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each handled button dismisses the dialog and then calls its own callback with the
        // checkbox state. The dismiss listener separately reports onDialogDismiss, so a listener
        // sees both callbacks for one tap.
        switch (v.getId()) {
            case R.id.confirm_view:
                dismiss();
                if (listener != null) {
                    listener.onConfirmBtnClick(checkBox.isChecked());
                }
                break;
            // The cancel view maps to onCancelLeftBtnClick, while the close image maps to
            // onCancelBtnClick.
            case R.id.cancel_view:

                dismiss();
                if (listener != null) {
                    listener.onCancelLeftBtnClick(checkBox.isChecked());
                }
                break;
            case R.id.closeImg:
                dismiss();
                if (listener != null) {
                    listener.onCancelBtnClick(checkBox.isChecked());
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View contentView) {
        confirmView = contentView.findViewById(R.id.confirm_view);
        confirmText = (TextView) contentView.findViewById(R.id.confirm_text);
        cancelView = contentView.findViewById(R.id.cancel_view);
        cancelEmptyView =  contentView.findViewById(R.id.emptyView);
        cancelText = (TextView) contentView.findViewById(R.id.cancel_text);

        titleText = (TextView) contentView.findViewById(butterknife.R.id.title);
        tipText = (TextView) contentView.findViewById(R.id.tip);

        // The close image, button row and checkbox row are kept so that the setters below can
        // toggle their visibility.
        closeImg = contentView.findViewById(R.id.closeImg);
        btnLayout = contentView.findViewById(R.id.btn_ll);
        checkLayout = contentView.findViewById(R.id.check_ll);
        checkBox = contentView.findViewById(R.id.check_box);


        // These two side views are shown only when the cancel button is hidden; see
        // setIsCancelBtnShow.
        singleLeftView = contentView.findViewById(R.id.for_single_left);
        singleRightView = contentView.findViewById(R.id.for_single_right);
    }

    private void bindListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        // Because onCreate makes the dialog non-cancelable, back press and outside touch do not
        // reach this callback. It fires on an explicit cancel() call, or if a caller enables
        // cancelling again.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onTouchOutSideCancel(checkBox.isChecked());
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismiss(checkBox.isChecked());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are off, so the dialog closes only through its buttons or a dismiss or cancel
        // call made in code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(contentView);
        // 固定Dialog大小
        applyFullWidth();
    }
    public CommonDialog setCancleBtn(String str) {
        cancelText.setText(str);
        return this;
    }
    /**
     * Shows the checkbox row whose state every callback reports.
     */
    public CommonDialog setCheckLayoutVisible() {
        checkLayout.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public CommonDialog setCloseImgShow(int visibility) {
        closeImg.setVisibility(visibility);
        return this;
    }



    public CommonDialog setConfirmBtn(String str) {
        confirmText.setText(str);
        return this;
    }

    /**
     * Hides or shows the whole button row at once, independent of the single-button toggles below.
     */
    public CommonDialog setIsBtnLLShow(boolean isShow) {
        if (isShow) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Switches the button row between two arrangements. With cancel, the cancel button and its
     * spacer show and the two side views hide. Without cancel, the reverse applies.
     */
    public CommonDialog setIsCancelBtnShow(boolean isShow) {
        if (isShow) {
            cancelView.setVisibility(View.VISIBLE);
            cancelEmptyView.setVisibility(View.VISIBLE);
            singleLeftView.setVisibility(View.GONE);
            singleRightView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.GONE);
            cancelEmptyView.setVisibility(View.GONE);
            singleLeftView.setVisibility(View.VISIBLE);
            singleRightView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Styles the cancel (left) button. textColor is a color value, not a resource id.
     */
    public CommonDialog setLeftBtnBg(Drawable drawable, int textColor) {
        cancelView.setBackground(drawable);
        cancelText.setTextColor(textColor);
        return this;
    }

    public CommonDialog setListener(IDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog setRightBtnBg(Drawable drawable, int textColor) {
        confirmText.setTextColor(textColor);
        confirmView.setBackground(drawable);
        return this;
    }

    /**
     * @param str 显示的提示文本
     */
    public CommonDialog setTip(CharSequence str) {
        // The CharSequence overload keeps spans such as styled text. The String overload takes
        // plain text.
        tipText.setText(str);
        return this;
    }

    /**
     * @param str 显示的提示文本
     */
    public CommonDialog setTip(String str) {
        tipText.setText(str);
        return this;
    }

    /**
     * @param str 显示的标题文本
     */
    public CommonDialog setTitle(String str) {
        // Makes the title visible even if the constructor hid it because of an empty title.
        titleText.setText(str);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 固定Dialog大小
     */
    protected void applyFullWidth() {
        // Full width with content height, replacing the size the theme gives the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @SensorsDataInstrumented
    @Override
    public void dismiss() {
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @SensorsDataInstrumented
    @Override
    public void show() {
        // If the host activity is finishing, the window is not shown, but the show is still
        // reported to analytics. A non-Activity context always goes on to show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }


    /**
     * Every method receives the checkbox state at the time of the event.
     */
    public interface IDialogListener {
        void onConfirmBtnClick(boolean b);

        void onCancelLeftBtnClick(boolean b);

        void onCancelBtnClick(boolean b);

        void onTouchOutSideCancel(boolean b);

        void onDialogDismiss(boolean b);
    }


    /**
     * Empty implementations, so callers can subclass this and override only the callbacks they
     * need.
     */
    public static class SimpleDialogListener implements IDialogListener {

        @Override
        public void onCancelBtnClick(boolean isCheck) {

        }

        @Override
        public void onCancelLeftBtnClick(boolean isCheck) {

        }

        @Override
        public void onConfirmBtnClick(boolean isCheck) {

        }

        @Override
        public void onDialogDismiss(boolean isCheck) {

        }

        @Override
        public void onTouchOutSideCancel(boolean isCheck) {

        }
    }
}
