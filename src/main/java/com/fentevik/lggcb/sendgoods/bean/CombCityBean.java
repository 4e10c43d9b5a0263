/*
 * Bundles a province, city and area selection into one value declared Serializable, so the three
 * levels of an address pick travel together.
 */
package com.fentevik.lggcb.sendgoods.bean;

import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.ProvinceBean;

import java.io.Serializable;

public class CombCityBean implements Serializable {


    private ProvinceBean provinceBean ;

    private CityBean cityBean ;

    private AreaBean areaBean ;

    /**
     * Leaves all three levels null, to be filled in through the setters; the three-argument
     * constructor below sets them in one call.
     */
    public CombCityBean() {
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public void setProvinceBean(ProvinceBean provinceBean) {
        this.provinceBean = provinceBean;
    }

    public CombCityBean( ProvinceBean provinceBean , CityBean cityBean , AreaBean areaBean){
        this.provinceBean = provinceBean ;
        this.cityBean  = cityBean;
        this.areaBean = areaBean ;
    }

}
