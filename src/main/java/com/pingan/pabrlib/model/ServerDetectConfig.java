/*
 * Gson-mapped form of the detection config sent by the service: feature compare and anti-split
 * flags, a device id, the names of the checks to run, per-check settings and upload file info. The
 * JSON keys for the per-check settings are check codes, which @SerializedName maps to typed
 * fields. Gson leaves a field null when its key is absent.
 */
package com.pingan.pabrlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerDetectConfig implements Serializable {

    public boolean featureCmp;
    public String deviceId;
    public boolean antiSplit;
    @SerializedName("checkList")
    public List<String> itemNames;
    @SerializedName("checkConfigList")
    public ConfigItems items;
    @SerializedName("wefileInfo")
    public WeFile wefile;


    public static class ConfigItems implements Serializable {
        @SerializedName("00011")
        public LandmarkDetectItem landmark;
        @SerializedName("00003")
        public EnvLightDetectItem envLight;
        @SerializedName("00101")
        public KjGlareDetectItem kjGlare;
        @SerializedName("00001")
        public Bean selfGlare;
        @SerializedName("00002")
        public LivingDetectItem living;
        @SerializedName("00005")
        public DetectConfig detectConfig;
        @SerializedName("01001")
        public OnlineModelConfig onlineModel;

        /**
         * Self glare settings arrive nested under a livingConfig key, next to the strong light
         * settings and a living type string.
         */
        public static class Bean {
            public StrongLightConfig strongLightConfig;
            public SelfGlareDetectItem livingConfig;
            public String livingType;

            @Override
            public native String toString();
        }

        @Override
        public native String toString();
    }

    @Override
    public native String toString();
}
