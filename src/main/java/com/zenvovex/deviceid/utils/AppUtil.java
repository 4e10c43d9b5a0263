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

    /**
     * Endpoint and gateway credentials of the device-id service. rsaPublicKey (X.509, Base64)
     * encrypts the request data; qstRsaKey (PKCS#8, Base64) reproduces the reply signature.
     */
    public enum Environment {
        FAT("https://fat.deviceid.example/api/gateway.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY",
                "YOUR_RSA_PUBLIC_KEY", "YOUR_QST_RSA_KEY"),
        UAT("https://uat.deviceid.example/api/gateway.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY",
                "YOUR_RSA_PUBLIC_KEY", "YOUR_QST_RSA_KEY"),
        PRO("https://deviceid.example/api/gateway.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY",
                "YOUR_RSA_PUBLIC_KEY", "YOUR_QST_RSA_KEY");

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

        public String getUrl() {
            return url;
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
