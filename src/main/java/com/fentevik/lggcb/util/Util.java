package com.fentevik.lggcb.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.webview.AgreementWebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.zenvovex.msutils.common.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * 通用工具：Toast、防重复点击、尺寸换算、设备标识、WebView 缓存目录等
 */
public class Util {

    /** Default gap for isFastDoubleClick() */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /** An ANDROID_ID that many old devices share, so it is not used as an id */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static long lastClickTime;
    private static long lastOpenWebTime;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 屏幕中间显示Toast; may be called from any thread. An empty message shows nothing.
     */
    public static void toastCenter(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastCenter(App.getInstance(), msg);
            }
        });
    }

    /**
     * A new short Toast on each call.
     */
    public static void ShowShorttoast(final Context context, final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.ShowShorttoast(context, text);
            }
        });
    }

    /**
     * One shared Toast whose text is replaced on each call.
     */
    public static void toast(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(context, msg);
            }
        });
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * True when the previous click was less than 500 ms ago; otherwise records this click.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    /**
     * True when the previous click was less than intervalMs ago; otherwise records this click.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        if (gap >= 0 && gap < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 防止短时间内重复打开网页: true when a web page was opened less than intervalMs ago.
     */
    public static synchronized boolean isFastOpenWebActivity(long intervalMs) {
        long now = System.currentTimeMillis();
        long gap = now - lastOpenWebTime;
        if (gap >= 0 && gap < intervalMs) {
            return true;
        }
        lastOpenWebTime = now;
        return false;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 设备唯一标识: made once from ANDROID_ID (or a random UUID where that is missing), then kept
     * in DeviceInfo and under Shareds.DEVICE_UMID.
     */
    public static synchronized String getUmId(Context context) {
        DeviceInfo info = DeviceInfo.getInstance();
        if (TextUtils.isEmpty(info.umid)) {
            String id = null;
            if (context != null) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            info.umid = id;
            App.imsi = id;
            AppPreference.put(Shareds.DEVICE_UMID, id);
        }
        return info.umid;
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads a text file from assets as UTF-8; null when it cannot be read.
     */
    public static String getAssetsJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogPrintUtil.log("getAssetsJson " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 手机号是否以1开头
     */
    public static boolean isNumOneFirst(String phone) {
        return phone != null && phone.startsWith("1");
    }

    /**
     * True for a non-empty string of the digits 0-9 only.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * WebView 缓存目录
     */
    public static String getWebViewCacheDir() {
        return App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "webviewCache";
    }

    /**
     * WebView 数据库目录
     */
    public static String getWebViewDbDir() {
        return App.getInstance().getDir("webviewDb", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 压缩图片的保存目录, created when absent; ends with a separator.
     */
    public static String getHyrzPath() {
        File base = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = App.getInstance().getFilesDir();
        }
        File dir = new File(base, "hyrz");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Full screen width in px, system bars included.
     */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Full screen height in px, system bars included.
     */
    public static int getHeightPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 底部导航栏高度: full screen height less the height apps may use; 0 without a navigation bar.
     */
    public static int getBottomStatusHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        wm.getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * 状态栏高度, in dp.
     */
    public static int getStatusBarHeightDp(Context context) {
        int px = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            px = context.getResources().getDimensionPixelSize(resId);
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Joins the items with ","; "" for an empty list.
     */
    /** Opens a page of the app's own (agreements and the like) in the plain agreement web screen. */
    public static void goLocalWebView(Context context, String url) {
        AgreementWebViewActivity.startActivity(context, url, "");
    }

    /** Stops and frees a web view whose screen is going away. */
    public static void webviewDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", list);
    }
}
