/*
 * Exposes waybill actions to JavaScript running in the hosting WebView. Every bridge method
 * reports its own name with mWebview to AnalyseHelper and logs the raw JSON, then parses that JSON
 * with fastjson into a bean. The result leaves the class in one of three ways: an EventBus post to
 * native screens subscribed to that bean type, finishing the hosting activity in mContext, or
 * opening another screen through ARouter, IntentUtil or an Intent. Where a method both finishes
 * and posts or navigates, finish is called first.
 */
package com.fentevik.lggcb.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrAllResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillModifyInfoBean;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.main.fragment.NewWaybillFragmentNew;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.js.bean.BigzUploadXyBdEventBean;
import com.fentevik.lggcb.webview.js.bean.BuilWaybillAgainEventBean;
import com.fentevik.lggcb.webview.js.bean.RefreshNativePageBean;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.bean.WaybillContentNewBean;
import com.fentevik.lggcb.webview.js.util.JsWaybillHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Des：运单管理相关jsapi
 */
public class JsWaybill {
    /**
     * Hosting activity: updateWaybillData, startRecgnize, buildBillAgain and updateWaybillDataNew
     * finish it, and buildBillAgain uses it as the launch context for a new web page.
     */
    private Activity mContext;
    private IJsWaybillListener mListener;
    /**
     * Only handed to AnalyseHelper, so each bridge call is logged against this WebView.
     */
    private WebView mWebview;

    public JsWaybill(Activity context, IJsWaybillListener listener, WebView webview) {
        this.mContext = context;
        this.mListener = listener;
        this.mWebview = webview;
    }


    public interface IJsWaybillListener {
        void onChooseAndUploadPhoto();
    }

    /**
     * Dispatches on the type string. Type 1 finishes the page and posts RefreshWaybillData tagged
     * with the waybill id. Types 2 and 5 post an untagged RefreshWaybillData, type 3 forwards the
     * parsed content, and type 4 finishes the page and posts a tab-change event. Any other type,
     * or JSON that parses to null, does nothing.
     */
    @JavascriptInterface
    public void updateWaybillData(String jsonData) {
        LogPrintUtil.jsLog("调用了" + jsonData);
        AnalyseHelper.ms_log_js_api_call("updateWaybillData", mWebview);
        WaybillModifyInfoBean infoBean = FastJson.parseObject(jsonData, WaybillModifyInfoBean.class);
        if (infoBean == null) {
            return;
        }
        if ("1".equals(infoBean.getType())) {
            mContext.finish();
            EventBus.getDefault().post(new RefreshWaybillData().setTaxWaybillId(infoBean.getTaxWaybillId()));

        } else if ("2".equals(infoBean.getType())) {//刷新列表
            EventBus.getDefault().post(new RefreshWaybillData());

        } else if ("3".equals(infoBean.getType())) {//同步信息
            String content = infoBean.getContent();
            if (content != null) {
                // The content field is itself a JSON string, so it is parsed a second time. The
                // outer bean's id is then copied in, so an outer taxWaybillId of A1 reaches
                // subscribers on the posted content bean.
                WaybillContentBean contentBean = FastJson.parseObject(content, WaybillContentBean.class);
                if (contentBean != null) {
                    contentBean.setTaxWaybillId(infoBean.getTaxWaybillId());
                    EventBus.getDefault().post(contentBean);
                }
            }
        } else if ("4".equals(infoBean.getType())) {
            // Finish is requested before the tab-change event is posted.
            mContext.finish();
            EventBus.getDefault().post(new NotifyChangeTabEvent("DZ_001", 0));
        } else if ("5".equals(infoBean.getType())) {
            EventBus.getDefault().post(new RefreshWaybillData());

        }

    }

    /**
     * jsonData is only logged; the page is closed and the OCR upload screen opened with no extras,
     * unlike startRecgnizeWithParam.
     */
    @JavascriptInterface
    public void startRecgnize(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("startRecgnize", mWebview);
        LogPrintUtil.jsLog("调用了startRecgnize:" + jsonData);
        if (mContext != null) {
            mContext.finish();
        }

        ARouter.getInstance().build("/app/OcrImageUploadActivityNew").navigation();

    }

    @JavascriptInterface
    public void startRecgnizeWithParam(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("startRecgnizeWithParam", mWebview);
        LogPrintUtil.jsLog("startRecgnizeWithParam:" + jsonData);
        // A sticky OcrAllResultBean left by an earlier call is removed first, even when this
        // call's JSON is empty or unparsable. This keeps the screen opened below from picking up
        // old results.
        OcrAllResultBean eventStickResultBean = EventBus.getDefault().getStickyEvent(OcrAllResultBean.class);
        if (eventStickResultBean != null) {
            EventBus.getDefault().removeStickyEvent(eventStickResultBean);
        }

        // Empty input skips both posting and navigation, leaving only the cleanup above.
        if (!Zutil.isEmpty(jsonData)) {
            OcrAllResultBean resultBean = FastJson.parseObject(jsonData, OcrAllResultBean.class);

            if (resultBean != null) {
                // Posted sticky so the screen opened next still receives it when it registers
                // after this post.
                EventBus.getDefault().postSticky(resultBean);
            }

            // Navigation still happens when parsing yields null; the from extra is then null.
            ARouter.getInstance().build("/app/OcrImageUploadActivityNew")
                    .withString("from", resultBean == null ? null : resultBean.getFrom()).navigation();
        }

    }

    @JavascriptInterface
    public void refreshWaybillButtons(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("refreshWaybillButtons", mWebview);
        LogPrintUtil.jsLog("refreshWaybillButtons:" + jsonData);
        // Parsing and dispatch are left entirely to JsWaybillHelper.
        JsWaybillHelper.jsRefreshWaybillButtons(jsonData);
    }

    @JavascriptInterface
    public void refreshWaybllRecState(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("refreshWaybllRecState", mWebview);
        LogPrintUtil.jsLog("refreshWaybllRecState:" + jsonData);
        // Empty input posts nothing; otherwise the parsed OcrCommitResultBean goes to subscribers
        // of that type.
        if (!Zutil.isEmpty(jsonData)) {
            OcrCommitResultBean resultBean = FastJson.parseObject(jsonData, OcrCommitResultBean.class);

            EventBus.getDefault().post(resultBean);

        }

    }

    @JavascriptInterface
    public void uploadProtocolOrPoundSuccess(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("uploadProtocolOrPoundSuccess", mWebview);
        LogPrintUtil.jsLog("调用了uploadProtocolOrPoundSuccess:" + jsonData);
        // Subscribers tell the kind of upload apart by comparing the bean's type with TYPE_XY,
        // TYPE_BD and TYPE_TC.
        BigzUploadXyBdEventBean eventBean = FastJson.parseObject(jsonData, BigzUploadXyBdEventBean.class);
        EventBus.getDefault().post(eventBean);
    }

    /*
     * 有重新生成地址时打开该地址，然后关闭当前页面
     */
    @JavascriptInterface
    public void buildBillAgain(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("buildBillAgain", mWebview);
        LogPrintUtil.jsLog("调用了startRecgnize:" + jsonData);
        // With no hosting activity nothing happens. Otherwise a non-empty buildBilUrl opens in a
        // new web page, and the current page is finished either way, so a missing url just closes
        // it.
        if (mContext != null) {
            BuilWaybillAgainEventBean againEventBean = JSON.parseObject(jsonData, BuilWaybillAgainEventBean.class);
            if (againEventBean != null && !Zutil.isEmpty(againEventBean.getBuildBilUrl())) {
                IntentUtil.goWebViewActivity(mContext, againEventBean.getBuildBilUrl());
            }
            mContext.finish();
        }
    }

    /**
     * js命令回到首页
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void jumpIndex(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("jumpIndex", mWebview);
        LogPrintUtil.jsLog("jumpIndex：" + jsonData);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // The target is the main activity looked up through AppManager, not mContext; if
                // none is registered the call does nothing.
                BaseActivity mainActivity = AppManager.getAppManager().getMainActivity();
                if (mainActivity != null) {
                    NotifyChangeTabEvent notifyChangeTabEvent = FastJson.parseObject(jsonData, NotifyChangeTabEvent.class);
                    Intent intent = new Intent(mainActivity, MainActivity.class);
                    // The parsed tab-change event travels under the changeTab key.
                    intent.putExtra("changeTab", notifyChangeTabEvent);
                    mainActivity.startActivity(intent);
                }

            } catch (Exception e) {
                e.getMessage();

                // Any exception from lookup, parsing or starting the activity ends here and is
                // only logged with the raw JSON.
                LogPrintUtil.jsLog("jumpIndex：catch：" + jsonData);
            }
        }

    }

    /**
     * Only type 1 has an effect: the page is finished and the content JSON string is parsed into
     * WaybillContentNewBean, then posted if it parses. Unlike updateWaybillData, no taxWaybillId
     * is copied in.
     */
    @JavascriptInterface
    public void updateWaybillDataNew(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("updateWaybillDataNew", mWebview);
        LogPrintUtil.jsLog("调用了updateWaybillDataNew:" + jsonData);
        WaybillModifyInfoBean infoBean = FastJson.parseObject(jsonData, WaybillModifyInfoBean.class);
        if (infoBean == null) {
            return;
        }
        if ("1".equals(infoBean.getType())) {
            mContext.finish();
            WaybillContentNewBean bean = FastJson.parseObject(infoBean.getContent(), WaybillContentNewBean.class);
            if (bean != null) {
                EventBus.getDefault().post(bean);
            }
        } else if ("2".equals(infoBean.getType())
                || "3".equals(infoBean.getType())) {//type: 2-刷新列表  3-重新获取详情
        } else if ("4".equals(infoBean.getType())) {
        }

    }

    @JavascriptInterface
    public void refreshNativePage(String jsonData) {
        AnalyseHelper.ms_log_js_api_call("refreshNativePage", mWebview);


        LogPrintUtil.jsLog("refreshNativePage: " + jsonData);
        // Type 1 posts RefreshWaybillData. Type 2 posts nothing and only sets the static flag
        // NewWaybillFragmentNew.refresh.
        RefreshNativePageBean nativePageBean = FastJson.parseObject(jsonData, RefreshNativePageBean.class);
        if (nativePageBean == null) {
            return;
        }
        if ("1".equals(nativePageBean.getType())) {//1-刷新native原生列表页面
            EventBus.getDefault().post(new RefreshWaybillData());

        } else if ("2".equals(nativePageBean.getType())) {//2-刷新native原生ocr结果页面
            NewWaybillFragmentNew.refresh = true;

        }
    }


}
