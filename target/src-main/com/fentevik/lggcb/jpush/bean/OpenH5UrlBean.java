package com.fentevik.lggcb.jpush.bean;

import java.io.Serializable;

/**
 * Subclasses may override the url and sound accessors to read their own fields.
 */
public class OpenH5UrlBean implements Serializable {

    private String businessType;
    private String businessTab;
    private String encodeUrl20201220;
    private String sound;
    private String url20201220;
    
    private String specialCode;

    public String getBusinessTab() {
        return businessTab;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getEncodeUrl20201220() {
        return encodeUrl20201220;
    }

    public String getSound() {
        return sound;
    }

    public String getSpecialCode() {
        return specialCode;
    }
    
    /**
     * HUOZHU_FUWU gives 0 and CAIWU_GUANLI gives 2; null or any other code also gives 0,
     * indistinguishable from HUOZHU_FUWU.
     */
    public int getSpecialIndex(){
        if (SpecialCode.HUOZHU_FUWU.equals(specialCode)){
            return 0;
        }else if (SpecialCode.CAIWU_GUANLI.equals(specialCode)){
            return 2;
        }
        return 0;
    }

    public String getUrl20201220() {
        return url20201220;
    }

    /**
     * True only when businessType is exactly "1"; null gives false.
     */
    public boolean isHuozhuType() {
        return "1".equals(businessType);
    }

    public void setBusinessTab(String businessTab) {
        this.businessTab = businessTab;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setEncodeUrl20201220(String encodeUrl20201220) {
        this.encodeUrl20201220 = encodeUrl20201220;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }

    public void setUrl20201220(String url20201220) {
        this.url20201220 = url20201220;
    }
    
    //特殊跳转
    public interface SpecialCode{
        //货主服务
        String HUOZHU_FUWU = "1";
        //财务管理
        String CAIWU_GUANLI = "2";
    }
}
