/*
 * Computes the request sign: a SHA-1 digest of a string's UTF-8 bytes, written as lower-case hex.
 * A platform without SHA-1 gets an unchecked IllegalStateException instead of a checked one.
 */
package com.fentevik.lggcb.nohttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名工具
 */
public class RSAToolkit {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private RSAToolkit() {
    }

    /**
     * SHA-1 of the UTF-8 bytes of {@code content}, as 40 lower-case hex digits; the sign of a request.
     */
    public static String encryptToSHA(String content) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 is not available", e);
        }
        // String.valueOf turns a null content into the text "null", which is then hashed like any
        // other string.
        byte[] hash = digest.digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
        // SHA-1 gives 20 bytes, and each byte becomes two hex digits, so the result is always 40
        // characters.
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // The shift sign-extends negative bytes, and the mask keeps only the high nibble; for
            // byte 0xA7 (-89) this gives 'a', then 7 gives '7'.
            out[i * 2] = HEX[(hash[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[hash[i] & 0xf];
        }
        return new String(out);
    }
}
