/*
 * Holds three strings from a start-up payload: an Android home link, an iOS home link and a home
 * page value, all set through setters with no checks.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

public class StartClientBean implements Serializable {

    private String androidHomeUrl;
    private String homePage;
    private String iosHomeUrl;

    public String getAndroidHomeUrl() {
        return androidHomeUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getIosHomeUrl() {
        return iosHomeUrl;
    }

    public void setAndroidHomeUrl(String androidHomeUrl) {
        this.androidHomeUrl = androidHomeUrl;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setIosHomeUrl(String iosHomeUrl) {
        this.iosHomeUrl = iosHomeUrl;
    }
}
