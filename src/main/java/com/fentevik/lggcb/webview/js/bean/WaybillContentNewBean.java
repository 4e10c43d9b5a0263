/*
 * Reuses the waybill list item type from WaybillResultBean unchanged, under a new name.
 */
package com.fentevik.lggcb.webview.js.bean;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;

public class WaybillContentNewBean extends WaybillResultBean.ListBean {

}
