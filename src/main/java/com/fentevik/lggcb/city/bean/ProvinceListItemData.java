/*
 * Pairs a ProvinceBean with a selection flag. The province click handler in CityPickerView sets
 * only the clicked item true, and ProvinceAdapter copies the flag to the row's selected state.
 */
package com.fentevik.lggcb.city.bean;

public class ProvinceListItemData {
    private ProvinceBean provinceBean;
    private boolean isSelected;

    public ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setProvinceBean(ProvinceBean provinceBean) {
        this.provinceBean = provinceBean;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ProvinceListItemData(ProvinceBean provinceBean, boolean isSelected) {
        this.provinceBean = provinceBean;
        this.isSelected = isSelected;
    }

    public ProvinceListItemData() {
    }
}
