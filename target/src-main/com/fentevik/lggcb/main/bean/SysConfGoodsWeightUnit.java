package com.fentevik.lggcb.main.bean;

/**
 * Unlike the other config entries, this one has no display text.
 */
public class SysConfGoodsWeightUnit {
    private int weightId;
    private String weightName;

    public int getWeightId() {
        return weightId;
    }

    public String getWeightName() {
        return weightName;
    }

    /**
     * Id 2. Any id other than 1 or 2 makes both isSquare and isTon false.
     */
    public boolean isSquare() {
        return IWeightUnitIds.SQUARE == this.weightId;
    }

    public boolean isTon() {
        return IWeightUnitIds.TON == weightId;
    }

    public void setWeightId(int weightId) {
        this.weightId = weightId;
    }

    public void setWeightName(String weightName) {
        this.weightName = weightName;
    }

    /**
     * 参数id的含义
     */
    public interface IWeightUnitIds {

        /**
         * 货物单位：吨
         */
        int TON = 1;

        /**
         * 面积
         */
        int SQUARE = 2;
    }


}
