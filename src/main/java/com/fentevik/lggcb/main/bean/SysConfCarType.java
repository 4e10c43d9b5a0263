/*
 * One car type option with an integer id and display name. getViewText returns the name for
 * AbsSysConfViewData, and isCarNoLimitType checks for the no-limit id.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

public class SysConfCarType extends AbsSysConfViewData implements Serializable {
    private int carId;
    private String carName;

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * True only for id 1; a fresh object has id 0 and gives false.
     */
    public boolean isCarNoLimitType() {
        return ICarTypeIds.CAR_TYPE_NO_LIMIT == carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    @Override
    public String getViewText() {
        return carName;
    }

    public interface ICarTypeIds {
        /**
         * 车型不限
         */
        int CAR_TYPE_NO_LIMIT = 1;
    }
}
