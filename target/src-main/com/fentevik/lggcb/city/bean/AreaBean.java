package com.fentevik.lggcb.city.bean;

/**
 * description ： 标识区域的类（县/乡）
 */
public class AreaBean extends BaseCityBean {

    public AreaBean() {
    }

    public AreaBean(String areaId, String cityId, String areaName, String cityCode, String pinyin, String fullName, String level) {
        super();
        // Area data reuses the city-named slots: areaId goes to cityId, and the owning city's id
        // goes to parentId.
        this.setCityId(areaId);
        super.setParentId(cityId);
        super.setCityName(areaName);
        super.setCityCode(cityCode);
        super.setCityPinyin(pinyin);
        super.setFullName(fullName);
        super.setCityLevel(level);
    }

}
