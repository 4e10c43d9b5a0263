package com.fentevik.lggcb.sendgoods.timeoptions.bean;

public interface ITimeConsts {

    String LOAD_GOODS_ANI_TIME = "随时装货";
    String LOAD_GOODS_ALL_DAY = "全天(00:00-24:00)";
    String LOAD_GOODS_ALL_DAY_BEGIN_TIME = "00:00:00";
    /**
     * The end time is 23:59:59 although the label reads 24:00, which keeps the end inside the same
     * day.
     */
    String LOAD_GOODS_ALL_DAY_END_TIME = "23:59:59";
    String LOAD_GOODS_BEFORE_DAWN = "凌晨(00:00-06:00)";
    String LOAD_GOODS_BEFORE_DAWN_BEGIN_TIME = "00:00:00";
    /**
     * Adjacent slots share boundaries; for example, 06:00:00 ends the dawn slot and begins the
     * morning slot.
     */
    String LOAD_GOODS_BEFORE_DAWN_END_TIME = "06:00:00";
    String LOAD_GOODS_MORNING = "上午(06:00-12:00)";
    String LOAD_GOODS_MORNING_BEGIN_TIME = "06:00:00";
    String LOAD_GOODS_MORNING_END_TIME = "12:00:00";
    String LOAD_GOODS_AFTERNOON = "下午(12:00-18:00)";

    String LOAD_GOODS_AFTERNOON_BEGIN_TIME = "12:00:00";
    String LOAD_GOODS_AFTERNOON_END_TIME = "18:00:00";
    String LOAD_GOODS_NIGHT = "晚上(18:00-24:00)";

    String LOAD_GOODS_NIGHT_BEGIN_TIME = "18:00:00";
    String LOAD_GOODS_NIGHT_END_TIME = "23:59:59";

    String DATE_FORMAT = "M月d日";

    /**
     * Number of calendar days offered, starting today; 7 covers today through six days ahead.
     */
    int MAX_DAY = 7;

}
