package com.pingan.pabrlib.helper;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the statistics of a manual review and sends them as one event.
 */
public class StatisticsHelper {

    private static final String EVENT = "ManualStatistics";

    private static final StatisticsHelper INSTANCE = new StatisticsHelper();

    private final Map<String, Object> info = new LinkedHashMap<>();

    private StatisticsHelper() {
    }

    public static StatisticsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public synchronized void addStatisticalInfo(String key, String value) {
        info.put(key, value);
    }

    /**
     * Records how the manual check ended.
     */
    public synchronized void manualCheckComplete(int type, String msg) {
        info.put("manualType", type);
        info.put("manualMsg", msg);
    }

    /**
     * Records a switch of the manual flow (for example OCR failing) and sends it at once.
     */
    public void manualSwitchCallback(int code, String msg) {
        String data;
        synchronized (this) {
            info.put("switchCode", code);
            info.put("switchMsg", msg);
            data = new JSONObject(info).toString();
            info.clear();
        }
        EventManager.getInstance().onEvent(EVENT, data);
    }

    /**
     * Sends what has been collected as one event and starts over.
     */
    public void submitStatisticalInfo(Context context) {
        String data;
        synchronized (this) {
            data = new JSONObject(info).toString();
            info.clear();
        }
        EventManager.getInstance().onEvent(EVENT, data);
    }
}
