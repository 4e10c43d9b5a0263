/*
 * Describes a route between two places, each given at province, city and area level, plus a
 * selection flag for list display. UsualCityAdapter builds its row text from the city and area
 * beans only, so the province fields do not change what is shown.
 */
package com.fentevik.lggcb.city.bean;

/**
 * description ： 常用市级线路
 */
public class UsualCityRouteBean {
    /**
     * Start and end use three fields each. The adapter reads beginCity, beginArea, endCity and
     * endArea without null checks, so those four must be set before the bean is listed.
     */
    private ProvinceBean beginProvice;
    private CityBean beginCity;
    private AreaBean beginArea;
    private ProvinceBean endProvice;
    private CityBean endCity;
    private AreaBean endArea;
    /**
     * UsualCityAdapter copies this flag to the row's selected state; nothing in this class keeps
     * only one route selected.
     */
    private boolean isSelected;

    public AreaBean getBeginArea() {
        return beginArea;
    }

    public CityBean getBeginCity() {
        return beginCity;
    }

    public ProvinceBean getBeginProvice() {
        return beginProvice;
    }

    public AreaBean getEndArea() {
        return endArea;
    }

    public CityBean getEndCity() {
        return endCity;
    }

    public ProvinceBean getEndProvice() {
        return endProvice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBeginArea(AreaBean beginArea) {
        this.beginArea = beginArea;
    }

    public void setBeginCity(CityBean beginCity) {
        this.beginCity = beginCity;
    }

    public void setBeginProvice(ProvinceBean beginProvice) {
        this.beginProvice = beginProvice;
    }

    public void setEndArea(AreaBean endArea) {
        this.endArea = endArea;
    }

    public void setEndCity(CityBean endCity) {
        this.endCity = endCity;
    }

    public void setEndProvice(ProvinceBean endProvice) {
        this.endProvice = endProvice;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
