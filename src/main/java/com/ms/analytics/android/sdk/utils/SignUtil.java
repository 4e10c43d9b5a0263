/*
 * Builds request signatures: encrytSign concatenates the project id, signature, the SDK instance's
 * getSign() value, nonce, timestamp and data in that order, hashes the UTF-8 bytes with SHA-1 and
 * returns lowercase hex.
 */
package com.ms.analytics.android.sdk.utils;

import com.ms.analytics.android.sdk.EventTrackDataAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {

    /**
     * 将二进制转换成16进制
     */
    public static String bytes2Hex(byte[] buf) {
        StringBuilder strBuf = new StringBuilder();
        if (buf != null) {
            for (byte b : buf) {
                // Masking with 0xff makes negative bytes positive, and a single hex digit gets a
                // leading zero; for example, -1 gives "ff" and 10 gives "0a", so the 20 bytes of a
                // SHA-1 digest make 40 characters.
                int c = b & 0xff;
                String h = Integer.toHexString(c);
                if (h.length() == 1) {
                    strBuf.append("0");
                    strBuf.append(h);
                } else {
                    strBuf.append(h);
                }
            }

        }
        return strBuf.toString();
    }

    public static String encryptToSHA(String info) {
        byte[] digesta;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(info.getBytes(StandardCharsets.UTF_8));
            digesta = sha.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // With no digest, bytes2Hex returns an empty string.
            digesta = null;
        }

        return bytes2Hex(digesta);

    }


    public static String encrytSign(String projectId, String signature, String nonce, String timestamp, String data) {
        String token = "";
        try {
            String s = projectId + signature + EventTrackDataAPI.getInstance().getSign() + nonce + timestamp + data;
            token = encryptToSHA(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }


}
