/*
 * Parcelable holder for a driver list and a verification string, so both can be carried between
 * Android components in a Bundle or Intent.
 */
package com.fentevik.lggcb.frgvehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DriverInfoDataBean implements Parcelable{
        private List<DriverInfo> driverList;
        private String driverRegistVerify;

        public List<DriverInfo> getDriverList() {
            return this.driverList;
        }

        public String getDriverRegistVerify() {
            return this.driverRegistVerify;
        }

        public void setDriverList(List<DriverInfo> driverList) {
            this.driverList = driverList;
        }

        public void setDriverRegistVerify(String driverRegistVerify) {
            this.driverRegistVerify = driverRegistVerify;
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first and the list second; the Parcel constructor must read them
        // in the same order, or the fields get each other's bytes.
        dest.writeString(this.driverRegistVerify);
        dest.writeTypedList(this.driverList);
    }

    public DriverInfoDataBean() {
    }

    /**
     * Reads back what writeToParcel wrote. The list is rebuilt through DriverInfo.CREATOR, so
     * DriverInfo must be Parcelable, and a null list comes back as null.
     */
    protected DriverInfoDataBean(Parcel in) {
        this.driverRegistVerify = in.readString();
        this.driverList = in.createTypedArrayList(DriverInfo.CREATOR);
    }

    /**
     * Android looks up CREATOR by name to rebuild this type from a Parcel.
     */
    public static final Creator<DriverInfoDataBean> CREATOR = new Creator<DriverInfoDataBean>() {
        @Override
        public DriverInfoDataBean createFromParcel(Parcel source) {
            return new DriverInfoDataBean(source);
        }

        @Override
        public DriverInfoDataBean[] newArray(int size) {
            return new DriverInfoDataBean[size];
        }
    };
}
