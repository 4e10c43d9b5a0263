/*
 * Holds one picker row for a load date: a display name, the Date it stands for, and an anyTimeLoad
 * flag marking the "any time" choice. The picker displays getPickerViewText, which returns the
 * name. The two-argument constructor leaves the flag false.
 */
package com.fentevik.lggcb.sendgoods.timeoptions.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Date;

public class DateBean  implements IPickerViewData{

    private Date date;
    private String name;
    private boolean anyTimeLoad = false;

    public DateBean() {
    }

    public DateBean(String name, Date date) {
        this(name, date, false);
    }

    public DateBean(String name, Date date, boolean anyTimeLoad) {
        this.name = name;
        this.date = date;
        this.anyTimeLoad = anyTimeLoad;
    }

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public boolean isAnyTimeLoad() {
        return anyTimeLoad;
    }

    public void setAnyTimeLoad(boolean AnyTimeLoad) {
        this.anyTimeLoad = AnyTimeLoad;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }
}
