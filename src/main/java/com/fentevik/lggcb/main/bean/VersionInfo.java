/*
 * A Serializable pair of version strings for the city data and the basic menu data, kept as given.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private String cityVer;
    private String menuBasicVer;

    public String getCityVer() {
        return cityVer;
    }

    public String getMenuBasicVer() {
        return menuBasicVer;
    }

    public void setCityVer(String cityVer) {
        this.cityVer = cityVer;
    }

    public void setMenuBasicVer(String menuBasicVer) {
        this.menuBasicVer = menuBasicVer;
    }
}
