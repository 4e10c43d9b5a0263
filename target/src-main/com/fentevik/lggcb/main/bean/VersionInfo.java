package com.fentevik.lggcb.main.bean;

/**
 * Version values are kept as text; this class does not compare or parse them.
 */
public class VersionInfo {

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
