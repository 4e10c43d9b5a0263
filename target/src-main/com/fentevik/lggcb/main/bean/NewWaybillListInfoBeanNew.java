package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of waybill results. nextIdx and pageIdx stay strings as received, and base is null
 * until set rather than an empty list.
 */
public class NewWaybillListInfoBeanNew implements Serializable{

    private List<ItemBean> base;
    private String nextIdx;
    private String pageIdx;

    public List<ItemBean> getBase() {
        return base;
    }

    public void setBase(List<ItemBean> base) {
        this.base = base;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    /**
     * One waybill row. The sample addresses above are "province city district" separated by
     * spaces. hasSelect is false on every new instance until setHasSelect is called.
     */
    public static class ItemBean implements Serializable{
        /**
         * loadingAddress : 河北省 衡水市 枣强县
         * endAddress : 上海市 市辖区 徐汇区
         * address : 河北省 衡水市 饶阳县
         */

        private String loadingAddress;
        private String endAddress;
        private String startAddress;
        private String address;
        private String goodsInfo;
        private boolean hasSelect;
        /**
         * 对运单类型1:普通运单;2:10:整车运单;21:外发整车运单 进行区分
         */
        private String mWaybillTemplateId;

        public String getLoadingAddress() {
            return loadingAddress;
        }

        public void setLoadingAddress(String loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getmWaybillTemplateId() {
            return mWaybillTemplateId;
        }

        public void setmWaybillTemplateId(String mWaybillTemplateId) {
            this.mWaybillTemplateId = mWaybillTemplateId;
        }

        public boolean isHasSelect() {
            return hasSelect;
        }

        public void setHasSelect(boolean hasSelect) {
            this.hasSelect = hasSelect;
        }
    }
}
