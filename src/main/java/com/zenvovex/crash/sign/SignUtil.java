/*
 * Builds a request signature: encrytSign joins its inputs with the environment's sign value,
 * encryptToSHA hashes that text as UTF-8 with SHA-1, and bytes2Hex writes the digest as lowercase
 * hex.
 */
package com.zenvovex.crash.sign;

import com.zenvovex.crash.environment.Environment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {


    public static String bytes2Hex(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp = null;
        if (bts != null) {
            for (byte bt : bts) {
                // Masking with 0xFF maps a negative byte into 0..255, and single digits get a
                // leading zero, so 10 becomes "0a" and -1 becomes "ff", always two characters per
                // byte.
                tmp = (Integer.toHexString(bt & 0xFF));
                if (tmp.length() == 1) {
                    des.append("0");
                    des.append(tmp);
                } else {
                    des.append(tmp);
                }
            }
        }
        return des.toString();
    }

    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            alga.update(info.getBytes(StandardCharsets.UTF_8));
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // A SHA-1 digest is 20 bytes, so this gives 40 hex characters; if the algorithm is
        // unavailable digesta stays null and the result is an empty string.
        return bytes2Hex(digesta);
    }

    /*
     * 加密方式  aid+sid+sign+ts+token+data
     * */
    public static String encrytSign(String aid, String sid, String ts,String token, String data, Environment environment) {
        String sign = "";
        try {
            String temp = aid + sid + environment.getSign() + ts +token+ data;
            sign = SignUtil.encryptToSHA(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

}
