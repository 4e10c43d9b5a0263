/*
 * Shows a full-screen filter dialog where the user picks a receipt state, a pay state, a quick
 * time period or an explicit start and end date, and an oil card option, then turns the checked
 * choices into an EntOutSearchRequestBean. setStates preloads a previous bean, and initView calls
 * it again so that a bean stored before the views exist is still shown once onCreate runs. The
 * sure button runs search, which either hands the bean to the OnDialogSure listener or, with no
 * listener, opens OutFilterActivity with it. Start and end dates come from two lazily built
 * TimePickerView instances that share their cancel and finish handling and swap the dates when
 * they arrive out of order.
 */
package com.fentevik.lggcb.zhhoutsourcing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.zhhoutsourcing.activity.OutFilterActivity;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.consts.IWaybillState;

import java.util.Calendar;
import java.util.Date;

/**
 * 外协货源 筛选弹窗
 */
public class SourcingFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Each radio button in these groups carries its filter value as a String tag, which search
     * reads back. setStates instead selects children by position, so the layout's child order must
     * match the indexes used there.
     */
    private RadioGroup hdStateGroup;
    private RadioGroup payStateGroup;
    private RadioGroup timeGroup;
    private RadioGroup oilCardGroup;
    private TextView startTimeView;
    private TextView endTimeView;
    private View cancelView;
    private View sureView;
    /**
     * Last bean passed to setStates; it is kept across calls because a null argument leaves it
     * unchanged.
     */
    private EntOutSearchRequestBean searchBean;
    /**
     * When null, search falls back to opening OutFilterActivity.
     */
    private OnDialogSure listener;
    /**
     * Built on first use and set back to null by the picker's cancel and finish buttons, so the
     * next open builds a fresh picker.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    private Context context;
    private ImmersionBar immersionBar;
    /**
     * Years allowed before the current year in the picker range, so the earliest selectable day is
     * January 1 ten years back.
     */
    private static final int YEAR_RANGE = 10;

    public SourcingFilterDialog(@NonNull Context context) {
        super(context, R.style.RightAnimation);
        this.context = context;

    }

    /**
     * Releases the ImmersionBar created in show; it may be null if the dialog is dismissed without
     * having been shown.
     */
    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == cancelView) {
            dismiss();
        } else if (v == sureView) {
            search();
        } else if (v == startTimeView) {
            timeGroup.clearCheck(); // 清空快捷时间的选择状态,后面给开始结束时间赋值,会引起快捷时间重新选择
            showStartTimePicker();
        } else if (v == endTimeView) {
            timeGroup.clearCheck();
            showEndTimePicker();
        }else if (R.id.view == v.getId()){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCanceledOnTouchOutside(true);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        // Casts the context to Activity, so the dialog must be built with an Activity context or
        // show throws ClassCastException. A new bar is made on each show and destroyed in dismiss.
        immersionBar = ImmersionBar.with(((Activity) context), this, "tag");
        immersionBar.statusBarColor(R.color.theme_color_1f6aff)
                .fitsSystemWindows(true)
                .navigationBarColor(com.zenvovex.msutils.R.color.transparent)
                .init();
        // Status bar styling is applied before the window appears.
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    public void setListener(OnDialogSure listener) {
        this.listener = listener;
    }

    /**
     * Applies the bean's values to the radio groups and date texts and returns this for chaining.
     * Before onCreate the views are null and every branch is skipped, but the bean is still
     * stored, and initView's call applies it later.
     */
    public SourcingFilterDialog setStates(EntOutSearchRequestBean bean) {
        if (null != bean) {
            this.searchBean = bean;
        }
        if (null != searchBean) {
            // Received maps to the first child and not-received to the second; any other value
            // leaves the group as it is.
            if (null != searchBean.getHdState() && null != hdStateGroup) {
                // 回单状态 0未接收 1已接收
                if (IWaybillState.HYB_UN_RECEIVERD.equals(searchBean.getHdState())) {
                    ((RadioButton) hdStateGroup.getChildAt(1)).setChecked(true);
                } else if (IWaybillState.HYB_RECEIVERD.equals(searchBean.getHdState())) {
                    ((RadioButton) hdStateGroup.getChildAt(0)).setChecked(true);
                }
            }

            // The time period string is parsed as a child index, so it must be a number below the
            // group's child count. Checking it fires the group listener, which clears both date
            // texts, so the explicit dates must be set after this step.
            if (null != searchBean.getTimePeriod() && null != timeGroup) {
                ((RadioButton) timeGroup.getChildAt(Integer.parseInt(searchBean.getTimePeriod()))).setChecked(true);
            }

            if (null != searchBean.getStartTime() && null != startTimeView) {
                startTimeView.setText(searchBean.getStartTime());
            }

            if (null != searchBean.getEndTime() && null != endTimeView) {
                endTimeView.setText(searchBean.getEndTime());
            }

            // Oil card "1" checks the first child and "2" the second; other values change nothing.
            if (null != searchBean.getOilCard() && null != oilCardGroup) {
                if (searchBean.getOilCard().equals("1")) {
                    ((RadioButton) oilCardGroup.getChildAt(0)).setChecked(true);
                } else if (searchBean.getOilCard().equals("2")) {
                    ((RadioButton) oilCardGroup.getChildAt(1)).setChecked(true);
                }
            }

            // Pay states 0, 3 and 2 check children 0, 1 and 2 in that order.
            if (null != searchBean.getPayState() && null != payStateGroup) {
                // 0.未申请 3.预申请 2.已支付
                if (IWaybillState.NO_PAY.equals(searchBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(0)).setChecked(true);
                } else if (IWaybillState.PRE_APPLY.equals(searchBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(1)).setChecked(true);
                } else if (IWaybillState.ALLREADY_PAID.equals(searchBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(2)).setChecked(true);
                }
            }
        }

        return this;
    }

    /**
     * Preloads the picker with the date already shown, parsed by DateUtil.StringToDate; with empty
     * text the picker keeps its default of today.
     */
    private void showStartTimePicker() {
        if (null == startTimePicker) {
            startTimePicker = createTimePicker(startTimeView);
        }
        String startTime = startTimeView.getText().toString();

        if (!TextUtils.isEmpty(startTime)) {
            // 设置初始时间
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.StringToDate(startTime));
            startTimePicker.setDate(cal);
        }
        // Passing the text view lets onTimeSelect know which field the chosen date belongs to.
        startTimePicker.show(startTimeView);
    }

    /**
     * Reads the tag of the first checked button in each group and the non-empty date texts,
     * leaving each unset filter as null.
     */
    private void search() {
        String oilCardType = null;
        for (int i = 0; i < oilCardGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) oilCardGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                oilCardType = (String) radioButton.getTag();
                break;
            }
        }

        String hdState = null;
        for (int i = 0; i < hdStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) hdStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                hdState = (String) radioButton.getTag();
                break;
            }
        }

        String payState = null; // 支付状态
        for (int i = 0; i < payStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                payState = (String) radioButton.getTag();
                break;
            }
        }


        String timePeriod = null;
        for (int i = 0; i < timeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) timeGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                timePeriod = (String) radioButton.getTag();
                break;
            }
        }

        String startTime = null;
        if (!TextUtils.isEmpty(startTimeView.getText().toString())) {
            startTime = startTimeView.getText().toString();
        }

        String endTime = null;
        if (!TextUtils.isEmpty(endTimeView.getText().toString())) {
            endTime = endTimeView.getText().toString();
        }

        // With no filter chosen at all, a toast is shown and the dialog stays open.
        if (null == hdState && null == timePeriod && null == startTime && null == endTime && null == oilCardType && null == payState) {
            Util.toastCenter("搜索条件不能为空");
            return;
        }

        // The dialog is closed before the result is delivered, whichever of the two paths follows.
        dismiss();
        // Fills the constructor with the values read above; the argument after payState is passed
        // as null.
        EntOutSearchRequestBean bean = new EntOutSearchRequestBean("1", hdState, timePeriod, startTime, endTime, payState, null, oilCardType);
        if (null != listener) {
            listener.onSure(bean);
            return;
        }
        // Only reached when no listener was set.
        OutFilterActivity.startActivity(context, bean);

    }

    /**
     * Inflates the layout and wires the click handlers. It then makes the window fill the screen
     * with a transparent background, so only the layout's own drawing shows.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.dialog_out_filter, null);
        contentView.findViewById(R.id.view).setOnClickListener(this);

        hdStateGroup = contentView.findViewById(R.id.rg_hd_state);
        payStateGroup = contentView.findViewById(R.id.rg_pay_state);
        timeGroup = contentView.findViewById(R.id.rg_jd_time);
        oilCardGroup = contentView.findViewById(R.id.rg_yk_state);
        // A non-negative id means a quick period was picked, so the explicit dates are cleared.
        // clearCheck reports -1 and leaves the dates alone, which lets the date views' click
        // handler drop the period without wiping the date being edited.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    startTimeView.setText("");
                    endTimeView.setText("");
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
            }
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
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Re-applies any bean handed to setStates before the views existed.
        setStates(null);

    }

    /**
     * Works like showStartTimePicker but for the end date, using its own picker instance.
     */
    private void showEndTimePicker() {
        if (null == endTimePicker) {
            endTimePicker = createTimePicker(endTimeView);
        }
        String endTime = endTimeView.getText().toString();

        if (!TextUtils.isEmpty(endTime)) {
            // 设置初始时间
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.StringToDate(endTime));
            endTimePicker.setDate(cal);
        }
        endTimePicker.show(endTimeView);
    }

    /**
     * Builds a year-month-day picker whose range starts on January 1 ten years back. For the start
     * and end views the range ends today, so future dates cannot be picked.
     */
    private TimePickerView createTimePicker(View btnView) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January in Calendar.
        startDate.set(startDate.get(Calendar.YEAR) - YEAR_RANGE, 0, 1);
        Calendar endDate = Calendar.getInstance();
        if (btnView.getId() == R.id.tv_start_time || btnView.getId() == R.id.tv_end_time) {
            endDate.setTime(new Date());
        } else {
            endDate.set(endDate.get(Calendar.YEAR) + YEAR_RANGE, 11, 31);
        }
        // On a pick, the date is written as yyyy-MM-dd into the view passed to show, then checked
        // against the other field.
        TimePickerView pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formatDate(date, "yyyy-MM-dd");
                TextView view = (TextView) v;
                view.setText(time);
                LogPrintUtil.zhangshi(date.toString());
                switch (v.getId()) {
                    case R.id.tv_start_time:// 选择开始时间
                        // When DateUtil.compareDate reports the existing end date and the new
                        // start as out of order, the two texts are swapped, so the new date
                        // becomes the end and the old end becomes the start.
                        if (DateUtil.compareDate(endTimeView.getText().toString(), time)) {
                            view.setText(endTimeView.getText().toString());
                            endTimeView.setText(time);
                        }
                        break;
                    case R.id.tv_end_time:// 选择结束时间

                        // Same check from the end side: if the order is wrong, the new date moves
                        // to the start field and the old start to the end field.
                        if (DateUtil.compareDate(time, startTimeView.getText().toString())) {
                            view.setText(startTimeView.getText().toString());
                            startTimeView.setText(time);
                        }
                        break;
                }
            }
        }).setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvFinish = v.findViewById(R.id.tv_finish);

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // Cancel closes and discards both pickers without writing any
                                // date.
                                if (null != startTimePicker) {
                                    startTimePicker.dismiss();
                                    startTimePicker = null;
                                }
                                if (null != endTimePicker) {
                                    endTimePicker.dismiss();
                                    endTimePicker = null;
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (null != startTimePicker) {
                                    // returnData delivers the wheel's current date to
                                    // onTimeSelect, but only for a picker whose dialog is on
                                    // screen. A hidden picker writes nothing before both pickers
                                    // are discarded.
                                    if (null != startTimePicker.getDialog() && startTimePicker.getDialog().isShowing()) {
                                        startTimePicker.returnData();
                                    }
                                    startTimePicker.dismiss();
                                    startTimePicker = null;
                                }
                                if (null != endTimePicker) {
                                    if (null != endTimePicker.getDialog() && endTimePicker.getDialog().isShowing()) {
                                        endTimePicker.returnData();
                                    }
                                    endTimePicker.dismiss();
                                    endTimePicker = null;
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBgColor(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.transparent))
                .setTextColorCenter(AppUtil.getCompatColor(R.color.color_2b3245))
                .setTextColorOut(AppUtil.getCompatColor(R.color.color_55585e))
                .setDividerColor(AppUtil.getCompatColor(R.color.app_line_normal_color))
                .isDialog(true)
                .build();

        // In dialog mode the picker's panel is pinned to the bottom at full width and given a
        // slide animation.
        Dialog dialog = pickerView.getDialog();
        if (null != dialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
            }

        }
        return pickerView;
    }

    /**
     * Receives the built search bean from search in place of the default OutFilterActivity launch.
     */
    public interface OnDialogSure {
        public void onSure(EntOutSearchRequestBean bean);
    }
}
