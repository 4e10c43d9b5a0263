/*
 * Encrypts a file with a fresh random AES key. encrypt reads the whole file into memory with
 * fileToBytes, encrypts it through EncryptUtil, and writes the ciphertext with bytesToFile to a
 * timestamped path from FileUtils. It then returns that path together with the key text. One
 * shared SecureRandom supplies the key characters, and the two generate methods only build sandbox
 * path strings.
 */
package com.pingan.pabrlib.util;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Random;

public class FileEncryptionUtils {

    private static Random random = new SecureRandom();
    private static final String TAG = "FileEncryptionUtils";

    /**
     * 文件AES加密
     */
    public static Pair<String, String> encrypt(Context context, String inputFilePath) {
        try {
            // 生成随机密钥
            String keyBack = getRandomString(16);
            // The alphabet is ASCII, so 16 characters give exactly 16 UTF-8 bytes, an AES-128 key.
            byte[] keyBackBytes = keyBack.getBytes("utf-8");
            // 加密
            byte[] fileBytes = fileToBytes(inputFilePath);
            byte[] passwordEnc = EncryptUtil.encrypt(fileBytes, keyBackBytes);
            String filePath = FileUtils.generateEncryptFileUri(context);
            bytesToFile(passwordEnc, filePath);
            // bytesToFile logs and swallows write errors. Comparing the written length with the
            // ciphertext length is the only sign here that the write failed or was cut short.
            if (new File(filePath).length() != passwordEnc.length) {
                return null;
            }
            // The caller must keep keyBack to decrypt the file, since this method stores it
            // nowhere else.
            return new Pair<>(filePath, keyBack);
        } catch (Exception e) {
            Log.d(inputFilePath);
            // Every failure here, whether in reading, encryption or writing, ends in null rather
            // than an exception.
            return null;
        }
    }

    /**
     * 生成指定长度的随机字符串
     *
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62-symbol alphabet.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 文件读取内容转化为字节
     */
    private static byte[] fileToBytes(String filePath) {
        byte[] bytes = null;
        File file = new File(filePath);
        if (file.exists()) {
            InputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The file is read whole into one array sized from file.length(). A file that does
                // not exist makes this method return null.
                int length = (int) file.length();
                bytes = new byte[length];
                int count = 0;
                while (count < length) {
                    count += fis.read(bytes, count, length - count);
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                throw new RuntimeException(e);
            } finally {
                IOUtils.closeQuietly(fis);
            }
        }
        return bytes;
    }

    public static void bytesToFile(byte[] inputBytes, String outputFilePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFilePath);
            fos.write(inputBytes);
            fos.flush();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    public static String generateDecryptVideoUri() {
        return FileUtils.getSandBoxPath() + "/decrypt/" + System.currentTimeMillis() + ".mp4";
    }

    public static String generateEncryptFileUri() {
        return FileUtils.getSandBoxPath() + "/encrypt/" + System.currentTimeMillis();
    }

}
