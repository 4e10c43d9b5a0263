/*
 * Maps each H5 detail URL to a WebNavBean that carries the page's init parameter, held only in
 * memory for the life of this manager.
 */
package com.fentevik.lggcb.webview;

import android.text.TextUtils;

import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.webview.bean.H5InitParam;

import java.util.HashMap;

/**
 * H5导航栏管理,用以保存缓存的经过H5显示的H5导航栏
 */
public class WebViewNavMgr {

    private void log(String msg) {
        LogPrintUtil.webviewLog("webviewlog : " + msg);
    }

    private HashMap<String, WebNavBean> historyMap = new HashMap<>();

    public WebNavBean get(String h5DetailUrl) {
        return historyMap.get(h5DetailUrl);
    }

    /**
     * A null or empty URL is ignored and a null param becomes a default one. An existing bean is
     * reused so that only its param changes; otherwise a new bean is stored.
     */
    public void putH5DetailParam(String h5DetailUrl, H5InitParam param) {
        if (TextUtils.isEmpty(h5DetailUrl)) return;
        if (param == null) {
            param = new H5InitParam();
        }
        WebNavBean bean = get(h5DetailUrl);
        if (bean == null) {
            bean = new WebNavBean();
        }
        bean.setParam(param);
        historyMap.put(h5DetailUrl, bean);
    }

    /**
     * Has the same effect as passing a null param.
     */
    public void putH5DetailParam(String h5DetailUrl) {
        H5InitParam param = new H5InitParam();
        putH5DetailParam(h5DetailUrl, param);
    }

}
