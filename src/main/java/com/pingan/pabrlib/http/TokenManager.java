package com.pingan.pabrlib.http;

import android.content.Context;
import android.util.Pair;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.Preferences;

/**
 * The token the service issued at init. It is kept in memory for the requests and saved through
 * Preferences so a later session can reuse it while it is valid.
 */
public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    private volatile String token;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the saved token (its age and environment). A valid one becomes the current token;
     * an invalid one is removed by the check.
     */
    public boolean isTokenValidate() {
        Pair<Boolean, String> saved = Preferences.checkToken(FaceDetectionApplication.getContext());
        if (saved.first) {
            token = saved.second;
            return true;
        }
        return false;
    }

    public void setToken(String token) {
        this.token = token;
        Context context = FaceDetectionApplication.getContext();
        Preferences.saveToken(token, context);
    }

    /**
     * Null until a token was set or a saved one was found valid.
     */
    public String getToken() {
        return token;
    }
}
