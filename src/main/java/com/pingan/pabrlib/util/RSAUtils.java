package com.pingan.pabrlib.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a Base64 X.509 public key, PKCS#1 v1.5 padding. Data longer than one block is handled
 * block by block.
 */
public class RSAUtils {

    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block.
     */
    private static final int PADDING_BYTES = 11;

    private RSAUtils() {
    }

    /**
     * Encrypts the UTF-8 bytes of data with the public key and returns the cipher text in Base64
     * (no line breaks).
     */
    public static String encrypt(String publicKey, String data) throws Exception {
        PublicKey key = toPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = blockSize(key) - PADDING_BYTES;
        byte[] out = doBlocks(cipher, data.getBytes(StandardCharsets.UTF_8), block);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 cipher text that the server made with its private key. With base64Result the
     * plain bytes come back as Base64 text (for binary content such as a key), otherwise as UTF-8
     * text.
     */
    public static String decrypt(String publicKey, String data, boolean base64Result) throws Exception {
        PublicKey key = toPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), blockSize(key));
        if (base64Result) {
            return Base64.encodeToString(plain, Base64.NO_WRAP);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static int blockSize(PublicKey key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            int len = Math.min(block, input.length - offset);
            out.write(cipher.doFinal(input, offset, len));
        }
        return out.toByteArray();
    }
}
