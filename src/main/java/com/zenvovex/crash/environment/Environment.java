package com.zenvovex.crash.environment;

/**
 * Upload endpoint and gateway credentials of the crash service: url receives the reports, aid and
 * sid identify the caller, and sign is the key mixed into each request's signature.
 */
public enum Environment {

    FAT("/luge/crash.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY"),

    PRO("/luge/crash.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY");

    private final String url;

    private final String sid;

    private final String aid;

    private final String sign;

    Environment(String url, String sid, String aid, String sign) {
        this.url = url;
        this.sid = sid;
        this.aid = aid;
        this.sign = sign;
    }

    /**
     * The crash service on this machine: the server named by the system property newland.api,
     * else http://localhost:8089, plus the service path.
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
}
