/*
 * Pairs a CityBean with a selection flag. CityPickerView's province and city click handlers
 * rewrite the flags, and CityAdapter copies the flag into the row's selected state.
 */
package com.fentevik.lggcb.city.bean;

public class CityListItemData {
    private CityBean cityBean;
    private boolean isSelected;

    public CityBean getCityBean() {
        return cityBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public CityListItemData(CityBean cityBean, boolean isSelected) {
        this.cityBean = cityBean;
        this.isSelected = isSelected;
    }

    public CityListItemData() {
    }
}
