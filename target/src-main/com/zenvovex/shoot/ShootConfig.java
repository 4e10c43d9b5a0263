package com.zenvovex.shoot;

public class ShootConfig {
    private String aid = "";
    private String flavor = "";
    private String signKey;
    private String lgId;

    /**
     * Goes through an empty Builder, so all four fields start as "" rather than the null that
     * signKey and lgId would otherwise get.
     */
    public ShootConfig(){
        this(new Builder());
    }

    public String getAid() {
        return aid;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getLgId() {
        return lgId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setLgId(String lgId) {
        this.lgId = lgId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public ShootConfig(Builder builder) {
        this.flavor = builder.flavor;
        this.aid = builder.aid;
        this.signKey = builder.signKey;
        this.lgId = builder.lgId;
    }

    /**
     * Fields default to "". The setters store whatever they are given, including null, and build()
     * copies the values as they are.
     */
    public static class Builder {
        private String aid = "";
        private String flavor = "";
        private String signKey="";
        private String lgId = "";

        public ShootConfig build(){
            return new ShootConfig(this);
        }

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setFlavor(String flavor) {
            this.flavor = flavor;
            return this;
        }

        public Builder setLgId(String lgId) {
            this.lgId = lgId;
            return this;
        }

        public Builder setSignKey(String signKey) {
            this.signKey = signKey;
            return this;
        }
    }

}
