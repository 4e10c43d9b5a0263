/*
 * Shows a full-screen filter panel for waybill searches, with radio groups for a time period, a
 * payment state and, for one type, a driver payment state. It also has start and end date fields
 * that are filled from a bottom wheel date picker. initView builds the views and wiring once in
 * the constructor, setStates copies a saved RequestBean back into the controls, and onClick routes
 * taps to dismissal, a date picker or submitFilter. A preset period and a custom date range
 * exclude each other: checking a period clears both dates, and tapping a date field clears the
 * period. On confirm, the checked radio tags and the dates become a new RequestBean that goes to
 * the OnDialogSure listener if one is set, or else starts a filter activity chosen by type.
 */
package com.fentevik.lggcb.bigz.pop;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.bigz.activity.BigzWaybillFilterActivity;
import com.fentevik.lggcb.bigz.wx.activity.BigzWxFilterActivity;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.Calendar;
import java.util.Date;

public class BigzFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Only one of the two pickers is held at a time. Opening one nulls the other, and Cancel or
     * Finish nulls whichever is set, so the next tap builds a fresh picker.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * Number of years before the current one that the picker reaches back to; for non-date anchors
     * it is also how far it reaches forward.
     */
    private static final int YEAR_RANGE = 10;
    private Context context;
    private View cancelView, sureView;
    private TextView startTimeView, endTimeView;
    /**
     * The last applied filter, kept so that setStates(null) can restore controls from it.
     */
    private WaybillFilterRequest.RequestBean filterBean;
    private RadioGroup timePeriodGroup, payStateGroup,driverPayStateGroup;
    private OnDialogSure listener;
    private ImmersionBar immersionBar;
    /**
     * Chooses which activity submit launches and, when equal to DZ_008, reveals the driver payment
     * group; it stays null with the one-argument constructor.
     */
    private String type;
    private TextView driverPayStateLabel;
    private View driverPayStateView;

    public BigzFilterDialog(@NonNull Context context) {
        super(context, R.style.RightAnimation);
        this.context = context;
        initView();
    }

    public BigzFilterDialog(@NonNull Context context, String type) {
        super(context, R.style.RightAnimation);
        this.type = type;
        this.context = context;
        initView();
    }

    /**
     * Releases the status bar styling set up in show before the dialog closes.
     */
    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("BigzFilterDialog:onCreate");
        setCanceledOnTouchOutside(true);
    }

    /**
     * When a listener is set, submitFilter passes its bean here instead of starting an activity.
     */
    public void setListener(OnDialogSure listener) {
        this.listener = listener;
    }

    /**
     * Restores controls from bean, or from the stored filterBean when bean is null, and returns
     * this for chaining. A null field, or a pay state other than 0, 3 or 2, leaves the matching
     * control as it was.
     */
    public BigzFilterDialog setStates(WaybillFilterRequest.RequestBean bean) {
        LogPrintUtil.zhangshi("BigzFilterDialog:setStates");
        if (bean != null) {
            filterBean = bean;
        }
        if (filterBean != null) {
            // The time period string is used directly as the child index, so "1" checks the second
            // radio button. It must parse as an int within the group's child count.
            if (filterBean.getTimePeriod() != null && timePeriodGroup != null) {
                ((RadioButton) timePeriodGroup.getChildAt(Integer.parseInt(filterBean.getTimePeriod()))).setChecked(true);
            }
            if (filterBean.getStartTime() != null && startTimeView != null) {
                startTimeView.setText(filterBean.getStartTime());
            }
            if (filterBean.getEndTime() != null && endTimeView != null) {
                endTimeView.setText(filterBean.getEndTime());
            }
            if (filterBean.getPayState() != null && payStateGroup != null) {
                // Pay states map to children by value, not by order: 0 checks the first button, 3
                // the second and 2 the third.
                if ("0".equals(filterBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(0)).setChecked(true);
                } else if ("3".equals(filterBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(1)).setChecked(true);
                } else if ("2".equals(filterBean.getPayState())) {
                    ((RadioButton) payStateGroup.getChildAt(2)).setChecked(true);
                }
            }

            // Uses the same value-to-child mapping as the pay state group.
            if (filterBean.getDriverPayState() != null && driverPayStateGroup != null) {
                if ("0".equals(filterBean.getDriverPayState())) {
                    ((RadioButton) driverPayStateGroup.getChildAt(0)).setChecked(true);
                } else if ("3".equals(filterBean.getDriverPayState())) {
                    ((RadioButton) driverPayStateGroup.getChildAt(1)).setChecked(true);
                } else if ("2".equals(filterBean.getDriverPayState())) {
                    ((RadioButton) driverPayStateGroup.getChildAt(2)).setChecked(true);
                }
            }
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch compares against a view wired in initView. The id check handles the view
        // whose id is view, and tapping it also closes the dialog.
        if (v == cancelView) {
            dismiss();
        } else if (v == sureView) {
            submitFilter();
        } else if (v == startTimeView) {
            // Choosing a custom date clears the preset period, so the two never apply together.
            timePeriodGroup.clearCheck();
            showStartTimePicker();
        } else if (v == endTimeView) {
            timePeriodGroup.clearCheck();
            showEndTimePicker();
        } else if (R.id.view == v.getId()) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dropping the start picker reference makes the Finish and Cancel handlers act only on this
     * picker. A date already in the field preselects the wheel; otherwise the wheel keeps today,
     * set at creation. The view passed to show comes back as v in onTimeSelect, which is how the
     * result reaches the right field.
     */
    private void showEndTimePicker() {
        startTimePicker = null;
        if (endTimePicker == null) {
            endTimePicker = createTimePicker(endTimeView);
        }
        String endDate = endTimeView.getText().toString();
        if (!TextUtils.isEmpty(endDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(endDate));
            endTimePicker.setDate(calendar);
        }
        endTimePicker.show(endTimeView);
    }

    private void showStartTimePicker() {
        endTimePicker = null;
        if (startTimePicker == null) {
            startTimePicker = createTimePicker(startTimeView);
        }
        String startDate = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(startDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(startDate));
            startTimePicker.setDate(calendar);
        }
        startTimePicker.show(startTimeView);
    }

    /**
     * Each radio group contributes the String tag of its checked button, or null if none is
     * checked, and empty date texts become null. If every value is null, a centered toast is shown
     * and the dialog stays open. Otherwise the dialog closes and the bean, built with its first
     * and fifth constructor arguments null, goes to the listener when one is set. Without a
     * listener it starts BigzWaybillFilterActivity for an empty type, or BigzWxFilterActivity with
     * the type.
     */
    private void submitFilter() {
        String time = null;
        String start = null;
        String end = null;
        String payState = null;
        String driverPayState = null;
        // The value sent is the button's tag, not its position or label.
        for (int i = 0; i < payStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) payStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                payState = (String) radioButton.getTag();
                break;
            }
        }
        for (int i = 0; i < driverPayStateGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) driverPayStateGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                driverPayState = (String) radioButton.getTag();
                break;
            }
        }
        for (int i = 0; i < timePeriodGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) timePeriodGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                time = (String) radioButton.getTag();
                break;
            }
        }

        if (!TextUtils.isEmpty(startTimeView.getText().toString())) {
            start = startTimeView.getText().toString();
        }
        if (!TextUtils.isEmpty(endTimeView.getText().toString())) {
            end = endTimeView.getText().toString();
        }

        if (time == null && start == null && end == null && payState == null && driverPayState == null ) {
            Util.toastCenter("搜索条件不能为空");
            return;
        }
        dismiss();
        WaybillFilterRequest.RequestBean bean = new WaybillFilterRequest.RequestBean(null, time, start, end, null,payState).setDriverPayState(driverPayState);
        if (listener != null) {
            listener.onSure(bean);
            return;
        }
        if (Zutil.isEmpty(type)) {
            BigzWaybillFilterActivity.startActivity(context, bean);
        } else {
            BigzWxFilterActivity.startActivity(context, bean,type);
        }
    }

    /**
     * Inflates the layout without a parent and keeps the references that setStates, onClick and
     * submitFilter use. The driver payment controls are made visible only for type DZ_008; for any
     * other type, their visibility is whatever the layout sets.
     */
    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_bigz_filter, null);
        mView.findViewById(R.id.view).setOnClickListener(this);
        payStateGroup = mView.findViewById(R.id.rg_pay_state);
        driverPayStateGroup = mView.findViewById(R.id.rg_pay_driver_status);
        driverPayStateLabel = mView.findViewById(R.id.tv_pay_driver_status);
        driverPayStateView = mView.findViewById(R.id.view_driver_pay);
        if ("DZ_008".equals(type)){
            driverPayStateGroup.setVisibility(View.VISIBLE);
            driverPayStateLabel.setVisibility(View.VISIBLE);
            // INVISIBLE hides this view but keeps its layout space.
            driverPayStateView.setVisibility(View.INVISIBLE);
        }
        timePeriodGroup = mView.findViewById(R.id.rg_jd_time);
        // checkedId is -1 when clearCheck runs after a date-field tap. Only a real selection wipes
        // the custom dates, so clearing the period does not also wipe the date being picked.
        timePeriodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    startTimeView.setText("");
                    endTimeView.setText("");
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        startTimeView = mView.findViewById(R.id.tv_start_time);
        endTimeView = mView.findViewById(R.id.tv_end_time);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        cancelView = mView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        sureView = mView.findViewById(R.id.sure);
        sureView.setOnClickListener(this);
        setContentView(mView);
        // A transparent, full-size window lets the inflated layout fill the screen without the
        // default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // filterBean is still null at this point, so this call changes nothing until a later
        // setStates passes a bean.
        setStates(null);
    }


    /**
     * Builds a year-month-day wheel picker shown at the bottom of the screen. For the two date
     * fields, the range runs from January 1 of the current year minus 10 up to today, so no future
     * date can be picked. Any other view would get a range ending on December 31 of the current
     * year plus 10. Calendar months are zero-based, so 0 and 11 are January and December.
     */
    private TimePickerView createTimePicker(View view) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - YEAR_RANGE, 0, 1);
        Calendar endDate = Calendar.getInstance();
        if (view.getId() == R.id.tv_start_time || view.getId() == R.id.tv_end_time) {
            // 开始日期和结束日期可以等于当前日期
            endDate.setTime(new Date());
        } else {
            endDate.set(endDate.get(Calendar.YEAR) + YEAR_RANGE, 11, 31);
        }

        // The setType flags below turn on only the year, month and day wheels. The Finish handler
        // triggers this listener through returnData.
        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written into the anchor field first, and the switch then
                // keeps the pair ordered.
                String dateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
                TextView tv = (TextView) v;
                tv.setText(dateStr);
                LogPrintUtil.zhangshi(date.toString());
                switch (v.getId()) {
                    case R.id.tv_start_time:
                        // If compareDate(end text, new date) returns true, the new date moves to
                        // the end field and the old end text moves into the start field.
                        if (DateUtil.compareDate(endTimeView.getText().toString(), dateStr)) {
                            tv.setText(endTimeView.getText().toString());
                            endTimeView.setText(dateStr);
                        }
                        break;
                    case R.id.tv_end_time:
                        // The mirror case: when compareDate(new date, start text) is true, the old
                        // start text goes to the end field and the new date becomes the start.
                        if (DateUtil.compareDate(dateStr, startTimeView.getText().toString())) {
                            tv.setText(startTimeView.getText().toString());
                            startTimeView.setText(dateStr);
                        }
                        break;
                }
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Tapping the picker root only records the tap for analytics.
                        v.setOnClickListener(v1 -> {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                        });
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        // Cancel closes whichever picker is active without delivering a date.
                        tvCancel.setOnClickListener(v1 -> {
                            if (startTimePicker != null) {
                                startTimePicker.dismiss();
                                startTimePicker = null;
                            }
                            if (endTimePicker != null) {
                                endTimePicker.dismiss();
                                endTimePicker = null;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                        });
                        // Finish calls returnData, which passes the wheel date to onTimeSelect,
                        // then dismisses the picker and drops its reference.
                        tvFinish.setOnClickListener(v2 -> {
                            if (startTimePicker != null) {
                                startTimePicker.returnData();
                                startTimePicker.dismiss();
                                startTimePicker = null;
                            }
                            if (endTimePicker != null) {
                                endTimePicker.returnData();
                                endTimePicker.dismiss();
                                endTimePicker = null;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                        });
                    }
                })
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBgColor(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.transparent))
                .setTextColorCenter(AppUtil.getCompatColor(R.color.color_2b3245))
                .setTextColorOut(AppUtil.getCompatColor(R.color.color_55585e))
                .setDividerColor(AppUtil.getCompatColor(R.color.app_line_normal_color))
                .isDialog(true)
                .build();

        // In dialog mode the picker has its own Dialog. Its container is stretched to full width
        // with no side margins, and its window slides in at the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        return timePickerView;
    }

    /**
     * Receives the bean built on confirm when it is registered through setListener.
     */
    public interface OnDialogSure {
        void onSure(WaybillFilterRequest.RequestBean bean);
    }

    /**
     * The context must be an Activity, because it is cast for the status bar setup. The bar is
     * colored and fitted to the system windows before the dialog appears, and dismiss destroys it.
     */
    @Override
    @SensorsDataInstrumented
    public void show() {
        immersionBar = ImmersionBar.with((Activity) context, this, "tag");
        immersionBar.statusBarColor(R.color.theme_color_1f6aff)
                .fitsSystemWindows(true)
                .navigationBarColor(com.zenvovex.msutils.R.color.transparent)
                .init();
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
