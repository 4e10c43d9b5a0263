/*
 * Keeps the city list JSON in app preferences under the single key "city_data", so the picker can
 * cache it, read it back, check for it or drop it.
 */
package com.fentevik.lggcb.frgauthentic.help;

import com.fentevik.lggcb.util.AppPreference;

public class CityHelper {
    /**
     * 清除本地缓存
     */
    public static void clear() {
        AppPreference.remove("city_data");
    }

    public static String getCityInfo() {
        return AppPreference.getString("city_data");
    }

    public static boolean hasCityCache() {
        return AppPreference.contains("city_data");
    }

    public static void saveCityInfos(String cityInfos) {
        AppPreference.put("city_data", cityInfos);
    }

}
