package com.zenvovex.shoot.http;

public enum Environment {





    FAT("https://fat.upload.example/api/upload.do", "YOUR_SID"),


    UAT("https://uat.upload.example/api/upload.do", "YOUR_SID"),


    PRO("https://upload.example/api/upload.do", "YOUR_SID");


    private String url;

    private String sid;

    Environment(String url, String sid) {
        this.url = url;
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The shoot upload service on this machine: the server named by the system property newland.api,
     * else http://localhost:8089 (the fixed hosts above are not called).
     */
    public String getUrl() {
        return System.getProperty("newland.api", "http://localhost:8089") + "/luge/shoot.do";
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
