package com.fentevik.lggcb.frgauthentic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member list. Serializing it also serializes every MemberBean, so MemberBean must
 * stay Serializable and so must the List implementation stored here.
 */
public class MemberListBean implements Serializable {

    /**
     * nextIdx and pageIdx are Strings here, while the request bean carries pageIdx as an int, so
     * callers convert between them.
     */
    private String nextIdx;
    private String pageIdx;
    private List<MemberBean> list;

    public List<MemberBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setList(List<MemberBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    /**
     * state is an int and reads 0 when the data never set it. The request bean sends state as a
     * String instead.
     */
    public static class MemberBean implements Serializable {
        private String mbauRecId;
        // 手机号
        private String mobileNo;
        private String driverMobileNo;
        //司机姓名
        private String driverName;
        //车牌号
        private String cartBadgeNo;
        //认证状态
        private int state;

        public String getCartBadgeNo() {
            return cartBadgeNo;
        }

        public String getDriverMobileNo() {
            return driverMobileNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getMbauRecId() {
            return mbauRecId;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public int getState() {
            return state;
        }

        public void setCartBadgeNo(String cartBadgeNo) {
            this.cartBadgeNo = cartBadgeNo;
        }

        public void setDriverMobileNo(String driverMobileNo) {
            this.driverMobileNo = driverMobileNo;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setMbauRecId(String mbauRecId) {
            this.mbauRecId = mbauRecId;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
