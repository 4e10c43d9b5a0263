package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's file-upload settings ("wefileInfo" of the server config), handed to the steps
 * that upload videos and images.
 */
public class WeFile implements Parcelable {

    public WeFile() {
    }

    protected WeFile(Parcel in) {
    }

    public static final Creator<WeFile> CREATOR = new Creator<WeFile>() {
        @Override
        public WeFile createFromParcel(Parcel in) {
            return new WeFile(in);
        }

        @Override
        public WeFile[] newArray(int size) {
            return new WeFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no fields of its own
    }
}
