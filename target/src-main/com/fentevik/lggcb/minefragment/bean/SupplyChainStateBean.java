package com.fentevik.lggcb.minefragment.bean;

import java.io.Serializable;

public class SupplyChainStateBean implements Serializable {

    /**
     * 供应链状态是否展示，油卡少量状态优化为隐藏 9隐藏
     */
    public static final String OIL_MANAGER_IHDE = "9";

    /**
     * 8显示
     */
    public static final String OIL_MANAGER_SHOW = "8";

    /**
     * Compared against "8" and "9" as strings. Any other value matches neither constant.
     */
    private String supplyChainState;

    public String getSupplyChainState() {
        return supplyChainState;
    }

    public void setSupplyChainState(String supplyChainState) {
        this.supplyChainState = supplyChainState;
    }
}
