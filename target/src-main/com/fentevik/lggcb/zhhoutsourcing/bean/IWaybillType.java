package com.fentevik.lggcb.zhhoutsourcing.bean;

/**
 * 运单列表条目类型
 */

public interface IWaybillType {
    /**
     * Codes 0 to 3 match the parsed waybillState in SourcingListBean.getItemType. A failed parse
     * gives 0, which is TYPE_DPC.
     */
    int TYPE_DPC=0x00;
    int TYPE_YPC=0x01;
    int TYPE_YSZ=0x02;
    int TYPE_YWC=0x03;
    int TYPE_DATA=0x04;

    int TYPE_DATA_TOP_MARGIN=0x05;

}
