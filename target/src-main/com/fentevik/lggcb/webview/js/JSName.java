package com.fentevik.lggcb.webview.js;

/**
 * 向h5提供的js名字
 */
public interface JSName {
    /**
     * H5 pages use these exact strings, so renaming a value breaks calls from H5.
     */
    String AndroidCertificationJs = "AndroidCertificationJs";//认证
    String JS_APP = "AndroidAppJs";
    String JS_WAYBILL = "AndroidWaybillJs";//运单用的js
    String JS_YUNLI = "AndroidYunliJs";//运力用的js
}
