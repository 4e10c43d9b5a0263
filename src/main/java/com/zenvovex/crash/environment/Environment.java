package com.zenvovex.crash.environment;

/**
 * Upload endpoint and gateway credentials of the crash service: url receives the reports, aid and
 * sid identify the caller, and sign is the key mixed into each request's signature.
 */
public enum Environment {

    FAT("https://fat.upload.example/api/upload.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY"),

    PRO("https://upload.example/api/upload.do", "YOUR_SID", "YOUR_AID", "YOUR_SIGN_KEY");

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
}
