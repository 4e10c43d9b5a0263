// Stand-in for the ZX device-id SDK's SdkReporter (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.service;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zx.sdk.core.config.SdkConfig;
import com.zx.sdk.core.model.SdkInfo;
import com.zx.sdk.core.stats.SdkStats;
import com.zx.sdk.core.stats.TimeRecorder;
import com.zx.sdk.identity.ZidUtils;
import com.zx.sdk.util.DeviceInfo2;
import com.zx.sdk.util.FileLogger;
import com.zx.sdk.util.SignatureUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Reports the device and issues the id.
 *
 * <p>The library would send this report to its vendor's server and take the zid and aids from
 * the answer. That server can't be had, so nothing is sent: the id is derived on the device from
 * the collected facts, and the report is kept only as a local record in the SDK's file log.
 */
public final class SdkReporter {

    /** An ANDROID_ID that many old devices share, so it identifies none of them. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private SdkReporter() {
    }

    /**
     * Issues a new zid and aids when there is none, the current one has expired, or the device
     * fingerprint has changed, then records the report locally. No network is used.
     */
    public static synchronized void report() throws Exception {
        Context context = SdkConfig.context;
        if (context == null) {
            throw new IllegalStateException("SdkConfig not init");
        }
        SdkInfo info = collect(context);
        String fingerprint = fingerprint(info);
        String zid = SdkConfig.zxid;
        if (ZidUtils.isZidExpired(zid) || !zid.endsWith("-" + fingerprint)) {
            long expiry = System.currentTimeMillis() / 1000 + SdkConfig.ZID_VALID_SECONDS;
            JSONObject aids = new JSONObject();
            aids.put("appAid", sha256(fingerprint + "|" + info.packageName));
            aids.put("venderAid", fingerprint);
            ConfigStore.save(SdkConfig.ZID_VERSION + "-" + expiry + "-" + fingerprint, aids.toString());
        }

        JSONObject record = new JSONObject();
        record.put("info", info.toJson());
        record.put("zid", SdkConfig.zxid);
        record.put("starts", SdkStats.INSTANCE.getStartCount());
        record.put("startTime", SdkStats.INSTANCE.getLastStartTime());
        record.put("costMs", TimeRecorder.elapsed());
        FileLogger.info("report " + record);
    }

    private static SdkInfo collect(Context context) {
        SdkInfo info = new SdkInfo();
        info.packageName = SdkConfig.packageName;
        try {
            info.brand = DeviceInfo2.getDeviceBrand();
            info.model = DeviceInfo2.getModel();
            info.abis = DeviceInfo2.getSupportedAbis();
            info.appName = DeviceInfo2.getAppName(context);
            info.language = DeviceInfo2.getLanguage2();
            info.country = DeviceInfo2.getCountry2();
        } catch (Throwable e) {
            // DeviceInfo2 calls its native loadNativeValues() while the class initialises; without
            // that native library the class can't be used, so the same facts are read here.
            FileLogger.logDebugError(e);
            info.brand = TextUtils.isEmpty(Build.BRAND) || "unknown".equals(Build.BRAND) ? Build.MANUFACTURER : Build.BRAND;
            info.model = Build.MODEL;
            info.abis = Build.SUPPORTED_ABIS.length == 0 ? "" : TextUtils.join(",", Build.SUPPORTED_ABIS) + ",";
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            info.appName = label == null ? null : label.toString();
            info.language = Locale.getDefault().getLanguage();
            info.country = Locale.getDefault().getCountry();
        }
        try {
            info.signatureMd5 = SignatureUtils.getSignatureHash("MD5");
        } catch (Throwable e) {
            // SignatureUtils reads the PackageManager through DeviceInfo2 (see above).
            FileLogger.logDebugError(e);
        }
        info.manufacturer = Build.MANUFACTURER;
        info.hardware = Build.HARDWARE;
        info.board = Build.BOARD;
        info.sdkInt = Build.VERSION.SDK_INT;

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || SHARED_ANDROID_ID.equals(androidId)) {
            info.deviceKey = ConfigStore.getInstallId();
        } else {
            info.deviceKey = androidId;
        }
        return info;
    }

    /**
     * 32 hex characters from the device key and the hardware facts that don't change with
     * settings (language and country are left out).
     */
    private static String fingerprint(SdkInfo info) throws Exception {
        return sha256(info.deviceKey + "|" + info.brand + "|" + info.model + "|" + info.manufacturer
                + "|" + info.hardware + "|" + info.board + "|" + info.abis);
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format(Locale.US, "%02x", digest[i] & 0xFF));
        }
        return sb.toString();
    }
}
