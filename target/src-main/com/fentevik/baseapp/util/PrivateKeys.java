package com.fentevik.baseapp.util;

public class PrivateKeys {

    public static String APP_SN_SECRET_KEY = "YOUR_APP_SN_SECRET_KEY";

    private static final String fallbackPrivateKey = "YOUR_FALLBACK_PRIVATE_KEY";

    private static final String secondaryPrivateKey = "YOUR_SECONDARY_PRIVATE_KEY";

    private static final String primaryPrivateKey = "YOUR_PRIMARY_PRIVATE_KEY";


    /**
     * isLive takes precedence; when it is true, isPublic is ignored.
     */
    public static String getPrivateKey(boolean isLive, boolean isPublic) {
        if (isLive) {
            return primaryPrivateKey;
        }
        if (isPublic) {
            return secondaryPrivateKey;
        }

        // Reached only when both flags are false.
        return fallbackPrivateKey;
    }
    
}
