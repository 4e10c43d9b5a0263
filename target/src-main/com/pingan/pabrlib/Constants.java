package com.pingan.pabrlib;

/**
 * Shared constants for the face detection library. Codes here are plain strings, so callers
 * compare them by string value.
 */
public interface Constants {


    /**
     * Base64 key strings used exactly as written. Changing any single character yields a different
     * key.
     */
    public static final String PK = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZb9GnNGf13pPhMjpocwK7Ld5LsKuTqOFdng8hXCAf7oRnKB6w2DjWzeDhE8EYz4bYJhl/M8bLaPU2opcsZuMRQfCS/+Nw58bJY9oLOfurAQKrFuUYicjH7QCNryRfk79DOt0BsDoi6e+lT9IP4+3hmhf4L2FAbc6IFGwX/yB99wIDAQAB";
    public static final String PKABC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArY8E2DIkAbK8MAW92bu9pGDrMU7qWlQ/4jzRKNPPhl33f+wmTS5bUbHuXd9aww6BZPPXBKvmy5cw66vq/c6tQ/zV88PxaFNVqJxYgoGKGuFqHLkHjq9+MjfU+WDR4B1Mm00C0T+DgC6tjlqpcY6o6G+jMMEixTutnfP2Rnm3cSULCxLFUGJlW1ZAQDNJoHQiU0gXHUFexr90DF9i7m+ZLL3TNMCItFL+B0yOqSL1W45+2D39EMM8xwEaSgELJTGhihDBzGiKGng8d9lB7Qgg5VN3pUaBnMOU9DfU+EUrZnr+NTUb663nTIGIuotvogPs93jDeUjCg2zOLgKSxGI6qwIDAQAB";


    /**
     * Each detect item pairs a string code with a name. Leading zeros are significant, so "00001"
     * does not equal "1".
     */
    interface DetectItem {

        //光静默检测
        public static final String SELF_GLARE = "00001";
        public static final String SELF_GLARE_NAME = "SelfGlare";

        //活体检测
        public static final String LIVING = "00002";
        public static final String LIVING_NAME = "Living";


        //环境光检测
        public static final String ENV_LIGHT = "00003";
        public static final String ENV_LIGHT_NAME = "EnvLight";

        public static final String LAND_MARK = "00011";
        public static final String LAND_MARK_NAME = "Landmark";

        //科技光模组（光静默）检测
        public static final String KJ_GLARE = "00101";
        public static final String KJ_GLARE_NAME = "KjGlare";

        /**
         * Unlike the five-digit codes above, this item's code is a word.
         */
        public static final String PA_PHONE = "paPhone";
        public static final String PA_PHONE_NAME = "PaPhone";
    }

    /**
     * Result codes are compared as strings. "0" and "000000" are distinct values, so matching one
     * does not match the other.
     */
    interface NetworkCode {
        String SUCCESS = "0";

        //访问成功
        String SUCCESS_1 = "000000";

        //token校验失败
        String ERROR_TOKEN_ERROR = "702";

        //未找到场景
        String ERROR_NO_SUCH_SCENE = "700143";

        //转人工审核
        String ERROR_MANUAL_REVIEW = "700145";

        //转人工（无身份证）
        String ERROR_MANUAL_REVIEW_WITHOUT_ID = "700150";

        //超过人脸使用次数
        String ERROR_OVER_COUNT = "700710";

        //人脸使用设备root
        String ERROR_ROOT = "700711";

    }
}
