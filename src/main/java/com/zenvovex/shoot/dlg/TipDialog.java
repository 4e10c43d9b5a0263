/*
 * Tip dialog with title, message, confirm, cancel and close controls. Every constructor leads to
 * the four-argument one, which inflates and binds the layout, sets title and tip, and wires the
 * click, cancel and dismiss listeners. Because of that, the fluent setters work before show.
 * onCreate attaches the content and sizes the window from a screen-width ratio. Each button
 * dismisses the dialog and then notifies the optional IDialogListener, and the cancel and dismiss
 * hooks notify it as well.
 */
package com.zenvovex.shoot.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.R;
import com.zenvovex.shoot.util.ScreenUtils;

/**
 * <p>
 * 功能描述：提示框
 * <p>
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    protected TextView cancelBtn;
    protected TextView confirmBtn;
    protected View contentView;
    protected Context context;
    protected View dividerView;
    protected View closeBtn;
    protected TextView tipView;
    protected TextView titleView;
    /**
     * May be null; every callback checks it before calling.
     */
    protected IDialogListener listener;

    /**
     * 设置弹窗的宽度占用屏幕的比例
     */
    private void setDialogWidth(float widthRate) {
        // Called from onCreate, where the window exists. ScreenUtils.per2px turns the ratio into
        // the pixel width.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = ScreenUtils.per2px(context, widthRate);
        getWindow().setAttributes(params);
    }

    public TextView getTipView() {
        return tipView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Confirm dismisses first and then notifies the listener.
        if (id == R.id.confirm_btn) {
            dismiss();
            if (listener != null) {
                listener.onConfirmBtnClick();
            }

        } else if (id == R.id.cancel_btn || id == R.id.close_btn) {
            dismiss();
            if (listener != null) {
                listener.onCancelBtnClick();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // The dialog is set to 0.89 of the screen width.
        setDialogWidth(0.89f);
    }

    /**
     * 设置点击是否可以消失
     */
    public TipDialog setCanceledOnTouchOutsideEx(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TipDialog setCancleBtn(String btnTxt) {
        cancelBtn.setText(btnTxt);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE, passed straight to the close view.
     */
    public TipDialog setCloseImgShow(int hide) {
        closeBtn.setVisibility(hide);
        return this;
    }

    public TipDialog setConfirmBtn(String btnTxt) {
        confirmBtn.setText(btnTxt);
        return this;
    }

    /**
     * The divider is shared with the confirm button, so the last visibility call wins. For
     * example, setIsCancelBtnShow(false) then setIsComfirmBtnShow(true) leaves the divider
     * visible.
     */
    public TipDialog setIsCancelBtnShow(boolean show) {
        if (show) {
            cancelBtn.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        return this;
    }

    public TipDialog setIsComfirmBtnShow(boolean show) {
        if (show) {
            confirmBtn.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            confirmBtn.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        return this;
    }

    public TipDialog setListener(IDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public TipDialog setTip(String tipStr) {
        tipView.setText(tipStr);
        return this;
    }

    public TipDialog setTipGravity(int gravity) {
        tipView.setGravity(gravity);
        return this;
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public TipDialog setTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        // With a finishing Activity nothing is shown, but the show is still tracked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }
        // Any exception from showing the window is printed and swallowed, and the show is tracked
        // anyway.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }



    public TipDialog(Context context) {
        this(context, null);
    }

    public TipDialog(Context context, IDialogListener listener) {
        // Title and tip default to empty strings, so a dialog built this way starts with the title
        // hidden.
        this(context, "", listener);
    }
    public TipDialog(Context context, String tipString, IDialogListener listener) {
        this(context, "", tipString, listener);
    }
    public TipDialog(Context context, String titleString, String tipString, IDialogListener listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.shoot_tip_dlg_layout, null);
        initViews(contentView);
        // The tip is set even when empty. Only the title gets the empty-string check.
        tipView.setText(tipString);
        if (!TextUtils.isEmpty(titleString)) {
            titleView.setText(titleString);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        setListeners();
    }

    private void initViews(View contentView) {
        cancelBtn = (TextView) contentView.findViewById(R.id.cancel_btn);
        confirmBtn = (TextView) contentView.findViewById(R.id.confirm_btn);
        dividerView = contentView.findViewById(R.id.btn_divider);
        closeBtn = contentView.findViewById(R.id.close_btn);
        titleView = contentView.findViewById(R.id.title);
        tipView = (TextView) contentView.findViewById(R.id.tip);
    }

    private void setListeners() {
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // Fires when the dialog is cancelled, for example by back or an outside touch. Cancel then
        // dismisses, so onDialogDismiss fires as well.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onTouchOutSideCancel();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismiss();
                }
            }
        });
    }

    public static interface IDialogListener {

        void onCancelBtnClick();

        void onConfirmBtnClick();

        void onDialogDismiss();

        void onTouchOutSideCancel();
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class SimpleDialogListener implements IDialogListener {

        @Override
        public void onCancelBtnClick() {

        }

        @Override
        public void onConfirmBtnClick() {

        }

        @Override
        public void onDialogDismiss() {

        }

        @Override
        public void onTouchOutSideCancel() {

        }
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // Unlike show, this has no finishing-Activity check and always calls the dialog's dismiss.
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }
}
