package com.pingan.pabrlib.util;

import android.os.Build;
import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String TAG = "PabrAESUtil";
    /*
       * KeyGenerator 类用来生成对称密钥，获得此类的一个实例的方法有两种：1.使用 getInstance 从提供的加密算法
       * 类型生成密钥生成器。2.用提供程序的名字调用 getInstance 方法，然后从提供程序获取一个密钥生成器。
       */
    public static final String AES = "AES"; // 加密算法密钥
    /*
       * 在调用 KeyGenerator 对象的 generateKey 方法之前，需要通过以下某个 init 方法初始化此 KeyGenerator。
       * 调用 init 方法的方式有两种：1.是和算法无关的方式，仅接受参数 keysize 和一个随机源。2.是和算法相关的方式，
       * 它接受一组特定于算法的参数和一个随机源。
       */
    private static String charset = "UTF-8";
    public static final int KEYSIZE = 128;
    private static final String IV_STRING = "16BytesLength111";

    /* CBC 模式必须要设置初始化向量IV，长度为16Byte */
    public static final String AES_CBC_PKC = "AES/CBC/PKCS7Padding";
    public static final String AES_ECB_PKC = "AES/ECB/PKCS7Padding";
    public static final String BC = "BC"; // BouncyCastleProvider

    /**
     * AES加密
     *
     * @param data            加密内容
     * @param key             密钥
     * @param algorithm       加密算法:AES
     * @param transformation  发送者和接收者要对数据进行加/解密操作，需要事先商定好所使用的密码算法,例如：RSA/None/PKCS1Padding
     *                        AES/CBC/NoPadding (128) AES/CBC/PKCS5Padding (128) AES/ECB/NoPadding (128)
     *                        AES/ECB/PKCS5Padding (128) DES/CBC/NoPadding (56) DES/CBC/PKCS5Padding (56)
     *                        DES/ECB/NoPadding (56) DES/ECB/PKCS5Padding (56) DESede/CBC/NoPadding (168)
     *                        DESede/CBC/PKCS5Padding (168) DESede/ECB/NoPadding (168) DESede/ECB/PKCS5Padding
     *                        (168) RSA/ECB/PKCS1Padding (1024, 2048) RSA/ECB/OAEPWithSHA-1AndMGF1Padding (1024,
     *                        2048) RSA/ECB/OAEPWithSHA-256AndMGF1Padding (1024, 2048)
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key, String algorithm, String transformation) throws Exception {
        // 还原密钥
        Key k = toKey(key, algorithm);
        Cipher cipher;
        // 实例化
        if (transformation.contains("CBC")) {
            byte[] ivByte = IV_STRING.getBytes(charset);
            IvParameterSpec iv = new IvParameterSpec(ivByte);
            cipher = Cipher.getInstance(transformation);
            // 使用密钥初始化，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, k, iv);
        } else {
            cipher = Cipher.getInstance(transformation);
            // 使用密钥初始化，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, k);
        }

        // 执行操作
        return cipher.doFinal(data);
    }

    /**
     * AES解密
     *
     * @param data            待解密内容
     * @param key             密钥
     * @param algorithm       加密算法:AES
     * @param transformation
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, byte[] key, String algorithm, String transformation) throws Exception {
        // 还原密钥
        Key k = toKey(key, algorithm);
        Cipher cipher;

        // cipher 初始化
        if (transformation.contains("CBC")) {
            byte[] ivByte = IV_STRING.getBytes(charset);
            IvParameterSpec iv = new IvParameterSpec(ivByte);
            cipher = Cipher.getInstance(transformation);
            // 使用密钥初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, k, iv);
        } else {
            cipher = Cipher.getInstance(transformation);
            // 使用密钥初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, k);
        }

        // 执行操作
        return cipher.doFinal(data);
    }

    /**
     * BASE64解码
     */
    public static byte[] decryptBASE64(String key) throws Exception {
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * 生成密钥（128位默认）
     *
     * @return
     * @throws Exception
     */
    public static byte[] generateKey() throws Exception {
        return generateKey(KEYSIZE, AES);
    }

    /**
     * 返回由指定种子生成的指定算法密钥
     *
     * @param seed
     * @param algorithm
     * @return
     * @throws Exception
     */
    public static Key getSecretKey(byte[] seed, String algorithm) throws Exception {
        KeyGenerator keygen = KeyGenerator.getInstance(algorithm);
        SecureRandom secureRandom = new SecureRandom(seed);
        // 使用种子随机源初始化此密钥生成器
        keygen.init(secureRandom);
        return keygen.generateKey();
    }

    /**
     * 初始化密钥
     *
     * @param keySize         密钥大小
     * @param keyAlgorithm    密钥算法，比如：AES、DES等
     * @return byte[] 二进制密钥
     * @throws Exception
     */
    public static byte[] initKey(int keySize, String keyAlgorithm) throws Exception {
        // 实例化密钥生成器
        KeyGenerator kg = null;
        try {
            kg = KeyGenerator.getInstance(keyAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "不存在此种对称密钥算法：" + keyAlgorithm);
            throw new Exception("不存在此种对称密钥算法：" + keyAlgorithm, e);
        }
        kg.init(keySize);
        // 生成秘密密钥
        SecretKey secretKey = kg.generateKey();
        // 获得密钥的二进制编码形式
        return secretKey.getEncoded();
    }

    /**
     * @return byte[] 8 字节随机盐
     * @throws Exception
     */
    public static byte[] initSalt() throws Exception {
        return new SecureRandom().generateSeed(8); // hash 盐
    }

    /**
     * 转换密钥
     *
     * @param key             二进制密钥
     * @param keyAlgorithm    密钥算法
     * @return Key  密钥
     * @throws Exception
     */
    public static Key toKey(byte[] key, String keyAlgorithm) throws Exception {
        // 生成密钥
        return new SecretKeySpec(key, keyAlgorithm);
    }

    /**
     * 生成密钥
     *
     * @param keySize         密钥大小
     * @param keyAlgorithm    密钥算法
     * @return byte[] 二进制密钥
     * @throws Exception
     */
    public static byte[] generateKey(int keySize, String keyAlgorithm) throws Exception {
        KeyGenerator kg = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 实例化密钥生成器
                kg = KeyGenerator.getInstance(keyAlgorithm);
            } else {
                kg = KeyGenerator.getInstance(keyAlgorithm, BC);
            }

        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "不存在此种对称密钥算法：" + keyAlgorithm);
            throw new Exception("不存在此种对称密钥算法：" + keyAlgorithm, e);
        } catch (NoSuchProviderException e) {
            Log.d(TAG, "NoSuchProviderException：BouncyCastleProvider");
            throw new Exception("NoSuchProviderException：BouncyCastleProvider", e);
        }
        kg.init(keySize);
        // 生成秘密密钥
        SecretKey secretKey = kg.generateKey();
        // 获得密钥的二进制编码形式
        return secretKey.getEncoded();
    }

}
