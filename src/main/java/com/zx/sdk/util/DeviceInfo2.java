/*
 * Gathers device and app attributes from Android services: a cached PackageManager, locale,
 * connectivity, Build fields, display metrics, telephony, the MediaDrm device ID and
 * /proc/cpuinfo, with further values supplied by native methods. Most readers catch failures, log
 * them through FileLogger and return a fallback (empty string, null, 0, "unknown" or a fixed
 * boolean) instead of throwing. The PackageManager cache is shared by every method here and by
 * SignatureUtils. Because nativeValues is filled during class initialization, the native
 * implementation must be available before the class is first used.
 */
package com.zx.sdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zx.module.annotation.Java2C;
import com.zx.sdk.core.config.SdkConfig;
import com.zx.sdk.core.model.SdkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo2 {
	private static final String TAG = "e";

	/**
	 * Set from the first context passed to getPackageManager and reused afterwards, whatever
	 * context later callers pass.
	 */
	private static PackageManager packageManager;

	public static PackageManager getPackageManager(final Context context) {
		if (packageManager == null) {
			packageManager = context.getPackageManager();
		}
		return packageManager;
	}

	public static String getCountry2() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Returns an empty string for an absent key, but a key present with a null value still yields
	 * null.
	 */
	private static String getOrEmpty(final HashMap<String, String> map, final String key) {
		if (map.containsKey(key)) {
			return map.get(key);
		} else {
			return "";
		}
	}

	/**
	 * Any failure, such as a null context, is logged and reported as not granted.
	 */
	public static boolean hasPermission(final Context context, final String permission) {
		boolean hasPermission = false;
		try {
			hasPermission = getPackageManager(context).checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		} catch (Throwable e) {
			FileLogger.logError(e);
		}
		return hasPermission;
	}
	/**
	 * Resolves through SdkConfig.context, so that must be set; an unknown package or any other
	 * failure gives null.
	 */
	private static PackageInfo getPackageInfo(final String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager(SdkConfig.context).getPackageInfo(packagename, 0);
		} catch (Throwable e) {
			packageInfo = null;
		}

		return packageInfo;
	}

	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * No active network gives false, but if the lookup itself throws, the method assumes a
	 * connection and returns true.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info != null && info.isAvailable();
		} catch (Throwable e) {
			return true;
		}
	}

	@Java2C.Method2C
	public native static HashMap<String, String> getNativeMap();

	@Java2C.Method2C
	public native static String nativeLookup(String key);

	/**
	 * Falls back to the manufacturer when the brand is empty or the literal "unknown"; an
	 * exception gives an empty string.
	 */
	public static String getDeviceBrand() {
		String brand = null;
		try {
			brand = Build.BRAND;
			if (TextUtils.isEmpty(brand) || brand.equals("unknown")) {
				brand = android.os.Build.MANUFACTURER;
			}
		} catch (Throwable exp) {
			FileLogger.logDebugError(exp);
			brand = "";
		}
		return brand;
	}

	/**
	 * Reads the label resource id. An app whose label is not a resource has id 0, which makes
	 * getString throw, and that case returns null, like a missing package does.
	 */
	public static String getAppName(Context ctx) {
		if (ctx == null) {
			return null;
		} else {
			try {
				String packageName = ctx.getPackageName();
				PackageInfo packageInfo = getPackageManager(ctx).getPackageInfo(packageName, 0);
				int stringId = packageInfo.applicationInfo.labelRes;
				return ctx.getResources().getString(stringId);
			} catch (Exception ex) {
				FileLogger.logDebugError(ex);
				return null;
			}
		}
	}

	private static int getScreenWidth(final Context context) {
		if (context == null) {
			return 0;
		}
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	@Java2C.Method2C
	private static native String getNativeString();

	@Java2C.Method2C
	private native static SdkInfo loadSdkInfo(Context appContext);

	private static int getScreenHeight(final Context context) {
		if (context == null) {
			return 0;
		}

		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.heightPixels;
	}

	@Java2C.Method2C
	private native static long getNativeLong(Context appContext);
	@Java2C.Method2C
	private native static String getNativeName(Context appContext);

	@Java2C.Method2C
	private static native String getNativeName();

	@Java2C.Method2C
	private static native long getNativeLongValue();

	/**
	 * Before API 21 the array stays empty and the result is "". Each ABI is followed by a comma,
	 * so {"arm64-v8a","armeabi-v7a"} becomes "arm64-v8a,armeabi-v7a,".
	 */
	public static String getSupportedAbis() {
		String[] abis = new String[0];

		if (Build.VERSION.SDK_INT >= 21) {
			abis = Build.SUPPORTED_ABIS;
		}
		String info = "";
		if (abis != null && abis.length > 0) {
			for (int i = 0; i < abis.length; i++) {
				info = info + abis[i] + ",";
			}
		}
		return info;
	}

	/**
	 * Returns "unknown" for a null context, when hasSimCard finds no operator code, or when the
	 * code matches none of the three exact-string lists below; otherwise it returns the name tied
	 * to the matching list.
	 */
	private static String getOperatorName(final Context context) {
		String mOperatorName = "unknown";
		if (context == null) {
			return mOperatorName;
		}
		if (!hasSimCard(context.getApplicationContext())) {
			return mOperatorName;
		}
		TelephonyManager telManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
			mOperatorName = "中国联通";
		} else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
			mOperatorName = "中国移动";
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			mOperatorName = "中国电信";
		}
		return mOperatorName;
	}

	@Java2C.Method2C
	 @TargetApi(Build.VERSION_CODES.O)
	private static native String getNativeDeviceId();

	/**
	 * Reads the deviceUniqueId property of a MediaDrm instance for the scheme below and returns it
	 * Base64-encoded without line breaks. Any failure, including an unsupported scheme, gives an
	 * empty string.
	 */
	private static String getDrmDeviceId() {
		MediaDrm mediaDrm = null;
		try {
			// Widevine DRM scheme UUID
			UUID drmUUID = new UUID(-1301668207276963122L, -6645017420763422227L);
			mediaDrm = new MediaDrm(drmUUID);
			byte[] drmId = mediaDrm.getPropertyByteArray("deviceUniqueId");
			return Base64.encodeToString(drmId, Base64.NO_WRAP);
		} catch (Throwable e) {
			FileLogger.logDebugError(e);
			return "";
		} finally {
			if (mediaDrm != null) {
				mediaDrm.release();
			}
		}
	}

	/**
	 * Initialized at class load by calling the native loader below, before any other static method
	 * here can run.
	 */
	private static final String[] nativeValues = loadNativeValues();
	@Java2C.Method2C
	private native static String[] loadNativeValues();

	/**
	 * Tests FLAG_DEBUGGABLE in the app's own flags. A lookup failure is logged and treated as
	 * debuggable, returning true.
	 */
	private static boolean isDebuggable(final Context context) {
		if (context == null) {
			return false;
		}
		try {
			final String packageName = context.getPackageName();
			final PackageInfo packageInfo = getPackageManager(context).getPackageInfo(packageName, 0);
			return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
		} catch (final Throwable e) {
			FileLogger.logErrorWithMessage(TAG, e);
			return true;
		}
	}

	/**
	 * Returns the text after the first colon of the first line containing "Hardware", with its
	 * leading space kept, so "Hardware\t: XYZ" gives " XYZ". No such line, or a line without a
	 * colon, gives null.
	 */
	private static String getCpuHardware() {
		Process process = null;
		BufferedReader bufferedReader = null;
		String ret = null;

		try {
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStream inputStream = process.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("Hardware"))  {
					ret = line.split(":")[1];
					break;
				}
			}

		} catch (Throwable exp) {
			FileLogger.logDebugError(exp);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch(Throwable exp) {
					FileLogger.logDebugError(exp);
				}
			}
			if (process != null) {
				try {
					process.destroy();
				} catch(Throwable exp) {
					FileLogger.logDebugError(exp);
				}
			}
		}
		return ret;
	}

	/**
	 * An empty or null SIM operator code is taken to mean there is no usable SIM.
	 */
	private static boolean hasSimCard(final Context context) {
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return !TextUtils.isEmpty(telMgr.getSimOperator());
	}

	private static SdkInfo deviceInfo;
}
