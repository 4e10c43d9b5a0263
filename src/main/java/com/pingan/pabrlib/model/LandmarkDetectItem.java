/*
 * Landmark-step settings with no data of their own: the parcel stays empty, and only the two name
 * methods, which return fixed Constants values, set this item apart from the other DetectItem
 * kinds.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;

import com.pingan.pabrlib.Constants;

/**
 * Settings of the landmark step (check 00011).
 */
public class LandmarkDetectItem extends DetectItem {

    public LandmarkDetectItem() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; any field added later must be written
     * and read in the same order.
     */
    protected LandmarkDetectItem(Parcel in) {
    }

    public static final Creator<LandmarkDetectItem> CREATOR = new Creator<LandmarkDetectItem>() {
        @Override
        public LandmarkDetectItem createFromParcel(Parcel in) {
            return new LandmarkDetectItem(in);
        }

        @Override
        public LandmarkDetectItem[] newArray(int size) {
            return new LandmarkDetectItem[size];
        }
    };

    @Override
    public String getName() {
        return Constants.DetectItem.LAND_MARK_NAME;
    }

    @Override
    public String getDetectName() {
        return Constants.DetectItem.LAND_MARK;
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
