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
     * The key that signs the reply fields (lgDeviceId + expireAtTimestamp + timestamp) for the
     * flavor's environment; a reply is accepted only when its sign equals this signature.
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

    /** The local server's keys (made for this build; the local server holds their other halves). */
    private static final String LOCAL_RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYM25HGcs1PZNEY0GTahuuusTje+3FaghPWejYR9UejgxHbZ0emhfGk4K8YZKuZ6TK5MLH7cdVm4e82MIsBCqngPr9P/01GwYsqxJOJhxLIS0lW55i3f2Y4alOAU03Dm60uShK02P1aMYFRQoWJPpOQRF9A8nbg49euvY80gDriQIDAQAB";
    private static final String LOCAL_QST_RSA_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAMoTb7owaRQZM8xuV5DkucrLDMqczW+PKbI9wC5/Iof3upQgJtuXmTzuSokSrAnEAY/GdLENnyxysN1JmCYyEIPDCW8/7GlWTgvAqOu7G+zUV98UI8COcfgaxi1RP2np858kMT0uPoy6i8YQaqWpA6MdQAnpIhQR9DNnd5f2GAlnAgMBAAECgYEAgpspXVeosrrPRdQTeKy8gJvYOqQ6C16mfnN24RZ+xQ6SYuac9tT2z/Db79hHpVAwCjMkfMLnHB1MvtmwIw+8p6aHPZ2+spDsfGk470rMoPWS7DSg1u7hps44+1aiuyvOY2cFwi3j0xJ1/4ks664FHNg46J+vKyYDpHW61D6plWECQQDs+bLy74EK1Ol2ejegjPSZdxVYlMqdTWbkNoVx50v51U3445UB8g3a3ABYH+lJan7adVGcQNllYfClfrYKR/f5AkEA2kx8dgLElz42L/4ucUAHKzm9qPYtlQhxD7Bwhr4pCwcaFAD6n6Y3Ax7bIbpbtFanzO2+hZI4eqhRR00PQ6QkXwJBAK9ZfQ7CJmxLa41dljfY1U2RjlwDjYGkOpR3u3qzOcbeDVoznJjZ8WKXFDIhOtA2WzNvSDokyjh4pkbvYehtpJECQQCyqgL7ewx3VH15DinomqTDZgCqNsHbxgry8k9GmIBy/B8F3D9DRwCjVy+2DRZdJMc1XCegnqoHCZdsKc+iZsc1AkAso6TsigtXnIVTf/sGmcqTXTryfigyRi/BF1qbXisKrFC4hlS56C7yqOugClp1Du22MdR2r/g9/9gBiKEJuelK";

    /**
     * Endpoint and gateway credentials of the device-id service. rsaPublicKey (X.509, Base64)
     * encrypts the request data; qstRsaKey (PKCS#8, Base64) reproduces the reply signature.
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
