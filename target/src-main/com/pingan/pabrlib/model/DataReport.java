package com.pingan.pabrlib.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One check report. Only checkItem is set by the constructor, and the other fields stay null or
 * false unless a factory fills them.
 */
public class DataReport {

    public String checkItem;
    public String checkResult;
    public String failedCode;
    public String duration;
    public String wefileId;
    public String secretKey;
    public boolean compress;
    public String logType;
    public String detectMotion;
    public String info;

    public DataReport(String checkItem) {
        this.checkItem = checkItem;
    }

    @Override
    public native String toString();

    public native static DataReport glareFailed(long startCheckTime);

    public native static DataReport kjGlareFailed(long startCheckTime);

    public native static DataReport landmarkFailed(long startCheckTime);

    public native static DataReport living(boolean result, long startCheckTime);

    public native static DataReport living(String logType, String wefileId, String secretKey, String detectMotion, long startCheckTime);

    public native static DataReport glare(String checkResult, String wefileId, String secretKey, long startCheckTime, long[] colors, long[] lightRgb);

    public native static DataReport paPhone(boolean result);

    public native static DataReport landmark(String detectJson, long startCheckTime);

    public native static DataReport colorDetect(boolean result, long startCheckTime);

    public native static DataReport envLight(String info);

    public native String getCheckItemName();

    /**
     * Maps check codes to names. Apart from "paPhone", the codes match the SerializedName keys in
     * ServerDetectConfig.ConfigItems, which also has 00005 and 01001 with no entry here.
     */
    private final static Map<String, String> keyMap = new HashMap<String, String>(6) {
        {
            put("00101", "KjGlare");
            put("00001", "SelfGlare");
            put("00011", "Landmark");
            put("00002", "Living");
            put("paPhone", "PaPhone");
            put("00003", "EnvLight");
        }
    };
}
