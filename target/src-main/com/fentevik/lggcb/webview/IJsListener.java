package com.fentevik.lggcb.webview;

import com.fentevik.lggcb.webview.js.bean.Js1048Bean;

/**
 * Requests from the page's JS bridge that the hosting activity applies natively.
 */
public interface IJsListener {
    void backNoticeAppInfo(String info);

    void onChangeStatusBarParam(Js1048Bean params);

    void onSetH5TitleBarParam(String param);
}
