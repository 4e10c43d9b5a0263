/*
 * Drives a search form for driver authentication records, made of text fields plus pickers for
 * audit status, plate colour and two date ranges (submit and audit). Each picker is built on its
 * first click and then reused. The shared date callback keeps each start/end pair ordered by
 * swapping the two fields. search() reads every field's text plus memberStatus into a
 * MemberListRequestBean and routes to ResultAuthenticActivity. Two keyboards are managed: the
 * system input method and a custom plate keyboard created on first touch of the plate field. Both
 * are hidden on scroll, touch, picker opening and finish.
 */
package com.fentevik.lggcb.frgauthentic.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.baseapp.views.KeyboardUtil;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.bean.MemberListRequestBean;
import com.fentevik.lggcb.main.data.DataServer;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
import com.fentevik.lggcb.views.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 搜索司机
 */
@Route(path = "/app/SearchAuthenticActivity")
public class SearchAuthenticActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * 默认向前偏移7天
     */
    private static final int DEFAULT_DAYS_BACK = 7;
    /**
     * 日期选择器范围
     */
    private static final int YEAR_RANGE = 10;
    /**
     * 状态
     */
    private TextView statusTv;
    /**
     * 车辆颜色
     */
    private TextView carColorTv;
    /**
     * 注册手机号
     */
    private EditText registerPhoneEt;
    /**
     * 司机手机号
     */
    private EditText driverPhoneEt;
    /**
     * 姓名
     */
    private EditText driverNameEt;
    /**
     * 身份证
     */
    private EditText idNumEt;
    /**
     * 车牌
     */
    private EditText carNumEt;
    /**
     * 开始提交时间
     */
    private TextView comStartTimeTv;
    /**
     * 结束提交时间
     */
    private TextView comEndTimeTv;
    /**
     * 开始审核时间
     */
    private TextView verifyStartTimeTv;
    /**
     * 结束审核时间
     */
    private TextView verifyEndTimeTv;
    /***
     * 车牌键盘
     */
    private KeyboardUtil keyboardUtil;


    /**
     * Built once in showStatusPicker; statusOptions holds the labels in picker order, so the
     * selected index reads the label straight from the list.
     */
    private OptionsPickerView statusPicker;
    private List<String> statusOptions;

    /**
     * Built once in showColorPicker with three fixed colour labels, read back by selected index.
     */
    private OptionsPickerView colorPicker;
    private List<String> colorOptions;

    /**
     * Each date picker is made by createTimePicker on its field's first click and kept for later
     * clicks, so its range is fixed at creation time.
     */
    private TimePickerView comStartPicker;
    private TimePickerView comEndPicker;
    private TimePickerView verifyStartPicker;
    private TimePickerView verifyEndPicker;
    /**
     * 审核状态参数
     */
    private String memberStatus;


    /**
     * Left empty; all view setup happens in initContentView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Hides both keyboards before the window closes, so the custom plate keyboard and the system
     * input method are not left open.
     */
    @Override
    public void finish() {
        hideKeyboards();
        super.finish();
    }

    @Override
    protected void initContentView(Bundle bundle) {
        // Pans the window instead of resizing the layout when the system keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_search_authentic);

        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);

        TextView tv = findViewById(R.id.title_tv);
        tv.setText("搜索");

        statusTv = findViewById(R.id.tv_status);
        statusTv.setOnClickListener(this);
        carColorTv = findViewById(R.id.tv_car_color);
        carColorTv.setOnClickListener(this);
        registerPhoneEt = findViewById(R.id.et_register_phone);
        registerPhoneEt.setOnFocusChangeListener(this);
        driverPhoneEt = findViewById(R.id.et_driver_phone);
        driverPhoneEt.setOnFocusChangeListener(this);
        driverNameEt = findViewById(R.id.et_driver_name);
        driverNameEt.setOnFocusChangeListener(this);
        idNumEt = findViewById(R.id.et_id_num);
        idNumEt.setOnFocusChangeListener(this);
        // The plate field gets no focus listener; its touch listener below opens the custom plate
        // keyboard instead.
        carNumEt = findViewById(R.id.et_car_num);
        comStartTimeTv = findViewById(R.id.et_com_start_time);
        comStartTimeTv.setOnClickListener(this);
        // The submit range defaults to the last DEFAULT_DAYS_BACK days ending today; clearSearch
        // restores these same defaults, while both audit dates start empty.
        comStartTimeTv.setText(DateUtil.DateToString(DateUtil.getDateBefore(new Date(), DEFAULT_DAYS_BACK)));
        comEndTimeTv = findViewById(R.id.et_com_end_time);
        comEndTimeTv.setOnClickListener(this);
        comEndTimeTv.setText(DateUtil.DateToString(new Date()));
        verifyStartTimeTv = findViewById(R.id.et_verify_start_t);
        verifyStartTimeTv.setOnClickListener(this);
        verifyEndTimeTv = findViewById(R.id.et_verify_end_t);
        verifyEndTimeTv.setOnClickListener(this);

        //键盘消失
        ObservableScrollView sv = findViewById(org.xutils3.R.id.scrollView);
        // Any touch-down on the scroll area hides both keyboards; returning false lets the scroll
        // view still handle the touch.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodUtils.hideKeyboard(getCurrentFocus());
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });

        //车牌键盘
        carNumEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up, the plate keyboard is created lazily and bound to carNumEt and
                // keyboard_view. The system input method is hidden before the custom keyboard
                // shows, so the two never overlap. Returning false still lets the EditText take
                // focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (keyboardUtil == null) {
                        keyboardUtil = new KeyboardUtil(SearchAuthenticActivity.this, carNumEt, R.id.keyboard_view);
                    }
                    keyboardUtil.hideSoftInputMethod();
                    InputMethodUtils.hideKeyboard(getCurrentFocus());
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });

        // Scrolling also closes both keyboards, covering drags that do not start with a touch on
        // the scroll view itself.
        sv.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView v, int l, int t, int oldl, int oldt) {
                InputMethodUtils.hideKeyboard(getCurrentFocus());
                hideKeyboards();
            }
        });
    }

    /**
     * Each picker opener hides the keyboards first so the picker is not covered. The analytics
     * call after the switch runs for every click, including unmatched ids.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_status:
                hideKeyboards();
                showStatusPicker();
                break;
            case R.id.tv_car_color:
                hideKeyboards();
                showColorPicker();
                break;
            case R.id.et_com_start_time:
                hideKeyboards();
                showComStartPicker();
                break;
            case R.id.et_com_end_time:
                hideKeyboards();
                showComEndPicker();
                break;
            case R.id.et_verify_start_t:
                hideKeyboards();
                showVerifyStartPicker();
                break;
            case R.id.et_verify_end_t:
                hideKeyboards();
                showVerifyEndPicker();
                break;
            case R.id.btn_clear:
                clearSearch();
                break;
            case R.id.btn_search:
                search();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Drops the reference to the plate keyboard helper once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardUtil != null) {
            keyboardUtil = null;
        }
    }

    /**
     * When one of the four registered text fields gains focus, the custom plate keyboard is
     * hidden; the plate field's id is excluded from this.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() != R.id.et_car_num && keyboardUtil != null) {
                keyboardUtil.hideKeyboard();
            }
        }
    }


    /**
     * 清除搜索内容
     */
    private void clearSearch() {
        Util.toastCenter("搜索内容已清空");
        memberStatus = "";
        statusTv.setText("");
        driverPhoneEt.setText("");
        registerPhoneEt.setText("");
        driverNameEt.setText("");
        idNumEt.setText("");
        carNumEt.setText("");
        carColorTv.setText("");
        comStartTimeTv.setText(DateUtil.DateToString(DateUtil.getDateBefore(new Date(), DEFAULT_DAYS_BACK)));
        comEndTimeTv.setText(DateUtil.DateToString(new Date()));
        verifyStartTimeTv.setText("");
        verifyEndTimeTv.setText("");
    }

    /**
     * The listener reads colorOptions by the first column's index. colorOptions is filled before
     * show() is first called, so a selection can never hit a null list.
     */
    private void showColorPicker() {
        if (colorPicker == null) {
            colorPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String color = colorOptions.get(options1);
                    carColorTv.setText(color);
                }
            })
                    .setTitleText("颜色选择")
                    .setContentTextSize(20)
                    .setSelectOptions(0, 1)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .build();

            colorOptions = new ArrayList<>();
            colorOptions.add("黄色");
            colorOptions.add("蓝色");
            colorOptions.add("绿色");

            colorPicker.setPicker(colorOptions);
        }

        colorPicker.show();
    }

    /**
     * If the field holds a date, the picker is moved to it before showing; if it is empty, the
     * picker keeps its last position.
     */
    private void showComEndPicker() {

        if (comEndPicker == null) {
            comEndPicker = createTimePicker(comEndTimeTv);
        }

        String date = comEndTimeTv.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(date));
            comEndPicker.setDate(calendar);
        }
        // The TextView passed to show() comes back as v in onTimeSelect, which is how the shared
        // callback knows which field was picked.
        comEndPicker.show(comEndTimeTv);
    }

    /**
     * The label is shown to the user, while memberStatus stores the code that
     * DataServer.getMemberStatus maps it to, and that code is what search sends.
     */
    private void showStatusPicker() {
        if (statusPicker == null) {
            statusPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String status = statusOptions.get(options1);
                    statusTv.setText(status);
                    memberStatus = DataServer.getMemberStatus(status);
                }
            })
                    .setTitleText("审核状态")
                    .setContentTextSize(20)
                    .setSelectOptions(0, 1)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .build();
            statusOptions = DataServer.getAuthenticSelOPVList();
            statusPicker.setPicker(statusOptions);
        }

        statusPicker.show();
    }

    /**
     * Same flow as showComEndPicker, applied to the audit end date field.
     */
    private void showVerifyEndPicker() {

        if (verifyEndPicker == null) {
            verifyEndPicker = createTimePicker(verifyEndTimeTv);
        }

        String date = verifyEndTimeTv.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(date));
            verifyEndPicker.setDate(calendar);
        }
        verifyEndPicker.show(verifyEndTimeTv);
    }

    /**
     * Same flow as showComEndPicker, applied to the audit start date field.
     */
    private void showVerifyStartPicker() {
        if (verifyStartPicker == null) {
            verifyStartPicker = createTimePicker(verifyStartTimeTv);
        }
        String date = verifyStartTimeTv.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(date));
            verifyStartPicker.setDate(calendar);
        }
        verifyStartPicker.show(verifyStartTimeTv);
    }

    /**
     * Same flow as showComEndPicker, applied to the submit start date field.
     */
    private void showComStartPicker() {

        if (comStartPicker == null) {
            comStartPicker = createTimePicker(comStartTimeTv);
        }
        String date = comStartTimeTv.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(date));
            comStartPicker.setDate(calendar);
        }
        comStartPicker.show(comStartTimeTv);
    }

    /**
     * Fields are passed as raw text, so empty inputs become empty strings. memberStatus stays null
     * if no status has been chosen and the form has not been cleared.
     */
    private void search() {
        String registerPhone = registerPhoneEt.getText().toString();
        String driverPhone = driverPhoneEt.getText().toString();
        String driverName = driverNameEt.getText().toString();
        String idNum = idNumEt.getText().toString();
        String carNum = carNumEt.getText().toString();
        String carColor = carColorTv.getText().toString();
        String comStartTime = comStartTimeTv.getText().toString();
        String comEndTime = comEndTimeTv.getText().toString();
        String verifyStartTime = verifyStartTimeTv.getText().toString();
        String verifyEndTime = verifyEndTimeTv.getText().toString();

        MemberListRequestBean requestBean = new MemberListRequestBean(memberStatus, registerPhone, driverPhone, driverName, carNum,
                idNum, comStartTime, comEndTime, verifyStartTime, verifyEndTime, carColor);

        // The bean travels as a Serializable extra under the key "requestBean".
        ARouter.getInstance().build("/app/ResultAuthenticActivity")
                .withSerializable("requestBean", requestBean)
                .navigation();
    }

    /**
     * Range starts on January 1 of the current year minus YEAR_RANGE; Calendar months are
     * zero-based, so 0 is January and 11 is December. Submit-date pickers end at the current
     * moment, so future submit dates cannot be picked. Audit pickers end on December 31 of the
     * current year plus YEAR_RANGE. For a current year Y, that gives Y-10 through Y+10.
     */
    private TimePickerView createTimePicker(View view) {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Starts the picker on today; the show methods override this when the field already has a
        // date.
        calendar.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - YEAR_RANGE, 0, 1);
        Calendar endDate = Calendar.getInstance();
        if (view.getId() == R.id.et_com_start_time || view.getId() == R.id.et_com_end_time) {
            endDate.setTime(new Date());
        } else {
            endDate.set(endDate.get(Calendar.YEAR) + YEAR_RANGE, 11, 31);
        }

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the date as yyyy-MM-dd into whichever field opened the picker.
                String s = DateUtil.formatDate(date, "yyyy-MM-dd");
                TextView timeTv = (TextView) v;
                timeTv.setText(s);
                LogPrintUtil.zhangshi(date.toString());
                // For a start field, when compareDate(end, chosen) returns true, the chosen date
                // moves into the end field and the old end moves into the start field, swapping
                // the pair. End fields use the reversed call, compareDate(chosen, start), with the
                // same swap.
                switch (v.getId()) {
                    case R.id.et_com_start_time:
                        String comEndTime = comEndTimeTv.getText().toString();
                        if (DateUtil.compareDate(comEndTime, s)) {
                            timeTv.setText(comEndTimeTv.getText().toString());
                            comEndTimeTv.setText(s);
                        }
                        break;
                    case R.id.et_com_end_time:
                        String comStartTime = comStartTimeTv.getText().toString();
                        if (DateUtil.compareDate(s, comStartTime)) {
                            timeTv.setText(comStartTimeTv.getText().toString());
                            comStartTimeTv.setText(s);
                        }
                        break;
                    case R.id.et_verify_start_t:
                        String verifyEndTime = verifyEndTimeTv.getText().toString();
                        if (DateUtil.compareDate(verifyEndTime, s)) {
                            timeTv.setText(verifyEndTimeTv.getText().toString());
                            verifyEndTimeTv.setText(s);
                        }
                        break;
                    case R.id.et_verify_end_t:
                        String verifyStartTime = verifyStartTimeTv.getText().toString();
                        if (DateUtil.compareDate(s, verifyStartTime)) {
                            timeTv.setText(verifyStartTimeTv.getText().toString());
                            verifyStartTimeTv.setText(s);
                        }
                        break;
                }
            }
        })
                .setTitleText("日期选择")
                .setContentTextSize(20)
                .setCancelText("取消")
                .setRangDate(startDate, endDate)
                .setDate(calendar)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // In dialog mode, the content is stretched full width, pinned to the bottom and given a
        // slide animation; the null checks skip this when no dialog or window exists.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        return timePickerView;
    }

    /**
     * Hides the custom keyboard only if it has been created, then the system keyboard for
     * whichever view holds focus.
     */
    private void hideKeyboards() {
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
        InputMethodUtils.hideKeyboard(getCurrentFocus());
    }
}
