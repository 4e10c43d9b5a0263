/*
 * Decides whether a locally stored token can still be used. checkToken reads the token and its
 * stored time through native accessors, then clears both when the token is absent, too old or the
 * environment check fails. The result pairs a validity flag with the token string as it was read
 * before any clearing.
 */
package com.pingan.pabrlib;

import android.content.Context;
import android.util.Pair;

import com.pingan.pabrlib.util.DateUtils;
import com.pingan.pabrlib.util.Log;

import java.util.Date;

public class Preferences {

    private static final String NAME = "faceStatus";
    private static final String PABR_TOKEN_TIME = "pabrTokenTime";
    private static final String PABR_KEY = "pabr";
    private static final String PABR_TOKEN_VALUE = "pabrTokenValue";
    private static final String PABR_ENV = "pabrEnv";
    private static String TAG = "PabrPreferences";

    /**
     * The token and its time are read before removeTokenAndTime can run. So even the false case
     * returns the token that was found, which may be non-null.
     */
    public static Pair<Boolean, String> checkToken(Context context) {
        String tokenTime = getTokenTime(context);
        String token = getToken(context);
        Date date = DateUtils.getDate(tokenTime);
        // The null check comes first and short-circuits. For a missing token, neither
        // tokenOverTime nor envValidate is called.
        if (token == null || tokenOverTime(date) || !envValidate()) {
            removeTokenAndTime(context);
            Log.d(TAG, "local token invalidate");
            return new Pair<>(false, token);
        } else {
            Log.d(TAG, "local token validate");
            return new Pair<>(true, token);
        }
    }

    private static native boolean envValidate();

    private static native String getEnv(Context ctx);

    public static native void saveToken(String token, Context context);

    private static native boolean tokenOverTime(Date date);

    private static native String getTokenTime(Context context);

    public static native void removeTokenAndTime(Context context);

    public static native String getToken(Context context);


    public abstract static class Guide {
        public static final String HINT_DIALOG = "isAgreement";

        public static native boolean setHintDialogShowed();

        public static native boolean getIsHintDialogShowed();
    }
}
