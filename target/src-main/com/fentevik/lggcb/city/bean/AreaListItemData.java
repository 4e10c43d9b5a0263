package com.fentevik.lggcb.city.bean;

/**
 * Pairs one area with its highlight flag. CityPickerView keeps exactly one flag true in each
 * non-empty area list.
 */
public class AreaListItemData {
    private AreaBean areaBean;
    private boolean isSelected;

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public AreaListItemData(AreaBean areaBean, boolean isSelected) {
        this.areaBean = areaBean;
        this.isSelected = isSelected;
    }

    public AreaListItemData() {
    }
}
