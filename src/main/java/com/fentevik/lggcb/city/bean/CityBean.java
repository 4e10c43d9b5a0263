/*
 * Holds one city for a picker wheel: name and code kept in BaseCityBean, plus the areas below it
 * in child.
 */
package com.fentevik.lggcb.city.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * description ： 标识城市的类，child 为下辖区县
 */
public class CityBean extends BaseCityBean implements IPickerViewData {

    private List<AreaBean> child;

    public CityBean() {
    }

    /**
     * Name and code go through the inherited setters; child is kept as the given list, which may
     * be null.
     */
    public CityBean(String cityName, String cityCode, List<AreaBean> child) {
        super();
        super.setCityName(cityName);
        super.setCityCode(cityCode);
        this.child = child;
    }

    public List<AreaBean> getChild() {
        return child;
    }

    public void setChild(List<AreaBean> child) {
        this.child = child;
    }

    /**
     * The picker wheel shows the city name.
     */
    @Override
    public String getPickerViewText() {
        return getCityName();
    }
}
