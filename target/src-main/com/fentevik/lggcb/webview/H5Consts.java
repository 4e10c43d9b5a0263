package com.fentevik.lggcb.webview;

/**
 * URL markers and the user-agent fragment shared by the H5 pages.
 */
public interface H5Consts {


    /**
     * H5跳转
     */
    //其他webActivity的地址
    String NEW_WINDOW_FLAG = "&NEW_WVW";
    String TRANSLUCENT = "&ISTRANSLUCENT";
    //需要进行鉴权的模块地址
    String AUTH_MODEL_KEY = "&H5_AUTH_MOUDLE";
    /**
     * H5设置
     */
    String H5_FAVICON = "favicon";//网页启动页上面的小logo图标
    String DEF_WEB_VIEW_UA = ";klb_android;nlm_android;lgxdl_android;";
}
