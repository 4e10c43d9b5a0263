/*
 * Shows a two-column options picker of load dates and time slots and reports the chosen pair to an
 * ITimeSelListener. The constructor builds the same aligned lists as CargoLoadTimeBuilder: an
 * any-time entry, then MAX_DAY days with five slots each. Each call to showTimeOptionsDlg builds
 * and shows a new picker over those lists. On confirm, the first column's index selects the date
 * and the second selects a slot within that date's own list.
 */
package com.fentevik.lggcb.sendgoods.timeoptions;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.DateBean;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.TimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.fentevik.lggcb.sendgoods.timeoptions.bean.ITimeConsts.*;

public class TimeOptionHelper {
    private Context context;
    /**
     * May be null, in which case a confirmed selection is silently dropped.
     */
    private ITimeSelListener listener;
    private List<DateBean> dateItems;
    private List<List<TimeBean>> timeItems;


    public TimeOptionHelper(Context ctx,ITimeSelListener listener){
        this.context = ctx;
        this.listener = listener;
        initItems();
    }

    public void showTimeOptionsDlg(){

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(listener != null){
                    // options2 indexes the slot list of the chosen date, so when options1 is 0 the
                    // only valid value is 0, because the any-time entry has just one slot.
                    listener.onOptionsSelected(dateItems.get(options1),timeItems.get(options1).get(options2));
                }

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            // The change callback does nothing; only the confirm callback reports a result.
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Passing both lists links the columns: the second column shows timeItems.get(i) for the
        // date at index i, so both lists must keep the same length.
        pvOptions.setPicker(dateItems, timeItems);
        pvOptions.show();
    }

    /**
     * Adds i days to now, keeping the current time of day. Offsets 0, 1 and 2 get fixed words, and
     * later offsets are formatted with DATE_FORMAT.
     */
    private DateBean createDate(int i){
        DateBean dateBean = new DateBean();
        SimpleDateFormat sdf;
        String tag;
        Calendar cal;
        Date date;
        sdf = new SimpleDateFormat(DATE_FORMAT);
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, i);
        date = cal.getTime();
        if (i == 0) {
            tag = "今天";
        } else if (i == 1) {
            tag = "明天";
        } else if (i == 2) {
            tag = "后天";
        } else {
            tag = sdf.format(date);
        }
        return new DateBean(tag, date);
    }

    /**
     * Fills dateItems with 1 + MAX_DAY entries and timeItems with the same count. Index 0 pairs
     * the any-time date with a single all-day slot.
     */
    private void initItems() {

        dateItems = new ArrayList<>();
        dateItems.add(new DateBean(LOAD_GOODS_ANI_TIME, new Date(), true));

        for (int i = 0;i < MAX_DAY; i++) {
            dateItems.add(createDate( i));
        }

        timeItems = new ArrayList<>();
        List<TimeBean> times;
        times = new ArrayList<>();
        times.add(new TimeBean(LOAD_GOODS_ALL_DAY, LOAD_GOODS_ALL_DAY_BEGIN_TIME,
                LOAD_GOODS_ALL_DAY_END_TIME));
        timeItems.add(0, times);

        for (int i = 1; i < dateItems.size(); i++) {
            timeItems.add(createTimeSlots());
        }
    }

    /**
     * Returns a new list each call, in the order all day, before dawn, morning, afternoon, night.
     */
    private List<TimeBean> createTimeSlots() {
        List<TimeBean> list = new ArrayList<>();
        list.add(new TimeBean(LOAD_GOODS_ALL_DAY, LOAD_GOODS_ALL_DAY_BEGIN_TIME,
                LOAD_GOODS_ALL_DAY_END_TIME));
        list.add(new TimeBean(LOAD_GOODS_BEFORE_DAWN, LOAD_GOODS_BEFORE_DAWN_BEGIN_TIME,
                LOAD_GOODS_BEFORE_DAWN_END_TIME));
        list.add(new TimeBean(LOAD_GOODS_MORNING, LOAD_GOODS_MORNING_BEGIN_TIME,
                LOAD_GOODS_MORNING_END_TIME));
        list.add(new TimeBean(LOAD_GOODS_AFTERNOON, LOAD_GOODS_AFTERNOON_BEGIN_TIME,
                LOAD_GOODS_AFTERNOON_END_TIME));
        list.add(new TimeBean(LOAD_GOODS_NIGHT, LOAD_GOODS_NIGHT_BEGIN_TIME,
                LOAD_GOODS_NIGHT_END_TIME));
        return list;
    }


    /**
     * Receives the date entry and slot entry the user confirmed. When dateItem.isAnyTimeLoad() is
     * true, the slot is the all-day one.
     */
    public interface ITimeSelListener{
        void onOptionsSelected(DateBean dateItem,TimeBean timeBean);
    }
}
