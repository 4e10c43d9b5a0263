/*
 * Holds one H5InitParam; log delegates to it and does nothing while the param is null.
 */
package com.fentevik.lggcb.webview;

import com.fentevik.lggcb.webview.bean.H5InitParam;

public class WebNavBean {
    private H5InitParam param;

    public H5InitParam getParam() {
        return param;
    }

    public void log() {
        if (param != null) {
            param.log();
        }
    }

    public void setParam(H5InitParam param) {
        this.param = param;
    }
}
