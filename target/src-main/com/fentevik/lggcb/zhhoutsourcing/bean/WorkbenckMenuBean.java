package com.fentevik.lggcb.zhhoutsourcing.bean;

/**
 * 外发物流工作台菜单选项Bean
 */
public class WorkbenckMenuBean {

    /**
     * One workbench menu entry. All fields are strings kept as received, and linkAddress is the
     * address the entry opens. Unlike most beans in this package, this class is not Serializable,
     * so it cannot go through Java serialization.
     */
    private String menuId;
    private String menuName;
    private String linkAddress;
    private String menuIcon;
    private String menuPop;

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuPop() {
        return menuPop;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuPop(String menuPop) {
        this.menuPop = menuPop;
    }
}
