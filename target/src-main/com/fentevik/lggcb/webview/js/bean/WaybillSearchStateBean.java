package com.fentevik.lggcb.webview.js.bean;

/**
 * 上个页面返回H5 以及通知 Js1037
 */
public class WaybillSearchStateBean extends WaybillStateBean {
    // js1037 需要什么参数复用 WaybillStateBean 与内部其他变更无关，所以拆分2个
}
