package com.fentevik.lggcb.util.consts;

import android.text.TextUtils;

import com.fentevik.lggcb.util.PropertiesUtil;

/**
 * 接口地址
 */
public class Api {

    /**
     * System property that, when set, replaces the configured server address (e.g. a test server on another port).
     */
    public static final String BASE_URL_PROPERTY = "newland.api";

    /**
     * Server address the request paths are appended to, without a trailing "/": the system property
     * {@link #BASE_URL_PROPERTY} when set, else api_domain from res/raw/lggcb_online.properties. Read once, when
     * the class is first used.
     */
    public static final String BASE_URL = readBaseUrl();

    private static String readBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = PropertiesUtil.readPropertiesValue(PropertiesUtil.IPropertiesKeys.API_DOMAIN_KEY);
        }
        if (url == null) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
