// Stand-in for the Umeng share SDK's PlatformConfig (library not served): it keeps the WeChat app id that ShareAction hands to the WeChat SDK.
package com.umeng.socialize;

/**
 * The app's accounts on the share platforms.
 */
public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;
    static String weixinFileProvider;

    private PlatformConfig() {
    }

    /**
     * The WeChat app id shares are sent under, and its secret.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    /**
     * The authority of the app's FileProvider, for files handed to WeChat.
     */
    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }
}
