/*
 * Encrypts UTF-8 text to Base64 AES ciphertext and decrypts it back, using ECB mode with PKCS5
 * padding. Each call builds its own Cipher and key and shares no state. Any failure, including a
 * null argument, is logged and returned as null.
 */
package com.fentevik.lggcb.login.comp.utils;

import android.util.Base64;

import com.fentevik.lggcb.util.Base64UtilsToHttp;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES加解密工具包
 */
public class AESToolkit {
    private static final Logger LOGGER = LoggerFactory.getLogger(AESToolkit.class);

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";//算法/模式/补码方式
    private static final String ALGORITHM = "AES";//算法

    private AESToolkit() {

    }

    /**
     * 解密
     *
     * @param ciphertextBase64Str BASE64文本
     * @param secretKey           密钥
     * @return 明文，失败时为null
     */
    public static String decrypt(String ciphertextBase64Str, String secretKey) {
        String dcString = null;
        try {
            // The key string's bytes are the AES key as is, so they must number 16, 24 or 32;
            // other lengths make init throw, giving null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptContent = cipher.doFinal(Base64UtilsToHttp.decode(ciphertextBase64Str));
            dcString = new String(decryptContent, "UTF-8");
        } catch (Exception ex) {
            LOGGER.error("AES解密异常", ex);
            ex.printStackTrace();
        }
        return dcString;
    }

    /**
     * 加密
     *
     * @param plaintext 明文文本
     * @param secretKey 密钥
     * @return BASE64密文，失败时为null
     */
    public static String encrypt(String plaintext, String secretKey) {
        String textBase64Str = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);//创建密码器
            byte[] byteContent = plaintext.getBytes("UTF-8");//待加密内容
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), ALGORITHM));//初始化为加密模式的密码器
            // PKCS5 pads to whole 16-byte blocks: 5 bytes of text give 16 bytes out, and exactly
            // 16 give 32, as a full padding block is added.
            byte[] result = cipher.doFinal(byteContent);//加密
            textBase64Str = Base64.encodeToString(result,Base64.DEFAULT);
        } catch (Exception ex) {
            LOGGER.error("AES加密异常", ex);
        }
        return textBase64Str;
    }
}
