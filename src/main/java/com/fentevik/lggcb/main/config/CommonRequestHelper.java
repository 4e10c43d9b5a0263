package com.fentevik.lggcb.main.config;

import com.fentevik.lggcb.main.request.CommonUrlRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;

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
     * Sends only when dy is true; false does nothing. The listener hears when the call is over,
     * whatever its outcome.
     */
    public void requestCommonConfig(boolean dy) {

        if (dy) {
            NoHttpUtil.sendRequest(new CommonUrlRequest(new SimpleApiListener() {
                @Override
                public void onSuccess(HttpResult result) {
                }

                @Override
                public void onFailed(HttpResult result) {
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onFinish() {
                    notifyFinish();
                }
            }));
        }
    }


    public CommonRequestHelper setListener(ICallBack listener) {
        this.listener = listener;
        return this;
    }
}
