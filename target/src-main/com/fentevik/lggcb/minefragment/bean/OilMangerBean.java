package com.fentevik.lggcb.minefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same fields as GetOilCardListBean. A change to one class is not carried over to the other.
 */
public class OilMangerBean implements Serializable{
    private String bindNum;
    private String cardNum;
    private List<OilItemBean> list;
    private String noBindNum;

    public String getBindNum() {
        return bindNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public List<OilItemBean> getList() {
        return list;
    }

    public String getNoBindNum() {
        return noBindNum;
    }

    public void setBindNum(String bindNum) {
        this.bindNum = bindNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setList(List<OilItemBean> list) {
        this.list = list;
    }

    public void setNoBindNum(String noBindNum) {
        this.noBindNum = noBindNum;
    }
}
