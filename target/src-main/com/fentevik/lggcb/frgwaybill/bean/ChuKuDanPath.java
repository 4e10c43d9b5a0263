package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one origPath that may be null. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
public class ChuKuDanPath implements Parcelable {

    private String origPath;

    public ChuKuDanPath() {

    }

    public String getOrigPath() {
        return origPath;
    }

    public void setOrigPath(String origPath) {
        this.origPath = origPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origPath);
    }

    protected ChuKuDanPath(Parcel in) {
        this.origPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChuKuDanPath> CREATOR = new Creator<ChuKuDanPath>() {
        @Override
        public ChuKuDanPath createFromParcel(Parcel source) {
            return new ChuKuDanPath(source);
        }

        @Override
        public ChuKuDanPath[] newArray(int size) {
            return new ChuKuDanPath[size];
        }
    };
}
