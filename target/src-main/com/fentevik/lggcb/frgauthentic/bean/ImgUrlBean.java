package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs an image url with its zooms string. Both are carried as plain strings.
 */
public class ImgUrlBean implements Parcelable {
    private String url;
    private String urlZooms;

    public String getUrl() {
        return url;
    }

    public String getUrlZooms() {
        return urlZooms;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlZooms(String urlZooms) {
        this.urlZooms = urlZooms;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads url first and urlZooms second, so the two orders must stay
        // in step.
        parcel.writeString(this.url);
        parcel.writeString(this.urlZooms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ImgUrlBean() {
    }

    protected ImgUrlBean(Parcel in) {
        this.url = in.readString();
        this.urlZooms = in.readString();
    }

    public static final Creator<ImgUrlBean> CREATOR = new Creator<ImgUrlBean>() {
        @Override
        public ImgUrlBean createFromParcel(Parcel parcel) {
            return new ImgUrlBean(parcel);
        }

        @Override
        public ImgUrlBean[] newArray(int i) {
            return new ImgUrlBean[i];
        }
    };
}
