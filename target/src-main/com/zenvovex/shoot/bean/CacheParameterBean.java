package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * A key and value pair, plus an action type for a cache operation.
 */
public class CacheParameterBean implements Serializable {
    private String actType;
    private String cacheKey;
    private String cacheValue;

    public String getActType() {
        return actType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    /**
     * Only an actType of exactly "1" counts as a set. Null or any other value gives false.
     */
    public boolean isSetValue() {
        return "1".equals(actType);
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }
}
