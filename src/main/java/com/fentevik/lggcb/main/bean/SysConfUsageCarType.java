/*
 * One vehicle-usage option with an integer id and a name. getViewText supplies the name to
 * AbsSysConfViewData for display.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * @Description: 用车用途种类1自有车2外租车3第三方
 */
public class SysConfUsageCarType extends AbsSysConfViewData implements Serializable {
    /**
     * id
     */
    private int usageId;

    /**
     * 名称
     */
    private String usageName;

    public int getUsageId() {
        return usageId;
    }

    public String getUsageName() {
        return usageName;
    }

    public void setUsageId(int usageId) {
        this.usageId = usageId;
    }

    public void setUsageName(String usageName) {
        this.usageName = usageName;
    }

    @Override
    public String getViewText() {
        // Returns usageName unchanged, so a null name displays as null.
        return usageName;
    }
}
