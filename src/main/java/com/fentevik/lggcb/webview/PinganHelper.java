/*
 * Process-wide holder for one platform token string, created lazily on the first getInstance
 * through the holder-class idiom. setPaltformToken replaces the token, and isVerified compares a
 * given hash against it.
 */
package com.fentevik.lggcb.webview;

import com.fentevik.lggcb.util.zutil.Zutil;

public class PinganHelper {

    /**
     * 单例持有者
     */
    private static class SingletonInstance {
        private static final PinganHelper INSTANCE = new PinganHelper();
    }

    public static PinganHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Starts empty, so isVerified returns false until a token is stored.
     */
    private String paltformToken = "";

    public String getPaltformToken() {
        return paltformToken;
    }

    public boolean isVerified(String hash) {
        // When Zutil.isEmpty reports the token empty, any hash fails; otherwise the check is a
        // plain equals comparison.
        if (Zutil.isEmpty(paltformToken)) {
            return false;
        }

        return paltformToken.equals(hash);
    }

    public void setPaltformToken(String paltformToken) {
        this.paltformToken = paltformToken;
    }

    private PinganHelper() {
    }
}
