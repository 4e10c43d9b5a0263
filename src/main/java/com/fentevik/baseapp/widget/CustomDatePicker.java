/*
 * Drives five NumberPicker wheels (year, month, day, hour, minute) from one Calendar, selected,
 * that every path reads and writes. show parses the given time, clamps it between start and end,
 * creates the dialog on first use and calls refresh, which recomputes each wheel's range from the
 * bounds and the fields above it. Each wheel change writes its field into selected, clamps again
 * and refreshes, so the ranges follow the current pick. Confirm formats selected for the
 * ResultHandler.
 */
package com.fentevik.baseapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog for picking a date, and optionally a time, between two bounds. All times are
 * written "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Receives the picked time as "yyyy-MM-dd HH:mm" when the user confirms.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    /**
     * Bounds set once by the constructor; end is never before start.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * The current pick; the wheels only display it, and clampSelected keeps it between start and
     * end at whole minutes.
     */
    private final Calendar selected = Calendar.getInstance();

    /**
     * Created on the first show and reused; the wheel fields stay null until then, so the setters
     * touch them only once dialog is set.
     */
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private boolean showTime = true;
    /**
     * Applied to every wheel through setWrapSelectorWheel on each refresh.
     */
    private boolean loop;

    /**
     * @param startDate earliest time that can be picked, "yyyy-MM-dd HH:mm"
     * @param endDate   latest time that can be picked, "yyyy-MM-dd HH:mm"; taken as startDate
     *                  when earlier
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        Date startTime = parse(startDate);
        Date endTime = parse(endDate);
        // Either bound null or unreadable throws, so start and end always hold parsed times.
        if (startTime == null || endTime == null) {
            throw new IllegalArgumentException("start and end must be " + FORMAT);
        }
        start.setTime(startTime);
        // An end earlier than start collapses the range to the single instant of startDate.
        end.setTime(endTime.before(startTime) ? startTime : endTime);
    }

    /**
     * Whether hours and minutes can be picked too; with false only the day is, and the time part
     * of the result is that of the time passed to show.
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
        if (dialog != null) {
            hourPicker.setVisibility(show ? View.VISIBLE : View.GONE);
            minutePicker.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether each wheel runs on from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        if (dialog != null) {
            refresh();
        }
    }

    /**
     * Opens the dialog at the given time ("yyyy-MM-dd HH:mm"), moved into the bounds; an
     * unreadable time opens it at the start bound.
     */
    public void show(String time) {
        Date date = parse(time);
        // A null or unreadable time starts at start; clampSelected then moves any time outside the
        // bounds to the nearer bound.
        selected.setTime(date == null ? start.getTime() : date);
        clampSelected();
        if (dialog == null) {
            createDialog();
        }
        // Runs on every show so a reused dialog shows the new selected and its ranges.
        refresh();
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView confirm = barButton("确定");
        confirm.setTextColor(Color.parseColor("#1E88E5"));
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (handler != null) {
                // Formats selected, already clamped, in the same pattern the inputs use.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = addWheel(wheels, Calendar.YEAR);
        monthPicker = addWheel(wheels, Calendar.MONTH);
        dayPicker = addWheel(wheels, Calendar.DAY_OF_MONTH);
        hourPicker = addWheel(wheels, Calendar.HOUR_OF_DAY);
        minutePicker = addWheel(wheels, Calendar.MINUTE);
        hourPicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#666666"));
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics()));
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(text.equals("确定") ? Gravity.END : Gravity.START);
        return button;
    }

    /**
     * A wheel for one calendar field; months are shown 1 to 12.
     */
    private NumberPicker addWheel(LinearLayout wheels, final int field) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's text field from taking focus, so values change by scrolling only.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (field != Calendar.YEAR) {
            // Two-digit labels such as 03 on every wheel but the year.
            picker.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
        }
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            // The month wheel shows 1 to 12 while Calendar.MONTH counts from 0, so 3 on the wheel
            // is stored as 2.
            int value = field == Calendar.MONTH ? newValue - 1 : newValue;
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                // keep the day inside the new month: 31 March to February gives its last day
                int day = selected.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 first matters: with day 31 still set, switching to February would
                // compute as early March, and getActualMaximum would read March's 31.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(field, value);
                selected.set(Calendar.DAY_OF_MONTH,
                        Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                selected.set(field, value);
            }
            // A change can leave the range, e.g. a later year past end; clampSelected pulls it
            // back before the wheels are reset.
            clampSelected();
            refresh();
        });
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void clampSelected() {
        // Zeroes seconds and milliseconds, which the format cannot show, so comparisons with the
        // bounds go by minute.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
    }

    /**
     * Sets each wheel's range from the bounds and the fields above it, then its value.
     */
    private void refresh() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        int hour = selected.get(Calendar.HOUR_OF_DAY);

        // Each flag holds only when all coarser fields equal the bound's, so a bound limits a
        // wheel only within its own year, month, day and hour. Example: with start at 10:30 on its
        // day, that day's hour wheel starts at 10, and the minute wheel starts at 30 only while
        // the hour is 10.
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == end.get(Calendar.MONTH) + 1;
        boolean startDay = startMonth && day == start.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day == end.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && hour == start.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == end.get(Calendar.HOUR_OF_DAY);

        setWheel(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        setWheel(monthPicker, startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12, month);
        setWheel(dayPicker, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setWheel(hourPicker, startDay ? start.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? end.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setWheel(minutePicker, startHour ? start.get(Calendar.MINUTE) : 0,
                endHour ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    /**
     * selected is clamped before every refresh and each range comes from the bounds or the
     * selected month, so value lies between min and max.
     */
    private void setWheel(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
    }

    private static Date parse(String time) {
        // Null gives null just as unreadable text does; callers treat both the same.
        if (time == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over instead of failing, and text after the pattern is ignored.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
