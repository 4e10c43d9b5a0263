package com.fentevik.lggcb.main.data;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgauthentic.bean.AuthenticSelPopUpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder of fixed lists for the UI; the private constructor keeps it from being
 * instantiated.
 */
public class DataServer {


    private DataServer() {
    }

    /**
     * 首页图标显示
     */
    private static int[] getHomeIcons() {
        int[] icons = {R.mipmap.home_regist_vehicle_icon, R.mipmap.home_add_renzheng_icon, R.mipmap.home_add_yundan_icon};
        return icons;
    }

    /**
     * 我的图标显示
     */
    private static int[] getSettingIcons() {
        int[] icons = {R.mipmap.qingchuhuancun_icon, R.mipmap.dangqianbanben_icon, R.drawable.com_dlg_checke_icon,
                R.drawable.com_dlg_checke_icon, R.drawable.com_dlg_checke_icon,
                R.drawable.com_dlg_checke_icon, R.drawable.com_dlg_checke_icon};
        return icons;
    }

    /**
     * 认证弹窗选择
     */
    public static List<String> getAuthenticSelOPVList() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("未认证");
        list.add("部分认证");
        list.add("待审核");
        list.add("审核通过");
        list.add("审核不通过");
        return list;
    }

    /**
     * Labels and their order must match getAuthenticSelOPVList, because getMemberStatus finds the
     * type id by comparing label text. "全部" maps to an empty type id.
     */
    public static List<AuthenticSelPopUpBean> getAuthenticSelPopListBean() {

        List<AuthenticSelPopUpBean> list = new ArrayList<>();
        list.add(new AuthenticSelPopUpBean("全部").setTypeId(""));
        list.add(new AuthenticSelPopUpBean("未认证").setTypeId("4"));
        list.add(new AuthenticSelPopUpBean("部分认证").setTypeId("5"));
        list.add(new AuthenticSelPopUpBean("待审核").setTypeId("0"));
        list.add(new AuthenticSelPopUpBean("审核通过").setTypeId("1"));
        list.add(new AuthenticSelPopUpBean("审核不通过").setTypeId("2"));

        return list;
    }


    /**
     * 首页
     * banner数据
     */
    public static List<String> getContentData() {
        List<String> list = new ArrayList<>();
        list.add("标题");
        list.add("标题");
        list.add("标题");
        list.add("标题");
        return list;
    }

    /**
     * Holds four entries, the same count as getContentData.
     */
    public static List<String> getImageUrlData() {
        List<String> list = new ArrayList<>();
        list.add("https://pic3.zhimg.com/v2-e885c8acf8ca274cda11dd8ce7760d26.jpg");
        list.add("https://pic3.zhimg.com/v2-e885c8acf8ca274cda11dd8ce7760d26.jpg");
        list.add("https://pic3.zhimg.com/v2-e885c8acf8ca274cda11dd8ce7760d26.jpg");
        list.add("https://pic3.zhimg.com/v2-e885c8acf8ca274cda11dd8ce7760d26.jpg");

        return list;
    }

    /**
     * Maps a selected label to its type id, building a fresh list on each call. It returns "" both
     * for "全部" and for text that matches no label, so callers cannot tell the two apart. selString
     * must not be null, since equals is called on it.
     */
    public static String getMemberStatus(String selString){

        List<AuthenticSelPopUpBean> list = getAuthenticSelPopListBean();
        for ( AuthenticSelPopUpBean byBean : list) {

            if (selString.equals(byBean.getText())) {
                return byBean.getTypeId();
            }
        }
        return "";
    }
}
