/*
 * Liveness-step settings whose only data is an ActionConfig, written to and read from a Parcel;
 * getName and getDetectName return fixed Constants values for this step.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;

import com.pingan.pabrlib.Constants;

/**
 * Settings of the liveness step (check 00002).
 */
public class LivingDetectItem extends DetectItem {
    public ActionConfig actionConfig;

    public LivingDetectItem() {
    }

    protected LivingDetectItem(Parcel in) {
        // Mirrors the single writeParcelable in writeToParcel; the class loader lets the nested
        // ActionConfig be rebuilt, and a written null reads back as null.
        actionConfig = in.readParcelable(ActionConfig.class.getClassLoader());
    }

    public static final Creator<LivingDetectItem> CREATOR = new Creator<LivingDetectItem>() {
        @Override
        public LivingDetectItem createFromParcel(Parcel in) {
            return new LivingDetectItem(in);
        }

        @Override
        public LivingDetectItem[] newArray(int size) {
            return new LivingDetectItem[size];
        }
    };

    @Override
    public String getName() {
        return Constants.DetectItem.LIVING_NAME;
    }

    @Override
    public String getDetectName() {
        return Constants.DetectItem.LIVING;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(actionConfig, flags);
    }
}
