/*
 * Computes a hex digest of the signing certificates of the package named in SdkConfig, using
 * DeviceInfo2's shared PackageManager. getSignatureHash fetches the signatures and passes each to
 * digest, returning "error!" when nothing is computed.
 */
package com.zx.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zx.sdk.core.config.SdkConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureUtils {
    /**
     * Turns each byte into two lowercase hex digits: OR-ing with 0x100 forces three digits and
     * substring drops the leading one, so 0x0A gives "10a" and then "0a". An unavailable algorithm
     * leaves "error!".
     */
    private static String digest(final Signature signature, final String algorithm) {
        byte[] bytes = signature.toByteArray();
        String sig = "error!";
        try {
            final MessageDigest messageDigest = java.security.MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                bytes = messageDigest.digest(bytes);
                final StringBuilder sb = new StringBuilder();
                for (final byte b : bytes) {
                    sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                }
                sig = sb.toString();
            }
        } catch (final java.security.NoSuchAlgorithmException e) {
            FileLogger.logDebugError(e);
        }
        return sig;
    }

    /**
     * Only "MD5" produces a digest; any other method returns "error!". With several signatures the
     * last one wins. A null array from getSignatures throws in the loop and is caught, which also
     * gives "error!".
     */
    public static String getSignatureHash(final String method) {
        String sigHash = "error!";
        try {
            final Signature[] signatures = getSignatures(SdkConfig.context, SdkConfig.packageName);
            for (final Signature signature : signatures) {
                if ("MD5".equals(method)) {
                    sigHash = digest(signature, "MD5");
                }
            }
        } catch (final Exception e) {
            FileLogger.logDebugError(e);
        }
        return sigHash;
    }

    private static Signature[] getSignatures(final Context context, final String packageName) {
        try {
            final PackageManager pm = DeviceInfo2.getPackageManager(context);
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (final PackageManager.NameNotFoundException e) {
            FileLogger.logDebugError(e);
            return null;
        }
    }
}
