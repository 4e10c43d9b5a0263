package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Strong light check of the self-glare step.
 */
public class StrongLightConfig implements Parcelable {

    /**
     * Every sampleInterval-th frame is checked.
     */
    public int sampleInterval = 1;
    /**
     * How often the user may retry after a strong light tip.
     */
    public int lightDetectRetry;
    /**
     * Tip while retries are left, and once they are used up.
     */
    public String lightTooStrongMsg;
    public String overNumTips;

    public StrongLightConfig() {
    }

    protected StrongLightConfig(Parcel in) {
        sampleInterval = in.readInt();
        lightDetectRetry = in.readInt();
        lightTooStrongMsg = in.readString();
        overNumTips = in.readString();
    }

    public static final Creator<StrongLightConfig> CREATOR = new Creator<StrongLightConfig>() {
        @Override
        public StrongLightConfig createFromParcel(Parcel in) {
            return new StrongLightConfig(in);
        }

        @Override
        public StrongLightConfig[] newArray(int size) {
            return new StrongLightConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sampleInterval);
        dest.writeInt(lightDetectRetry);
        dest.writeString(lightTooStrongMsg);
        dest.writeString(overNumTips);
    }

    @Override
    public String toString() {
        return "StrongLightConfig{sampleInterval=" + sampleInterval
                + ", lightDetectRetry=" + lightDetectRetry
                + ", lightTooStrongMsg='" + lightTooStrongMsg + '\''
                + ", overNumTips='" + overNumTips + '\'' + '}';
    }
}
