package com.zenvovex.deviceid.sign;

import android.util.Base64;

import com.zenvovex.deviceid.utils.AppUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Request signing and encryption for the device-id service.
 */
public class SignUtil {

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each RSA block.
     */
    private static final int PKCS1_PADDING_BYTES = 11;

    /**
     * SHA-1 hex of aid + sid + sign + ts + token + data, the gateway's request signature.
     */
    public static String encrytSign(String aid, String sid, String ts, String token, String data, String sign) {
        return com.zenvovex.crash.sign.SignUtil.encryptToSHA(aid + sid + sign + ts + token + data);
    }

    /**
     * Whether sign (Base64) is a SHA256withRSA signature of the UTF-8 bytes of data by the private
     * half of the Base64 X.509 public key; a malformed sign gives false, as it matches nothing.
     */
    public static boolean rsaVerifyWhitSha256(String publicKey, String data, String sign) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        try {
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (IllegalArgumentException | SignatureException e) {
            // A sign that is not Base64 or not of the key's length is no match.
            return false;
        }
    }

    /**
     * Encrypts the UTF-8 bytes of data with the flavor's RSA public key (RSA/ECB/PKCS1Padding),
     * block by block since one block holds at most keyBytes - 11 bytes, and returns the joined
     * cipher text as Base64 without line breaks.
     */
    public static String encryptToRSA(String data, String flavor) throws Exception {
        String publicKey = AppUtil.getEnvironment(flavor).getRsaPublicKey();
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int blockSize = ((RSAPublicKey) key).getModulus().bitLength() / 8 - PKCS1_PADDING_BYTES;
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += blockSize) {
            out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
