/*
 * Saves and reads two search histories as JSON strings under fixed keys in AppPreference. The
 * getters log a non-empty value and return it, and return null otherwise.
 */
package com.fentevik.lggcb.util;

import android.text.TextUtils;

public class LocalSpUtil {

    /**
     * Fields of an interface are implicitly public static final, so these act as constant keys.
     */
    interface LocalSp {
        String H5_JDMB_SEARCH_HISTORY = "H5_JDMB_SEARCH_HISTORY";//h5查询记录
        String WAYBILL_SEARCH_RECORD = "waybill_search_record";//运单查询记录
    }

    public static void saveJdmbHistory(String json) {
        AppPreference.put(LocalSp.H5_JDMB_SEARCH_HISTORY, json);
    }

    public static String getJdmbHistory() {
        String json = AppPreference.getString(LocalSp.H5_JDMB_SEARCH_HISTORY);
        // Both a missing and an empty stored value come back as null, so callers need only a null
        // check.
        if (!TextUtils.isEmpty(json)) {
            LogPrintUtil.zhangshi(json);
            return json;
        }
        return null;
    }

    public static void saveWaybillRearchRecord(String json) {
        AppPreference.put(LocalSp.WAYBILL_SEARCH_RECORD, json);
    }

    public static String getWaybillRearchRecord() {
        String json = AppPreference.getString(LocalSp.WAYBILL_SEARCH_RECORD);
        if (!TextUtils.isEmpty(json)) {
            LogPrintUtil.zhangshi(json);
            return json;
        }
        return null;
    }

}
