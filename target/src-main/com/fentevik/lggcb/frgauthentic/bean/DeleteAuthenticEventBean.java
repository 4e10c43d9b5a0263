package com.fentevik.lggcb.frgauthentic.bean;

/**
 * 删除会员信息
 */
public class DeleteAuthenticEventBean {
    /**
     * fromType is required at construction. mbauRecId stays null until setMbauRecId is called.
     */
    private int fromType;
    private String mbauRecId;

    public DeleteAuthenticEventBean(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public String getMbauRecId() {
        return mbauRecId;
    }

    /**
     * Setters return this so the event can be built in one chained expression.
     */
    public DeleteAuthenticEventBean setFromType(int fromType) {
        this.fromType = fromType;
        return this;
    }

    public DeleteAuthenticEventBean setMbauRecId(String mbauRecId) {
        this.mbauRecId = mbauRecId;
        return this;
    }
}
