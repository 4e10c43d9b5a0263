package com.pingan.pabrlib.model;

import android.os.Parcel;

import com.pingan.pabrlib.Constants;

/**
 * Settings of the environment light check (check 00003).
 */
public class EnvLightDetectItem extends DetectItem {

    public EnvLightDetectItem() {
    }

    protected EnvLightDetectItem(Parcel in) {
    }

    public static final Creator<EnvLightDetectItem> CREATOR = new Creator<EnvLightDetectItem>() {
        @Override
        public EnvLightDetectItem createFromParcel(Parcel in) {
            return new EnvLightDetectItem(in);
        }

        @Override
        public EnvLightDetectItem[] newArray(int size) {
            return new EnvLightDetectItem[size];
        }
    };

    @Override
    public String getName() {
        return Constants.DetectItem.ENV_LIGHT_NAME;
    }

    @Override
    public String getDetectName() {
        return Constants.DetectItem.ENV_LIGHT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no fields of its own
    }
}
