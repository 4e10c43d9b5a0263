// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings a picker builder collects for its picker view.
 */
public class PickerOptions {

    public final Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;

    /** A layout shown above the wheels instead of the title bar; 0 for the title bar. */
    public int layoutRes;
    public CustomListener customListener;

    public String textTitle = "";
    public String textCancel = "取消";
    public String textSubmit = "确定";

    /** Wheel text size in sp. */
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColorWheel = Color.WHITE;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;

    /** True: shown in a dialog window. False: laid over the activity's content. */
    public boolean isDialog;

    public int option1;
    public int option2;
    public int option3;

    /** Which of year, month, day, hour, minute, second a time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
