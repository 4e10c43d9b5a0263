// Stand-in for the Tencent X5 web view SDK's CookieManager (library not served); hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

/**
 * The cookies the web views send and keep.
 */
public class CookieManager {

    private static CookieManager instance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private static android.webkit.CookieManager engine() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        engine().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        engine().setCookie(url, value);
    }

    public String getCookie(String url) {
        return engine().getCookie(url);
    }

    /**
     * Removes every cookie; the callback hears whether any was removed.
     */
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        engine().removeAllCookies(callback);
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        engine().removeAllCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        engine().removeSessionCookie();
    }

    public void flush() {
        engine().flush();
    }
}
