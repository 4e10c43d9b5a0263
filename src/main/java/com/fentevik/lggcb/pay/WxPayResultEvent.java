package com.fentevik.lggcb.pay;

/**
 * Posted when WeChat Pay returns; the H5 page is told through AppJSApi_WXPayBack.
 */
public class WxPayResultEvent {
}
