package com.zenvovex.shoot.util;

import java.util.HashMap;
import java.util.Map;

public class JsShootDataHelper {

    /**
     * One static map shared by every caller for the life of the process.
     */
    private static Map<String,Object> dataStore = new HashMap<>();

    public static Object getDataAppInfo(String n) {
        try {
            // Missing keys and null values both read back as an empty string, never null.
            return dataStore.get(n)!=null?dataStore.get(n):"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void recordDataInfo(String key, Object value) {
        dataStore.put(key, value);
    }

}
