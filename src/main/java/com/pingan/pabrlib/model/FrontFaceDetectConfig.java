/*
 * Carries no fields, so a parcel round trip writes and reads nothing, and CREATOR rebuilds an
 * empty instance through the Parcel constructor.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Front-face check settings of the self-glare step.
 */
public class FrontFaceDetectConfig implements Parcelable {

    public FrontFaceDetectConfig() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; a field added later must be read here in
     * the same order it is written there.
     */
    protected FrontFaceDetectConfig(Parcel in) {
    }

    public static final Creator<FrontFaceDetectConfig> CREATOR = new Creator<FrontFaceDetectConfig>() {
        @Override
        public FrontFaceDetectConfig createFromParcel(Parcel in) {
            return new FrontFaceDetectConfig(in);
        }

        @Override
        public FrontFaceDetectConfig[] newArray(int size) {
            return new FrontFaceDetectConfig[size];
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
