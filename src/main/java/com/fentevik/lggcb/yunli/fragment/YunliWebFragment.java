/*
 * Shows the yunli web page, using a constant URL unless the fragment arguments carry a non-empty
 * "url". A RefreshYunliEvent is posted on every hidden-state change and on each resume that
 * follows a stop. Other code can request a full reload by setting the static sdReload flag.
 * onResume checks that flag on every resume except the first, and refresh() reloads the WebView
 * directly.
 */
package com.fentevik.lggcb.yunli.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.AbsWebviewFragment;
import com.fentevik.lggcb.webview.js.event.RefreshYunliEvent;

import org.greenrobot.eventbus.EventBus;

public class YunliWebFragment extends AbsWebviewFragment {

    /**
     * Static, so one request is shared by every instance; the first instance to resume with a
     * WebView consumes it.
     */
    public static boolean sdReload = false;

    /**
     * Skips the reload check on the first resume, while the page is only starting its initial
     * load.
     */
    private boolean isFirstResume = true;

    /**
     * Set in onStop and never cleared here, so after the first stop every later resume posts
     * RefreshYunliEvent.
     */
    private boolean isStopped = false;


    String yunliUrl = H5Api.YUN_LI_URL_20200420;

    /**
     * Reloads the inherited myWebView if it exists; does nothing when it is null.
     */
    public void refresh() {
        WebView myWebView = this.myWebView;
        if (myWebView != null) {
            myWebView.reload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (!Zutil.isEmpty(arguments.getString("url"))) {
                yunliUrl = arguments.getString("url");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted for both hide and show, since hidden is not checked.
        EventBus.getDefault().post(new RefreshYunliEvent());
    }

    @Override
    protected String getNoChangeUrl() {
        return yunliUrl;
    }

    @Override
    protected String getPageLoadUrl() {
        // Only the loaded URL goes through Zutil.replacementUrl; getNoChangeUrl keeps the raw one.
        return Zutil.replacementUrl(yunliUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogPrintUtil.zhangshi("yunli: onResume");
        if (isStopped)
        {
            LogPrintUtil.zhangshi("yunli: onResume - RefreshYunliEvent");
            EventBus.getDefault().post(new RefreshYunliEvent());
        }
        if (!isFirstResume) {
            if (sdReload) {
                WebView myWebView = this.myWebView;
                if (null != myWebView) {
                    // The flag is cleared only when a WebView exists to reload, so a request made
                    // while it is null stays pending for a later resume.
                    sdReload = false;
                    myWebView.reload();
                    LogPrintUtil.jsLog("运力：reload");
                }
            }
        } else {
            isFirstResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogPrintUtil.zhangshi("yunli: onStop");
        isStopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
