package com.ms.analytics.android.sdk;

/**
 * The fixed values that every tracked event carries, handed to EventTrackDataAPI.startAutoTrack.
 */
public class EventTrackConfig {
    private final String userUniqueId;
    private final String userUniqueIdType;
    private final String bizProject;
    private final String bizLine;
    private final String browserKernel;
    private final String appid;
    private final String sign;

    private EventTrackConfig(Builder builder) {
        this.userUniqueId = builder.userUniqueId;
        this.userUniqueIdType = builder.userUniqueIdType;
        this.bizProject = builder.bizProject;
        this.bizLine = builder.bizLine;
        this.browserKernel = builder.browserKernel;
        this.appid = builder.appid;
        this.sign = builder.sign;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getUserUniqueIdType() {
        return userUniqueIdType;
    }

    public String getBizProject() {
        return bizProject;
    }

    public String getBizLine() {
        return bizLine;
    }

    public String getBrowserKernel() {
        return browserKernel;
    }

    public String getAppid() {
        return appid;
    }

    public String getSign() {
        return sign;
    }

    public static class Builder {
        private final String userUniqueId;
        private final String userUniqueIdType;
        private final String bizProject;
        private final String bizLine;
        private final String browserKernel;
        private final String appid;
        private final String sign;

        /**
         * @param userUniqueId     device or user id sent as userUniqueId
         * @param userUniqueIdType what kind of id userUniqueId is
         * @param bizProject       project the events belong to
         * @param bizLine          business line the events belong to
         * @param browserKernel    web kernel name sent as ext.browserKernel
         * @param appid            upload app id
         * @param sign             secret mixed into the upload signature
         */
        public Builder(String userUniqueId, String userUniqueIdType, String bizProject, String bizLine,
                       String browserKernel, String appid, String sign) {
            this.userUniqueId = userUniqueId;
            this.userUniqueIdType = userUniqueIdType;
            this.bizProject = bizProject;
            this.bizLine = bizLine;
            this.browserKernel = browserKernel;
            this.appid = appid;
            this.sign = sign;
        }

        public EventTrackConfig build() {
            return new EventTrackConfig(this);
        }
    }
}
