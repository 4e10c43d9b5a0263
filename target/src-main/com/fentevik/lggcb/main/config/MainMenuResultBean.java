package com.fentevik.lggcb.main.config;

import java.util.List;

/**
 * Cached menu config: the tab list and menuCode, the tab selected by default.
 */
public class MainMenuResultBean {


    private List<MainMenuBean> list;
    private String menuCode;


    public List<MainMenuBean> getList() {
        return list;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setList(List<MainMenuBean> list) {
        this.list = list;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }
}
