package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two detector switches. Both are false unless set.
 */
public class KjFaceDetectorConfig implements Parcelable {

    public boolean featureCmp;
    public boolean antiSplit;

    public KjFaceDetectorConfig() {
    }

    public KjFaceDetectorConfig(boolean featureCmp, boolean antiSplit) {
        this.featureCmp = featureCmp;
        this.antiSplit = antiSplit;
    }

    /**
     * Each boolean is one byte, read featureCmp then antiSplit, and nonzero means true.
     */
    protected KjFaceDetectorConfig(Parcel in) {
        featureCmp = in.readByte() != 0;
        antiSplit = in.readByte() != 0;
    }

    public static final Creator<KjFaceDetectorConfig> CREATOR = new Creator<KjFaceDetectorConfig>() {
        @Override
        public KjFaceDetectorConfig createFromParcel(Parcel in) {
            return new KjFaceDetectorConfig(in);
        }

        @Override
        public KjFaceDetectorConfig[] newArray(int size) {
            return new KjFaceDetectorConfig[size];
        }
    };

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);
}
