/*
 * Describes one operation on the outsourcing page as a single serializable value: type holds one
 * of the ITYPE codes, while content, taxWaybillId and refreshList hold the same kinds of data as
 * EntOutModifyEvent, EntOutDeleteEvent and EntOutRefreshListEvent.
 */
package com.fentevik.lggcb.zhhenterprise.eventbean;

import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 外协页面  操作运单
 */

public class OperateWaybillBean implements Serializable {
    /**
     * The codes are strings, so compare them with type using equals, not ==.
     */
    public interface ITYPE {
        String REFRESH = "0"; //刷新
        String DELETE = "1";  //删除
        String MODIFY = "2";  //修改
    }

    private String type;   //1：删除 2：修改   0：刷新
    private SourcingListBean content;  // 操作的内容
    private String taxWaybillId;
    private List<Integer> refreshList; //需要刷新广播类型的页签

    public SourcingListBean getContent() {
        return content;
    }

    public List<Integer> getRefreshList() {
        return refreshList;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getType() {
        return type;
    }

    public void setContent(SourcingListBean content) {
        this.content = content;
    }

    public void setRefreshList(List<Integer> refreshList) {
        this.refreshList = refreshList;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
