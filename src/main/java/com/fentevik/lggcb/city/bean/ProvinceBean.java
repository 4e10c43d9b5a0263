/*
 * Holds one province for a picker wheel, with its name in BaseCityBean and its cities in child;
 * the wheel shows the name.
 */
package com.fentevik.lggcb.city.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * description ： 标识省份的类，child 为下辖城市
 */
public class ProvinceBean extends BaseCityBean implements IPickerViewData {

    private List<CityBean> child;

    public ProvinceBean() {
    }

    public List<CityBean> getChild() {
        return child;
    }

    public void setChild(List<CityBean> child) {
        this.child = child;
    }

    /**
     * The picker wheel shows the province name.
     */
    @Override
    public String getPickerViewText() {
        return getCityName();
    }
}
