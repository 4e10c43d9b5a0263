package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filters for a waybill search. Every string field may be null, and nulls survive parcelling
 * unchanged.
 */
public class SearchConditionBean implements Parcelable {
    private String driverName;//驾驶员姓名
    private String mobileNo;//联系方式
    private String cartBadgeNo;//车牌号
    private String taxWaybillNo;//货运单号
    private String beginTime;//开始时间
    private String endTime;//结束时间
    private String hybState;//回单状态
    private String payState;//支付状态

    /**
     * type is not written to the Parcel. A copy read back always has type 1 from this initializer,
     * whatever value the sender held.
     */
    private int type = 1;

    public String getBeginTime() {
        return beginTime;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHybState() {
        return hybState;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPayState() {
        return payState;
    }

    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public int getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHybState(String hybState) {
        this.hybState = hybState;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchConditionBean() {

    }

    /**
     * The eight strings go out in this order, and the Parcel constructor reads them back in the
     * same order. A field added on one side must be added on the other at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.cartBadgeNo);
        dest.writeString(this.taxWaybillNo);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.hybState);
        dest.writeString(this.payState);
    }

    protected SearchConditionBean(Parcel in) {
        this.driverName = in.readString();
        this.mobileNo = in.readString();
        this.cartBadgeNo = in.readString();
        this.taxWaybillNo = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.hybState = in.readString();
        this.payState = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchConditionBean> CREATOR = new Parcelable.Creator<SearchConditionBean>() {
        @Override
        public SearchConditionBean createFromParcel(Parcel source) {
            return new SearchConditionBean(source);
        }

        @Override
        public SearchConditionBean[] newArray(int size) {
            return new SearchConditionBean[size];
        }
    };
}
