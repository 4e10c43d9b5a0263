/*
 * A full-screen, non-cancelable dialog that collects a plate number and a driver name for one card
 * number and sends them in a BindOilCardRequest. On success it calls the OnOildCardBind listener
 * and then closes. The plate field uses a custom KeyboardUtil keyboard, created on the first
 * touch, in place of the system input method, while the name field hides that keyboard. Construct
 * the dialog with the one-argument constructor, then call setOilNo and setListener, then call
 * show.
 */
package com.fentevik.lggcb.minefragment.oilcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.baseapp.views.KeyboardUtil;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.minefragment.request.BindOilCardRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

public class OilCardBindDialog extends Dialog implements View.OnClickListener{
    /**
     * 默认上下文
     */
    protected Context context;

    /**
     * 默认渲染的视图
     */
    private View contentView;
    private EditText carNumInput,driverNameInput;
    private TextView oilCardText;
    private KeyboardUtil keyboardUtil; // 自定义键盘控件
    private String oilNo;//卡号
    /**
     * This may be null; submitBind checks it before calling.
     */
    private OnOildCardBind listener;

    /**
     * Called once, after the server reports success, with the trimmed values that were sent.
     */
    public interface OnOildCardBind{
        void onBind(String oilNo,String carNum,String driverName);
    }

    /**
     * The views are inflated and wired here, before show, so setOilNo can write the card text
     * before the dialog is displayed.
     */
    public OilCardBindDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.oil_card_bind_dialog, null);
        initViews(contentView);
    }

    /**
     * This constructor and the next one skip inflation and leave context, contentView and the
     * views null.
     */
    public OilCardBindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OilCardBindDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    /**
     * Clearing keyboardUtil means the next touch on the plate field builds a new KeyboardUtil.
     */
    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        if (keyboardUtil!=null) {
            keyboardUtil = null;
        }
        hideKeyboards();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // btn_modify submits the form. btn_ocr works as cancel: it records the cancel event and
        // dismisses.
        switch (v.getId()) {
            case R.id.btn_modify:
                submitBind();
                break;
            case R.id.btn_ocr:
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.oil_manager_bind_cancel_click_times));
                dismiss();
        }
        // Every click is reported to analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The trimmed plate number is checked first, so if both fields are blank only the plate toast
     * appears. For example, a plate of "  " trims to "" and no request is sent.
     */
    private void submitBind() {
        final String driverName = driverNameInput.getText().toString().trim();
        final String carNum = carNumInput.getText().toString().trim();
        if (Zutil.isEmpty(carNum)){
            Util.toastCenter("车牌号不能为空");
            return;
        }
        if (Zutil.isEmpty(driverName)) {
            Util.toastCenter("姓名不能为空");
            return;
        }
        // The confirm event is counted only after both checks pass.
        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.oil_manager_bind_sure_click_times));
        // On error or failure the dialog stays open with a toast, so the user can retry. Only
        // onSuccess notifies the listener and closes.
        NoHttpUtil.sendRequest(new BindOilCardRequest(context, new BindOilCardRequest.BindOilRequestBean(oilNo,carNum,driverName), new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (listener!=null) {
                    listener.onBind(oilNo,carNum,driverName);
                }
                dismiss();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog content is sized to the App screen dimensions, so it fills the window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(App.screenWidth, App.screenHeight);
        setContentView(contentView, params);
        // Back and outside touches do not close the dialog; within this class it closes only
        // through btn_ocr or a successful bind.
        setCancelable(false);

    }

    /**
     * A touch that reaches the dialog while a view has focus hides both keyboards and returns the
     * result of hiding the system input method; otherwise the touch is handled by the default
     * code.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if(this.getCurrentFocus() != null){
            if(keyboardUtil != null){
                keyboardUtil.hideKeyboard();
            }
            return hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    public OilCardBindDialog setListener(OnOildCardBind listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns this for chaining. It needs oilCardText, which only the one-argument constructor
     * sets.
     */
    public OilCardBindDialog setOilNo(String oilNo) {
        this.oilNo = oilNo;
        oilCardText.setText("卡号："+oilNo);
        return this;
    }

    /**
     * 隐藏系统默认输入法
     * @return bool
     */
    private boolean hideSoftInput(){
        // The plate field's window token stands for the whole dialog window, so this hides the
        // system input method whichever field has focus. It returns false when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(carNumInput.getWindowToken(), 0);
        }
        return false;
    }

    private void hideKeyboards() {
        hideSoftInput();
        if (keyboardUtil != null)
            keyboardUtil.hideKeyboard();
    }

    private void initViews(final View rootView) {
        oilCardText = rootView.findViewById(R.id.tvOilCard);
        carNumInput = rootView.findViewById(R.id.et_car_num);
        driverNameInput = rootView.findViewById(R.id.et_driver_name);
        rootView.findViewById(R.id.btn_ocr).setOnClickListener(this);
        rootView.findViewById(R.id.btn_modify).setOnClickListener(this);
        // Both branches show the custom keyboard after suppressing the system one; the first
        // branch also creates it, bound to rootView, carNumInput and keyboard_view. The cast
        // requires the context to be an Activity.
        carNumInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil((Activity) context,
                            rootView, carNumInput, R.id.keyboard_view);
                    keyboardUtil.hideSoftInputMethod();
                    hideSoftInput();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.hideSoftInputMethod();
                    hideSoftInput();
                    keyboardUtil.showKeyboard();
                }
                // Returning false lets the EditText still take focus and place the cursor.
                return false;
            }
        });
        // Touching the name field hides the custom keyboard so the system input method can be
        // used. Returning false keeps normal EditText handling.
        driverNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
