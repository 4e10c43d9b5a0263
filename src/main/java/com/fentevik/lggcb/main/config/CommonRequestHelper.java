package com.fentevik.lggcb.main.config;

import com.fentevik.lggcb.main.request.CommonUrlRequest;
import com.fentevik.lggcb.nohttp.NoHttpUtil;

public class CommonRequestHelper {

    private ICallBack listener;

    private boolean enabled = true;

    public interface ICallBack {
        void onFinish();
    }

    private void notifyFinish() {
        if (listener != null)
            listener.onFinish();
    }

    /**
     * Sends only when dy is true; false does nothing. The request is built with null as its only
     * argument.
     */
    public void requestCommonConfig(boolean dy) {

        if (dy) {
            NoHttpUtil.sendRequest(new CommonUrlRequest(null));
        }
    }


    public CommonRequestHelper setListener(ICallBack listener) {
        this.listener = listener;
        return this;
    }
}
