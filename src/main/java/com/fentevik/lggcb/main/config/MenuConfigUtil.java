/*
 * Reads and writes the menu config, kept as a JSON string under one preference key and parsed with
 * FastJson on each read. Every getter falls back to getLocalMenuBean, which returns null, so with
 * nothing stored callers get null or "".
 */
package com.fentevik.lggcb.main.config;

import android.text.TextUtils;

import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

public class MenuConfigUtil {
    private static final String CONFIG_KEY = "user_main_menu_config";


    /**
     * 本地默认菜单配置，当前没有
     */
    public static MainMenuResultBean getLocalMenuBean() {
        return null;
    }

    /**
     * 获取菜单配置信息
     */
    public static MainMenuResultBean getMainMenuBean() {
        String s = AppPreference.getString(CONFIG_KEY);
        if (!Zutil.isEmpty(s)) {
            return FastJson.parseObject(s, MainMenuResultBean.class);
        }

        return null;
    }

    /**
     * 获取默认的菜单码，用于默认显示选中那个tab
     */
    public static String getDefaulMenuCode() {

        MainMenuResultBean bean = getMainMenuBean();
        if (bean == null) {
            //使用本地默认配置
            bean = getLocalMenuBean();
        }

        // The order is the stored menuCode, then the first tab's code, then "". For example,
        // stored {menuCode:"", list:[{menuCode:"home"}]} gives "home".
        if (bean != null && !Zutil.isEmpty(bean.getMenuCode())) {
            return bean.getMenuCode();
        }

        //没有默认菜单码：默认显示的是第一个tab
        if (bean != null && !Zutil.isEmpty(bean.getList())) {
            return bean.getList().get(0).getMenuCode();
        }
        return "";
    }

    /**
     * 获取菜单列表配置信息
     */
    public static List<MainMenuBean> getMenuList() {
        MainMenuResultBean bean = getMainMenuBean();
        // An empty stored list also counts as missing, so callers get null rather than an empty
        // list.
        if (bean == null || Zutil.isEmpty(bean.getList())) {
            //默认配置（如果本地配置为空）
            bean = getLocalMenuBean();
        }

        if (bean != null)
            return bean.getList();

        return null;
    }

    /**
     * 清除菜单配置信息
     */
    public static void clearMainMenu() {
        // Writes "" instead of removing the key; getMainMenuBean treats "" as nothing stored.
        AppPreference.put(CONFIG_KEY, "");
        LogPrintUtil.userInfo("clearMainMenu:");
    }

    /**
     * 保存菜单配置信息
     */
    public static void savaMainMenu(String json) {
        if (!Zutil.isEmpty(json))
            AppPreference.put(CONFIG_KEY, json);
    }

    /**
     * 根据菜单码获取对应Index
     */
    public static int getIndexByMenuCode(String menuCode, List<MainMenuBean> menuList) {
        // No match returns 0, the first tab. TextUtils.equals treats two nulls as equal, and a
        // null list throws.
        int index = 0;

        for (int i = 0; i < menuList.size(); i++) {
            if (TextUtils.equals(menuCode, menuList.get(i).getMenuCode())) {
                index = i;
                break;
            }
        }

        return index;
    }

}
