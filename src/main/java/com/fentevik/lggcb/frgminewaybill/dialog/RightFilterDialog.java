/*
 * A right-hand filter panel for waybills. It collects an hd state, a preset time period or a
 * custom start and end date, an oil-card choice and a pay state, then sends them as a
 * WaybillFilterRequest.RequestBean either to an OnDialogSure listener or, with no listener, to the
 * "/app/WaybillFilterActivity" route. show() sets up the status bar and then lets Dialog create
 * the view, where initView wires every control and calls setStates(null) to apply a bean stored
 * earlier. A preset period and the custom dates exclude each other: picking a period blanks both
 * dates, and tapping a date clears the period. At most one date picker is held at a time, and it
 * is dropped again when its cancel or finish button is pressed.
 */
package com.fentevik.lggcb.frgminewaybill.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.util.Calendar;
import java.util.Date;

/**
 * The dialog is its own click listener for the cancel, sure and date views and for the view with
 * id "view"; every click is also reported to the analytics helper.
 */
public class RightFilterDialog extends Dialog implements View.OnClickListener {
    /**
     * setStates checks children of these groups by fixed index, so the order of the radio buttons
     * in dialog_right_filter must match the codes mapped there.
     */
    private RadioGroup hdStateGroup, timePeriodGroup, payStateGroup, oilCardGroup;
    private TextView startTimeView, endTimeView;
    private OnDialogSure listener;
    private View cancelView, sureView;
    /**
     * Must be an Activity, because show() casts it for ImmersionBar.
     */
    private Context context;
    // 时间选择器
    private TimePickerView startTimePicker;
    /**
     * Showing one picker nulls the other, and the picker's cancel and finish handlers null
     * whichever is set, so at most one of the two is non-null.
     */
    private TimePickerView endTimePicker;
    private ImmersionBar immersionBar;
    /**
     * Years back from the current year at which the picker range starts, on January 1; with the
     * current year Y, the earliest selectable date falls in year Y - 10.
     */
    private static final int YEAR_RANGE = 10;
    /**
     * Kept across calls so a bean passed before the views exist can be applied later by initView;
     * submitFilter builds a new bean and leaves this field unchanged.
     */
    private WaybillFilterRequest.RequestBean requestBean;

    public RightFilterDialog(@NonNull Context context) {
        super(context, R.style.RightAnimation);
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // Releases the ImmersionBar that show() creates on each opening.
        super.dismiss();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == cancelView) {
            dismiss();
        } else if (view == sureView) {
            submitFilter();
        } else if (view == startTimeView) {
            timePeriodGroup.clearCheck();
            showStartTimePicker();
        } else if (view == endTimeView) {
            timePeriodGroup.clearCheck();
            showEndTimePicker();
        } else if (R.id.view == view.getId()) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Tapping outside the panel cancels the dialog without submitting.
        setCanceledOnTouchOutside(true);
    }


    public void setListener(OnDialogSure listener) {
        this.listener = listener;
    }

    /**
     * Safe to call before the dialog is shown: each group is null then, so the bean is only
     * stored, and initView applies it. A null argument keeps the stored bean. Codes with no
     * mapping leave that group as it is. Returns this for chaining.
     */
    public RightFilterDialog setStates(WaybillFilterRequest.RequestBean requestBean) {
        if (requestBean != null) {
            this.requestBean = requestBean;
        }
        if (this.requestBean != null) {
            if (this.requestBean.getHdState() != null && hdStateGroup != null) {
                // hdState "0" checks the second button and "1" the first.
                if ("0".equals(this.requestBean.getHdState())) {
                    RadioButton radioButton = (RadioButton) hdStateGroup.getChildAt(1);
                    radioButton.setChecked(true);
                } else if ("1".equals(this.requestBean.getHdState())) {
                    RadioButton radioButton = (RadioButton) hdStateGroup.getChildAt(0);
                    radioButton.setChecked(true);
                }
            }
            if (this.requestBean.getTimePeriod() != null && timePeriodGroup != null) {
                // The period string is used directly as a child index, so "2" checks the third
                // button, and a non-numeric value makes Integer.parseInt throw.
                RadioButton radioButton = (RadioButton) timePeriodGroup.getChildAt(Integer.parseInt(this.requestBean.getTimePeriod()));
                // Checking a period fires the group listener, which blanks both dates, so the
                // dates are restored only by the steps below, which run after it.
                radioButton.setChecked(true);
            }
            if (this.requestBean.getStartTime() != null && startTimeView != null) {
                startTimeView.setText(this.requestBean.getStartTime());
            }
            if (this.requestBean.getEndTime() != null && endTimeView != null) {
                endTimeView.setText(this.requestBean.getEndTime());
            }
            if (this.requestBean.getOilCard() != null && oilCardGroup != null) {
                // oilCard "1" checks the first button and "2" the second.
                if (this.requestBean.getOilCard().equals("1")) {
                    RadioButton radioButton = (RadioButton) oilCardGroup.getChildAt(0);
                    radioButton.setChecked(true);
                } else if (this.requestBean.getOilCard().equals("2")) {
                    RadioButton radioButton = (RadioButton) oilCardGroup.getChildAt(1);
                    radioButton.setChecked(true);
                }
            }
            if (this.requestBean.getPayState() != null && payStateGroup != null) {
                // payState "0", "3" and "2" check the first, second and third buttons in that
                // order.
                if ("0".equals(this.requestBean.getPayState())) {
                    RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(0);
                    radioButton.setChecked(true);
                } else if ("3".equals(this.requestBean.getPayState())) {
                    RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(1);
                    radioButton.setChecked(true);
                } else if ("2".equals(this.requestBean.getPayState())) {
                    RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(2);
                    radioButton.setChecked(true);
                }
            }
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        // Built again on every show and destroyed in dismiss; the cast throws ClassCastException
        // if the dialog was built with a non-Activity context.
        immersionBar = ImmersionBar.with((Activity) context, this, "tag");
        immersionBar.statusBarColor(R.color.theme_color_1f6aff)
                .fitsSystemWindows(true)
                .navigationBarColor(com.zenvovex.msutils.R.color.transparent)
                .init();
        // The first super.show() runs onCreate, so the views exist only after this call.
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    // 显示开始时间选择器
    private void showStartTimePicker() {
        // Drops the end picker so the shared finish and cancel handlers act only on the start
        // picker.
        endTimePicker = null;
        if (null == startTimePicker) {
            startTimePicker = createTimePicker(startTimeView);
        }
        String time = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            Calendar calendar = Calendar.getInstance();
            // Opens the wheel at the date already shown, parsed by DateUtil.StringToDate; if the
            // field is empty the picker keeps the current date it was built with.
            calendar.setTime(DateUtil.StringToDate(time));
            startTimePicker.setDate(calendar);
        }
        // The view passed here is the v that onTimeSelect receives, which is how the listener
        // knows which field to write.
        startTimePicker.show(startTimeView);

    }

    // 显示结束时间选择器
    private void showEndTimePicker() {
        // Drops the start picker for the same reason the start picker drops the end one.
        startTimePicker = null;
        if (null == endTimePicker) {
            endTimePicker = createTimePicker(endTimeView);
        }
        String time = endTimeView.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(time));
            endTimePicker.setDate(calendar);
        }
        endTimePicker.show(endTimeView);

    }


    private void submitFilter() {
        // 获取所有选中的值
        String oilCard = null;
        for (int i = 0; i < oilCardGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) oilCardGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                // Each radio button's tag is the code sent in the bean; if nothing is checked the
                // value stays null.
                oilCard = (String) radioButton.getTag();
                break;
            }
        }

        String stPayState = null;
        // The tag of the checked hdState button goes into stPayState, and below the payState tag
        // goes into stType; they fill the bean's first and last arguments.
        for (int i = 0; i < hdStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) hdStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                stPayState = (String) radioButton.getTag();
                break;
            }
        }

        String stType = null;
        for (int i = 0; i < payStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                stType = (String) radioButton.getTag();
                break;
            }
        }

        String timePeriod = null;
        String startTime = null;
        String endTime = null;
        for (int i = 0; i < timePeriodGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) timePeriodGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                timePeriod = (String) radioButton.getTag();
                break;
            }
        }
        // Empty text counts as no date, so a cleared field sends null rather than "".
        if (!TextUtils.isEmpty(startTimeView.getText().toString()))
            startTime = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(endTimeView.getText().toString()))
            endTime = endTimeView.getText().toString();

        // With every criterion null the dialog stays open and only a toast is shown.
        if (stPayState == null && timePeriod == null && startTime == null && endTime == null && oilCard == null && stType == null) {
            Util.toastCenter("搜索条件不能为空");
            return;
        }

        // The dialog closes before the result is delivered, so the listener or the target screen
        // runs with the panel already gone.
        dismiss();
        if (listener != null) {
            listener.onSure(new WaybillFilterRequest.RequestBean(stPayState, timePeriod, startTime, endTime, oilCard, stType));
        } else {
            ARouter.getInstance()
                    .build("/app/WaybillFilterActivity")
                    .withSerializable("requestBean", new WaybillFilterRequest.RequestBean(stPayState, timePeriod, startTime, endTime, oilCard, stType))
                    .navigation(context);
        }

    }

    private void initView() {
        // Inflated without a parent, so the window is sized below instead of by the layout root's
        // own parameters.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_right_filter, null);
        contentView.findViewById(R.id.view).setOnClickListener(this);
        hdStateGroup = contentView.findViewById(R.id.rg_hd_state);
        payStateGroup = contentView.findViewById(R.id.rg_pay_state);
        timePeriodGroup = contentView.findViewById(R.id.rg_jd_time);
        oilCardGroup = contentView.findViewById(R.id.rg_yk_state);
        timePeriodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // -1 comes from clearCheck when a date is tapped; only a real selection clears the
            // dates.
            if (checkedId != -1) {
                startTimeView.setText("");
                endTimeView.setText("");
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        startTimeView = contentView.findViewById(R.id.tv_start_time);
        endTimeView = contentView.findViewById(R.id.tv_end_time);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        sureView = contentView.findViewById(R.id.sure);
        sureView.setOnClickListener(this);
        setContentView(contentView);
        // The transparent window background and full-screen size let the layout draw its own panel
        // over the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Applies any bean given to setStates before the views existed.
        setStates(null);
    }


    /**
     * Both date fields call this, so the range always runs from January 1 ten years back up to
     * today and future dates cannot be chosen; the else branch, which would end on December 31 ten
     * years ahead, is taken only for other views. Calendar months are zero-based, so 0 is January
     * and 11 is December.
     */
    private TimePickerView createTimePicker(View v) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(new Date());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(startCalendar.get(Calendar.YEAR) - YEAR_RANGE, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        if (v.getId() == R.id.tv_start_time || v.getId() == R.id.tv_end_time) {
            endCalendar.setTime(new Date());
        } else {
            endCalendar.set(endCalendar.get(Calendar.YEAR) + YEAR_RANGE, 11, 31);
        }
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String formattedDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                // The chosen date is written first; if DateUtil.compareDate flags the pair, the
                // two fields then swap. For example, with the end at the 5th of a month and the
                // 10th picked as the start, the start ends up at the 5th and the end at the 10th.
                TextView textView = (TextView) v;
                textView.setText(formattedDate);
                LogPrintUtil.zhangshi(date.toString());
                // 开始时间晚于结束时间时互换两者
                if (v.getId() == R.id.tv_start_time) {
                    if (DateUtil.compareDate(endTimeView.getText().toString(), formattedDate)) {
                        textView.setText(endTimeView.getText().toString());
                        endTimeView.setText(formattedDate);
                    }
                } else if (v.getId() == R.id.tv_end_time) {
                    if (DateUtil.compareDate(formattedDate, startTimeView.getText().toString())) {
                        textView.setText(startTimeView.getText().toString());
                        startTimeView.setText(formattedDate);
                    }
                }
            }
        }).setRangDate(startCalendar, endCalendar)
                .setDate(selectedCalendar)
                .setLayoutRes(R.layout.pickerview_custom_time, layout -> {
                    // The click on the whole custom layout is only tracked; it performs no action.
                    layout.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
                    TextView cancel = layout.findViewById(R.id.tv_cancel);
                    TextView finish = layout.findViewById(R.id.tv_finish);
                    cancel.setOnClickListener(view -> {
                        // Cancel dismisses whichever picker is current without writing a date, and
                        // nulls it so the next tap builds a new picker.
                        if (startTimePicker != null) {
                            startTimePicker.dismiss();
                            startTimePicker = null;
                        }
                        if (endTimePicker != null) {
                            endTimePicker.dismiss();
                            endTimePicker = null;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    finish.setOnClickListener(view -> {
                        if (startTimePicker != null) {
                            // returnData delivers the wheel's date to onTimeSelect before the
                            // picker is dismissed and dropped.
                            startTimePicker.returnData();
                            startTimePicker.dismiss();
                            startTimePicker = null;
                        }
                        if (endTimePicker != null) {
                            endTimePicker.returnData();
                            endTimePicker.dismiss();
                            endTimePicker = null;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                })
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBgColor(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.transparent))
                .setTextColorCenter(AppUtil.getCompatColor(R.color.color_2b3245))
                .setTextColorOut(AppUtil.getCompatColor(R.color.color_55585e))
                .setDividerColor(AppUtil.getCompatColor(R.color.app_line_normal_color))
                .isDialog(true)
                .build();

        // In dialog mode the picker opens in its own Dialog; its container is stretched to full
        // width at the bottom, and the window slides in from the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        return pvTime;
    }


    /**
     * Receives the bean built in submitFilter; when no listener is set, the dialog navigates by
     * route instead.
     */
    public interface OnDialogSure {
        void onSure(WaybillFilterRequest.RequestBean requestBean);
    }

}
