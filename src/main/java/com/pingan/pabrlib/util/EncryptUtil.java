/*
 * Fixes AESUtil to AES/CBC/PKCS7Padding for byte-array encryption and decryption. It pairs this
 * with RSAUtils to hand out an AES key as text and to recover one.
 */
package com.pingan.pabrlib.util;

/**
 * AES 加解密工具类
 *
 */
public class EncryptUtil {

    /**
     * AES 加密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return AESUtil.encrypt(data, key, AESUtil.AES, AESUtil.AES_CBC_PKC);
    }

    /**
     * AES 加密key
     *
     * @param key
     * @return
     * @throws Exception
     */
    public static String encryptKey(String key, byte[] keyArr) throws Exception {
        // keyArr is rendered as a bracketed list of signed decimal bytes, so {1, -2} becomes "[1,
        // -2]". That text is what RSAUtils.encrypt receives along with key.
        return RSAUtils.encrypt(key, PabrBytesUtils.byteArray2String(keyArr));
    }

    /**
     * AES 解密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return AESUtil.decrypt(data, key, AESUtil.AES, AESUtil.AES_CBC_PKC);
    }

    public static String decrypt(String str, String key) throws Exception {
        String KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArY8E2DIkAbK8MAW92bu9pGDrMU7qWlQ/4jzRKNPPhl33f+wmTS5bUbHuXd9aww6BZPPXBKvmy5cw66vq/c6tQ/zV88PxaFNVqJxYgoGKGuFqHLkHjq9+MjfU+WDR4B1Mm00C0T+DgC6tjlqpcY6o6G+jMMEixTutnfP2Rnm3cSULCxLFUGJlW1ZAQDNJoHQiU0gXHUFexr90DF9i7m+ZLL3TNMCItFL+B0yOqSL1W45+2D39EMM8xwEaSgELJTGhihDBzGiKGng8d9lB7Qgg5VN3pUaBnMOU9DfU+EUrZnr+NTUb663nTIGIuotvogPs93jDeUjCg2zOLgKSxGI6qwIDAQAB";
        // key is first run through RSAUtils.decrypt with the fixed KEY constant. The result is
        // Base64 text of the AES key, which is decoded below and used to decrypt the
        // Base64-decoded str.
        String decodeKey = RSAUtils.decrypt(KEY, key, true);

        byte[] data = Base64Utils.decode(str);
        byte[] result = EncryptUtil.decrypt(data, Base64Utils.decode(decodeKey));

        // new String uses the platform default charset.
        return new String(result);
    }

}
