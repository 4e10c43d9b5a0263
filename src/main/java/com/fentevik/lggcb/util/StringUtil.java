/*
 * Helpers for strings, HTML text and cookies of the smtt WebView SDK. synH5TokenCookie takes a
 * URL's host, blanks old cookies through clearTokenCookies, then writes the login token, app
 * version, client identifiers and device id through setCookie, which syncs after each call. The
 * other methods stand alone: blank checks, two-decimal formatting, &nbsp; replacement, HTML
 * parsing and a timestamp query parameter.
 */
package com.fentevik.lggcb.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenvovex.deviceid.LgId;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

public final class StringUtil {

    /**
     * &nbsp;的html码
     */
    private static final String NBSP_ENTITY = "&nbsp;";

    /**
     * Overwrites four cookies with empty values on the domain; the logs report only whether a
     * token cookie exists, never its value.
     */
    private static void clearTokenCookies(Context context, String domain) {
        String tokenBefore = CookieManager.getInstance().getCookie("token");
        LogPrintUtil.thduan("before clear, token present:  " + (tokenBefore != null));
        StringUtil.setCookie(context, domain, "token=");
        StringUtil.setCookie(context, domain, "app_version=");
        StringUtil.setCookie(context, domain, "client_aid=");
        StringUtil.setCookie(context, domain, "MAIN_D-R_TOKEN=");
        String tokenAfter = CookieManager.getInstance().getCookie("token");
        LogPrintUtil.thduan("after clear, token present:  " + (tokenAfter != null));
    }


    /**
     * 从url中获取domain
     *
     * @param url
     * @return
     */
    public static String getDomainFromUrl(String url) {
        // Returns the host only, without scheme, port or path; an empty or malformed url leaves
        // the result as "".
        String domain = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                URL obj = new URL(url);
                domain = obj.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return domain;
    }

    /**
     * 把token等信息同步到url所在域名的cookie中
     *
     * @param context
     * @param url
     */
    public static void synH5TokenCookie(Context context, String url) {
        String domain = StringUtil.getDomainFromUrl(url);
        if (!TextUtils.isEmpty(domain)) {
            // Clearing comes first, so MAIN_D-R_TOKEN, which is not rewritten below, ends up
            // empty.
            StringUtil.clearTokenCookies(context, domain);
            StringUtil.setCookie(context, domain, "token=" + UserInfoUtil.getToken());
            StringUtil.setCookie(context, domain, "app_version=" + App.getInstance().getAppVersion());
            StringUtil.setCookie(context, domain, "client_aid=YOUR_CLIENT_AID");
            StringUtil.setCookie(context, domain, "client_secret=YOUR_CLIENT_SECRET");
            StringUtil.setCookie(context, domain, "lgDeviceId=" + LgId.getLgId(App.getInstance()));
        }
    }

    /**
     * 向某个域名设置cookies
     *
     * @param context
     * @param domain
     * @param cookies
     */
    private static void setCookie(Context context, String domain, String cookies) {
        // isEmpty also treats space-only strings as empty, so a blank domain or cookie string is
        // ignored.
        if (isEmpty(domain) || isEmpty(cookies)) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // A string such as "a=1;b=2" is split and each part is set on its own; parts keep any
        // leading space.
        String[] cookiesArray = cookies.split(";");
        if (cookiesArray != null && cookiesArray.length > 0) {
            for (String cookie : cookiesArray) {
                // 只打印cookie名，不打印值
                LogPrintUtil.thduan("setCookie: " + cookie.substring(0, cookie.indexOf('=') + 1));
                cookieManager.setCookie(domain, cookie);
            }
        }
        LogPrintUtil.thduan("同步了cookie: " + domain);
        CookieSyncManager.getInstance().sync();
    }


    /**
     * 处理html
     *
     * @param source
     * @return
     */
    public static Spanned getHtmlSpanned(String source) {
        // API 24 and above use the overload with a mode flag; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }


    /**
     * 保留两位小数
     *
     * @param doubleStr
     * @return
     */
    public static String getTwoPointStr(String doubleStr) {
        // "5" gives "5.00" and "3.14159" gives "3.14"; a null or non-numeric string throws from
        // Double.parseDouble.
        DecimalFormat df = new DecimalFormat("0.00");
        double num = Double.parseDouble(doubleStr);
        String newDouble = df.format(num);
        return newDouble;
    }

    /**
     * 判断是否为null或空白
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Only spaces are stripped, so "   " counts as empty but a string of tabs or newlines does
        // not.
        return null == str || "".equals(str)
                || str.length() == 0 || str.replaceAll(" ", "").length() == 0;
    }

    public static String replaceH5Space(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // "&nbsp;a&nbsp;" becomes "a" after the replace and trim; the entity has no regex
                // metacharacters, so replaceAll matches it literally.
                content = content.replaceAll(StringUtil.NBSP_ENTITY, " ").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static String urlAppendTime(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "page?x=1" becomes "page?x=1&t=" plus the current time in milliseconds; a URL without
        // '?' comes back unchanged, as do null and empty input.
        if (url.contains("?")) {
            return url + "&t=" + new Date().getTime();
        }
        return url;
    }

}
