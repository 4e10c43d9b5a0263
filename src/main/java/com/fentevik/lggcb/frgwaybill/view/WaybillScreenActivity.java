/*
 * Lets the user enter waybill filter criteria (driver name, mobile number, car badge, waybill
 * number and a day range) and hands them to the result screen. initView binds the views and click
 * listeners, then initData builds two date pickers whose defaults are computed once: the start
 * field shows the day one month back and the end field shows today, and each picker is given the
 * six-months-ago and current timestamps. The two picker callbacks keep the range ordered by moving
 * the other field to the picked day whenever start is on or after end. Pressing search copies
 * every field into a SearchConditionBean, routes it as the "searchData" parcelable to the result
 * screen and closes this one.
 */
package com.fentevik.lggcb.frgwaybill.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.baseapp.widget.CustomDatePicker;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Route(path = "/app/WaybillScreenActivity")
public class WaybillScreenActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private Button searchButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText carNoEdit;
    private EditText waybillNoEdit;

    /**
     * Created on the first search and reused on later ones, and each search overwrites all six of
     * its fields.
     */
    private SearchConditionBean conditionBean;

    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Hold the user's last pick as "yyyy-MM-dd 00:00" strings; they stay empty until a pick is
     * made, and until then onClick falls back to oneMonthAgo or nowTime.
     */
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    /**
     * Timestamps in "yyyy-MM-dd HH:mm" form, set once in initDatePickers and not recomputed while
     * the screen stays open.
     */
    String oneMonthAgo;
    String nowTime;
    String sixMonthsAgo;

    private CustomDatePicker startDatePicker;
    private CustomDatePicker endDatePicker;
    /**
     * Returns the InputMethodManager's answer on whether the keyboard was hidden, or false when no
     * view has focus.
     */
    private boolean hideKeyBoard() {
        if(getCurrentFocus() != null){//如果不为空
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_screen);
    }

    @Override
    protected void initData() {
        // initDatePickers writes to startTimeView and endTimeView, so it relies on initView having
        // bound them first.
        initDatePickers();

    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_img);
        titleView = findViewById(R.id.title_tv);
        searchButton = findViewById(R.id.search_btn);

        nameEdit = findViewById(R.id.name_edt);
        phoneEdit = findViewById(R.id.phone_edt);
        carNoEdit = findViewById(R.id.car_no_edt);
        waybillNoEdit = findViewById(R.id.waybill_no_edt);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);

        titleView.setText("筛选");
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_btn:
                // The bean must be filled before the route is built, because it is the parcelable
                // handed to the result screen.
                collectSearchCondition();
                ARouter.getInstance().build("/app/WaybillScreenResultActivity")
                        .withParcelable("searchData",conditionBean)
                        .navigation();
                // The filter screen closes itself after launching the results, so going back from
                // the results does not return here.
                finish();
                break;
            case R.id.start_time:
                String  startTime ;
                //没选日期默认为最近时间的1个月前
                if (TextUtils.isEmpty(selectedStartTime)){
                    startTime = oneMonthAgo;
                }else {
                    startTime = selectedStartTime;
                }
                startDatePicker.show(startTime);
                break;
            case R.id.end_time:
                String endTime ;
                //没选日期默认当前日期
                if (TextUtils.isEmpty(selectedEndTime)){
                    endTime = nowTime;
                }else {
                    endTime = selectedEndTime;
                }
                endDatePicker.show(endTime);
                break;
        }
        // Reached for every click, including the back and search cases after finish() has been
        // called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view holds focus, the touch is consumed with the keyboard-hide result and
        // super.onTouchEvent is not called.
        if(getCurrentFocus() != null){
            return hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    private void collectSearchCondition(){
        // Both branches set the same six fields, and the only difference is creating the bean on
        // first use; begin and end times are the day-only strings shown in the time views, without
        // a time part.
        if (conditionBean == null){
            conditionBean = new SearchConditionBean();
            conditionBean.setDriverName(nameEdit.getText().toString());
            conditionBean.setMobileNo(phoneEdit.getText().toString());
            conditionBean.setCartBadgeNo(carNoEdit.getText().toString());
            conditionBean.setTaxWaybillNo(waybillNoEdit.getText().toString());
            conditionBean.setBeginTime(startTimeView.getText().toString());
            conditionBean.setEndTime(endTimeView.getText().toString());
        }else {
            conditionBean.setDriverName(nameEdit.getText().toString());
            conditionBean.setMobileNo(phoneEdit.getText().toString());
            conditionBean.setCartBadgeNo(carNoEdit.getText().toString());
            conditionBean.setTaxWaybillNo(waybillNoEdit.getText().toString());
            conditionBean.setBeginTime(startTimeView.getText().toString());
            conditionBean.setEndTime(endTimeView.getText().toString());
        }
    }

    /**
     * 初始化两个时间选择控件
     * 开始时间 最近的一个月（前） 结束时间 当前时间
     */
    private void initDatePickers() {
        // The pattern puts one space between date and time, which is why split(" ")[0] below
        // leaves just the day.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar beforelastmonth = Calendar.getInstance();
        Date nowTemp = new Date();
        beforelastmonth.setTime(nowTemp);
        // Calendar.add clamps the day when the earlier month is shorter, so the 31st of a month
        // whose previous month has 30 days gives the 30th.
        beforelastmonth.add(Calendar.MONTH, -1);
        oneMonthAgo = formatter1.format(beforelastmonth.getTime());
        startTimeView.setText(oneMonthAgo.split(" ")[0]);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        nowTime = formatter.format(new Date());
        endTimeView.setText(nowTime.split(" ")[0]);

        Calendar beforelastSixmonth = Calendar.getInstance();
        beforelastSixmonth.setTime(new Date());
        beforelastSixmonth.add(Calendar.MONTH, -6);
        sixMonthsAgo = formatter.format(beforelastSixmonth.getTime());

        // Start callback: it shows the picked day, stores it with a 00:00 time and compares it
        // with the end day. If start is the same as or later than end, the end field is moved to
        // the start day; for example, picking a start two days after the shown end day sets both
        // fields to that start day.
        startDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                startTimeView.setText(time.split(" ")[0]);
                selectedStartTime = startTimeView.getText().toString()+" 00:00";
                boolean result = compareDataString(startTimeView.getText().toString()+" 00:00",
                        endTimeView.getText().toString()+" 00:00");
                if (result) {
                    selectedEndTime = selectedStartTime;
                    endTimeView.setText(selectedEndTime.split(" ")[0]);
                }
            }
        }, sixMonthsAgo, nowTime);
        startDatePicker.showSpecificTime(false);
        // 允许循环滚动
        startDatePicker.setIsLoop(true);

        // Mirror of the start callback: when the picked end day is on or before the start day, the
        // start field is moved to the end day, and equal days also trigger the move.
        endDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endTimeView.setText(time.split(" ")[0]);
                selectedEndTime = endTimeView.getText().toString()+" 00:00";
                boolean result = compareDataString(startTimeView.getText().toString()+" 00:00",
                        endTimeView.getText().toString()+" 00:00");
                if (result) {
                    selectedStartTime = selectedEndTime;
                    startTimeView.setText(selectedStartTime.split(" ")[0]);
                }
            }
        }, sixMonthsAgo, nowTime);
        endDatePicker.showSpecificTime(false);
        endDatePicker.setIsLoop(true);
    }

    /**
     * Parses both strings with the "yyyy-MM-dd HH:mm" pattern in the default locale. A string that
     * does not parse prints its stack trace and yields true, which the picker callbacks treat as
     * an ordering conflict.
     */
    public static boolean compareDataString(String date1, String date2) {
        SimpleDateFormat beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return compareDate(beginDate.parse(date1), beginDate.parse(date2));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }
    /**
     * Returns false only when date1 is strictly before date2. Equal or later dates give true, so
     * equal days count as start on or after end.
     */
    public static boolean compareDate(Date date1, Date date2) {
        if (date1.before(date2)) {
            return false;
        } else if (date1.after(date2)) {
            return true;
        } else {
            return true;
        }
    }

}
