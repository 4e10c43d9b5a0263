// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for the year, month, day, hour, minute and second the builder's type shows. The chosen
 * time is kept inside the range (1900-01-01 to 2100-12-31 unless the builder set one); fields
 * without a wheel keep the value of the date last set. Made by TimePickerBuilder.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = newWheel();
            wheels[i].setOnItemSelectedListener(index -> onWheelTurned());
        }
        setUpPanel(wheelRow(wheels));
        for (int i = 0; i < wheels.length; i++) {
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    /** Turns the wheels to this time (kept inside the range). */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        selected.set(Calendar.MILLISECOND, 0);
        clampToRange();
        refreshWheels();
    }

    private void clampToRange() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** First value of each wheel: years start at the range's first year, months and days at 1. */
    private int base(int i) {
        switch (i) {
            case 0:
                return start.get(Calendar.YEAR);
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int last(int i) {
        switch (i) {
            case 0:
                return end.get(Calendar.YEAR);
            case 1:
                return 12;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int value(int i) {
        int v = selected.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private void refreshWheels() {
        for (int i = 0; i < wheels.length; i++) {
            List<String> items = new ArrayList<>();
            for (int v = base(i); v <= last(i); v++) {
                // This stub adds the unit label to every row; the library's default draws the
                // label once, beside the centre row only.
                items.add((v < 10 && i > 0 ? "0" + v : String.valueOf(v)) + LABELS[i]);
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(value(i) - base(i));
        }
    }

    private void onWheelTurned() {
        int year = wheels[0].getCurrentItem() + base(0);
        int month = wheels[1].getCurrentItem();
        Calendar probe = calendar(year, month, 1, 0, 0, 0);
        int day = Math.min(wheels[2].getCurrentItem() + 1, probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(year, month, day, wheels[3].getCurrentItem(), wheels[4].getCurrentItem(),
                wheels[5].getCurrentItem());
        clampToRange();
        refreshWheels();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), getClickView());
        }
    }
}
