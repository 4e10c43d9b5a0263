/*
 * Precomputes, once in the constructor, the two aligned option lists for a load-time picker:
 * timeItems.get(i) holds the slots offered for dateItems.get(i). Entry 0 is an "any time" date
 * flagged anyTimeLoad, with only the all-day slot. Each later entry is a day counted from today
 * and carries five slots. The getters return the lists themselves, so callers share and can change
 * them.
 */
package com.fentevik.lggcb.sendgoods.timeoptions;

import com.fentevik.lggcb.sendgoods.timeoptions.bean.DateBean;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.TimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.fentevik.lggcb.sendgoods.timeoptions.bean.ITimeConsts.*;

public class CargoLoadTimeBuilder {

    private List<DateBean> dateItems;
    private List<List<TimeBean>> timeItems;

    public CargoLoadTimeBuilder(){
        initItems();
    }

    /**
     * Adds i days to the current moment, so the Date keeps today's time of day rather than
     * midnight. Offsets 0 to 2 get fixed words, and larger offsets get a DATE_FORMAT label such as
     * a month-and-day string.
     */
    private DateBean createDate(int i){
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
     * With MAX_DAY at 7, dateItems ends with 8 entries: the any-time entry plus offsets 0 through
     * 6.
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

        // Starting at 1 gives one five-slot list per real day, 7 in all, so timeItems also has 8
        // entries and stays index-aligned with dateItems.
        for (int i = 1; i < dateItems.size(); i++) {
            timeItems.add(createTimeSlots());
        }
    }

    public List<DateBean> getDateItems() {
        return dateItems;
    }

    public  List<List<TimeBean>>  getTimeItems(){
        return timeItems;
    }



    /**
     * Builds a fresh list on each call so no two days share TimeBean objects. Order is all day,
     * before dawn, morning, afternoon, night.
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

}
