package com.pingan.pabrlib;

import android.text.TextUtils;

/**
 * Settings assigned once from Builder. Every field is final, but certificates holds the caller's
 * array reference.
 */
public class FaceDetectionConfig {

    /**
     * Valid env values are 0 to 4. setEnv ignores anything outside that range.
     */
    public static final int ENV_PRD = 0;
    public static final int ENV_STG1 = 1;
    public static final int ENV_STG2 = 2;
    public static final int ENV_STG3 = 3;
    public static final int ENV_NONE = 4;

    public final String appId;
    public final String appKey;
    public final String systemId;
    public final String deviceId;
    public final boolean enableLog;
    public final boolean logVisual;
    public final boolean showHintDialog;
    public final String[  ] certificates;
    public final int env;
    public final boolean showGlareVideo;

    private FaceDetectionConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey =builder.appKey;
        this.systemId = builder.systemId;
        this.deviceId = builder.deviceId;
        this.enableLog = builder.enableLog;
        this.logVisual = builder.logVisual;
        this.showHintDialog = builder.showHintDialog;
        this.certificates = builder.certificates;
        this.env = builder.env;
        this.showGlareVideo = builder.showGlareVideo;
    }

    /**
     * The four ids are required. Other defaults: logging off, log visual off, hint dialog on, env
     * ENV_PRD, glare video off, certificates null.
     */
    public static class Builder {

        private final String appId;
        private final String appKey;
        private final String systemId;
        private final String deviceId;
        private boolean enableLog = false;
        private boolean logVisual = false;
        private boolean showHintDialog = true;
        private String[] certificates;
        private int env = 0;
        private boolean showGlareVideo;

        /**
         * A null or empty id throws immediately, so a built config always carries non-empty ids.
         */
        public Builder(String appId, String appKey, String systemId, String deviceId){
            if(TextUtils.isEmpty(appId))
                throw new RuntimeException("appId cannot be null");
            if(TextUtils.isEmpty(appKey))
                throw new RuntimeException("appKey cannot be null");
            if (TextUtils.isEmpty(systemId)) {
                throw new RuntimeException("systemId cannot be null");
            }
            if(TextUtils.isEmpty(deviceId))
                throw new RuntimeException("deviceId cannot be null");

            this.appId = appId;
            this.appKey = appKey;
            this.systemId = systemId;
            this.deviceId = deviceId;
        }

        /**
         * 设置 sdk 调用的环境
         */
        public Builder setEnv(int env) {
            // An out-of-range value keeps the previous env without error. For example, setEnv(7)
            // on a fresh builder leaves env at 0.
            if (env >= ENV_PRD && env <= ENV_NONE) {
                this.env = env;
            }
            return this;
        }

        /**
         * 是否弹框提示动作步骤
         * @param showHintDialog 默认开启，如果是{@code false}则不显示
         */
        public Builder setHintDialogShow(boolean showHintDialog) {
            this.showHintDialog = showHintDialog;
            return this;
        }

        /**
         * 设置证书
         */
        public Builder setLocalCertificates(String[] certificates){
            this.certificates = certificates;
            return this;
        }

        /**
         * 日志开关（默认关闭）
         */
        public Builder setLogEnable(boolean enableLog){
            this.enableLog = enableLog;
            return this;
        }

        public Builder setLogVisual(boolean logVisual){
            this.logVisual = logVisual;
            return this;
        }

        public Builder setShowGlareVideo(boolean showGlareVideo) {
            this.showGlareVideo = showGlareVideo;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        public FaceDetectionConfig build(){
            return new FaceDetectionConfig(this);
        }
    }
}
