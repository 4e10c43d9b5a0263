package com.zenvovex.jssdk.bean;

public class Jk1003Bean{

    private String type = "0"; //0取数据，1存数据
    private String status = "0";//"0" 长期存储，"1" 短期存储
    private String value;
    private String key;

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isLongData() {
        return "0".equals(status);
    }

    public boolean isTakeData() {
        return "0".equals(type);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
