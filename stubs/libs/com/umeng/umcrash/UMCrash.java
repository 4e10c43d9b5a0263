// Stand-in for the Umeng crash SDK's UMCrash (library not served): a report is written to the log through android.util.Log; nothing is sent.
package com.umeng.umcrash;

import android.util.Log;

/**
 * Crash and error reports.
 */
public class UMCrash {

    private static final String TAG = "UMCrash";

    private UMCrash() {
    }

    /**
     * Reports an error the app caught itself.
     *
     * @param type what the report is filed under
     */
    public static void generateCustomLog(Throwable e, String type) {
        Log.e(TAG, type, e);
    }
}
