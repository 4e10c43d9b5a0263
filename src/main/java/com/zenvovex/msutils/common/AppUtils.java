/*
 * Static Android helpers: writing cookies into the WebView CookieManager, turning seconds into
 * clock text, and reading the app label and version. Also checks for an installed package, hides
 * the soft keyboard, tests the keyguard and checks a phone-number pattern. Each method is
 * independent and keeps no state. Package lookups swallow failures and return a default instead.
 */
package com.zenvovex.msutils.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.ContextCompat;

import com.fentevik.lggcb.util.StringUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Does nothing when either url or cookies is empty.
     */
    private static void syncCookies(Context context, String url, String cookies) {
        if (!StringUtil.isEmpty(url) && !StringUtil.isEmpty(cookies)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // 形如 "name=value; path=/"，按分号拆分后逐条写入
            String[] cookieKeyValue = cookies.split(";");
            if (cookieKeyValue != null && cookieKeyValue.length > 0) {
                for (String nameAndValue : cookieKeyValue) {
                    // Each piece keeps its leading space, e.g. "a=1; path=/" writes "a=1" and "
                    // path=/" as separate setCookie calls for url.
                    cookieManager.setCookie(url, nameAndValue);
                }
            }
            // Flushes the cookies just written through the legacy sync manager created above.
            CookieSyncManager.getInstance().sync();
        }
    }
    /**
     * 格式化秒
     */
    public static String formatSeconds(long second) {
        // Zero and negative inputs both yield "00:00".
        String standardTime = "00:00";
        if (second <= 0) {
            standardTime = "00:00";
        } else if (second < 60) {
            // E.g. 45 gives "00:45".
            standardTime = String.format(Locale.getDefault(), "00:%02d", second % 60);
        } else if (second < 60 * 60) {
            // E.g. 125 gives 125/60=2 and 125%60=5, so "02:05".
            standardTime = String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
        } else {
            // E.g. 3725 gives 3725/3600=1, (3725%3600)/60=125/60=2 and 3725%60=5, so "01:02:05";
            // hours are not capped.
            standardTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", second / (60 * 60), (second %
                    (60 * 60)) / 60, second % 60);
        }
        // Writes each result to standard output.
        System.out.println("standardTime:" + standardTime);
        return standardTime;
    }

    public static String getAppName(Context context) {
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Reads the label through its resource id; any failure is caught as Throwable and
            // leaves the empty string.
            name = context.getResources().getString(pi.applicationInfo.labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取兼容的颜色值
     *
     * @param textColor 颜色资源id
     */
    public static int getCompatColor(Context context, int textColor) {
        return ContextCompat.getColor(context, textColor);
    }

    /**
     * 得到自适应的drawable
     */
    public static Drawable getCompatDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * 获取当前App的versionCode
     *
     * @return versionCode
     */
    public static int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取当前App的versionName
     *
     * @return versionName
     */
    public static String getVersionName(Context ctx) {
        // Stays null when the package lookup fails.
        String versionName = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 判断一个App是否存在
     *
     * @param context pkName
     * @return true(安装) false(未安装)
     */
    public static boolean hasPackage(Context context, String pkName) {

        boolean isInstall = false;

        if (context != null && pkName != null) {
            try {
                // Only whether this throws matters; the returned info is discarded, and
                // NameNotFoundException leaves isInstall false.
                context.getPackageManager().getPackageInfo(pkName, 256);
                isInstall = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return isInstall;
    }

    /**
     * 关闭软键盘
     */
    public static void hideInputMethod(Context mContext, View mEditText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view passed in decides which window's
        // keyboard is hidden.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static boolean isKeyguard(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();

    }

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Requires one or more leading '1's then exactly ten digits over the whole string:
        // "13812345678" matches, and so does the 12-character "113812345678"; "1381234567" does
        // not.
        Pattern p = Pattern.compile("^[1]+\\d{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
