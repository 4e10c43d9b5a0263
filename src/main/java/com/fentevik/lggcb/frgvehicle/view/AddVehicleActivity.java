/*
 * Screen for registering a vehicle, with fields for phone number, plate number and driver name.
 * The plate field uses a custom keyboard that is created on its first touch; touching the other
 * fields, tapping outside them or pressing back closes it. On commit the input is checked, a
 * RegistVehicleRequest is sent, and on success the app opens the result screen and closes this
 * one. The three String fields are filled during validation and read right after it when the
 * request is sent.
 */
package com.fentevik.lggcb.frgvehicle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.baseapp.views.KeyboardUtil;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgvehicle.request.RegistVehicleRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

@Route(path = "/app/AddVehicleActivity")
public class AddVehicleActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backBtn;
    private TextView titleTv;
    private EditText phoneEdit,carNumEdit,driverNameEdit;
    private Button commitBtn;
    /**
     * Copied from the fields by isInputTextNull; they are fresh only right after that call, which
     * is why onClick sends them right after validation.
     */
    private String phoneNum,carNum, driverName;
    /**
     * Null until the plate field is first touched; the other handlers check for null before using
     * it.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_vehicle);
    }

    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.back_img);
        phoneEdit = (EditText) findViewById(R.id.input_phone_num);
        carNumEdit = (EditText) findViewById(R.id.input_car_num);
        driverNameEdit = (EditText) findViewById(R.id.input_driver_name);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        titleTv.setText("注册车辆");

        carNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               String s = charSequence + "-" + i + "-" + i1 + "-" + i2;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

               String s = charSequence + "--" + i + "-" + i1 + "-" + i2;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // On each touch the system keyboard is hidden and the custom keyboard is shown; returning
        // false lets the EditText still handle the touch for focus and cursor.
        carNumEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(AddVehicleActivity.this, carNumEdit, R.id.keyboard_view);

                    keyboardUtil.hideSoftInputMethod();
                    hideKeyBoard();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.hideSoftInputMethod();
                    hideKeyBoard();
                    keyboardUtil.showKeyboard();
                }

                return false;
            }
        });
        // Hides the custom keyboard so it doesn't cover the field that uses the system keyboard;
        // false keeps normal touch handling.
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });
        driverNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });

        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Returns true when the input passes: phone and plate must be non-empty and the phone exactly
     * 11 characters long, so a 10-character entry is rejected. Driver name may be empty. On
     * failure it shows a centred toast and returns false.
     */
    public boolean isInputTextNull() {
        phoneNum = phoneEdit.getText().toString();
        carNum = carNumEdit.getText().toString();
        driverName = driverNameEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(carNum)) {
            Util.toastCenter("手机号和车牌号不能为空");
            return false;
        } else {
            if (phoneNum.length() != 11) {
                Util.toastCenter("手机号码不正确");
                return false;
            }

            return true;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.commit_btn:
                // The request is sent only after a passing check, which also refreshes phoneNum,
                // carNum and driverName.
                if (isInputTextNull()) {
                    registVehicle(phoneNum, carNum, driverName);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the keyboard helper along with the activity.
        if (keyboardUtil != null) {
            keyboardUtil = null;
        }
    }

    // 捕获back按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes a visible custom keyboard and is consumed. The default
        // handling runs only on a later key.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 捕获点击EditText以外的区域
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs only for touches that no child view handled, such as taps outside the fields;
        // while a view has focus both keyboards are hidden, and the event counts as handled only
        // if the system keyboard was actually hidden.
        if (getCurrentFocus() != null) {
            if (keyboardUtil != null) {
                keyboardUtil.hideKeyboard();
            }
            return hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    private boolean hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the plate field's window token; any view in this window would do, so this also
            // hides a keyboard opened from another field.
            return imm.hideSoftInputFromWindow(carNumEdit.getWindowToken(), 0);
        }
        return false;
    }

    private void registVehicle(String phoneNum,String carNum,String driverName) {
        // Network errors show a fixed message and server failures show the server's reInfo text;
        // on success the form is closed after the result screen is opened, so back doesn't return
        // to it.
        NoHttpUtil.sendRequest(new RegistVehicleRequest(mContext,phoneNum,carNum,driverName,new SimpleApiListener<Void>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResult<Void> result) {
                ARouter.getInstance().build("/app/RegistVehicleResultActivity").navigation();
                AddVehicleActivity.this.finish();
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
