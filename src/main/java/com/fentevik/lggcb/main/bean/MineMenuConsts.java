/*
 * Holds the "mine" page menu codes and a few stored flags in static state backed by AppPreference.
 * Saved menu entries go to and from one key as a FastJson array. The storage and agreement flags
 * count as set when their key holds any non-empty value. Both static lists are filled once at
 * class load and are public and mutable, so every caller shares them.
 */
package com.fentevik.lggcb.main.bean;

import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.ArrayList;
import java.util.List;

public class MineMenuConsts {

    /**
     * 一共8个数据
     * 1油气管理
     * 2行驶证扫描
     * 3投诉建议
     * 4我要赚钱
     * 1油气管理（原生）
     * 关于我们：native_1
     * 清除缓存：native_2
     * 当前版本：native_3
     */
    public static final String OIL_MANAGER="1";            //油气管理（原生）
    public static final String OCR="2";                    //行驶证扫描
    public static final String MAKE_MONEY="4";             //我要赚钱
    public static final String ONLINE_SERVICE="3";         //投诉建议
    public static final String ABOUT_US="native_1";        //关于我们
    public static final String CLEAR_CACHE="native_2";     //清除缓存
    public static final String NOW_VERSION="native_3";     //当前版本
    public static List<String> menuDatas = new ArrayList<>();

    static {
        // The order is 1, 2, 3, 4, then 1 again, then the three native codes, so the list has
        // eight entries but only seven distinct codes.
        menuDatas.add(OIL_MANAGER);
        menuDatas.add(OCR);
        menuDatas.add(ONLINE_SERVICE);
        menuDatas.add(MAKE_MONEY);
        menuDatas.add(OIL_MANAGER);
        menuDatas.add(ABOUT_US);
        menuDatas.add(CLEAR_CACHE);
        menuDatas.add(NOW_VERSION);
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for
     * null.
     */
    public static List<MineMenuBean.MenuBean> getMineMenuList() {
        String json = AppPreference.getString("mine_menu_data");
        LogPrintUtil.userInfo("getMineMenuList:"+json);
        if (!Zutil.isEmpty(json)) {
            return FastJson.parseArray(json, MineMenuBean.MenuBean.class);
        }
        return null;
    }

    public static void saveMineMenuList(List<MineMenuBean.MenuBean> list) {
        String json = FastJson.toJSONString(list);
        AppPreference.put("mine_menu_data", json);
        LogPrintUtil.userInfo("saveMineMenuList:"+json);
    }

    /**
     * Any non-empty stored value counts as true, not only the "1" that saveExternalStorage writes.
     */
    public static boolean hasExternalStorage(){
        String external_storage = AppPreference.getString("external_storage");
        if(Zutil.isEmpty(external_storage)){
            return false;
        }
        return true;
    }

    public static void saveExternalStorage(){
        AppPreference.put("external_storage","1");
    }

    public static boolean isAgreement(){
        String is_agreement = AppPreference.getString("is_agreement");
        if(Zutil.isEmpty(is_agreement)){
            return false;
        }
        return true;
    }

    public static void saveAgreement(){
        AppPreference.put("is_agreement","1");
    }

    //清除协议同意状态
    public static void clearAgreement(){
        AppPreference.put("is_agreement","");
    }

    //原生数据
    public static List<MineMenuBean.MenuBean> nativeMenus = new ArrayList<>();

    static {
        // A single local entry under NOW_VERSION whose label is a fixed literal.
        nativeMenus.add(new MineMenuBean.MenuBean(NOW_VERSION,"当前版本V1.0.0","","0",2,0,""));
    }

}
