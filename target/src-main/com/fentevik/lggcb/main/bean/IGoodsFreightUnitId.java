package com.fentevik.lggcb.main.bean;

/**
 * Constant holder only; its fields are implicitly public static final.
 */
public interface IGoodsFreightUnitId {
    //运费单位 1:/吨
    int TON = 1;
}
