package com.fentevik.baseapp.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request data with the app's keys (see {@link PrivateKeys}).
 */
public class SignUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_BYTES = 11;

    /**
     * Encrypts the UTF-8 bytes of data with the key that PrivateKeys.getPrivateKey(isLive,
     * isPublic) names, block by block, and returns the joined blocks as one Base64 text without
     * line breaks. The key is Base64 of a PKCS#8 private key or of an X.509 public key. Returns
     * "" for null data or when the key cannot be used.
     */
    public static String encryptToRSA(String data, boolean isLive, boolean isPublic) {
        if (data == null) {
            return "";
        }
        try {
            Key key = readKey(PrivateKeys.getPrivateKey(isLive, isPublic));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8 - PADDING_BYTES;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty data still gives one encrypted block.
            int offset = 0;
            do {
                int length = Math.min(blockSize, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, length));
                offset += length;
            } while (offset < plain.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Key readKey(String base64Key) throws Exception {
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        try {
            return factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (Exception notPrivate) {
            return factory.generatePublic(new X509EncodedKeySpec(encoded));
        }
    }
}
