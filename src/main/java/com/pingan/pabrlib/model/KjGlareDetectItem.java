/*
 * Parcelable glare-step settings: a retry count and an optional ActionConfig travel through a
 * Parcel, while getName and getDetectName return fixed Constants values that identify the step.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;

import com.pingan.pabrlib.Constants;

/**
 * Settings of the face engine's glare step (check 00101).
 */
public class KjGlareDetectItem extends DetectItem {
    /**
     * Upload attempts after the first; negative counts as 0.
     */
    public int uploadRetry;
    public ActionConfig actionConfig;

    public KjGlareDetectItem() {
    }

    /**
     * Reads uploadRetry before actionConfig, the same order writeToParcel writes them; if either
     * side's order changed, the parcel would be misread.
     */
    protected KjGlareDetectItem(Parcel in) {
        uploadRetry = in.readInt();
        // Uses ActionConfig's class loader so the nested Parcelable can be rebuilt; a null
        // actionConfig written by writeParcelable reads back as null.
        actionConfig = in.readParcelable(ActionConfig.class.getClassLoader());
    }

    public static final Creator<KjGlareDetectItem> CREATOR = new Creator<KjGlareDetectItem>() {
        @Override
        public KjGlareDetectItem createFromParcel(Parcel in) {
            return new KjGlareDetectItem(in);
        }

        @Override
        public KjGlareDetectItem[] newArray(int size) {
            return new KjGlareDetectItem[size];
        }
    };

    @Override
    public String getName() {
        return Constants.DetectItem.KJ_GLARE_NAME;
    }

    @Override
    public String getDetectName() {
        return Constants.DetectItem.KJ_GLARE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uploadRetry);
        dest.writeParcelable(actionConfig, flags);
    }
}
