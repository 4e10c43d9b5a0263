// Stand-in for the Tencent X5 web view SDK's WebStorage (library not served); hands on to android.webkit.WebStorage.
package com.tencent.smtt.sdk;

/**
 * The pages' web storage (local storage, databases).
 */
public class WebStorage {

    private static final WebStorage INSTANCE = new WebStorage();

    private WebStorage() {
    }

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
