package com.zenvovex.deviceid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Flavor-dependent settings of the device-id service and the app version it reports.
 */
public class AppUtil {

    private static final String PRO_ENV_NAME = "pro";
    private static final String UAT_ENV_NAME = "uat";

    /**
     * "pro" and "uat" select those environments; any other flavor, null included, selects FAT.
     */
    public static Environment getEnvironment(String flavor) {
        if (PRO_ENV_NAME.equals(flavor)) {
            return Environment.PRO;
        } else if (UAT_ENV_NAME.equals(flavor)) {
            return Environment.UAT;
        }
        return Environment.FAT;
    }

    /**
     * The public half of the key that signs the reply fields (lgDeviceId + expireAtTimestamp +
     * timestamp) for the flavor's environment; a reply is accepted only when its sign verifies with it.
     */
    public static String getQstRasKey(String flavor) {
        return getEnvironment(flavor).qstRsaKey;
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Path of the device-id service on the local server. */
    private static final String LOCAL_PATH = "/luge/deviceid.do";

    /** The public halves of the local server's keys (made for this build; the local server holds the private halves). */
    private static final String LOCAL_RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYM25HGcs1PZNEY0GTahuuusTje+3FaghPWejYR9UejgxHbZ0emhfGk4K8YZKuZ6TK5MLH7cdVm4e82MIsBCqngPr9P/01GwYsqxJOJhxLIS0lW55i3f2Y4alOAU03Dm60uShK02P1aMYFRQoWJPpOQRF9A8nbg49euvY80gDriQIDAQAB";
    private static final String LOCAL_QST_RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKE2+6MGkUGTPMbleQ5LnKywzKnM1vjymyPcAufyKH97qUICbbl5k87kqJEqwJxAGPxnSxDZ8scrDdSZgmMhCDwwlvP+xpVk4LwKjruxvs1FffFCPAjnH4GsYtUT9p6fOfJDE9Lj6MuovGEGqlqQOjHUAJ6SIUEfQzZ3eX9hgJZwIDAQAB";

    /**
     * Endpoint and gateway credentials of the device-id service. rsaPublicKey (X.509, Base64)
     * encrypts the request data; qstRsaKey (X.509, Base64) verifies the reply signature.
     */
    public enum Environment {
        FAT(LOCAL_PATH, "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY", LOCAL_RSA_PUBLIC_KEY, LOCAL_QST_RSA_KEY),
        UAT(LOCAL_PATH, "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY", LOCAL_RSA_PUBLIC_KEY, LOCAL_QST_RSA_KEY),
        PRO(LOCAL_PATH, "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY", LOCAL_RSA_PUBLIC_KEY, LOCAL_QST_RSA_KEY);

        private final String url;
        private final String sid;
        private final String aid;
        private final String sign;
        private final String rsaPublicKey;
        private final String qstRsaKey;

        Environment(String url, String sid, String aid, String sign, String rsaPublicKey, String qstRsaKey) {
            this.url = url;
            this.sid = sid;
            this.aid = aid;
            this.sign = sign;
            this.rsaPublicKey = rsaPublicKey;
            this.qstRsaKey = qstRsaKey;
        }

        /**
         * The service on this machine: the server named by the system property newland.api, else
         * http://localhost:8089, plus the service path.
         */
        public String getUrl() {
            return System.getProperty("newland.api", "http://localhost:8089") + url;
        }

        public String getSid() {
            return sid;
        }

        public String getAid() {
            return aid;
        }

        public String getSign() {
            return sign;
        }

        public String getRsaPublicKey() {
            return rsaPublicKey;
        }
    }
}
