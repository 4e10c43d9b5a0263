/*
 * A full-screen filter panel that collects a receipt status, two payment statuses and either a
 * preset send-time period or a custom date range, and turns them into an EntOutSearchRequestBean.
 * setStatus fills the radio groups and date fields from an existing bean. The date fields are
 * edited through year-month-day pickers that are built only when first needed, and submitFilter
 * reads the widgets back into a new bean. The preset period group and the custom date fields
 * exclude each other: picking a preset empties both dates, and tapping either date field clears
 * the preset. On confirm the bean goes to the registered OnFilterConfirmListener, or, if none is
 * set, EntOutFilterActivity is started with it.
 */
package com.fentevik.lggcb.zhhenterprise.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.zhhenterprise.activity.EntOutFilterActivity;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.interf.OnFilterConfirmListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Must be constructed with an Activity context, because show casts the context to Activity for
 * ImmersionBar.
 */
public class EntSourcingFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Number of years before the current year where the pickers' selectable range begins.
     */
    private static final int YEAR_RANGE = 10;

    /**
     * Created on every show and destroyed in dismiss, so it is null only before the first show.
     */
    private ImmersionBar immersionBar;

    /**
     * When null, submitFilter starts EntOutFilterActivity instead of calling back.
     */
    @Nullable
    private OnFilterConfirmListener confirmListener = null;
    @NonNull
    private final Context context;
    @NonNull
    private final RadioGroup receiptStatusGroup;
    @NonNull
    private final RadioGroup payOutsourcingGroup;
    @NonNull
    private final RadioGroup payDriverGroup;
    @NonNull
    private final RadioGroup sendTimeGroup;
    @NonNull
    private final TextView startTimeView;
    @NonNull
    private final TextView endTimeView;
    /**
     * Built on first use by the show*Picker methods and set back to null by the custom layout's
     * cancel and finish buttons, so reopening after either of those builds a fresh picker.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;

    /**
     * The whole view is built and wired here, so setStatus can run before show; the closing
     * setStatus(null) starts every group and date field empty.
     */
    public EntSourcingFilterDialog(@NonNull Context context) {
        super(context, R.style.RightAnimation);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.sourcing_dialog_filter_end, null);
        receiptStatusGroup = view.findViewById(R.id.rg_receipt_status);
        payOutsourcingGroup = view.findViewById(R.id.rg_pay_outsourcing_status);
        payDriverGroup = view.findViewById(R.id.rg_pay_driver_status);
        sendTimeGroup = view.findViewById(R.id.rg_send_time);
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);

        view.findViewById(R.id.v_empty).setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // clearCheck reports checkedId -1, so the date fields are emptied only when a preset is
        // actually chosen; onClick and setStatus can therefore clear the preset without wiping the
        // dates.
        sendTimeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                startTimeView.setText("");
                endTimeView.setText("");
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        setContentView(view);
        //设置window背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // -1 is MATCH_PARENT for width and height, so the panel fills the screen over the
        // transparent background.
        getWindow().setLayout(-1, -1);
        //设置可以点击外部取消
        setCanceledOnTouchOutside(true);
        setStatus(null);
    }

    @SensorsDataInstrumented
    @Override
    public void show() {
        // A non-Activity context fails here with ClassCastException. The bar is configured before
        // super.show so the status and navigation bar colors are in place when the dialog appears.
        immersionBar = ImmersionBar.with((Activity) context, this, "tag");
        immersionBar.statusBarColor(R.color.theme_color_1f6aff)   // 状态栏颜色
                .fitsSystemWindows(true)
                .navigationBarColor(com.zenvovex.msutils.R.color.transparent) //导航栏颜色
                .init();
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @SensorsDataInstrumented
    @Override
    public void dismiss() {
        // Covers a dismiss before any show, since immersionBar is only created in show.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_empty:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_start_time:
                // 触发日期选择
                sendTimeGroup.clearCheck();
                showStartTimePicker();
                break;
            case R.id.tv_end_time:
                // 触发日期选择
                sendTimeGroup.clearCheck();
                showEndTimePicker();
                break;
            case R.id.tv_confirm:
                submitFilter();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public EntSourcingFilterDialog setOnFilterConfirmListener(@Nullable OnFilterConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Returns this for chaining. A null bean resets every group and both dates. For a non-null
     * bean the groups are not cleared first, so a code that matches no button leaves that group's
     * previous selection in place. A non-empty start time takes precedence over the period: a set
     * start with an empty end fills the start field, empties the end field and clears the preset.
     */
    public EntSourcingFilterDialog setStatus(@Nullable EntOutSearchRequestBean data) {
        if (data == null) {
            receiptStatusGroup.clearCheck();
            payOutsourcingGroup.clearCheck();
            payDriverGroup.clearCheck();
            sendTimeGroup.clearCheck();
            startTimeView.setText("");
            endTimeView.setText("");
            return this;
        }
        // hdState "1" and "0" select the uploaded and not-uploaded buttons; submitFilter writes
        // the same codes back.
        String hdState = data.getHdState();
        if ("1".equals(hdState)) {
            receiptStatusGroup.check(R.id.rb_uploaded);
        } else if ("0".equals(hdState)) {
            receiptStatusGroup.check(R.id.rb_not_upload);
        }
        // For both payment groups "0", "3" and "2" select the not-paid, applied and paid buttons,
        // the reverse of the mapping in submitFilter.
        String payState = data.getPayState();
        if ("0".equals(payState)) {
            payOutsourcingGroup.check(R.id.rb_pay_outsourcing_not_paid);
        } else if ("3".equals(payState)) {
            payOutsourcingGroup.check(R.id.rb_pay_outsourcing_applied);
        } else if ("2".equals(payState)) {
            payOutsourcingGroup.check(R.id.rb_pay_outsourcing_paid);
        }
        String driverPayState = data.getDriverPayState();
        if ("0".equals(driverPayState)) {
            payDriverGroup.check(R.id.rb_pay_driver_not_paid);
        } else if ("3".equals(driverPayState)) {
            payDriverGroup.check(R.id.rb_pay_driver_applied);
        } else if ("2".equals(driverPayState)) {
            payDriverGroup.check(R.id.rb_pay_driver_paid);
        }
        String timePeriod = data.getTimePeriod();
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        // The texts are set before clearCheck; the listener ignores the resulting -1, so the dates
        // survive.
        if (!TextUtils.isEmpty(startTime)) {
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            sendTimeGroup.clearCheck();
        } else if (!TextUtils.isEmpty(endTime)) {
            startTimeView.setText("");
            endTimeView.setText(endTime);
            sendTimeGroup.clearCheck();
        } else {
            startTimeView.setText("");
            endTimeView.setText("");
            if ("0".equals(timePeriod)) {
                sendTimeGroup.check(R.id.rb_send_time_today);
            } else if ("1".equals(timePeriod)) {
                sendTimeGroup.check(R.id.rb_send_time_yestoday);
            } else if ("2".equals(timePeriod)) {
                sendTimeGroup.check(R.id.rb_send_time_this_week);
            } else if ("3".equals(timePeriod)) {
                sendTimeGroup.check(R.id.rb_send_time_last_week);
            }
        }
        return this;
    }

    /**
     * Reuses the cached picker if there is one and positions it on the date currently in the
     * field, parsed by DateUtil.StringToDate; with an empty field the picker keeps its build-time
     * date, today. Passing startTimeView to show makes it the view handed to the selection
     * callback in createTimePicker, which is how that callback knows which field to fill.
     */
    private void showStartTimePicker() {
        if (startTimePicker == null) {
            startTimePicker = createTimePicker(startTimeView);
        }
        String time = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.StringToDate(time));
            startTimePicker.setDate(calendar);
        }
        startTimePicker.show(startTimeView);
    }

    /**
     * Same flow as showStartTimePicker, for the end field and its own cached picker.
     */
    private void showEndTimePicker() {
        if (endTimePicker == null) {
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

    /**
     * Always sets type "1", copies each checked group into its code, and sets filed whenever any
     * criterion is present. If either date field has text, both dates are sent and the preset
     * group is ignored; otherwise the checked preset maps to period "0" to "3". With nothing
     * selected it shows a toast and leaves the dialog open.
     */
    private void submitFilter() {
        EntOutSearchRequestBean data = new EntOutSearchRequestBean();
        data.setType("1");
        boolean filed = false;
        int id = receiptStatusGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_uploaded) {
            data.setHdState("1");
            filed = true;
        } else if (id == R.id.rb_not_upload) {
            data.setHdState("0");
            filed = true;
        }
        id = payOutsourcingGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_pay_outsourcing_not_paid) {
            data.setPayState("0");
            filed = true;
        } else if (id == R.id.rb_pay_outsourcing_applied) {
            data.setPayState("3");
            filed = true;
        } else if (id == R.id.rb_pay_outsourcing_paid) {
            data.setPayState("2");
            filed = true;
        }
        id = payDriverGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_pay_driver_not_paid) {
            data.setDriverPayState("0");
            filed = true;
        } else if (id == R.id.rb_pay_driver_applied) {
            data.setDriverPayState("3");
            filed = true;
        } else if (id == R.id.rb_pay_driver_paid) {
            data.setDriverPayState("2");
            filed = true;
        }
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        // Example: an empty start with a set end still counts as a range, so startTime is sent as
        // an empty string and no period is set.
        if (!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)) {
            data.setStartTime(startTime);
            data.setEndTime(endTime);
            filed = true;
        } else {
            id = sendTimeGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_send_time_today) {
                data.setTimePeriod("0");
                filed = true;
            } else if (id == R.id.rb_send_time_yestoday) {
                data.setTimePeriod("1");
                filed = true;
            } else if (id == R.id.rb_send_time_this_week) {
                data.setTimePeriod("2");
                filed = true;
            } else if (id == R.id.rb_send_time_last_week) {
                data.setTimePeriod("3");
                filed = true;
            }
        }
        if (!filed) {
            Util.toastCenter("搜索条件不能为空");
            return;
        }

        // The panel is dismissed before the result is delivered to the listener or passed to the
        // started activity.
        dismiss();
        if (confirmListener != null) {
            // 筛选回调
            confirmListener.onConfirm(data);
        } else {
            // 筛选跳转
            EntOutFilterActivity.startActivity(context, data);
        }
    }

    /**
     * Builds a year-month-day picker bound to one field. For the two date fields, its range runs
     * from January 1, YEAR_RANGE years back, up to now, and it opens on today. Values reach the
     * field only through returnData, which the layout's finish button calls.
     */
    private TimePickerView createTimePicker(View view) {
        // 设置当前时间
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // 设置起始时间
        Calendar start = Calendar.getInstance();
        // Month 0 is January in Calendar, so this is January 1 of the year ten years before the
        // current one.
        start.set(start.get(Calendar.YEAR) - YEAR_RANGE, 0, 1);

        // 设置结束时间
        Calendar end = Calendar.getInstance();
        if (view.getId() == R.id.tv_start_time || view.getId() == R.id.tv_end_time) {
            end.setTime(new Date());
        } else {
            end.set(end.get(Calendar.YEAR) + YEAR_RANGE, 11, 31);
        }
        // 创建时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {
            String dateTime = DateUtil.formatDate(date, "yyyy-MM-dd");
            ((TextView) v).setText(dateTime);
            switch (v.getId()) {
                case R.id.tv_start_time:
                    if (DateUtil.compareDate(endTimeView.getText().toString(), dateTime)) {
                        ((TextView) v).setText(endTimeView.getText().toString());
                        endTimeView.setText(dateTime);
                    }
                    break;
                case R.id.tv_end_time:
                    if (DateUtil.compareDate(dateTime, startTimeView.getText().toString())) {
                        ((TextView) v).setText(startTimeView.getText().toString());
                        startTimeView.setText(dateTime);
                    }
                    break;
                default:
                    break;
            }
        }).setRangDate(start, end).setDate(now)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        // This click listener on the layout root only records the tap for
                        // analytics.
                        v.setOnClickListener(v1 -> {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                        });
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        // The custom layout is shared by both pickers, so cancel acts on whichever
                        // picker exists and finish on whichever is showing. Nulling them forces a
                        // rebuild on the next open.
                        tvCancel.setOnClickListener(v12 -> {
                            if (startTimePicker != null) {
                                startTimePicker.dismiss();
                                startTimePicker = null;
                            }
                            if (endTimePicker != null) {
                                endTimePicker.dismiss();
                                endTimePicker = null;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v12);
                        });
                        tvFinish.setOnClickListener(v13 -> {
                            if (startTimePicker != null && startTimePicker.getDialog() != null
                                    && startTimePicker.getDialog().isShowing()) {
                                startTimePicker.returnData();
                                startTimePicker.dismiss();
                                startTimePicker = null;
                            }
                            if (endTimePicker != null && endTimePicker.getDialog() != null
                                    && endTimePicker.getDialog().isShowing()) {
                                endTimePicker.returnData();
                                endTimePicker.dismiss();
                                endTimePicker = null;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v13);
                        });
                    }
                })
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3.f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBgColor(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.transparent))
                .setTextColorCenter(AppUtil.getCompatColor(R.color.color_2b3245))
                .setTextColorOut(AppUtil.getCompatColor(R.color.color_55585e))
                .setDividerColor(AppUtil.getCompatColor(R.color.app_line_normal_color))
                .isDialog(true)
                .build();
        // With isDialog(true) the picker lives in its own dialog. Its container is stretched to
        // full width and pinned to the bottom, and its window uses the slide animation at bottom
        // gravity.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        return pvTime;
    }
}
