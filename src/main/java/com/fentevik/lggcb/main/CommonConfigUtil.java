/*
 * Stores the common configuration as a raw JSON string in AppPreference under the key
 * "common_config" and answers single settings from it. Every getter goes through
 * getCommonConfigBean, which re-reads and re-parses the stored string on each call, so a value
 * saved with savaCommonConfig shows up on the next read. When nothing is stored, getters return
 * null, false or 50 instead of throwing.
 */
package com.fentevik.lggcb.main;

import android.text.TextUtils;

import com.fentevik.lggcb.main.bean.CommonConfigBean;
import com.fentevik.lggcb.main.bean.PrivacyBean;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

public class CommonConfigUtil {
    /**
     * Empty input is ignored, so an empty payload never overwrites a saved configuration;
     * clearCommonConfig is the way to blank it.
     */
    public static void savaCommonConfig(String str){
        if(!Zutil.isEmpty(str)){
            AppPreference.put("common_config",str);
        }
    }
    /**
     * Returns null for a missing or empty stored string, which is how the empty value written by
     * clearCommonConfig reads as no configuration.
     */
    public static CommonConfigBean getCommonConfigBean(){
        String str = AppPreference.getString("common_config");
        if(!Zutil.isEmpty(str))
            return FastJson.parseObject(str, CommonConfigBean.class);
        return null;
    }

    public static void clearCommonConfig(){

        AppPreference.put("common_config","");
        LogPrintUtil.userInfo("clearCommonConfig:");
    }
    /**
     * Falls back to 50 when no configuration is stored.
     */
    public static int getMaxUploads(){
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        if(commonConfigBean!=null){
            return commonConfigBean.getInterMaxUploads();
        }else
            return 50;
    }
    public static String getMainMenuVersion(){
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        if(commonConfigBean != null){
            return commonConfigBean.getMenuVersion();
        }else{
            return null;
        }
    }

    public static PrivacyBean getPrivacyBean(){
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        if(commonConfigBean != null){
            return commonConfigBean.getPrivacy();
        }else{
            return null;
        }
    }

    public static boolean isYlzzWhite() {
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        return commonConfigBean != null && commonConfigBean.isYlzzWhite();
    }

    public static boolean canCollectUpload() {
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        return commonConfigBean != null ? commonConfigBean.canCollectUpload() : false;
    }

    public static boolean canCollJsError() {
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        return commonConfigBean != null ? commonConfigBean.canCollJsError() : false;
    }

    /**
     * Empty input gives false; otherwise the result is true only on an exact match with the stored
     * menu version, e.g. stored "3" and input "3". With no stored configuration getMainMenuVersion
     * is null, so equals returns false.
     */
    public static boolean sameMenuVersion(String str){
        boolean rt = false;
        if(TextUtils.isEmpty(str)){
            rt = false;
        }else{
            if(str.equals(getMainMenuVersion())){
                rt = true;
            }else{
                rt = false;
            }
        }
        return rt;
    }
    public static String getHybPhone(){
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        if(commonConfigBean != null){
            return commonConfigBean.getEncryPhone();
        }else{
            return null;
        }

    }
    public static String getHybUserid(){
        CommonConfigBean commonConfigBean = getCommonConfigBean();
        if(commonConfigBean != null){
            return commonConfigBean.getEncryUserId();
        }else{
            return null;
        }

    }
}
