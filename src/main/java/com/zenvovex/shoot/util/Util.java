package com.zenvovex.shoot.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvovex.shoot.bean.ResultPhotoUrlBean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Helpers of the shoot pages: strings, JSON, photo results, files and system screens.
 */
public class Util {

    /**
     * Intent extra that carries a ResultPhotoUrlBean from the camera screens back to JsShoot.
     */
    private static final String EXTRA_RESULT_PHOTO = "shoot_result_photo";

    /**
     * Two clicks closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True when the previous accepted click was less than 500 ms ago; otherwise the click is
     * accepted and its time kept. Uses the time since boot, so changing the wall clock has no effect.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * JSON for H5 pages: null fields are written as null instead of being left out, and an object
     * met twice is written out again rather than as a "$ref" the page could not resolve.
     */
    public static String toJSONSerializerString(Object object) {
        return JSON.toJSONString(object, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * Directory for captured and compressed photos, ending with a separator so a file name can be
     * appended: the app's external Pictures directory, or Pictures under its internal files
     * directory when there is no external storage. Created if missing.
     */
    public static String getImgDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The result Intent a camera screen returns with setResult; read back by obtainMultipleResult.
     */
    public static Intent putIntentResult(ResultPhotoUrlBean bean) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_PHOTO, bean);
        return intent;
    }

    /**
     * The ResultPhotoUrlBean put by putIntentResult; an empty bean when the Intent has none.
     */
    public static ResultPhotoUrlBean obtainMultipleResult(Intent data) {
        Object bean = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_PHOTO);
        return bean instanceof ResultPhotoUrlBean ? (ResultPhotoUrlBean) bean : new ResultPhotoUrlBean();
    }

    /**
     * The pictures chosen in the album (PictureSelector) that returned this Intent.
     */
    public static List<LocalMedia> obtainMultipleLocalMediaResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted by hand.
     */
    public static void openSysSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The url without its "http://" or "https://" scheme, so titles and urls compare alike.
     */
    public static String getRemoveHttpUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.replace("http://", "").replace("https://", "");
    }

    /**
     * True for a non-empty string of ASCII digits only.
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
     * Opens the dialer with phoneUrl ("tel:..."); the user places the call, so no call permission
     * is needed.
     */
    public static void makeCall(Context context, String phoneUrl) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Null for an empty path.
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * True when file is an existing file, or was created along with any missing parent
     * directories; false for null, a directory, or a failed creation.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes each non-null stream, ignoring failures.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
