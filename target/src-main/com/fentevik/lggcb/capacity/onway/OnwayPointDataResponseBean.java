package com.fentevik.lggcb.capacity.onway;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 在途车辆标注点
 */
@Keep
public class OnwayPointDataResponseBean {

    private List<DataBean> resultList;

    public List<DataBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<DataBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * One map point per waybill. Coordinates stay strings and are not parsed here.
     */
    public static class DataBean {

        private String taxWaybillId;
        private String description;
        private String cartBadgeNo;
        private String state;
        private String lng;
        private String lat;
        private boolean canClick;

        /**
         * The state codes "1" to "4" each match exactly one of the four checks below. A null or
         * any other value makes all four return false.
         */
        public boolean areNormal() {
            return "1".equals(state);
        }

        public boolean areStay() {
            return "2".equals(state);
        }

        public boolean areOverTime() {
            return "3".equals(state);
        }

        public boolean areOverTimeAndStay() {
            return "4".equals(state);
        }

        /**
         * canClick is not tied to state; it is false until setCanClick sets it.
         */
        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }

        public String getTaxWaybillId() {
            return taxWaybillId;
        }

        public void setTaxWaybillId(String taxWaybillId) {
            this.taxWaybillId = taxWaybillId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCartBadgeNo() {
            return cartBadgeNo;
        }

        public void setCartBadgeNo(String cartBadgeNo) {
            this.cartBadgeNo = cartBadgeNo;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
