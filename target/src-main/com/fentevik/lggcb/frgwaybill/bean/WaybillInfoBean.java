package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单据信息
 */
public class WaybillInfoBean implements Parcelable {
    /**
     * Every field is a string, including amounts, times and states, and any of them may be null.
     * Nothing here parses or checks the values.
     */
    private String driverName;//驾驶员姓名
    private String mobileNo;//联系方式
    private String cartBadgeNo;
    private String taxWaybillId;
    private String taxWaybillNo;
    private String startPlace;
    private String endPlace;
    private String goodsName;
    private String goodsAmount;
    private String startTime;
    private String ckdState;
    private String hdState;
    private String state;
    private String createdTime;
    private String xid;

    public WaybillInfoBean() {

    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCkdState() {
        return ckdState;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHdState() {
        return hdState;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public String getXid() {
        return xid;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCkdState(String ckdState) {
        this.ckdState = ckdState;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHdState(String hdState) {
        this.hdState = hdState;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * Fifteen strings are written in this order. The Parcel constructor must read exactly the same
     * sequence, or every later field shifts into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.cartBadgeNo);
        dest.writeString(this.taxWaybillId);
        dest.writeString(this.taxWaybillNo);
        dest.writeString(this.startPlace);
        dest.writeString(this.endPlace);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsAmount);
        dest.writeString(this.startTime);
        dest.writeString(this.ckdState);
        dest.writeString(this.hdState);
        dest.writeString(this.state);
        dest.writeString(this.createdTime);
        dest.writeString(this.xid);
    }

    /**
     * Mirrors writeToParcel field for field. Keep both sequences in step when adding or removing a
     * field.
     */
    protected WaybillInfoBean(Parcel in) {
        this.driverName = in.readString();
        this.mobileNo = in.readString();
        this.cartBadgeNo = in.readString();
        this.taxWaybillId = in.readString();
        this.taxWaybillNo = in.readString();
        this.startPlace = in.readString();
        this.endPlace = in.readString();
        this.goodsName = in.readString();
        this.goodsAmount = in.readString();
        this.startTime = in.readString();
        this.ckdState = in.readString();
        this.hdState = in.readString();
        this.state = in.readString();
        this.createdTime = in.readString();
        this.xid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * WaybillDataBean reads its list through this CREATOR, so a change to this class's parcel
     * layout also changes that bean's parcel.
     */
    public static final Creator<WaybillInfoBean> CREATOR = new Creator<WaybillInfoBean>() {
        @Override
        public WaybillInfoBean createFromParcel(Parcel source) {
            return new WaybillInfoBean(source);
        }

        @Override
        public WaybillInfoBean[] newArray(int size) {
            return new WaybillInfoBean[size];
        }
    };
}
