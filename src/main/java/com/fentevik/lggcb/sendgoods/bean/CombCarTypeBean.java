/*
 * Groups one vehicle-usage choice with the lists of car lengths and car types picked with it, so a
 * whole vehicle selection can be passed as a single value.
 */
package com.fentevik.lggcb.sendgoods.bean;

import com.fentevik.lggcb.main.bean.SysConfCarLenType;
import com.fentevik.lggcb.main.bean.SysConfCarType;
import com.fentevik.lggcb.main.bean.SysConfUsageCarType;

import java.util.List;

public class CombCarTypeBean {


    private SysConfUsageCarType selUsageCarType ;

    //多选车长
    private List<SysConfCarLenType> selCarLenTypes ;

    //多选车型
    private List<SysConfCarType> selCarTypes ;

    /**
     * The lists are stored as given, not copied, so later changes the caller makes to them show
     * through the getters; the parameter CarLenTypes becomes selCarLenTypes.
     */
    public CombCarTypeBean(SysConfUsageCarType usageCarType , List<SysConfCarLenType> CarLenTypes , List<SysConfCarType> selCarTypes) {
        this.selUsageCarType = usageCarType ;
        this.selCarLenTypes  = CarLenTypes;
        this.selCarTypes  = selCarTypes ;
    }

    public List<SysConfCarLenType> getSelCarLenTypes() {
        return selCarLenTypes;
    }

    public List<SysConfCarType> getSelCarTypes() {
        return selCarTypes;
    }

    public SysConfUsageCarType getSelUsageCarType() {
        return selUsageCarType;
    }

    public void setSelCarLenTypes(List<SysConfCarLenType> selCarLenTypes) {
        this.selCarLenTypes = selCarLenTypes;
    }

    public void setSelCarTypes(List<SysConfCarType> selCarTypes) {
        this.selCarTypes = selCarTypes;
    }

    public void setSelUsageCarType(SysConfUsageCarType selUsageCarType) {
        this.selUsageCarType = selUsageCarType;
    }
}
