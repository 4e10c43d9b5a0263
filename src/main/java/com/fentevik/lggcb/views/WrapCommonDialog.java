/*
 * A full-width dialog with a title, a tip, confirm and cancel buttons, a close icon and an
 * optional checkbox. The constructor inflates the layout, finds the views, applies the title and
 * tip, and wires the listeners, and the fluent setters return this so calls can be chained before
 * show. Each button click dismisses the dialog and then reports to the IDialogListener along with
 * the checkbox state. show skips finishing activities, and show and dismiss are reported to the
 * analytics auto-track helper.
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

public class WrapCommonDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private View confirmView, cancelView, emptyView, buttonLayout, checkLayout, singleLeftView, singleRightView;
    private TextView confirmText, cancelText, titleText, tipText;
    private View closeImg;
    private CheckBox checkBox;
    protected Context context;
    /**
     * Can be null, in which case every callback is skipped; setListener can replace it after
     * construction.
     */
    private IDialogListener listener;

    /**
     * Chains down to the four-argument constructor with no listener, an empty title and an empty
     * tip.
     */
    public WrapCommonDialog(Context context) {
        this(context, null);
    }

    public WrapCommonDialog(Context context, IDialogListener listener) {
        this(context, "", listener);
    }

    /**
     * Passes an empty title, so the title view starts out GONE.
     */
    public WrapCommonDialog(Context context, String tip, IDialogListener listener) {
        this(context, "", tip, listener);
    }

    /**
     * The layout is inflated with a null root and attached later in onCreate through
     * setContentView, which is why the setters can change views before show.
     */
    public WrapCommonDialog(Context context, String title, String tip, IDialogListener listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.common_dlg_layout, null);
        findViews(contentView);
        tipText.setText(tip);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        setListeners();
    }

    private void findViews(View rootView) {
        confirmView = rootView.findViewById(R.id.confirm_view);
        confirmText = rootView.findViewById(R.id.confirm_text);

        cancelView = rootView.findViewById(R.id.cancel_view);
        emptyView = rootView.findViewById(R.id.emptyView);
        cancelText = rootView.findViewById(R.id.cancel_text);

        titleText = (TextView) rootView.findViewById(butterknife.R.id.title);
        tipText = rootView.findViewById(R.id.tip);
        closeImg = rootView.findViewById(R.id.closeImg);
        buttonLayout = rootView.findViewById(R.id.btn_ll);
        checkLayout = rootView.findViewById(R.id.check_ll);
        checkBox = rootView.findViewById(R.id.check_box);

        singleLeftView = rootView.findViewById(R.id.for_single_left);
        singleRightView = rootView.findViewById(R.id.for_single_right);
    }

    private void setListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        // onCreate turns off both back-key and outside-touch cancelling, so this callback fires
        // when cancel() is called in code, despite the listener method's name.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onTouchOutSideCancel(checkBox.isChecked());
                }
            }
        });
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismiss(checkBox.isChecked());
                }

            }
        });
    }

    /**
     * Reads the checkbox state at the time of the call; the checkbox row is hidden unless
     * setCheckLayoutVisible is used.
     */
    public boolean getCheckBoxStatus() {
        return checkBox.isChecked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        setCancelable(false);//按返回键不消失
        // The content view built in the constructor is attached here, and the window is resized
        // only after that.
        setContentView(contentView);
        setWindowLayout();
    }

    /**
     * Protected so subclasses can change the size. The default stretches the dialog to the screen
     * width and fits its height to the content.
     */
    protected void setWindowLayout() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public WrapCommonDialog setCloseImgShow(int i) {
        closeImg.setVisibility(i);
        return this;
    }

    public WrapCommonDialog setConfirmBtn(String content) {
        confirmText.setText(content);
        return this;
    }

    public WrapCommonDialog setCancleBtn(String content) {
        cancelText.setText(content);
        return this;
    }

    public WrapCommonDialog setTip(String content) {
        tipText.setText(content);
        return this;
    }

    public WrapCommonDialog setTip(CharSequence content) {
        tipText.setText(content);
        return this;
    }

    /**
     * Unlike the constructor, this always makes the title visible, even when the text is empty.
     */
    public WrapCommonDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public WrapCommonDialog setLeftBtnBg(Drawable drawable, int color) {
        cancelView.setBackground(drawable);
        cancelText.setTextColor(color);
        return this;
    }

    public WrapCommonDialog setRightBtnBg(Drawable drawable, int color) {
        confirmText.setTextColor(color);
        confirmView.setBackground(drawable);
        return this;
    }

    public WrapCommonDialog setCheckLayoutVisible() {
        checkLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public WrapCommonDialog setListener(IDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hiding the button row removes both buttons, so the dialog can then only be closed through
     * the close icon or from code.
     */
    public WrapCommonDialog setIsBtnLLShow(boolean isShow) {
        if (isShow) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Switches between the two-button layout (cancel, spacer, confirm) and a single-button layout
     * in which two side views are shown in place of the cancel button and spacer.
     */
    public WrapCommonDialog setIsCancelBtnShow(boolean isShow) {
        if (isShow) {
            cancelView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            singleLeftView.setVisibility(View.GONE);
            singleRightView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            singleLeftView.setVisibility(View.VISIBLE);
            singleRightView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Every handled click dismisses the dialog before calling the listener. Confirm goes to
     * onConfirmBtnClick, the left cancel button to onCancelLeftBtnClick and the close icon to
     * onCancelBtnClick.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_view:
                dismiss();
                if (listener != null) {
                    listener.onConfirmBtnClick(checkBox.isChecked());
                }
                break;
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
        // Runs for every click, including ids that the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 空实现的监听器, 按需覆盖所需回调.
     */
    public static class SimpleDialogListener implements IDialogListener {

        @Override
        public void onCancelBtnClick(boolean isCheckBoxChecked) {

        }

        @Override
        public void onConfirmBtnClick(boolean isCheckBoxChecked) {

        }

        @Override
        public void onCancelLeftBtnClick(boolean isCheckBoxChecked) {

        }

        @Override
        public void onDialogDismiss(boolean isCheckBoxChecked) {

        }

        @Override
        public void onTouchOutSideCancel(boolean isCheckBoxChecked) {

        }


    }

    /**
     * If the context is a finishing Activity, the window is not shown, but the show is still
     * reported; a context that is not an Activity is shown without this check.
     */
    @SensorsDataInstrumented
    @Override
    public void show() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                SensorsDataAutoTrackHelper.trackDialogShow(this);
                return;
            }
        }
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @SensorsDataInstrumented
    @Override
    public void dismiss() {
        // The dismissal is reported after the window closes, and this also covers the dismisses
        // started from onClick.
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    /**
     * Every callback receives the checkbox state at the moment of the event; SimpleDialogListener
     * provides empty versions of all five.
     */
    public interface IDialogListener {
        void onConfirmBtnClick(boolean isCheckBoxChecked);

        void onCancelBtnClick(boolean isCheckBoxChecked);

        void onCancelLeftBtnClick(boolean isCheckBoxChecked);

        void onDialogDismiss(boolean isCheckBoxChecked);

        void onTouchOutSideCancel(boolean isCheckBoxChecked);
    }

}
