/*
 * Gathers the option lists for one system configuration: loading mode, car type, car length, goods
 * unit, usage type, payment mode, weight unit and cargo names. Each list holds one of the option
 * beans and is null until set. Getters hand back the stored list itself, not a copy, so changing a
 * returned list changes this object.
 */
package com.fentevik.lggcb.main.bean;

import java.util.List;

public class SysConfigInfo {

    /**
     * Its items implement IPickerViewData directly, unlike most of the other lists.
     */
    private List<SysConfLoadMode> loadMode;
    private List<SysConfCarType> carType;
    private List<SysConfCarLenType> carLength;
    private List<SysConfGoodsUnit> goodsUnit;
    private List<SysConfUsageCarType> usageType;
    private List<SysConfPaymentMode> paymentMode;
    /**
     * Its element type does not extend AbsSysConfViewData, so these items supply no getViewText.
     */
    private List<SysConfGoodsWeightUnit> weightUnit;
    /**
     * Property name cargoNameOption, matching its getter and setter, though the element type is
     * SysConfGoodsName.
     */
    private List<SysConfGoodsName> cargoNameOption;

    public List<SysConfCarLenType> getCarLength() {
        return carLength;
    }

    public List<SysConfCarType> getCarType() {
        return carType;
    }

    public List<SysConfGoodsName> getCargoNameOption() {
        return cargoNameOption;
    }

    public List<SysConfGoodsUnit> getGoodsUnit() {
        return goodsUnit;
    }

    public List<SysConfLoadMode> getLoadMode() {
        return loadMode;
    }

    public List<SysConfPaymentMode> getPaymentMode() {
        return paymentMode;
    }

    public List<SysConfUsageCarType> getUsageType() {
        return usageType;
    }

    public List<SysConfGoodsWeightUnit> getWeightUnit() {
        return weightUnit;
    }

    public void setCarLength(List<SysConfCarLenType> carLength) {
        this.carLength = carLength;
    }

    public void setCarType(List<SysConfCarType> carType) {
        this.carType = carType;
    }

    public void setCargoNameOption(List<SysConfGoodsName> cargoNameOption) {
        this.cargoNameOption = cargoNameOption;
    }

    public void setGoodsUnit(List<SysConfGoodsUnit> goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setLoadMode(List<SysConfLoadMode> loadMode) {
        this.loadMode = loadMode;
    }

    public void setPaymentMode(List<SysConfPaymentMode> paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setUsageType(List<SysConfUsageCarType> usageType) {
        this.usageType = usageType;
    }

    public void setWeightUnit(List<SysConfGoodsWeightUnit> weightUnit) {
        this.weightUnit = weightUnit;
    }
}
