/*
 * Holds a freight amount as text together with the goods unit it applies to. SendGoodsFeeDlg
 * builds one on confirm and reads one back to restore its input and selected unit.
 */
package com.fentevik.lggcb.sendgoods.bean;

import com.fentevik.lggcb.main.bean.SysConfGoodsUnit;

public class CargoFreightBean {


    private String cargoFreight;
    // 运费的单位
    private String cargoFeeUnit;

    private SysConfGoodsUnit selGoodsUnit;

    /**
     * Reads the unit name at once, so selUnit must not be null; cargoFeeUnit keeps that name and
     * does not change if setSelGoodsUnit is called later.
     */
    public CargoFreightBean(String cargoFreight, SysConfGoodsUnit  selUnit) {
        this.cargoFreight = cargoFreight;
        selGoodsUnit = selUnit ;
        this.cargoFeeUnit = selUnit.getUnitname();
    }

    public String getCargoFeeUnit() {
        return cargoFeeUnit;
    }

    public String getCargoFreight() {
        return cargoFreight;
    }

    public SysConfGoodsUnit  getSelGoodsUnit() {
        return selGoodsUnit;
    }

    public void setCargoFeeUnit(String cargoFeeUnit) {
        this.cargoFeeUnit = cargoFeeUnit;
    }

    public void setCargoFreight(String cargoFreight) {
        this.cargoFreight = cargoFreight ;
    }

    public void setSelGoodsUnit(SysConfGoodsUnit selGoodsUnit) {
        this.selGoodsUnit = selGoodsUnit;
    }
}
