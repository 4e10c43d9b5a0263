package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that carries only the oil card number.
 */
public class OilInfoBean implements Parcelable {
    //油卡卡号
    private String oilCardNo;

    public String getOilCardNo() {
        return oilCardNo;
    }

    public void setOilCardNo(String oilCardNo) {
        this.oilCardNo = oilCardNo;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Exactly one string is written here, and the Parcel constructor reads exactly one. Any
        // new field must be added to both in the same position.
        parcel.writeString(this.oilCardNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OilInfoBean() {
    }

    protected OilInfoBean(Parcel in) {
        this.oilCardNo = in.readString();
    }

    public static final Creator<OilInfoBean> CREATOR = new Creator<OilInfoBean>() {
        @Override
        public OilInfoBean createFromParcel(Parcel parcel) {
            return new OilInfoBean(parcel);
        }

        @Override
        public OilInfoBean[] newArray(int i) {
            return new OilInfoBean[i];
        }
    };
}
