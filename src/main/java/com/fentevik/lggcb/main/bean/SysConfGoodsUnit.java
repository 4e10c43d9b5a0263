/*
 * One goods unit option. getViewText returns its name, isUnitTon tests the id, and isEqualTo
 * compares two units.
 */
package com.fentevik.lggcb.main.bean;

/**
 * 货物单位实体类
 */
public class SysConfGoodsUnit extends AbsSysConfViewData {
    private int unitId;
    private String unitname;

    public int getUnitId() {
        return unitId;
    }

    public String getUnitname() {
        return unitname;
    }

    /**
     * 货物单位是否吨
     */
    public boolean isUnitTon() {
        // The literal 1 means ton here; there is no named constant in this class.
        return 1 == unitId;
    }

    /**
     * Compares only ids and ignores names; a null argument gives false.
     */
    public boolean isEqualTo(SysConfGoodsUnit unit) {
        return unit != null && unitId == unit.getUnitId();
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    @Override
    public String getViewText() {
        return unitname;
    }

}
