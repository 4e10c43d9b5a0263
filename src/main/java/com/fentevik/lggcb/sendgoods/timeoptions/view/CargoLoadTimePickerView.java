/*
 * Shows two linked wheel pickers, one for a cargo loading date and one for a time slot within that
 * date. A caller passes a date list and a parallel list of time lists through setDatas, which
 * resets both selections and builds the wheels. Turning the date wheel swaps the time wheel's
 * adapter to the time list at the same index and resets the time to its first entry. getSelDate
 * and getSelTime read the remembered indexes, so setDatas must run before either getter.
 */
package com.fentevik.lggcb.sendgoods.timeoptions.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.DateBean;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.TimeBean;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import java.util.List;

public class CargoLoadTimePickerView extends LinearLayout {
    /**
     * Index both wheels return to whenever data is set or the date changes.
     */
    private static final int DEF_SEL_INDEX = 0;
    private Context mContext;
    private List<DateBean> dateItems;
    /**
     * Parallel to dateItems: entry i holds the time slots offered for date i.
     */
    private List<List<TimeBean>> timeItems;
    private int selDateIndex = DEF_SEL_INDEX;
    private int selTimeIndex = DEF_SEL_INDEX;
    private WheelView dateWv;
    private WheelView timeWv;
    /**
     * Kept as a field because the date listener replaces it each time the date changes.
     */
    private ArrayWheelAdapter<TimeBean> timeAdapter;

    public CargoLoadTimePickerView(Context context) {
        super(context);
        init();
    }

    public CargoLoadTimePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CargoLoadTimePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself and finds both wheels; nothing is shown until
     * setDatas calls showView.
     */
    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.send_goods_load_time_picker_view, this);
        dateWv = findViewById(R.id.date_wv);
        timeWv = findViewById(R.id.time_wv);
    }

    /**
     * Builds the date wheel from dateItems and the time wheel from the time list at selDateIndex,
     * styling both the same way. timeItems must hold a list at that index, so an empty timeItems
     * makes get(0) throw.
     */
    private void showView() {
        ArrayWheelAdapter<DateBean> dateAdapter = new ArrayWheelAdapter<>(dateItems);
        dateWv.setAdapter(dateAdapter);
        dateWv.setCyclic(false);//是否循环滚动
        dateWv.setTextSize(16);//设置字体大小
        dateWv.setItemsVisibleCount(7);
        // Starting at 0 matches the selDateIndex reset by setDatas, so the wheel and the stored
        // index agree.
        dateWv.setCurrentItem(0);//初始化时显示的数据
        dateWv.setLineSpacingMultiplier(3);//设置间距倍数
        dateWv.setDividerColor(Color.parseColor("#e7e7e7"));
        dateWv.setDividerWidth(Util.dip2px(mContext,1));
        dateWv.setDividerType(WheelView.DividerType.FILL);//设置分割线的类型
        //选中文字颜色
        dateWv.setTextColorCenter(AppUtil.getCompatColor(R.color.theme_color_1f6aff));
        //设置分割线以外文字的颜色
        dateWv.setTextColorOut(AppUtil.getCompatColor(com.zenvovex.shoot.R.color.color_999999));
        dateWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selDateIndex = index;
                // Example: dates [today, tomorrow] with times [[10:00, 11:00], [08:00]]; choosing
                // tomorrow sets index 1, loads [08:00] and resets the time index to 0, so
                // getSelTime returns 08:00.
                timeAdapter = new ArrayWheelAdapter<>(timeItems.get(selDateIndex));
                selTimeIndex = DEF_SEL_INDEX;
                timeWv.setAdapter(timeAdapter);
                timeWv.setCurrentItem(selTimeIndex);
            }
        });

        timeAdapter = new ArrayWheelAdapter<>(timeItems.get(selDateIndex));
        timeWv.setAdapter(timeAdapter);
        timeWv.setCyclic(false);//是否循环滚动
        timeWv.setTextSize(16);//设置字体大小
        timeWv.setItemsVisibleCount(7);
        timeWv.setCurrentItem(0);//初始化时显示的数据
        timeWv.setLineSpacingMultiplier(3);//设置间距倍数
        timeWv.setDividerColor(Color.parseColor("#e7e7e7"));
        timeWv.setDividerWidth(Util.dip2px(mContext,1));
        timeWv.setDividerType(WheelView.DividerType.FILL);//设置分割线的类型
        //选中文字颜色
        timeWv.setTextColorCenter(AppUtil.getCompatColor(R.color.theme_color_1f6aff));
        //设置分割线以外文字的颜色
        timeWv.setTextColorOut(AppUtil.getCompatColor(com.zenvovex.shoot.R.color.color_999999));

        timeWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selTimeIndex = index;
            }
        });
    }

    public DateBean getSelDate() {
        return dateItems.get(selDateIndex);
    }

    public TimeBean getSelTime() {
        // Looks the time up inside the selected date's list, so both indexes must come from the
        // same setDatas data.
        return timeItems.get(selDateIndex).get(selTimeIndex);
    }

    /**
     * Each call replaces both lists, resets both indexes to 0 and rebuilds adapters and listeners
     * from scratch.
     */
    public void setDatas(List<DateBean> dateItems, List<List<TimeBean>> timeItems) {
        this.dateItems = dateItems;
        this.timeItems = timeItems;
        selDateIndex = DEF_SEL_INDEX;
        selTimeIndex = DEF_SEL_INDEX;
        showView();
    }
}
