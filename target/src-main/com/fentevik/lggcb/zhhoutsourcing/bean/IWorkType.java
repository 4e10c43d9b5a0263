package com.fentevik.lggcb.zhhoutsourcing.bean;

/**
 * Codes are strings, so compare them with equals. Keep the exact digits, since they are not
 * numbers.
 */
public interface IWorkType {
    //随单填写，外发物流公司创建运单
    String NATIVE_NEW_WAYBILL="101";
    //营销创建调度，网商点击调度按钮
    String WORKBENCH_DISPATCH="102";
    //营销派车，调度通过,网商点击"派车"按钮
    String WORKBENCH_DISPATCH_CAR="201";
    //承运报价，外发物流公司，点击"运费核账"
    String WORKBENCH_FREIGHT_ACCOUNT ="202";
    //运力随单填写,点击"运力随单填写"按钮
    String WORKBENCH_YUNLI="304";
}
