package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the ID card front photo and its zooms string. Both values may be null.
 */
public class IdCardInfoBean implements Parcelable {
    //身份证照片
    private String idCardFrontPhoto;
    private String idCardFrontPhotoZooms;

    public String getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public String getIdCardFrontPhotoZooms() {
        return idCardFrontPhotoZooms;
    }

    public void setIdCardFrontPhoto(String idCardFrontPhoto) {
        this.idCardFrontPhoto = idCardFrontPhoto;
    }

    public void setIdCardFrontPhotoZooms(String idCardFrontPhotoZooms) {
        this.idCardFrontPhotoZooms = idCardFrontPhotoZooms;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads these two strings in this order. Swapping either side
        // exchanges the photo and the zooms value without an error.
        parcel.writeString(this.idCardFrontPhoto);
        parcel.writeString(this.idCardFrontPhotoZooms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IdCardInfoBean() {
    }

    protected IdCardInfoBean(Parcel in) {
        this.idCardFrontPhoto = in.readString();
        this.idCardFrontPhotoZooms = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel. The field name must stay CREATOR.
     */
    public static final Creator<IdCardInfoBean> CREATOR = new Creator<IdCardInfoBean>() {
        @Override
        public IdCardInfoBean createFromParcel(Parcel parcel) {
            return new IdCardInfoBean(parcel);
        }

        @Override
        public IdCardInfoBean[] newArray(int i) {
            return new IdCardInfoBean[i];
        }
    };
}
