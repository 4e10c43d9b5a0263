/*
 * Wraps the province list of a province-and-city bubble response; each province in turn holds its
 * own cities.
 */
package com.fentevik.lggcb.capacity.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceAndCityBubListBean implements Serializable {

    private List<ProvinceListDTO> provinceList;

    public List<ProvinceListDTO> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceListDTO> provinceList) {
        this.provinceList = provinceList;
    }
}
