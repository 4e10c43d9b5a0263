/*
 * Collects a driver's phone number, plate number and name, sends them as an OCR information
 * request, and then opens the OCR image upload screen. The plate field uses a custom KeyboardUtil
 * keyboard created on first touch, while touches on the other two fields or on empty space hide
 * it. On submit, isInputTextNull validates the fields and copies their text into instance fields
 * that requestOcrInfo then reads, so it must run first. A successful result is filled with the
 * entered values and posted as a sticky EventBus event for the next screen to pick up.
 */
package com.fentevik.lggcb.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.baseapp.views.KeyboardUtil;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrAllResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrRequestBean;
import com.fentevik.lggcb.frgminewaybill.request.GetOrcInfoRequest;
import com.fentevik.lggcb.main.bean.GoForOcrActivityEventBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path= "/app/GoForOcrActivity")
public class GoForOcrActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText carNumEditText;
    private EditText driverNameEditText;

    private String driverName, carNum, phoneNum;
    private KeyboardUtil keyboardUtil;


    /**
     * All three fields share this window, so the plate field's token hides the system keyboard
     * whichever of them has focus; returns false when nothing is focused, otherwise the boolean
     * from hideSoftInputFromWindow.
     */
    private boolean hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(carNumEditText.getWindowToken(), 0);
        }
        return false;
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_vehicle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.input_phone_num);
        carNumEditText = (EditText) findViewById(R.id.input_car_num);
        driverNameEditText = (EditText) findViewById(R.id.input_driver_name);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("证件识别");
        carNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String a = s + "-" + start + "-" + count + "-" + after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a = s + "--" + start + "-" + before + "-" + count;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each touch on the plate field suppresses the system soft input and shows the custom
        // keyboard bound to R.id.keyboard_view, creating KeyboardUtil lazily on the first touch;
        // returning false keeps normal EditText touch handling such as focus and cursor placement.
        carNumEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(GoForOcrActivity.this, carNumEditText, R.id.keyboard_view);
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

        // Touching the phone or name field hides the custom keyboard; before the plate field has
        // been touched there is none to hide.
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });
        driverNameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });
    }


    /**
     * Returns true when the input is usable, despite its name, and copies the three texts into
     * fields as a side effect. Checks run in order: any empty field, then the phone format via
     * Util.isNumOneFirst, then a plate shorter than 7 characters, e.g. a 6-character entry; the
     * first failure shows its toast and returns false.
     */
    public boolean isInputTextNull() {
        phoneNum = phoneEditText.getText().toString();
        carNum = carNumEditText.getText().toString();
        driverName = driverNameEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(carNum) || TextUtils.isEmpty(driverName)) {
            Util.toastCenter("信息输入不完整");
            return false;
        }else if(!Util.isNumOneFirst(phoneNum)){
            Util.toastCenter("请输入正确的手机号码");
            return false;
        }
        else if(carNum.length()<7){
            Util.toastCenter("车牌号不正确");
            return false;
        }
        return true;

    }

    private void requestOcrInfo() {
        // Built from the fields captured by the last isInputTextNull call, not from the live
        // EditText contents.
        OcrRequestBean ocrRequestBean = new OcrRequestBean()
                .setDriverName(driverName)
                .setCartBadgeNo(carNum)
                .setMobileNo(phoneNum);
        NoHttpUtil.sendRequest(
                new GetOrcInfoRequest(mContext, ocrRequestBean,new SimpleApiListener<OcrAllResultBean>() {
                    @Override
                    public void onError(Exception e) {
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onFailed(HttpResult<OcrAllResultBean> httpResult) {
                        Util.toastCenter(httpResult.getReInfo());
                    }

                    @Override
                    public void onSuccess(HttpResult<OcrAllResultBean> dataHttpResult) {
                        // Only a reCode of "0" publishes the result: the entered values are copied
                        // onto it, both ids are set to empty strings, and any older sticky
                        // OcrAllResultBean is removed before the new one is posted, so the next
                        // screen reads this request's data.
                        if ("0".equals(dataHttpResult.getReCode())) {
                            OcrAllResultBean ocrAllResultBean = dataHttpResult.getResult();
                            ocrAllResultBean
                                    .setDriverName(driverName)
                                    .setCartBadgeNo(carNum)
                                    .setMobileNo(phoneNum)
                                    .setTaxWaybillId("")
                                    .setXid("");
                            OcrAllResultBean oldBean = EventBus.getDefault().getStickyEvent(OcrAllResultBean.class);
                            if (oldBean!=null) {
                                EventBus.getDefault().removeStickyEvent(oldBean);
                            }
                            EventBus.getDefault().postSticky(ocrAllResultBean);
                        }
                        // Navigation runs on every onSuccess callback, whether or not the code was
                        // "0", and passes from as "1".
                        ARouter.getInstance().build("/app/OcrImageUploadActivityNew")
                                .withString("from","1")
                                .navigation();
                    }
                })
        );
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                hideKeyBoard();
                finish();
                break;
            case R.id.commit_btn:
                // The request is sent only when validation passes.
                if(isInputTextNull())
                requestOcrInfo();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != keyboardUtil) {
            keyboardUtil = null;
        }
    }

    /**
     * Receiving a GoForOcrActivityEventBean on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoForOcrActivityEventBean eventMessage) {
       finish();
    }

    /**
     * While the custom keyboard is shown, the back key only closes it and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }



    /**
     * Touches that reach the activity itself while a view has focus hide both keyboards, and the
     * event counts as handled exactly when hideKeyBoard returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //有焦点的时候
        if (getCurrentFocus() != null) {
            if (keyboardUtil != null) {
                keyboardUtil.hideKeyboard();

            }
            return hideKeyBoard();

        }
        return super.onTouchEvent(event);
    }
}
