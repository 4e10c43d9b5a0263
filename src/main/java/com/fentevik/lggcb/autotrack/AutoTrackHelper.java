/*
 * Sets up the event-tracking SDK and supplies the AES helper it uses. initEventTrack builds an
 * EventTrackConfig from the device id, fixed labels and the gate id and secret. It hands the SDK a
 * hex string that encryptByHex makes by encrypting "{}" with the secret, plus a callback for the
 * upload URL and the user id, and then starts auto-tracking. encryptByHex pads the text with zero
 * bytes to whole 16-byte blocks, encrypts it with AES-CBC using the fixed IV from generateIV, and
 * turns the bytes into hex with bytesToHex.
 */
package com.fentevik.lggcb.autotrack;

import com.ms.analytics.android.sdk.EventTrackConfig;
import com.ms.analytics.android.sdk.EventTrackDataAPI;
import com.ms.analytics.android.sdk.SALog;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.Api;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AutoTrackHelper {

    private static final String algorithm = "AES";

    /**
     * With NoPadding, input must be a whole number of cipher blocks, so encryptByHex pads the text
     * itself before doFinal.
     */
    private static final String transformation = "AES/CBC/NoPadding";

    /**
     * AES in CBC mode needs a 16-byte IV; this string gives 16 bytes in the platform's default
     * charset.
     */
    private static final byte[] iv = "abcdefgh01234567".getBytes();

    /**
     * Adds 256 to negative bytes to get 0..255, pads single digits with a leading zero and
     * uppercases the result, so byte -1 gives "FF" and byte 10 gives "0A".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    /**
     * Any failure, including a key whose byte length is not a valid AES size (16, 24 or 32), is
     * rethrown unchecked as RuntimeException.
     */
    public static String encryptByHex(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), algorithm);
            int blockSize = cipher.getBlockSize();

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, generateIV(iv));
            byte[] plaintext = text.getBytes();
            int plainTextLength = plaintext.length;

            // Rounds up to the next block: "{}" is 2 bytes, so 2 % 16 = 2 and the length becomes 2
            // + 14 = 16; a 16-byte input stays 16.
            if (plainTextLength % blockSize != 0) {
                plainTextLength = plainTextLength +
                        (blockSize - (plainTextLength % blockSize));
            }

            // The new array starts as zeros, so the bytes past the copied text serve as zero
            // padding.
            byte[] plainTextArray = new byte[plainTextLength];
            System.arraycopy(plaintext, 0, plainTextArray, 0, plaintext
                    .length);

            byte[] cipherText = cipher.doFinal(plainTextArray);
            return bytesToHex(cipherText);

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Wraps the raw IV bytes as AES AlgorithmParameters, a form that Cipher.init accepts.
     */
    public static AlgorithmParameters generateIV(byte[] iv) throws Exception {
        AlgorithmParameters params = AlgorithmParameters.getInstance(algorithm);
        params.init(new IvParameterSpec(iv));
        return params;
    }

    public static void initEventTrack() {
        EventTrackConfig config = new EventTrackConfig.Builder(
                Util.getUmId(App.getInstance()),
                "youmeng",
                "xdl_client",
                "szwl",
                "",
                getGateAid(),
                getGateAppSecret()).build();
        // The value given to the SDK is the uppercase hex of "{}" encrypted with the app secret,
        // which is 32 hex characters for one block.
        EventTrackDataAPI.getInstance().setEncodeData(encryptByHex("{}", getGateAppSecret()));
        // The callback gives the upload URL from getAnaUploadUrl and the decoded user id from
        // UserInfoUtil, and always returns an empty gateway token.
        EventTrackDataAPI.getInstance().setCallback(new EventTrackDataAPI.Callback() {
            @Override
            public String getUploadUrl() {
                return getAnaUploadUrl();
            }

            @Override
            public String getUserId() {
                return UserInfoUtil.getDecodeUserId();
            }

            @Override
            public String getGwToken() {
                return "";
            }
        });
        SALog.setEnableLog(true);
        EventTrackDataAPI.getInstance().startAutoTrack(App.getInstance(), config);
        EventTrackDataAPI.getInstance().setIgnoredResourceId(true);
        EventTrackDataAPI.getInstance().openTrack();
    }

    public static String getAnaUploadUrl() {
        return Api.BASE_URL + "/luge/track.do";
    }

    public static String getGateAid() {
        return "YOUR_GATE_AID";
    }


    public static String getGateAppSecret() {
        return "YOUR_GATE_SECRET";
    }
}
