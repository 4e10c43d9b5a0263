package com.zenvovex.deviceid;

/**
 * Every field is "" unless a Builder setter replaced it. Setters store whatever they are given,
 * including null.
 */
public class DeviceConfig {
    private String oaid = "";
    private String umid = "";
    private String utdid = "";
    private String appName = "";
    private String flavor = "";


    /**
     * With no arguments, all five values are empty strings.
     */
    public DeviceConfig() {
        this(new Builder());
    }

    public String getAppName() {
        return appName;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUmid() {
        return umid;
    }

    public String getUtdid() {
        return utdid;
    }


    public DeviceConfig(Builder builder) {
        this.oaid = builder.oaid;
        this.umid = builder.umid;
        this.utdid = builder.utdid;
        this.appName = builder.appName;
        this.flavor = builder.flavor;
    }

    /**
     * Setters return this so calls can be chained. build() copies the current values, so setter
     * calls made afterwards do not change a config already built.
     */
    public static class Builder {


        private String oaid = "";
        private String umid = "";
        private String utdid = "";
        private String flavor = "";

        private String appName = "";

        public DeviceConfig build() {
            return new DeviceConfig(this);
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setFlavor(String flavor) {
            this.flavor = flavor;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setUmid(String umid) {
            this.umid = umid;
            return this;
        }

        public Builder setUtdid(String utdid) {
            this.utdid = utdid;
            return this;
        }
    }


}
