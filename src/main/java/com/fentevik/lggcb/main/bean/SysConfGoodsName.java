/*
 * A goods-name option labelled by its option name. The abstract base is not Serializable, so
 * isSelected is left out when an instance is serialized and comes back false.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * @Description: 货物名称选项
 */
public class SysConfGoodsName extends AbsSysConfViewData implements Serializable {

    /**
     * 名称
     */
    private String optionName;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * The list shows optionName as it is, so a null name gives a null label.
     */
    @Override
    public String getViewText() {
        return optionName;
    }
}
