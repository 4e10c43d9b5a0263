package com.fentevik.lggcb.room.bean;

import java.io.Serializable;

/**
 * Every nested type is also Serializable. A field of a non-serializable type would make
 * serializing the whole object throw NotSerializableException.
 */
public class LogInfoListBean implements Serializable {
    private String appVersion;
    private String clientType;
    private LogInfoBean logInfo;
    /**
     * Kept as a plain String; no time format is checked or enforced here.
     */
    private String logTime;
    private UserInfoBean userInfo;
    private String expandInfo;

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public String getExpandInfo() {
        return expandInfo;
    }

    public LogInfoBean getLogInfo() {
        return logInfo;
    }

    public String getLogTime() {
        return logTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }

    public void setLogInfo(LogInfoBean logInfo) {
        this.logInfo = logInfo;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The same type JsLogInfoBean holds, so one LogInfoBean can move between the two wrappers
     * without conversion.
     */
    public static class LogInfoBean implements Serializable {
        private String logItemId;//日志项id
        private String logDetail;//描述

        private String logExplain;//内容

        public String getLogDetail() {
            return logDetail;
        }

        public String getLogExplain() {
            return logExplain;
        }

        public String getLogItemId() {
            return logItemId;
        }

        public void setLogDetail(String logDetail) {
            this.logDetail = logDetail;
        }

        public void setLogExplain(String logExplain) {
            this.logExplain = logExplain;
        }

        public void setLogItemId(String logItemId) {
            this.logItemId = logItemId;
        }
    }

    public static class UserInfoBean implements Serializable {
        private String uid;

        private String phone;

        /**
         * Declared explicitly because adding the two-argument constructor below removes Java's
         * implicit no-arg one. Both fields stay null until set.
         */
        public UserInfoBean() {
        }

        public String getPhone() {
            return phone;
        }

        public String getUid() {
            return uid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public UserInfoBean(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }
}
