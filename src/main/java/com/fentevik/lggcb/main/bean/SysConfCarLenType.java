/*
 * One car length option with an integer id and display name. Through getViewText it supplies the
 * name to AbsSysConfViewData. isCarLenNoLimitType flags the id that means no length limit.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * @Description: 车长类型
 */
public class SysConfCarLenType extends AbsSysConfViewData implements Serializable {

    /**
     * id
     */
    private int lengthId;

    /**
     * 名称
     */
    private String lengthName;

    public int getLengthId() {
        return lengthId;
    }

    public String getLengthName() {
        return lengthName;
    }

    /**
     * True only when the id equals LEN_NO_LIMIT, which is 1; an unset id stays 0 and gives false.
     */
    public boolean isCarLenNoLimitType() {
        return ICarLenIds.LEN_NO_LIMIT == lengthId;
    }

    public void setLengthId(int lengthId) {
        this.lengthId = lengthId;
    }

    public void setLengthName(String lengthName) {
        this.lengthName = lengthName;
    }


    /**
     * Shows lengthName directly, so a null name reaches the view as null.
     */
    @Override
    public String getViewText() {
        return lengthName;
    }

    public interface ICarLenIds {
        /**
         * 车长不限
         */
        int LEN_NO_LIMIT = 1;
    }
}
