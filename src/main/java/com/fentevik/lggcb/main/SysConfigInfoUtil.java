/*
 * Caches the system configuration response as a raw JSON string in AppPreference under
 * "system_config_info" and exposes its option lists. save stores the whole response envelope, and
 * getSysConfInfo parses it back as HttpResult<SysConfigInfo> and returns its result part. The list
 * getters therefore work only after a full response body has been saved. Each getter re-parses the
 * stored string per call and returns a new empty list when no configuration can be read.
 */
package com.fentevik.lggcb.main;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.fentevik.lggcb.main.bean.SysConfCarLenType;
import com.fentevik.lggcb.main.bean.SysConfCarType;
import com.fentevik.lggcb.main.bean.SysConfGoodsName;
import com.fentevik.lggcb.main.bean.SysConfGoodsUnit;
import com.fentevik.lggcb.main.bean.SysConfGoodsWeightUnit;
import com.fentevik.lggcb.main.bean.SysConfLoadMode;
import com.fentevik.lggcb.main.bean.SysConfPaymentMode;
import com.fentevik.lggcb.main.bean.SysConfUsageCarType;
import com.fentevik.lggcb.main.bean.SysConfigInfo;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;

import java.util.ArrayList;
import java.util.List;

public class SysConfigInfoUtil {
    public static SysConfigInfo getSysConfInfo(){
        String str = AppPreference.getString("system_config_info");
        // The stored value is the whole HttpResult envelope, not just the config; null is returned
        // when nothing is stored or parsing yields no object.
        if(str!=null){
            // The anonymous TypeReference keeps the generic argument at runtime, so the result
            // field is built as SysConfigInfo and not as a plain JSON object.
            HttpResult<SysConfigInfo> obj = (HttpResult<SysConfigInfo>) FastJson.parseTypeObject(str, new TypeReference<HttpResult<SysConfigInfo>>(SysConfigInfo.class){});
            if(obj!=null)
                return obj.getResult();
        }

        return null;
    }

    /**
     * True only for a non-empty stored string; it does not check that the string parses.
     */
    public static boolean hasConfigCache() {
        return !TextUtils.isEmpty(AppPreference.getString("system_config_info"));
    }
    /**
     * Stores the string as given, empty or not, replacing any earlier cache.
     */
    public static void save(String str){
        AppPreference.put("system_config_info",str);
    }

    /**
     * Returns the car types from the cached config, or a new empty list when none is cached; the
     * other list getters below follow the same pattern for their own field.
     */
    public static List<SysConfCarType> getCarType(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getCarType();
        else
            return new ArrayList<SysConfCarType>();
    }

    public static List<SysConfCarLenType> getCarLen(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getCarLength();
        else
            return new ArrayList<SysConfCarLenType>();
    }

    public static List<SysConfUsageCarType> getUsageCarType(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getUsageType();
        else
            return new ArrayList<SysConfUsageCarType>();
    }

    public static List<SysConfLoadMode> getLoadModeType(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getLoadMode();
        else
            return new ArrayList<SysConfLoadMode>();
    }

    public static List<SysConfPaymentMode> getPayMentType(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getPaymentMode();
        else
            return new ArrayList<SysConfPaymentMode>();
    }

    public static List<SysConfGoodsName> getGoodsNames(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getCargoNameOption();
        else
            return new ArrayList<SysConfGoodsName>();
    }

    public static List<SysConfGoodsUnit> getGoodsUnit(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getGoodsUnit();
        else
            return new ArrayList<SysConfGoodsUnit>();
    }

    public static List<SysConfGoodsWeightUnit> getGoodsWeightUnit(){
        SysConfigInfo sysConfInfo = getSysConfInfo();
        if(sysConfInfo!=null)
            return sysConfInfo.getWeightUnit();
        else
            return new ArrayList<SysConfGoodsWeightUnit>();
    }
}
