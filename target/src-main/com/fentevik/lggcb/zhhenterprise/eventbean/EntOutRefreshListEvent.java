package com.fentevik.lggcb.zhhenterprise.eventbean;

import java.util.List;

/**
 * Describe: 通知业务员外协列表需要对哪些页签刷新
 */

public class EntOutRefreshListEvent {
    /**
     * Waybill state codes of the tabs to refresh. A null or empty list makes every tab refresh.
     */
    private List<Integer> refreshList;

    public EntOutRefreshListEvent(List<Integer> refreshList) {
        this.refreshList = refreshList;
    }

    public List<Integer> getRefreshList() {
        return refreshList;
    }

    public void setRefreshList(List<Integer> refreshList) {
        this.refreshList = refreshList;
    }

    public EntOutRefreshListEvent() {
    }
}
