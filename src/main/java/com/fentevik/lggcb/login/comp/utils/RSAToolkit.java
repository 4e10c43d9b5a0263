/*
 * Static RSA helpers that take keys as Base64 text, PKCS#8 for private keys and X.509 for public
 * keys, and parse them again on every call, so no key state is kept between calls. Encrypt and
 * decrypt methods either pass the whole input to one doFinal call or cut it into blocks and join
 * the outputs. genKey produces key strings in the same encodings these methods read. Signing and
 * verifying go through one shared method each, chosen by algorithm name. Those two log failures
 * and return null or false, while the cipher methods throw to the caller.
 */
package com.fentevik.lggcb.login.comp.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RSA加解密工具类.
 */
public class RSAToolkit {

    /**
     * Used for KeyFactory and KeyPairGenerator, and as the cipher transformation through
     * getAlgorithm(), so those ciphers get the provider's default mode and padding for plain RSA.
     */
    public static final String RSA = "RSA";

    /**
     * Signature algorithm names that the wrapper methods pass to sign and verifySign, which give
     * them to Signature.getInstance.
     */
    public static final String MD5_WITH_RSA = "MD5withRSA";
    public static final String SHA1_WITH_RSA = "SHA1WithRSA";
    public static final String SHA256_WITH_RSA = "SHA256WithRSA";
    /**
     * Plaintext bytes per block in encryptByPrivateKeyWithAnyLength: 256 - 11 = 245, the 256-byte
     * modulus of a 2048-bit key minus the 11 bytes that PKCS#1 v1.5 padding reserves. The size is
     * fixed and does not follow the actual key length.
     */
    private static final int ENCRYPT_BLOCK_SIZE = 245;
    private static final int DECRYPT_BLOCK_SIZE = 256;
    /**
     * Used only by sign and verifySign to record the exception they catch before returning null or
     * false.
     */
    private static final Logger logger = LoggerFactory.getLogger(RSAToolkit.class);

    /**
     * 私有构造函数创建工具类
     */
    private RSAToolkit() {
    }

    /**
     * Decrypts in a single doFinal call, so data must be exactly one ciphertext block for this
     * key. Longer input throws rather than being split.
     */
    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey2);
        return cipher.doFinal(data);
    }

    /**
     * Unlike the other methods, this one gets the key from RSAUtils.loadPublicKey and names PKCS#1
     * padding explicitly instead of taking the transformation from a KeyFactory. It also handles
     * only one block.
     */
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = RSAUtils.loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * Reverses encryptByPrivateKeyWithAnyLength by cutting the ciphertext into blocks the size of
     * the modulus and concatenating the plaintext of each block.
     */
    public static byte[] decryptByPublicKeyWithAnyLength(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicKey2 = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, publicKey2);
        // Modulus length in bytes, rounded up. A 2048-bit key gives (2048 + 7) / 8 = 256, and a
        // 4096-bit key gives 512, so the block size follows the key actually passed in.
        int blockSize = (((RSAPublicKey) publicKey2).getModulus().bitLength() + 7) / 8;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int inputLength = data.length;
            // 解密分段
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // Each doFinal leaves the cipher ready for the next block, so one init serves every
            // chunk. For 768 bytes and a 256-byte block, the chunks start at 0, 256 and 512. Empty
            // data skips the loop and returns an empty array.
            while (inputLength - offSet > 0) {
                if (inputLength - offSet > blockSize) {
                    cache = cipher.doFinal(data, offSet, blockSize);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLength - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count rather than incremented by the
                // bytes consumed. This gives the same value because every chunk except the last is
                // exactly blockSize long.
                offSet = i * blockSize;
            }
            return out.toByteArray();
        }
    }

    /**
     * Single-block encryption with the private key. Input longer than one block's capacity makes
     * doFinal throw, so longer data needs the WithAnyLength variant.
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, privateKey2);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts input of any length with the private key, 245 bytes at a time. Every chunk yields a
     * full modulus-sized block, which is what decryptByPublicKeyWithAnyLength expects to split on.
     */
    public static byte[] encryptByPrivateKeyWithAnyLength(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, privateKey2);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int inputLength = data.length;
            // 加密分段
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // For 600 bytes the chunks are 245, 245 and 110 bytes. With a 2048-bit key they
            // produce 3 × 256 = 768 bytes of output. Empty input returns an empty array.
            while (inputLength - offSet > 0) {
                if (inputLength - offSet > ENCRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(data, offSet, ENCRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLength - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * ENCRYPT_BLOCK_SIZE;
            }
            return out.toByteArray();
        }
    }

    /**
     * Single-block public-key encryption. The result is meant for decryptByPrivateKey, and the
     * same one-block length limit applies.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicKey2 = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);
        return cipher.doFinal(data);
    }

    /**
     * Creates a fresh 4096-bit pair and returns it under the keys "publicKey" and "privateKey". It
     * also prints the public key to standard output.
     */
    public static Map<String, String> genKey() throws NoSuchAlgorithmException {
        Map<String, String> keyMap = new HashMap<>();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
        // 4096 bits makes a 512-byte modulus, larger than the 256 bytes that ENCRYPT_BLOCK_SIZE
        // was sized for. decryptByPublicKeyWithAnyLength still adapts because it reads the modulus
        // length.
        generator.initialize(4096, new SecureRandom());
        KeyPair keyPair = generator.generateKeyPair();
        // getEncoded yields PKCS#8 bytes for the private key and X.509 bytes for the public key,
        // the same formats the other methods parse. Base64.DEFAULT adds line breaks, which
        // Base64.decode with DEFAULT accepts.
        String privateKey = Base64.encodeToString(((RSAPrivateKey) keyPair.getPrivate()).getEncoded(), Base64.DEFAULT);
        String publicKey = Base64.encodeToString(((RSAPublicKey) keyPair.getPublic()).getEncoded(), Base64.DEFAULT);
        keyMap.put("publicKey", publicKey);
        keyMap.put("privateKey", privateKey);
        System.out.println(keyMap.get("publicKey"));
        return keyMap;
    }

    /**
     * Demonstrates the hybrid scheme used with these helpers. A public-key-decrypted block
     * supplies the key for AESToolkit, and a SHA256withRSA signature over the decrypted text is
     * then checked.
     */
    public static void main(String[] args) throws Exception {
        try {
            String content = "zaErHYcrvypM1qxtSsoTvVTB0zR7rCl2Cpexhh3WMCkJesbuRcA6aRFLjXYMKn9FHONr3tM0ScohWjtgRfzgbee1OTNbkYGC73ekCiLUe63ApizZmb8SAW/B0pNWHrmq/pt+dMlHm6nK7PIByh96qHJqxBRdMAeDxo5AJnH1nKniTdM0jCPA4voxkk4u4+0Z/Nq3sTkLWABrcCPA787IwYDKVZrFpxzpskGY8BEH5bLPgU2CqDzmalJBAH8KFnzDcmrEFF0wB4PGjkAmcfWcqUBwKjyc6/h53B0GZjhajPGP+hS3By84i6XTBmHUtPNg3LW0yjhQvJ5JrdzytQRYhr1zbPrxIl/VGAf6yuu8UCirtLQPmdWeLKQO7bKeSfFvE8U/f2rHDMgxZ0brJgGrym+8BubssppOY6oNkvIRKMVrjt1Zf0w5Ay/krrv7fZ+isaAXw1l1vOekq4AN++mPnAbUwSl+aqHDdUaPyZRFOiCPtqrhXAPdIeVqa2ygMKKDwTi334m5+BoJP2UIDY+etviu4WbyGAguYB9oGoAvOtb3CLJUbICSHV6etliNVRrtRH/qembbqz+eL/ZwJ/EUdhoERXDHSPHeU94JdKkMh51TkJHG5fx8OmcTideGh/nAZUKau9szAItAVkK6CMs05HXCN3HhdTSRQJGugcX7SohRPjmmj0Z7td3xBIxc3MMzs2KpV1WgZEFaq5BGQiPw6wyVSGsEG3X/+SABdI/QiNK9fBnQsagP93PDc6n4VSbaY0/KqKPCe4Nhxghz65DeIsiiDHCkhoK7YmS4s92lWCwRopbmu06AgHw1ii8vdgaFPRzhsiLnJ3wviS9QSFa7BRAv99VzWWRvRQgRzpdTSu9jDAc+mWZTg771YtbrqKkG21TqfyB6eS3BMFSL7ywqX0wXv94aKb0Gmw8lGSNrJ58YwSgtYpxWNUwcH0J4CrWCI+e3BfHHYhs+UjEY09DM8izoSA8CvwjZzJCsRcTXfUlOE9n1rMxKAp1WEngV1MSKYSEi8X2Zyw7puMjn6IA3V56wUdFjTzLH8DbyKP7uWJq44yyelzkDC/wIsxtvSQ6+aXqmttJDNsUXnIHWwK+5uvzN+arQ9R10nriv1raK77mHwMv2gFlnacgljfL1kzNxkI+BPSfDh5JEJnv1y0KeGrO75sgjImrBsMMYuPu2v3qPY5XoqDJs2nSbc2zYnR56qhRgXMjzTw5r043gU2TIk3H6cAGEi+PxkKPnictiIz7rmEfI/HiCKwuauiH/lDbRr/5KCqVHJSfxWoC6SkIu02HiWLbg41UL1iMa6XzA5X7uTxa/ksJ2tXsi1s0BKq/hK5BKPVMNTBcqFB3rlhXMa/Ihrzoo5sNa0cCGmurR06NV3Pen4fbFv8tDUJ2moCnspGr7Un3ZzO6r7t258hVY+2+W0hL4C0tHXz/376d8Q99UmaVdRs0Bwnn8oFNjQXccn1eyP9Udu7m/r1yPztmT876NKvhRyZxz/DO5d1b8bIcVEZSQQFZXWUmmbqtKbqcsBdX7RTpJXsibEFnUOz+tIyBQ3drs4XFndtD9x363oQBG8JKzTKaFFDRKpculaq4ligt2G+acWNuSTzswKLS509Mwj6JzqZRsz3+XZl1gSkc2mVWfFz9I6vOebIcPspTislwGPoOh9+lq1+zKQM6p+tAZ6eXTIxGqTkSB4asgF14mKSjE1n8PdrH0bv/9KFMSExThMGGQ8EeL1AgEr99biXGnWWkg8tFM2ht3SyaY46TWbKLEysFF+bLNKKQoBQiJHe182Ghx9ZEfP1RbTcyvIUQvPAXSeCDlMwy/U9BFv1ruWXavUp1Flj0Nm4SKNyEDoJP7fEjabCrFgVyo/ZO6zCZ5i77Tq9MNLGN0AGGZxXgIBEI6nvinSAvmCFScyeGL9fnhXtqQgNi34Zt+XekEFIcW0utmdLjXDIXwqMCEdL6jgGJhDRUQPJIKtbRP1BFapjWzzR7IkNSgsyDSZ41TO8XmcegJR9vMYNdRVU0n+5YGXv/0wapWwTnDy6UMxVifGmh808B2TGkDfEVYUJmxz83tJQ/icnoe8PAMc/In3HHhYU64yU+nvASD0C932ekpK1uGwPCOgXqgyZGpYGweEcfM/lVXEeSZ1WKpGthwGgJb4RTkqxVfKwtkOteDCT3clfb3m3kcB6EDbGXVmA8dbLRj2tneqmB4Am/1EUu4Vs1vSoMoKHj0YuRh1mU0yaamVi/gX3Me4drQyeX0kdLC2dqUjr7OvhoUyVV8LyeDfj0FVnDilqS1uInSJ5GGf3WULHdiBC7jzqav+zxmqVwtzgxGlVn9S3m3RihWXivOLs8UnRiOy32NmTcKG9wNf2Cl/8XIJMm1hRo9/TGKHrcWeFGvbbp3qDdlet/6yS4mPvLqFr+JVRBnf39yEvcw1s9cORBO3kf1Fzk1Ds0mWE41Fkte+t+xg0Nde8N7DFKBiSxvwdl57bvEzDwtaY5ZJaCRR8Tha9xB8+nq1ldEnuv2qny6Ks6yHV6NHxJuBQEh/8Y+EWfkFOv8KuXtku3GzjAMkOMxp7Xc90Tbic0OJzfAjvZudRzwQT07LcWT1Apbvh/4iwHJvsZdndX0p/JNCG65XSpkYuninYePp0ou1xup4HQWZDW6y93sof16PqD/9uewATxr08p1L/Gake2xVkwq02GJQkFz15ov9e/qfpxCa40VV6+P1mMZp7MiuxirOpNXB8CJK8sgEx0mFbbbxuUyuJ18WPFReiyNQ36WNUIT52yaDA9ncM5H0FePZbGxpgm3fFA3YpO3AJfv3JQw47wS4ysU9zKHp3TK97rmb27adGLOxYXM3V6TLvM2Br0+4zz0+zhDDeXiNvzCQr0mlXDdFC9bMpeb3HO9kU/SIj3zFS8txdAY4InFrAfNbf+Fy9L56E41Q7PdvlkkmsI+vT2Db/Ht3jDdoKZ5miJ91acROw/iRag/lRV26uy7vZV/CWyXlvqb9GhPaQT4ysSx1QfHMpmY8sbTQGv+9eCDGhPMBNDtEjTOkKaHQsAdOxrXwV2r+rz8gH6GJetyNNhBp09uWV+vOyl0C833xtXuqW5012n+kTT6SJy+v5ba3K0kvXicQFfNRMw0GeQfAaWscpWDH7WYSycV5vLt7Cwv00s5AJU/SRkrCMwEukFpuRdQAVAXBpPkOdZ3rtPZDnMmC3tfleGgDyPC+IKM1wHb9tehTjhQeviawBUZ1dCDpUoO1oIvUHSi7wb1CHfvaTSY1/ZnGpTdEY6K9srouxiWb9/uXy2vMvFM7DNUj+FjeQq0HJSTFBa+lnZ3jRFQQZrPlN5oFaVNAkybjFmmOEYI8XEZIAJcFsJqjJlIIu/kFRKV3824O4+CvFOs/2GtiWzRwvkXu8uF07yKeg/2eKlKHf/qaXbQhLl8V5YFc53IQnkPYa5qeua34pNYumTkcOLhdWY53rRM8XtiXzG8D8b/akf/cxOUP+QJOZZln9qlBHlo8NMT8a0XTlPdzTXZTE9BoCDlgSrMRwu1v4g796iCIos+aiK9ibeCDuw1kcOTR3FXHGQKGUGCVsjVn7J8i8QRCzbLrGPdbwJSc2TMnqCgDBSTZRqbcIfGaBp+N5XxmUsS8d+lXmfcqd2Vbv5ihbRjdu23UARDMFtQSjbKDYRe4trtJ5+134eRxFWiRpddmE58YQYvjcLCTTMryewXba53/SHhhW+tfqzQbcGO700Wq3C7dpZftK+5ag7BKTlYwP5kkgwh8M0V8w1fPs54hrOxFns4sVkmBPei+HbxYgZhe5DbdAzq28jUrWzFbzgqA38AWy2/toqFsrQ/2GScPzfqLdog9IlVFrw9sXLRE0j/QI7qXsCaLPaawyD2UYdP0Ng1TDVLlmB3Mo6KZ+YOtDFhfLMIB1iAD2fhc3hCbMbDKr/bqbVRAisw2bJux/U2bAUSeEgEn/0UpypbcJWMq/MOCbDwXbO118B8JnVlZIBeOcX4VFC5dWUN0f3rzWSN6noTfp2D16ZyUwtwNRkpTvzrus/1MyZq+N37t7MsyRfHTmyDOB8h+TIYSqi/Phbdj0caYZljo7CGQSUwQVJlXqx2AJUjOOSMXkUsJqVrUVsnmQwSWr/Bv1TyMn2a4iKJ8YAZnduUJW1/ER/pe5FTzdJ+XA5z7jmrP/4gpdVmm1W6QaIHbAcWdaCIsFKtA8FlG7EwBpMcRZYjYtAwHFoYqufIksI4y3lvY41O7YDRd4m0koD/8kv+olRIp9OjaxyZx8e70hTa6lxpDK0PH+0P1LL8WPy1XNXXds6rIEEsUIIypiIS1mXm2ay+wK098Vj+mL+2hsurJafbbCBKG5qQzR2gzH3AXYBJuffcfIU7Mbh1gHOTBGYmKgeQfMmLtsNuwxgYccLVlf/c0WUAHpidjss/sZHKu814RvkAGVI4qEnSSUw1Ggk5EgPS48yuAQVY/ZqkCtWXfHPbZx8i/WJHvJf5ireIasTyQOz5CaWnnRSD428kh9WV/9zRZQAemJ2Oyz+xkcpYZS58knbQxFedGaUStQAPXY9G3kDeiFUN3ISTJhrPHOXTdZ43IvRX5YEVxemy7KqHd08q5jzoTOyVbApI1tc4y3RJhJ/Cp9FZL0X7M9zwRrWfPRZtVWYpDGfANOwds9f0DaYDD28y8OVUhuneFVvoPFFb6ozr+QIKg5wQ/KKc+g==";
            String encryptPublic = "R7yLGVNAU1EjZoJOKz8xw5iEiYbVlzuC/Ku2bmz4lFr+GMkLzzbIqgix+RwZDaMWo6g0tXXYc1ULa/EIp/4jDncQHQdIpuQtnfXL60EDjIT0sqDBreVeIvG9H+aq7cFsha0WxADu6ZNT6S4giK+VDAuG4LriGXGEGvQjogv3iBWxbFYtDpNnkINwa4FUXgVJz22tXsBHgspX29FjlNvpq5nRoQwdZpSkoceNFfbAEPSdOfX0ACGrI1iVgja2+I8JiJxyTKezfIGF6vkyVTTdDHpbYTyQMUKt6soK0x2BEi77SXrvcDS8WjqnTuLssg6lGNYBmVgBGjIBVe0MswLxgA==";
            String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg96Ehn/8vdYhfMSgf/ur610itiYgqaihF5X7pPaknI4qHWU0qB+GR9nNBnDwpPZK9Xy5Jtp9sTEhId/zHlyW2jdC8jpQiaWb+B/8XK4FhFhhke1aK67bToatPMM5C5W41VA/o+4RrX3eFLUzrt2Rg3xmBK8glHGR0YxoB6qNt1LsPJupnuOdPqXMp6O4yr6CWtXY2b+ymvqPuTwOe711y2P9SwpxnATq4ViueI6yh1ZfqND6lOQqxZ3f8PVSXnWBipcL3Kvi9rH9ZvpMfj9SipgDiGJyxFGj19gsxd42yKIVMzvXlAA32YCpwLjmOKsVac3B1CmOKYBqli0IX6xHHwIDAQAB";
            // 先用公钥解出 AES 密钥, 再用其解密内容
            String sourceString = AESToolkit.decrypt(content, new String(decryptByPublicKey(Base64.decode(encryptPublic, Base64.DEFAULT), publicKey)));
            System.out.println(sourceString);
            // The signature is verified over the UTF-8 bytes of the decrypted text, so the signer
            // must have hashed the same UTF-8 encoding. The flag 0 equals Base64.DEFAULT.
            System.out.println(verifySignSHA256WithRSA(publicKey, sourceString.getBytes(StandardCharsets.UTF_8), Base64.decode("WTn3hQSUCBAqUx/oYgAjv+uZUT9NVH3EjypEN1wn88A8JK/5Rts5p/usYwESPdFtdJg34wb9hgesAY7kyM0ihZu8NXuZ41mypoI1oVlJu4csSVLt6/nAMFUvDLnwVRZoi6budUwfHdLPQRXIJwG6VCpP5Xuiwa0Sz9sal2DkGPzq7r2CpV77M6Opu/nMhZ2HQsq8k0gNyb/llMOp0CrHu8koqWggtkn7l0G0N/Lep/Dob841W/mM0Mh6PxX4WUJBNuFSwLA+S/BSHCrKsocjRTLHVj96LEDU+LWFqAMNYKtDaM93BvibaQip6hnymbSUHN1OKgyw7ul8tIO9udKaEw==", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用私钥对数据进行签名
     *
     * @param key       密钥
     * @param data      数据
     * @param signature 加密方式
     * @return 签名后的数据
     */
    public static byte[] sign(String key, byte[] data, String signature) {
        // Any failure, including a malformed key, an unknown algorithm name or a signing error, is
        // logged and turns into a null return. Callers must check for null before using the
        // result.
        try {
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature sig = Signature.getInstance(signature);
            sig.initSign(privateKey);
            sig.update(data);
            return sig.sign();
        } catch (Exception e) {
            logger.error("签名异常", e);
        }
        return null;
    }

    public static byte[] signMD5WithRSA(String key, byte[] data) {
        // MD5withRSA signature over data, with null on failure as in sign.
        return sign(key, data, MD5_WITH_RSA);
    }

    public static byte[] signSHA1WithRSA(String key, byte[] data) {
        // SHA1withRSA signature over data, with null on failure as in sign.
        return sign(key, data, SHA1_WITH_RSA);
    }

    public static byte[] signSHA256WithRSA(String key, byte[] data) {
        // SHA256withRSA signature over data. A signature made here verifies with
        // verifySignSHA256WithRSA and the matching public key.
        return sign(key, data, SHA256_WITH_RSA);
    }

    /**
     * 使用公钥对数据进行验签
     *
     * @param key       密钥
     * @param data      数据
     * @param signature 签名
     * @param sign      加密方式
     * @return true:验证合法 false:验证非法
     */
    public static boolean verifySign(String key, byte[] data, byte[] signature, String sign) {
        // A malformed key, an unknown algorithm or a badly formed signature all end in false, so a
        // caller cannot tell an error from a signature that simply does not match.
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            KeyFactory kf = KeyFactory.getInstance(RSA);
            PublicKey publicKey = kf.generatePublic(x509KeySpec);
            Signature sig = Signature.getInstance(sign);
            sig.initVerify(publicKey);
            sig.update(data);
            // Returns true only when the signature matches this exact byte sequence under the
            // named algorithm. Any change in the data or its encoding gives false.
            return sig.verify(signature);
        } catch (Exception e) {
            logger.error("验签异常", e);
        }
        return false;
    }

    public static boolean verifySignMD5WithRSA(String key, byte[] data, byte[] signature) {
        // Checks an MD5withRSA signature. It answers false both on mismatch and on any error.
        return verifySign(key, data, signature, MD5_WITH_RSA);
    }

    public static boolean verifySignSHA1WithRSA(String key, byte[] data, byte[] signature) {
        // Checks a SHA1withRSA signature. It answers false both on mismatch and on any error.
        return verifySign(key, data, signature, SHA1_WITH_RSA);
    }

    public static boolean verifySignSHA256WithRSA(String key, byte[] data, byte[] signature) {
        // Checks a SHA256withRSA signature against the X.509 public key, and is the form that main
        // uses.
        return verifySign(key, data, signature, SHA256_WITH_RSA);
    }
}
