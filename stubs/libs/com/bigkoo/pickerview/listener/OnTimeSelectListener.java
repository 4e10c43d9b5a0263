// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The confirmed time of a time picker, and the view it was shown for (null when shown without one).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
