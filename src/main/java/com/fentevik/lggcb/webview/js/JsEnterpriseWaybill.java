/*
 * Receives waybill operations from the WebView page and turns each into an EventBus event chosen
 * by its type: "0" posts a list refresh, "1" a delete carrying the waybill id, and "2" a modify
 * carrying content and id.
 */
package com.fentevik.lggcb.webview.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.OperateWaybillBean;

import org.greenrobot.eventbus.EventBus;

public class JsEnterpriseWaybill {

    private Activity mContext;
    private IJsWaybillListener mListener;
    /**
     * Only passed to AnalyseHelper to tag each logged call.
     */
    private WebView mWebview;

    public interface IJsWaybillListener {

    }

    public JsEnterpriseWaybill(Activity context, IJsWaybillListener listener, WebView webView) {
        mContext = context;
        mListener = listener;
        mWebview = webView;
    }


    /**
     * 企业外运单操作回调：刷新列表、删除或修改
     */
    @JavascriptInterface
    public void operateWaybill(String data) {
        AnalyseHelper.ms_log_js_api_call("operateWaybill", mWebview);
        LogPrintUtil.jsLog("调用了：operateWaybill：" + data);
        if (!TextUtils.isEmpty(data)) {
            OperateWaybillBean bean = FastJson.parseObject(data, OperateWaybillBean.class);
            // A type other than "0", "1" or "2" posts no event; events go to subscribers of the
            // default EventBus.
            if ("0".equals(bean.getType())) {
                EntOutRefreshListEvent event = new EntOutRefreshListEvent(bean.getRefreshList());
                EventBus.getDefault().post(event);
            } else if ("1".equals(bean.getType())) {
                EntOutDeleteEvent event = new EntOutDeleteEvent(bean.getTaxWaybillId());
                EventBus.getDefault().post(event);
            } else if ("2".equals(bean.getType())) {
                // The modify event is filled through setters with the edited content and the
                // waybill it belongs to.
                EntOutModifyEvent event = new EntOutModifyEvent();
                event.setData(bean.getContent());
                event.setTaxWaybillId(bean.getTaxWaybillId());
                EventBus.getDefault().post(event);
            }
        }
    }


}
