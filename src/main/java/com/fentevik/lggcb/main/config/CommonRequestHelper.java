package com.fentevik.lggcb.main.config;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.main.bean.CommonConfigBean;
import com.fentevik.lggcb.main.request.CommonConfigRequest;
import com.fentevik.lggcb.main.request.CommonUrlRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.FastJson;

public class CommonRequestHelper {

    private ICallBack listener;

    private boolean enabled = true;

    /**
     * Calls not yet over; the listener hears when the last one ends.
     */
    private int pending;

    public interface ICallBack {
        void onFinish();
    }

    private void notifyFinish() {
        if (--pending == 0 && listener != null)
            listener.onFinish();
    }

    /**
     * Sends only when dy is true; false does nothing: the URL table and, when logged in, the user's
     * common config (sid 1018), which is kept. The listener hears when both calls are over,
     * whatever their outcome.
     */
    public void requestCommonConfig(boolean dy) {

        if (dy) {
            pending = UserInfoUtil.isLogin() ? 2 : 1;
            NoHttpUtil.sendRequest(new CommonUrlRequest(new FinishListener()));
            if (pending == 2) {
                NoHttpUtil.sendRequest(new CommonConfigRequest(new FinishListener<CommonConfigBean>() {
                    @Override
                    public void onSuccess(HttpResult<CommonConfigBean> result) {
                        CommonConfigUtil.savaCommonConfig(FastJson.toJSONString(result.getResult()));
                    }
                }));
            }
        }
    }

    /**
     * Tells the helper when a call is over, whatever its outcome.
     */
    private class FinishListener<T> extends SimpleApiListener<T> {
        @Override
        public void onSuccess(HttpResult<T> result) {
        }

        @Override
        public void onFailed(HttpResult<T> result) {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onFinish() {
            notifyFinish();
        }
    }


    public CommonRequestHelper setListener(ICallBack listener) {
        this.listener = listener;
        return this;
    }
}
