package com.zenvovex.shoot.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {

    public static String bytes2Hex(byte[] byteArray) {
        StringBuilder strBuilder = new StringBuilder();
        String temp;
        if (byteArray != null) {
            for (byte aByteArray : byteArray) {
                temp = Integer.toHexString(aByteArray & 0xFF);
                if (temp.length() == 1) {
                    strBuilder.append("0").append(temp);
                } else {
                    strBuilder.append(temp);
                }
            }
        }
        return strBuilder.toString();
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
        return bytes2Hex(digesta);
    }

    public static String encrytSign(String appSecret, String httpMethod, String path, String serviceCode, String requestId, String body) {
        String s = "";
        try {
            String value = appSecret + httpMethod + body + path + serviceCode + requestId;
            s = encryptToSHA(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


}
