package com.fentevik.lggcb.main.bean;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Describes a tab: a tag, a title, icon resource ids, an optional Bundle and the Class it was
 * built with.
 */
public class MenuTab implements Serializable {
    /**
     * Some tag values differ from their constant names, for example TAG_BZ_WAYBILL holds
     * "tab_dz_waybill". Match on the constant, not on typed text.
     */
    public static final String TAG_MANAGER_DESK = "tab_manager_desk";
    public static final String TAG_WAYBILL = "tab_waybill";
    public static final String TAG_BZ_WAYBILL = "tab_dz_waybill";
    public static final String TAG_MINE_CENTER = "tab_mine_center";
    public static final String TAG_NEW_WAYBILL = "tab_new_waybill";
    public static final String TAG_YUNLI = "tab_yunli";
    public static final String TAG_INCOMME = "tag_incomme";
    public static final String TAG_BZ_ROUTE = "tag_bz_route";
    public static final String TAG_OUT_SOURCING_WAYBILL = "tag_out_sourcing_waybill";
    public static final String TAG_ENT_OUT_SOURCING_WAYBILL = "tag_ent_out_sourcing_waybill";

    private String tag;//标识

    private int id;
    private String titile;
    private int selectResId;
    private int specialResId;
    private Bundle bundle;
    private Class<?> aClass;

    // the id argument is not stored; use setId
    public MenuTab(int id, String titile, int selectImgResId, Class<?> aClass) {
        this.titile = titile;
        this.selectResId = selectImgResId;
        this.aClass = aClass;
    }

    public String getTag() {
        return tag;
    }

    /**
     * setTag, setSpecialResId and setBundle return this and can be chained after the constructor.
     * setId, setTitile, setSelectResId and setaClass return void and end a chain.
     */
    public MenuTab setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpecialResId() {
        return specialResId;
    }

    public MenuTab setSpecialResId(int specialResId) {
        this.specialResId = specialResId;
        return this;
    }

    public MenuTab setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public int getSelectResId() {
        return selectResId;
    }

    public void setSelectResId(int selectResId) {
        this.selectResId = selectResId;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

}
