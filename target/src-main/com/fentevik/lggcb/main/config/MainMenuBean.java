package com.fentevik.lggcb.main.config;

import android.os.Bundle;

import java.io.Serializable;

/**
 * One tab entry. PngBitmapBean passes the colour strings to Color.parseColor, so any replacement
 * must be a format parseColor accepts, such as #RRGGBB.
 */
public class MainMenuBean implements Serializable {

    private String menuName = "";

    private String menuCode;//菜单码
    private String selectIcon;//选中图标

    /**
     * "#1966FF" parses to 0xFF1966FF, because six digits get full alpha.
     */
    private String selectTxtColor = "#1966FF";//列表数据中的选中后文字颜色配置
    private String unselectTxtColor = "#8F95A5";//列表数据中的未选中后文字颜色配置
    /**
     * PngBitmapBean reads selectedImageUrl and unSelectImageUrl, not selectIcon or unselectIcon.
     */
    private String selectedImageUrl;//选中图标

    private String unSelectImageUrl;//未选中图标

    private String unselectIcon;//未选中图标

    private String linkAddress;//页面路径

    private SusBean sus;//悬浮窗

    private Bundle bundle;//传递参数使用
    private Class<?> targetClass;//跳转页面

    public MainMenuBean() {
    }


    public Bundle getBundle() {
        return bundle;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getSelectTxtColor() {
        return selectTxtColor;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public SusBean getSus() {
        return sus;
    }

    public String getUnSelectImageUrl() {
        return unSelectImageUrl;
    }

    public String getUnselectIcon() {
        return unselectIcon;
    }

    public String getUnselectTxtColor() {
        return unselectTxtColor;
    }


    /**
     * The accessor names use "aClass" while the field is targetClass.
     */
    public Class<?> getaClass() {
        return targetClass;
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    /**
     * Null here makes parseColor throw in PngBitmapBean, which leaves that bean unfilled.
     */
    public void setSelectTxtColor(String selectTxtColor) {
        this.selectTxtColor = selectTxtColor;
    }

    public void setSelectedImageUrl(String selectedImageUrl) {
        this.selectedImageUrl = selectedImageUrl;
    }

    public void setSus(SusBean sus) {
        this.sus = sus;
    }

    public void setUnSelectImageUrl(String unSelectImageUrl) {
        this.unSelectImageUrl = unSelectImageUrl;
    }

    public void setUnselectIcon(String unselectIcon) {
        this.unselectIcon = unselectIcon;
    }

    public void setUnselectTxtColor(String unselectTxtColor) {
        this.unselectTxtColor = unselectTxtColor;
    }


    public void setaClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
