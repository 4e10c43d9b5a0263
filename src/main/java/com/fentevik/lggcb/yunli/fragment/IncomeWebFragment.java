/*
 * Shows the manager profit web page in a web fragment. The URL defaults to a constant unless the
 * fragment arguments carry a non-empty "url". getNoChangeUrl hands back that raw URL, while
 * getPageLoadUrl passes it through Zutil.replacementUrl. Whenever the inherited menuCode is
 * "ZH_003", resuming or changing hidden state posts a RefreshManagerProfitEvent on the default
 * EventBus.
 */
package com.fentevik.lggcb.yunli.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.AbsWebviewFragment;
import com.fentevik.lggcb.webview.js.event.RefreshManagerProfitEvent;

import org.greenrobot.eventbus.EventBus;

// 经理人收益
public class IncomeWebFragment extends AbsWebviewFragment {

    /**
     * Default page, kept unless onCreate finds a usable "url" argument.
     */
    String profitUrl = H5Api.JING_LI_REN_PROFIT_URL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or empty "url" leaves the default in place, so the page never loads an
            // empty address.
            if (!Zutil.isEmpty(arguments.getString("url"))) {
                profitUrl = arguments.getString("url");
            }
        }
    }


    @Override
    protected String getNoChangeUrl() {
        return profitUrl;
    }

    @Override
    protected String getPageLoadUrl() {
        return Zutil.replacementUrl(profitUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so the refresh event goes out both when the fragment is hidden
        // and when it is shown.
        if ("ZH_003".equals(menuCode)) {
            LogPrintUtil.zhangshi("刷新 经理人收益");
            EventBus.getDefault().post(new RefreshManagerProfitEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same event as in onHiddenChanged, so returning to this screen also refreshes the profit
        // data.
        if ("ZH_003".equals(menuCode)) {
            LogPrintUtil.zhangshi("刷新 经理人收益");
            EventBus.getDefault().post(new RefreshManagerProfitEvent());
        }
    }
}
