package com.fentevik.lggcb.sendgoods.bean;

/**
 * Holds the cargo weight range as raw strings. Nothing here parses them or checks that the minimum
 * does not exceed the maximum.
 */
public class CargoWeightCountBean {


    ///货重的最大值 和 最小值
    private String cargoCountMinStr;
    private String cargoCountMaxStr;


    public CargoWeightCountBean(String cargoCountMinStr, String cargoCountMaxStr) {
        this.cargoCountMinStr = cargoCountMinStr;
        this.cargoCountMaxStr = cargoCountMaxStr;
    }

    public String getCargoCountMaxStr() {
        return cargoCountMaxStr;
    }

    public String getCargoCountMinStr() {
        return cargoCountMinStr;
    }

    public void setCargoCountMaxStr(String cargoCountMaxStr) {
        this.cargoCountMaxStr = cargoCountMaxStr;
    }

    public void setCargoCountMinStr(String cargoCountMinStr) {
        this.cargoCountMinStr = cargoCountMinStr;
    }
}
