/*
 * Wraps the province list of the city data answer, each province carrying its cities and their
 * areas.
 */
package com.fentevik.lggcb.city.bean;

import java.util.List;

/**
 * description ： 城市数据接口的 result 部分，data 为省份列表（省-市-区三级）
 */
public class CityDataApiRes {

    private List<ProvinceBean> data;

    public List<ProvinceBean> getData() {
        return data;
    }

    public void setData(List<ProvinceBean> data) {
        this.data = data;
    }
}
