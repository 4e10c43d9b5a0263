/*
 * Holds one time-slot row for the load-time picker: the label shown through getPickerViewText and
 * the begin and end clock strings the slot covers. The three-argument constructor sets those three
 * fields. type is set only through setType and otherwise stays null.
 */
package com.fentevik.lggcb.sendgoods.timeoptions.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class TimeBean implements IPickerViewData{

    private String name;
    private String beginTime;
    private String endTime;

    private String type;


    public TimeBean() {
    }

    public TimeBean(String name, String beginTime, String endTime) {
        this.name = name;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
