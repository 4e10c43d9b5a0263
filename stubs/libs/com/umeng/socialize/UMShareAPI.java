// Stand-in for the Umeng share SDK's UMShareAPI (library not served).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share service's link to the app's activities.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Hands on an activity result meant for a share. Shares here go to WeChat, which answers
     * through the app's WeChat entry activity rather than an activity result, so none is pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
