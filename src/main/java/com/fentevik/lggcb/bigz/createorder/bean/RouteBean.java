/*
 * Response shape for one page of routes: a cursor for the next page plus the route rows, each row
 * being a nested serializable bean with no logic.
 */
package com.fentevik.lggcb.bigz.createorder.bean;

import java.io.Serializable;
import java.util.List;

public class RouteBean implements Serializable {

    /**
     * BzRouteFragment stores this as received and sends it as the idx of the next load-more.
     */
    private String nextIdx;
    /**
     * BzRouteFragment's no-more-data check treats a null list and an empty list alike.
     */
    private List<LineListBean> lineList;

    public String getNextIdx() {
        return nextIdx;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public List<LineListBean> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineListBean> lineList) {
        this.lineList = lineList;
    }

    /**
     * One route row: RouteAdapter shows the three text fields and uses transportLineId to build
     * the waybill page link.
     */
    public static class LineListBean implements Serializable {

        private String unloadingAddressName;
        private String transportLineId;
        private String loadingAddressName;
        private String goodsInfo;

        public String getUnloadingAddressName() {
            return unloadingAddressName;
        }

        public void setUnloadingAddressName(String unloadingAddressName) {
            this.unloadingAddressName = unloadingAddressName;
        }

        public String getTransportLineId() {
            return transportLineId;
        }

        public void setTransportLineId(String transportLineId) {
            this.transportLineId = transportLineId;
        }

        public String getLoadingAddressName() {
            return loadingAddressName;
        }

        public void setLoadingAddressName(String loadingAddressName) {
            this.loadingAddressName = loadingAddressName;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }
    }
}
