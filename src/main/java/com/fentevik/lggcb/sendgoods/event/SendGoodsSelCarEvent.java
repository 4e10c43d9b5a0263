/*
 * Carries one chosen CombCarTypeBean as a mutable holder: the constructor stores it, and the
 * getter and setter read or replace that single field.
 */
package com.fentevik.lggcb.sendgoods.event;

import com.fentevik.lggcb.sendgoods.bean.CombCarTypeBean;

/**
 *   选择车型信息的事件
 */
public class SendGoodsSelCarEvent {

    private CombCarTypeBean combCarTypeBean;


    public SendGoodsSelCarEvent(CombCarTypeBean combCarTypeBean) {
        this.combCarTypeBean = combCarTypeBean;
    }

    public CombCarTypeBean getCombCarTypeBean() {
        return combCarTypeBean;
    }

    public void setCombCarTypeBean(CombCarTypeBean combCarTypeBean) {
        this.combCarTypeBean = combCarTypeBean;
    }
}
