/*
 * Connects an X5 web view to the native app. It adds JavaScript interfaces and bridge abilities,
 * sets the chrome and view clients, and replies to the page by loading "javascript:" URLs that
 * call named page functions, mostly with one single-quoted, ECMAScript-escaped argument. The host
 * builds it, calls onCreate (which runs initWebView and registers for EventBus events), forwards
 * onActivityResult, and at the end calls onDestroy, which unregisters, blanks and destroys the
 * view. The parts share state: the pending file-chooser callbacks, page-load flags read by a
 * 40-second timeout timer, a blank-screen poll started after each newly finished URL, and timing
 * data gathered in CreatH5Helper for tracking.
 */
package com.fentevik.lggcb.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbetro.android.msjsbridge.core.AbilityManager;
import com.jalbetro.android.msjsbridge.core.MsJsBridge;
import com.jalbetro.android.msjsbridge.core.MsJsBridgeKt;
import com.jalbetro.android.msjsbridge.core.WebViewEnv;
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceRequest;
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceResponse;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvovex.jssdk.JsSdk;
import com.zenvovex.shoot.bean.AliCertificationBean;
import com.zenvovex.shoot.bean.ResultPhotoUrlBean;
import com.zenvovex.shoot.bean.TokenInfoBean;
import com.zenvovex.shoot.js.JsShoot;
import com.pingan.bank.kyb_sdk.KybSdk;
import com.pingan.bank.kyb_sdk.bean.KybCallStatusInfo;
import com.pingan.bank.kyb_sdk.bean.KybStatusInfo;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.bigz.common.ImgSelectDlg;
import com.fentevik.lggcb.frgauthentic.request.UploadImgMultiRequest;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;
import com.fentevik.lggcb.jpush.event.RefreshTransProfitEvent;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.room.TrackHelper;
import com.fentevik.lggcb.room.h5.CreatH5Helper;
import com.fentevik.lggcb.room.h5.Extra;
import com.fentevik.lggcb.room.h5.H5PerfBean;
import com.fentevik.lggcb.share.bean.FileShareBean;
import com.fentevik.lggcb.share.single.SingleShareEvent;
import com.fentevik.lggcb.util.ClearCacheMgr;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonProgressDlg;
import com.fentevik.lggcb.webview.ability.GetCacheDataAbility;
import com.fentevik.lggcb.webview.ability.GetFinanceGatewayRequestBodyAbility;
import com.fentevik.lggcb.webview.ability.RemoveCacheDataAbility;
import com.fentevik.lggcb.webview.ability.SetCacheDataAbility;
import com.fentevik.lggcb.webview.bean.H5InitParam;
import com.fentevik.lggcb.webview.js.JsApp;
import com.fentevik.lggcb.webview.js.JsCommon;
import com.fentevik.lggcb.webview.js.JsEnterpriseWaybill;
import com.fentevik.lggcb.webview.js.JsWaybill;
import com.fentevik.lggcb.webview.js.JsYunli;
import com.fentevik.lggcb.webview.js.bean.ChoosePhotoParam;
import com.fentevik.lggcb.webview.js.bean.H5LocationFailInfoBean;
import com.fentevik.lggcb.webview.js.bean.H5LocationParam;
import com.fentevik.lggcb.webview.js.bean.ImgDataBean;
import com.fentevik.lggcb.webview.js.bean.Js1030bean;
import com.fentevik.lggcb.webview.js.bean.Js1031Bean;
import com.fentevik.lggcb.webview.js.bean.Js1048Bean;
import com.fentevik.lggcb.webview.js.bean.SelectPhotoParam;
import com.fentevik.lggcb.webview.js.bean.UploadBase64Bean;
import com.fentevik.lggcb.webview.js.event.FinishCallBackEvent;
import com.fentevik.lggcb.webview.js.event.JsShootAuthNoticeEvent;
import com.fentevik.lggcb.webview.js.event.JsShootAuthStateChangeEvent;
import com.fentevik.lggcb.webview.js.event.RefreshManagerProfitEvent;
import com.fentevik.lggcb.webview.js.event.RefreshOwnerServiceEvent;
import com.fentevik.lggcb.webview.js.event.RefreshYunliEvent;
import com.fentevik.lggcb.webview.js.event.ShareSuccessEventBean;
import com.fentevik.lggcb.webview.js.util.GetPhotosHelper;
import com.fentevik.lggcb.webview.js.util.SelectPhotoHelper;
import com.fentevik.lggcb.webview.moudle.NoticeAppBean11;
import com.fentevik.lggcb.webview.utils.JsUtils;
import com.fentevik.lggcb.whitecheck.WebWhiteChecker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * desc   :webview公共处理类
 *
 * </pre>
 */
public class WebviewComPresenter {
    /**
     * Prefix that log() adds in front of every web view log line.
     */
    public static final String WEB_LOAD_TAG = "webviewlog : ";
    /**
     * Request code used by both file-chooser paths, take and startActivityForPic; onActivityResult
     * sends results with this code to mUploadMessage or mFilePathCallback.
     */
    protected final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the single-photo picker started by SelectPhotoHelper; onActivityResult
     * sends its result to AppJSApi_BackAppPhotoJson.
     */
    private static final int PIC_REQUEST_CODE = 31;
    /**
     * Codes for the multi-photo picker: 32 only returns base64 data, 33 also uploads the files and
     * returns their URLs.
     */
    private static final int JS_1014_REQUEST = 32;
    private static final int JS_1014_REQUEST_URL = 33;
    /**
     * Accepts only dotted identifiers, so getSignRequestBody can put a page-supplied callback name
     * into a javascript: URL. "app.cb_1" matches; "cb(1)" and "a;b" do not.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    protected static final int GO_TO_ERROR_H5 = 408;
    /**
     * Main-thread handler that runs the blank-screen poll; onDestroy removes its callbacks and
     * then sets it to null.
     */
    private Handler mHandler;
    protected boolean myShowProgress = true;
    /**
     * Fixed camera output file in the external storage root. take deletes it before each capture,
     * and the result path takes its existence as the sign that a photo was taken.
     */
    private static String photoSdcardAddress = Environment.getExternalStorageDirectory() + "/" + "upload.jpg";
    protected Activity mContext;
    protected WebViewEx myWebView;
    /**
     * Pending callback for the older single-file chooser; at most one is held, and it is cleared
     * after each answer.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Decides whether pickers and choosers start from mFragment or mContext, so the result reaches
     * the component that forwards onActivityResult.
     */
    private boolean isFragment = false;
    /**
     * Pending callback from onShowFileChooser; a new chooser first answers the old one with null.
     */
    protected ValueCallback<Uri[]> mFilePathCallback;
    private IWebViewListener webViewListener;
    /**
     * Progress dialog shown during multi-photo uploads; initPorgressDlg builds it and a subclass
     * may override that method.
     */
    private CommonProgressDlg mDlg;
    private IJsListener jsListener;
    private Fragment mFragment;
    /**
     * File URI of photoSdcardAddress, set in take and returned when the camera hands back no
     * intent data.
     */
    private Uri photoUri;
    /**
     * Runs the page-load timeout task; stopTimer cancels it and sets it to null, and nothing
     * recreates it.
     */
    private Timer myTimer;
    /**
     * Timeout task created in initWebView; onDestroy removes its listener before dropping it.
     */
    private H5PageLoaderTask mPageLoaderTask;
    /**
     * Set in setBaseJavaScriptInterface; onActivityResult forwards every result to it before
     * anything else.
     */
    private JsShoot jsShoot;
    /**
     * Limit for onPageFinishedCount: tracking runs only while the count is below 1, so only the
     * first finished page is timed.
     */
    private static int NOT_TRACK_NSR=1;
    /**
     * Counts tracked page finishes; setNotTrackNsrCount sets it to the limit, which turns tracking
     * off for this view.
     */
    private int onPageFinishedCount;
    /**
     * 前进后退
     */
    private WebViewNavMgr webNavMgr;
    /**
     * Collects times, URLs and the browser string from onPageStarted, onPageFinished and the set*
     * methods to build the H5 performance event.
     */
    private CreatH5Helper mCreatH5Helper;
    /**
     * Time of the latest onPageStarted, in milliseconds.
     */
    long pageStartTime;
    /**
     * Returned by installBridge in the constructor; addAbility registers handlers on it, and
     * onDestroy drops it after uninstalling the bridge.
     */
    private AbilityManager abilityManger;
    /**
     * 监听App JS接口
     */
    private JsApp.IJsAppListener jsAppListener = new JsApp.IJsAppListener() {
        @Override
        public void onInitParams(H5InitParam param) {
        }

        /**
         * 设置H5 App头
         * @param title
         */
        @Override
        public void onSetH5TitleBarParam(String title) {
            setH5TitleBarParam(title);
        }

        // Tells the page whether location permission is on, passing {"type":"1"} when open or
        // {"type":"0"} when closed as an object literal, not a quoted string.
        @Override
        public void onLocationPermission(boolean isOpen) {
            if (myWebView != null) {
                JSONObject js = new JSONObject();
                try {
                    js.put("type", isOpen ? "1" : "0");
                    String javascriptStr = "javascript:AppMesgLocationPrivateCallBack(" + js.toString() + ")";
                    myWebView.loadUrl(javascriptStr);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // SelectPhotoHelper shows its pick-mode dialog; the chosen photo comes back through
        // onActivityResult under PIC_REQUEST_CODE.
        @Override
        public void onSelectPhoto(SelectPhotoParam selectPhotoParam) {
            SelectPhotoHelper helper = new SelectPhotoHelper(mContext, mFragment, isFragment, selectPhotoParam);
            helper.showPicModeDialog(PIC_REQUEST_CODE);
        }

        /**
         * 回调H5的搜索数据
         *
         * @param newAppLoction
         */

        @Override
        public void onSearchDataBack(String newAppLoction) {
            // Escaping stops a quote in the data from ending the string literal, so O'Hare becomes
            // O\'Hare.
            final String javascriptStr = "javascript:AppJSApi_BackH5Data('" + StringEscapeUtils.escapeEcmaScript(newAppLoction) + "')";
            // Posted to the main looper after 300 ms. The null check runs when the post fires,
            // because the view may be destroyed during the wait.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(myWebView!=null)
                    myWebView.loadUrl(javascriptStr);
                }
            }, 300);
            LogPrintUtil.yangshirong("onSearchDataBack::: " + javascriptStr);
        }

        // The request code follows the photo type, so onActivityResult knows whether to upload the
        // images (33) or only return them as base64 (32).
        @Override
        public void getPhotos(ChoosePhotoParam choosePhotoParam) {
            GetPhotosHelper helper = new GetPhotosHelper(mContext, mFragment, isFragment, choosePhotoParam);
            helper.request(choosePhotoParam.isPhotoUrlType() ? JS_1014_REQUEST_URL : JS_1014_REQUEST);
        }

        // In a fragment host the fragment's activity is used; nothing happens if that activity, or
        // mContext in an activity host, is missing.
        @Override
        public void prohibitScreenRecording(Js1030bean bean) {
            if (isFragment) {
                if (mFragment != null && mFragment.getActivity() != null) {
                    doScreenSwitch(mFragment.getActivity(), bean.isDoOpen());
                }
            } else {
                if (mContext != null) {
                    doScreenSwitch(mContext, bean.isDoOpen());
                }
            }
        }

        // Forwards the status-bar settings only while the view, the host listener and the bean all
        // exist.
        @Override
        public void onChangeStatusBar(Js1048Bean js1048Bean) {
            if (myWebView != null && jsListener != null && js1048Bean != null) {
                jsListener.onChangeStatusBarParam(js1048Bean);
            }
        }

        /**
         * 获取请求体签名结果返回H5
         * @param requestBody 签名的请求体
         */
        @Override
        public void onSignRequestBody(String requestBody) {
            // Stops once the view is gone or the activity is finishing, and sends nothing for a
            // null body. The body goes to the page as given; it is not signed here.
            if (myWebView == null || mContext.isFinishing()) {
                return;
            }
            if (requestBody != null) {
                LogPrintUtil.jsLog("onSignRequestBody:" + requestBody);
                String javascriptStr = "javascript:AppJSApi_BackSignRequestBody('" + StringEscapeUtils.escapeEcmaScript(requestBody) + "')";
                myWebView.loadUrl(javascriptStr);
            }
        }

        /**
         * 获取账户体系返回H5
         * @param accountSystem 账户体系
         */
        @Override
        public void onChangeAccountSystem(String accountSystem) {
            // Same guards as onSignRequestBody, then passes the account system value to
            // AppJSApi_ChangeAccountSystem.
            if (myWebView == null || mContext.isFinishing()) {
                return;
            }
            if (accountSystem != null) {
                LogPrintUtil.jsLog("onChangeAccountSystem:" + accountSystem);
                String javascriptStr = "javascript:AppJSApi_ChangeAccountSystem('" + StringEscapeUtils.escapeEcmaScript(accountSystem) + "')";
                myWebView.loadUrl(javascriptStr);
            }
        }

        @Override
        public void setNativeHead(boolean hide) {
            // Only a BaseWebviewActivity host, not a fragment host, can hide or show its native
            // title bar; other hosts ignore the call.
            if (!isFragment && mContext != null && mContext instanceof BaseWebviewActivity) {
                BaseWebviewActivity activity = (BaseWebviewActivity) mContext;
                activity.setNativeNavStateHide(hide);
            }
        }

    };
    /**
     * 填运单和回执单图片 js
     */
    private JsWaybill.IJsWaybillListener jsWaybillListener = new JsWaybill.IJsWaybillListener() {

        // Opens the image selection dialog with a count of 1, tied to the fragment or the activity
        // so the result returns to the right host.
        @Override
        public void onChooseAndUploadPhoto() {
            if (isFragment) {
                ImgSelectDlg.obtainFromFragment(mContext, mFragment, 1).show();
            } else {
                ImgSelectDlg.obtainFromActivity(mContext, 1).show();
            }
        }
    };

    public void onResume() {
    }

    /**
     * 公共js
     */
    private JsCommon.JsCommonListener jsCommonListener = new JsCommon.JsCommonListener() {
        // Three outcomes reach the page. A non-empty location goes to AppJSApi_BackAppNewLocation.
        // An empty one goes to AppJSApi_BackLocationFailed with its error info, or a default
        // message, plus its location time. A null one goes there with the text LocationInfo=null.
        @Override
        public void onGetNewAppLocationBack(H5LocationParam param) {
            if (myWebView != null) {
                if (param != null) {
                    if (!param.isEmpty()) { //定位成功
                        String javascriptStr = "javascript:AppJSApi_BackAppNewLocation('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(param)) + "')";
                        myWebView.loadUrl(javascriptStr);
                        LogPrintUtil.zhangshi("定位成功 getNewAppLocation :回调AppJSApi_BackAppNewLocation");
                    } else {
                        String message = "高德定位失败";
                        if (!TextUtils.isEmpty(param.getErrorInfo())) {
                            message = param.getErrorInfo();
                        }
                        LogPrintUtil.zhangshi("定位失败 getNewAppLocation :回调AppJSApi_BackAppNewLocation");
                        H5LocationFailInfoBean failInfoBean = new H5LocationFailInfoBean(message, param.getLocationTime());
                        String message2 = "javascript:AppJSApi_BackLocationFailed('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(failInfoBean)) + "')";
                        myWebView.loadUrl(message2);
                    }
                } else {
                    H5LocationFailInfoBean failInfoBean = new H5LocationFailInfoBean("LocationInfo=null");
                    LogPrintUtil.zhangshi("定位失败 getNewAppLocation :LocationInfo=null 回调AppJSApi_BackAppNewLocation");
                    String message = "javascript:AppJSApi_BackLocationFailed('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(failInfoBean)) + "')";
                    myWebView.loadUrl(message);
                }
            }
        }

        // Reports a refused location permission through AppJSApi_InitSendFlag, using the failure
        // bean to carry the info text.
        @Override
        public void onGetNewAppLocationPermissionForbidBack(String info) {
            if (myWebView != null) {
                H5LocationFailInfoBean failInfoBean = new H5LocationFailInfoBean(info);
                LogPrintUtil.zhangshi("权限 getNewAppLocation 回调：" + info);
                String message = "javascript:AppJSApi_InitSendFlag('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(failInfoBean)) + "')";
                myWebView.loadUrl(message);
            }
        }
    };
    /**
     * 白屏检测的间隔与总时长（毫秒）
     */
    private static final int ONCE_TIME = 400;
    /**
     * With 400 ms steps the poll runs at most five times, at 400, 800, 1200, 1600 and 2000 ms, and
     * stops once HOW_LONG reaches 2000.
     */
    private static final int LONG = 2000;

    /**
     * 实人认证
     */
    private JsShoot.IJsShootListener getJsShootListener() {
        // Builds a new listener for JsShoot. Each reply to the page is posted to the main looper
        // after 300 ms and dropped if the view has been destroyed by then.
        return new JsShoot.IJsShootListener() {
            @Override
            public void backData(String data) {
                String jsStr = "javascript:AppJSApi_BackCacheParameter('" + StringEscapeUtils.escapeEcmaScript(data) + "')";
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(jsStr);
                    }
                }, 300);
            }

            // Real-person certification is not offered here; the call only shows a toast and
            // returns nothing to the page.
            @Override
            public void aliCertificat(AliCertificationBean bean) {
                Util.toastCenter("暂不支持实人认证！");
            }

            // Reads the current token from UserInfoUtil at call time and returns it inside a
            // TokenInfoBean through AppJSApi_BackTokenNew; the data argument is not used.
            @Override
            public void getTokenNew(String data) {
                String token = UserInfoUtil.getToken();
                TokenInfoBean tokenInfoBean = new TokenInfoBean();
                tokenInfoBean.setToken(token);
                String jsStr = "javascript:AppJSApi_BackTokenNew('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(tokenInfoBean)) + "')";
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(jsStr);
                    }
                }, 300);
            }

            // Uses a throwaway JsApp with no listener only to save the image bytes.
            @Override
            public void saveImage(String byteStr) {
                new JsApp(mContext, null, myWebView).downloadByteImg(byteStr);
            }

            // Returns the permission result text to the page unchanged, apart from escaping.
            @Override
            public void onApplyPermissionBack(String data) {
                String jsStr = "javascript:AppJSApi_BackH5ApplyPermission('" + StringEscapeUtils.escapeEcmaScript(data) + "')";
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(jsStr);
                    }
                }, 300);
            }

            // Sends the selected-photo URL bean to the page as escaped JSON.
            @Override
            public void backUrl(ResultPhotoUrlBean urlBean) {
                String jsStr = "javascript:AppJSApi_BackSelectPhoto('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(urlBean)) + "')";
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(jsStr);
                    }
                }, 300);
            }

            // The page's pictureNum sets the selection limit: "3" allows three, while bad JSON, a
            // null value or "abc" falls back to 1. The result comes back with the SDK's own
            // request code, which onActivityResult passes to jsShoot first.
            @Override
            public void selectAlbum(String jsContent) {
                int num;
                try {
                    com.zenvovex.shoot.bean.ChoosePhotoParam param = FastJson.parseObject(jsContent, com.zenvovex.shoot.bean.ChoosePhotoParam.class);
                    num = Integer.parseInt(param.getPictureNum());
                } catch (Exception e) {
                    e.printStackTrace();
                    num = 1;
                }
                (isFragment ? PictureSelector.create(mFragment) : PictureSelector.create(mContext))
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideImageEngine())
                        .isCamera(false)
                        .maxSelectNum(num)//相册最多张数。
                        .forResult(com.zenvovex.shoot.bean.ChoosePhotoParam.ShootCode.SELECT_PHOTO_REQUEST_CODE);
            }

            @Override
            public void finishWebView(String jsContent) {
            }

            @Override
            public void getTemporaryUserInfo(String jsContent) {
            }

            // Type "11" is checked first. It logs the user out and opens login every time, showing
            // reInfo when present. Otherwise isImmediately "1" hands the raw data to JsUtils at
            // once, and any other value goes to the host listener. Malformed JSON is caught and
            // ignored.
            @Override
            public void noticeApp(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String type = jsonObject.optString("type");
                    String jsData = jsonObject.optString("jsData");
                    String isImmediately = jsonObject.optString("isImmediately");//1立即执行
                    if ("11".equals(type)) {
                        //单点登录
                        NoticeAppBean11 bean = FastJson.parseObject(jsData, NoticeAppBean11.class);
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.getReInfo())) {
                                Util.toastCenter(bean.getReInfo());
                            }
                        }
                        // Login state is cleared before the login screen opens.
                        UserInfoUtil.onLoginOut();
                        IntentUtil.goLogin(mContext);

                    } else if ("1".equals(isImmediately)) {
                        JsUtils.noticeApp(data);
                    } else {
                        if (jsListener != null) {
                            jsListener.backNoticeAppInfo(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same toast as aliCertificat; no data goes back to the page.
            @Override
            public void getMetaInfo(String params) {
                Util.toastCenter("暂不支持实人认证！");
            }

            /**
             * 获取设备信息返回H5
             * @param s
             */
            @Override
            public void getDeviceInfo(String s) {
                // Sends a newly constructed Js1031Bean as JSON; the argument s is not used.
                Js1031Bean bean = new Js1031Bean();
                String jsStr = "javascript:AppJSApi_BackDeviceInfo('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(bean)) + "')";
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(jsStr);
                    }
                }, 300);
            }

            /**
             * @param s 被调用js的方法名
             */
            @Override
            public void onJsNameBack(String s) {
                //被调用js的方法名
                AnalyseHelper.ms_log_js_api_call(s,myWebView);
            }

            /**
             * 获取web页面消息(签名请求体-单参数)
             * @param requestBody 签名的请求体
             */
            @Override
            public void getSignBody(String requestBody) {
                // Signs the body through JsUtils and always answers AppJSApi_BackGetSignBody. If
                // building the call string throws, jsStr keeps its initial value and that is what
                // gets loaded.
                String jsStr = "";
                String signBody = JsUtils.signRequestBody(requestBody);
                try {
                    jsStr = "javascript:AppJSApi_BackGetSignBody('" + StringEscapeUtils.escapeEcmaScript(signBody) + "')";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalJsStr = jsStr;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(finalJsStr);
                    }
                }, 300);
            }

            /**
             * 获取web页面消息(签名请求体-回调)
             * @param parameters 功能参数
             * @param requestBody 签名的请求体
             */
            @Override
            public void getSignRequestBody(String parameters, String requestBody) {
                // The callback name comes from the page and is placed into the URL without quotes,
                // so it must match JS_FUNCTION_NAME. "h5.onSign" passes; "cb(1)" is dropped and
                // the page gets no reply.
                if (parameters == null || !JS_FUNCTION_NAME.matcher(parameters).matches()) {
                    return;
                }
                String jsStr = "";
                String signBody = JsUtils.signRequestBody(requestBody);
                try {
                    jsStr = "javascript:"+parameters+"('" + StringEscapeUtils.escapeEcmaScript(signBody) + "')";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalJsStr = jsStr;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myWebView!=null)
                            myWebView.loadUrl(finalJsStr);
                    }
                }, 300);
            }

        };
    }


    /**
     * Activity-only form: isFragment is false and there is no fragment.
     */
    public WebviewComPresenter(Activity activity, WebViewEx webview, IWebViewListener listener, IJsListener jsListener) {
        this(activity, webview, false, null, listener, jsListener);
    }

    /**
     * Creates the main-thread handler, timer, navigation manager and timing helper, builds the
     * progress dialog, and installs the bridge on the view. The bridge must be installed here,
     * because onCreate registers abilities on the manager it returns.
     */
    public WebviewComPresenter(Activity activity, WebViewEx webview, boolean isFragment, Fragment fragment,
                               IWebViewListener listener, IJsListener jsListener) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = activity;
        this.mFragment = fragment;
        this.myWebView = webview;
        this.isFragment = isFragment;
        this.webViewListener = listener;
        this.jsListener = jsListener;
        myTimer = new Timer();
        this.webNavMgr = new WebViewNavMgr();
        mCreatH5Helper =new CreatH5Helper();
        initPorgressDlg();
        abilityManger = MsJsBridgeKt.installBridge(webview, new WebViewEnv(webview));
    }

    protected void initPorgressDlg() {
        mDlg = new CommonProgressDlg(mContext, "正在请求中…");
    }


    /**
     * Called from onCreate. Interfaces are added before the clients are set, then the load timeout
     * is scheduled 40 seconds out; onPageFinished or onReceivedError cancel it through stopTimer.
     */
    public void initWebView() {
        setBaseJavaScriptInterface();
        myWebView.setWebChromeClient(new ComWebChromeClient());
        myWebView.setWebViewClient(new ComWebViewClient());
        mPageLoaderTask = new H5PageLoaderTask(getH5PageLoadErrorLis());
        myTimer.schedule(mPageLoaderTask, 40000L);
    }

    /**
     * Exposes each interface under the name the page calls. The casts require mContext to be a
     * FragmentActivity, or a ClassCastException is thrown.
     */
    private void setBaseJavaScriptInterface() {
        myWebView.addJavascriptInterface(new JsApp(mContext, jsAppListener, myWebView), "AndroidAppJs");
        myWebView.addJavascriptInterface(new JsWaybill(mContext, jsWaybillListener, myWebView), "AndroidWaybillJs");
        myWebView.addJavascriptInterface(new JsYunli(mContext, null, myWebView), "AndroidYunliJs");
        myWebView.addJavascriptInterface(new JsEnterpriseWaybill(mContext, null, myWebView), "JsEnterpriseWaybill");
        //公共js
        myWebView.addJavascriptInterface(new JsCommon((FragmentActivity) mContext, jsCommonListener, myWebView), "AndroidAppCommonJs");
        myWebView.addJavascriptInterface(new JsSdk(myWebView, (FragmentActivity) mContext, null), "JsSdk");

        //实人认证JS
        jsShoot = new JsShoot((FragmentActivity) mContext, mFragment, getJsShootListener());
        myWebView.addJavascriptInterface(jsShoot, "AndroidCertificationJs");
    }


    /**
     * Ends the loading state; shared by onPageFinished and onReceivedError.
     */
    private void onPageLoadOver() {
        dismissDlg();
        isPageLoading = false;
    }

    protected boolean onShouldOverrideUrlLoading(WebView webView, String url) {
        log("onShouldOverrideUrlLoading: " + url);
        if (url.contains("iting://open?")) {
            return true;
        }
        // 如果是跳转拨打电话
        if (url.contains("tel:")) {
            IntentUtil.makeCall(mContext, url);
            return true;
        }
        if (url.contains("sms:")) {
            return true;
        }
        if (url.contains("&NEW_WVW") || url.startsWith("xdl://")) {
            IntentUtil.goWebViewActivity(mContext, url);
            return true;
        }
        return false;
    }


    /**
     * Sets up the view and registers for EventBus events; a failed registration, such as
     * registering twice, is only logged. It then empties the finished-page list and registers the
     * bridge abilities.
     */
    public void onCreate() {
        long start=System.currentTimeMillis();
        initWebView();
        LogPrintUtil.webviewImprove("耗时：initPresenter：initWebView: "+(System.currentTimeMillis()-start));

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            log("WebviewComPresenter:onCreate Error");
        }
        completedPageCache.clear();
        addAbility();
    }

    /**
     * Maps bridge names that pages call to handlers: one builds a finance gateway request body,
     * and three set, remove and read cached data.
     */
    private void addAbility() {
        abilityManger.registerAbility("msHttp.getFinanceGatewayRequestBody", new GetFinanceGatewayRequestBodyAbility());
        abilityManger.registerAbility("msStorage.setCacheData", new SetCacheDataAbility());
        abilityManger.registerAbility("msStorage.removeCacheData", new RemoveCacheDataAbility());
        abilityManger.registerAbility("msStorage.getCacheData", new GetCacheDataAbility());
    }

    /**
     * Checks the checkCode found in params inside data, then answers the SDK with status ok or
     * error and empty data and msg. optString also returns nested object text, so params may be an
     * object or a string that holds one. If params is missing, the inner parse throws
     * JSONException, the catch runs and the status stays error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receviedKybStatusInfo(@NonNull KybCallStatusInfo kybStatusInfo) {
        /**
         * 从data里取到params，再从params里取checkCode校验
         */
        String data = kybStatusInfo.getData();
        LogPrintUtil.zhangshi("上areceviedKybStatusInfo:data:" + data);
        boolean isOP = false;
        if (!Zutil.isEmpty(data)) {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                String params = object.optString("params");
                JSONObject object2 = new JSONObject(params);
                String checkCode = object2.optString("checkCode");
                isOP = PinganHelper.getInstance().isVerified(checkCode);
                Util.toastCenter("isOk:" + isOP);
            } catch (JSONException e) {
                e.printStackTrace();
                Util.toastCenter("catch:校验token");
            }

        }
        JSONObject sendObj = new JSONObject();
        try {
            sendObj.put("status", isOP ? "ok" : "error");
            sendObj.put("data", "");//data 为String类型，传空字符串
            sendObj.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when data is empty or parsing failed, so the SDK always gets an answer.
        KybSdk.hostCallbackH5(sendObj);
    }

    /**
     * 把KybStatusInfo的数据回调给H5
     *
     * @param kybStatusInfo
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receviedKybStatusInfo(@NonNull KybStatusInfo kybStatusInfo) {
        // Passes the SDK data to the page's callback unchanged, apart from escaping.
        String data = kybStatusInfo.getData();
        LogPrintUtil.zhangshi("下receviedKybStatusInfo:data:" + data);
        if (myWebView != null) {
            final String javascriptStr = "javascript:AppJSApi_PinganBack('" + StringEscapeUtils.escapeEcmaScript(data) + "')";
            myWebView.loadUrl(javascriptStr);

        }

    }


    /**
     * Order matters. Events stop first. The page is blanked and the bridge removed while the view
     * still exists. The timeout listener and host listeners are dropped. Only then is the view
     * detached, emptied and destroyed, and the blank-check runnable removed so queued polls do not
     * reach the destroyed view.
     */
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            log("WebviewComPresenter:onDestroy Error");
        }

        // Any exception from loading about:blank, including from a null view, is caught inside
        // blankWebview.
        blankWebview();

        if (myWebView != null) {
            try {
                MsJsBridgeKt.unInstallBridge(myWebView);
                abilityManger = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Detaching the listener stops a timeout that is already running from calling back into
        // this presenter.
        if (mPageLoaderTask != null) {
            mPageLoaderTask.removeListener();
            mPageLoaderTask = null;
        }
        jsListener = null;
        webViewListener = null;
        stopTimer();
        try {
            if (myWebView != null) {
                try {
                    // Removing the view from its parent before destroy keeps the hierarchy from
                    // holding a destroyed view.
                    ViewGroup parent = (ViewGroup) myWebView.getParent();
                    if (parent != null) {
                        parent.removeView(myWebView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    myWebView.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myWebView.destroy();
                myWebView = null;

                if(mHandler!=null&&runnable!=null)
                    mHandler.removeCallbacks(runnable);
                completedPageCache.clear();
                runnable = null;
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void blankWebview() {
        try {
            myWebView.loadUrl("about:blank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels pending timeout tasks. A cancelled Timer cannot be reused, so the field is cleared
     * and later calls do nothing.
     */
    private void stopTimer() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }

    /**
     * True from onPageStarted until onPageFinished or onReceivedError.
     */
    public boolean isLoadingUrl() {
        return isPageLoading;
    }

    private String curLoadUrl = "";
    private boolean isPageLoading = false;
    /**
     * Set false when a page starts, and true on any resource load or page finish; the timeout
     * reports only while it is still false.
     */
    private boolean isPageLoadedComplete= false;
    /**
     * URL used for performance tracking; onPageStarted sets it, and the first tracked
     * onPageFinished overwrites it.
     */
    private String firstOnPageEndUrl="";
    /**
     * URLs that already had a blank-screen check, so finishing the same URL again does not start
     * another one.
     */
    private final ArrayList<String> completedPageCache = new ArrayList<>();
    /**
     * Fills the multi-file callback. With no intent data it returns the camera file if it exists,
     * otherwise null. With data it gathers the clip items, and a data string, when present,
     * replaces them with a single URI. The callback is then cleared so the next chooser starts
     * fresh.
     */
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (null == intent || null == intent.getDataString()) {
            if (new File(photoSdcardAddress).exists()) {
                results = new Uri[]{photoUri};
            }
            mFilePathCallback.onReceiveValue(results);
        } else {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    results[i] = uri;
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
            mFilePathCallback.onReceiveValue(results);
        }
        mFilePathCallback = null;
    }

    /**
     * jsShoot sees every result first, whatever the request code. jsShoot is set only in
     * initWebView, so onCreate must have run before results arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsShoot.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A chooser result with no pending callback is ignored.
            if (null == mUploadMessage && null == mFilePathCallback)
                return;
            // On success the newer callback is answered first. The older one gets the intent data,
            // else the camera file if it exists, else an empty URI.
            if (resultCode == Activity.RESULT_OK) {
                if (mFilePathCallback != null) {
                    onActivityResultAboveL(data);
                } else {
                    if (data != null && data.getData() != null) {
                        mUploadMessage.onReceiveValue(data.getData());
                    } else {
                        if (new File(photoSdcardAddress).exists()) {
                            mUploadMessage.onReceiveValue(photoUri);
                        } else {
                            mUploadMessage.onReceiveValue(Uri.parse(""));
                        }
                    }
                    mUploadMessage = null;
                }
            } else {
                // A cancelled chooser is answered with an empty array or an empty URI, so the
                // page's file input is released.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{});
                    mFilePathCallback = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.parse(""));
                    mUploadMessage = null;
                }

            }
        } else if (requestCode == PIC_REQUEST_CODE) {
            // Only the first picked item is used.
            List<LocalMedia> mBackResult = PictureSelector.obtainMultipleResult(data);
            if (!Zutil.isEmpty(mBackResult)) {
                LocalMedia msM = mBackResult.get(0);
                if (msM != null) {
                    LogPrintUtil.zhangshi("selectPhotoUpload :1:" + msM.getPath());
                    LogPrintUtil.zhangshi("selectPhotoUpload :2:" + msM.getCutPath());
                    LogPrintUtil.zhangshi("selectPhotoUpload: 3:" + msM.getCompressPath());
                    String is_zhi_photoCompSaveLocalTemp = null;
                    if (msM.getCompressPath() == null) {
                        if (msM.getCutPath() == null) {
                            is_zhi_photoCompSaveLocalTemp = msM.getPath();
                        } else {
                            is_zhi_photoCompSaveLocalTemp = msM.getCutPath();
                        }
                    } else {
                        is_zhi_photoCompSaveLocalTemp = msM.getCompressPath();
                    }

                    if (is_zhi_photoCompSaveLocalTemp != null) {
                        //压缩图优先，其次裁剪图，最后原图
                        LogPrintUtil.zhangshi("selectPhotoUpload: 4:" + is_zhi_photoCompSaveLocalTemp);
                        // The photo is read as base64 and sent as {"photoData":...} only when the
                        // view exists and the file is on disk.
                        if (myWebView != null) {
                            File file = new File(is_zhi_photoCompSaveLocalTemp);
                            if (file.exists()) {
                                String base64Data = Zutil.encodeToString(is_zhi_photoCompSaveLocalTemp);
                                if (base64Data != null) {
                                    JSONObject ob = new JSONObject();
                                    try {
                                        ob.put("photoData", base64Data);
                                        LogPrintUtil.zhangshi("object.toString():" + ob.toString());
                                        myWebView.loadUrl("javascript:AppJSApi_BackAppPhotoJson('" + ob.toString() + "')");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                }

            }
        } else if (requestCode == JS_1014_REQUEST || requestCode == JS_1014_REQUEST_URL) {
            // The work runs on a new thread because each file is read and base64-encoded. Files
            // that no longer exist are skipped, so the lists can be shorter than the selection; a
            // file missing from one list is missing from both.
            List<LocalMedia> mBackResult = PictureSelector.obtainMultipleResult(data);
            if (!Zutil.isEmpty(mBackResult)) {
                // A one-element array gives the thread and the upload listener a shared,
                // effectively final holder for the response bean.
                final ImgDataBean[] respBean = {new ImgDataBean()};
                new Thread(() -> {
                    List<String> photoBase64List = new ArrayList<>();
                    List<String> photoUrlLi = new ArrayList<>();
                    for (LocalMedia item : mBackResult) {
                        LogPrintUtil.zhangshi("getPhotos r :常规1:" + item.getPath());
                        LogPrintUtil.zhangshi("getPhotos r :剪切2:" + item.getCutPath());
                        LogPrintUtil.zhangshi("getPhotos r: 压缩3:" + item.getCompressPath() + "\n");
                        String localImgPath;
                        if (item.getCompressPath() == null) {
                            if (item.getCutPath() == null) {
                                localImgPath = item.getPath();
                            } else {
                                localImgPath = item.getCutPath();
                            }
                        } else {
                            localImgPath = item.getCompressPath();
                        }
                        File file = new File(localImgPath);
                        if (file.exists()) {
                            photoUrlLi.add(localImgPath);
                            String base64Data = Zutil.encodeToString(localImgPath);
                            photoBase64List.add(base64Data);
                        }

                    }
                    respBean[0].setImgData(photoBase64List);
                    // For code 33 the files are uploaded. Success replaces the base64 list with
                    // the returned URLs; errors and failures send the base64 data marked as
                    // failed; onFinish hides the dialog. Code 32 returns the base64 list at once.
                    if (requestCode == JS_1014_REQUEST_URL) {
                        respBean[0].uploadStart();
                        // showDlg posts to the UI thread itself, so calling it from this worker
                        // thread is allowed.
                        showDlg();
                        NoHttpUtil.sendRequest(new UploadImgMultiRequest(photoUrlLi, new SimpleApiListener<UploadBase64Bean>() {
                            @Override
                            public void onError(Exception e) {
                                LogPrintUtil.zhangshi("UploadImgMultiRequest: onError");
                                respBean[0].uploadError();
                                backAppuploadManyPhoto(respBean[0]);
                            }

                            @Override
                            public void onFailed(HttpResult result) {
                                LogPrintUtil.zhangshi("UploadImgMultiRequest: onFailed");
                                respBean[0].uploadError();
                                backAppuploadManyPhoto(respBean[0]);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissDlg();
                            }

                            @Override
                            public void onSuccess(HttpResult<UploadBase64Bean> result) {
                                LogPrintUtil.zhangshi("UploadImgMultiRequest: onSuccess");
                                UploadBase64Bean bean = result.getResult();
                                respBean[0].setImgData(null);
                                respBean[0].setUrlList(bean.getUrlList());
                                respBean[0].uploadSuccess();
                                backAppuploadManyPhoto(respBean[0]);
                            }
                        }));
                    } else {
                        respBean[0].uploadSuccess();
                        backAppuploadManyPhoto(respBean[0]);
                    }
                }).start();

            }
        }

    }

    /**
     * Called from the worker thread and from upload callbacks, so the page call is posted to the
     * UI thread. It returns silently once the view or context is gone.
     */
    final void backAppuploadManyPhoto(Object imgDataBean) {
        if (myWebView == null || mContext == null || imgDataBean == null) {
            return;
        }
        LogPrintUtil.zhangshi("回调：AppJSApi_BackAppUploadManyPhoto");
        mContext.runOnUiThread(() -> {
            LogPrintUtil.zhangshi("回调 主线程：AppJSApi_BackAppUploadManyPhoto");
            myWebView.loadUrl("javascript:AppJSApi_BackAppUploadManyPhoto('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(imgDataBean)) + "')");
        });
    }


    /**
     * Timestamps from the host are stored in the helper and go into the performance event built
     * after the first page finishes.
     */
    public void setWebloadStart(long data) {
        mCreatH5Helper.setWebLoadStart(data);
    }

    public void setWebInitStart(long data) {
        mCreatH5Helper.setWebInitStart(data);
    }
    /**
     * Sets the counter to the limit, so onPageFinished never tracks timing for this view.
     */
    public void setNotTrackNsrCount() {
        onPageFinishedCount =NOT_TRACK_NSR;
    }

    /**
     * The timer runs this 40 seconds after initWebView. It reports a timeout only if no resource
     * has loaded and no page has finished by then, and stops the timer so it fires once.
     */
    private IH5PageLoadTimeOutListener getH5PageLoadErrorLis() {
        return new IH5PageLoadTimeOutListener() {
            @Override
            public void onH5PageLoadTimeOut() {
                //页面是否已经加载完成
                if (!isPageLoadedComplete) {
                    stopTimer();
                    if (webViewListener != null) {
                        webViewListener.onPageLoadTimeOut();
                    }
                }

            }
        };
    }


    private void setH5TitleBarParam(String titleData) {
        if (jsListener != null) {
            jsListener.onSetH5TitleBarParam(titleData);
        }
    }


    /**
     * isShowing is checked on the calling thread, and show runs on the UI thread because the
     * upload path calls this from a worker thread.
     */
    private void showDlg() {
        if (mContext.isFinishing()) {
            return;
        }
        if (mDlg != null && !mDlg.isShowing()) {
            mContext.runOnUiThread(() -> mDlg.show());
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise cancel runs on the UI thread.
     */
    final void dismissDlg() {
        if (mContext.isFinishing()) {
            return;
        }
        if (mDlg != null) {

            mContext.runOnUiThread(() -> {
                mDlg.cancel();
            });
        }
    }

    /**
     * Chrome callbacks: console logging, permission prompts, progress and title forwarding, and
     * file choosers that share their pending callbacks with onActivityResult.
     */
    class ComWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogPrintUtil.webviewLog(consoleMessage.message() + " | " + consoleMessage.lineNumber() + " | " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, true, false); //注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The request is answered only on API 21 and later; on older devices it is neither
            // granted nor denied.
            if (Build.VERSION.SDK_INT >= 21) {
                // Only the loaded page's own host gets what it asks for; another origin is refused.
                if (StringUtil.getDomainFromUrl(myWebView.getUrl()).equals(request.getOrigin().getHost())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        /**
         * Progress from 0 to 100 goes to the host listener, which may show a bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewListener != null) {
                webViewListener.onProgressChanged(newProgress);
            }
            log("onProgressChanged: " + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            log("onReceivedTitle: " + title + ", url: " + view.getUrl());
            if (title != null) {
                if (getRemoveHttpUrl(title).equals(getRemoveHttpUrl(view.getUrl()))
                        || title.startsWith("http")) {
                    return;
                }
                if (StringUtil.isEmpty(title)) {
                    return;
                }
                webViewListener.onReceivedTitle(title);

            }
        }

        /**
         * Older-engine hook: starts a content picker for images, with no camera option.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            startActivityForPic("image/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            startActivityForPic("*/*");
        }

        /**
         * Any pending callback is answered with null before the new one is stored; permissions are
         * then requested before the camera-or-gallery chooser opens.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mUploadMessage != null)
                mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            reqeustTakePhoto();
        }

        /**
         * Returning true tells the engine the app holds the callback. It must later be answered by
         * onActivityResult or by the permission-denial path.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) { // 如果有多个弹出，就把之前的回调删除掉

            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            reqeustTakePhoto();
            return true;
        }


    }

    public static String getRemoveHttpUrl(String url) {
        url = url.replace("http://", "");
        url = url.replace("https://", "");
        return url;
    }

    /**
     * 开启系统拍照照片
     */
    private void reqeustTakePhoto() {
        RxPermissions rxpemUtil = new RxPermissions(mContext);
        // onNext true starts take. false answers both pending callbacks with null so the page is
        // not left waiting, then shows a toast asking for the camera and media permissions.
        rxpemUtil.request(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean mBol) {
                if (mBol) {
                    take();
                } else {
                    // 拒绝权限
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    Util.toastCenter("请授予拍照和媒体内容权限后再试");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Deletes the previous capture so a stale photo cannot pass the existence check in
     * onActivityResult.
     */
    private void take() {
        File imageStorageDir = new File(photoSdcardAddress);
        if (imageStorageDir.exists()) {
            imageStorageDir.delete();
        }
        photoUri = Uri.fromFile(imageStorageDir);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Builds one explicit capture intent per camera app, each writing to photoUri; they appear
        // as extra choices beside the gallery picker.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "请选择相册或者拍照");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        if (isFragment) {
            // Both hosts start the chooser with FILECHOOSER_RESULTCODE, so the result reaches the
            // same branch of onActivityResult.
            mFragment.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        } else {
            mContext.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }
    }


    private void startActivityForPic(String percent) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(percent);
        if (isFragment) {
            mFragment.startActivityForResult(Intent.createChooser(i, "选择操作"), FILECHOOSER_RESULTCODE);
        } else {
            mContext.startActivityForResult(Intent.createChooser(i, "选择操作"), FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * View client: tracks load state for the timeout, drives performance tracking and the
     * blank-screen poll, handles errors, and lets the bridge answer requests before the network.
     */
    public class ComWebViewClient extends WebViewClient {

        /**
         * Any loaded resource counts as progress, so the 40-second timeout stays quiet once one
         * arrives.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            isPageLoadedComplete = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogPrintUtil.webviewImprove("onPageFinished: url :"+url);
            onPageLoadOver();
            if (webViewListener != null) {
                webViewListener.onPageFinished(url);
            }


            // Runs only while the count is below 1. The first finish (count 0) reads the user
            // agent, records the end time and URL, and starts finish tracking; the increment makes
            // later finishes skip this block.
            if(onPageFinishedCount <NOT_TRACK_NSR){//只处理外层的Page
                if(onPageFinishedCount++ ==0){
                    myWebView.evaluateJavascript("navigator.userAgent", value -> {
                        mCreatH5Helper.setBrowser(value);
                        LogPrintUtil.webviewImprove("navigator.userAgent: "+value+" -- thread:"+Thread.currentThread().getName());
                    });
                    firstOnPageEndUrl = url;
                    mCreatH5Helper.setPageEnd(System.currentTimeMillis());
                    dealH5Tracking(false);

                }
            }

            isPageLoadedComplete = true;
            stopTimer();
            // The blank check starts once per URL. HOW_LONG is reset and any queued run removed
            // before posting, so only one polling chain exists.
            if (!completedPageCache.contains(url)) {
                try {
                    if (completedPageCache != null) {
                        completedPageCache.add(url);
                    }
                    HOW_LONG = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, ONCE_TIME);
                    }
                } catch (Exception mE) {

                }
            }
        }

        /**
         * Records the start time and URL, starts start-tracking, notes the URL in navigation
         * history if it is new, sets the loading flags and syncs the token cookie for the URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
           pageStartTime =System.currentTimeMillis();
            firstOnPageEndUrl = url;

            dealH5Tracking(true);

            log("onPageStarted: " + url);
            if (webViewListener != null) {
                webViewListener.onPageStarted(url, favicon);
            }


            WebNavBean historyBean = webNavMgr.get(url);
            if (historyBean != null) {
                log("historyBean != null");
                historyBean.log();
            } else {
                log("historyBean == null");
                webNavMgr.putH5DetailParam(url);
            }
            curLoadUrl = url;
            isPageLoadedComplete = false;
            isPageLoading = true;

            //给WebView添加Cookie
            StringUtil.synH5TokenCookie(mContext, url);
        }


        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.getUrl() != null) {
                log("onReceivedHttpError: " + errorResponse.getStatusCode() + ", errorUrl: " + request.getUrl()
                        + "\n view.getUrl: " + view.getUrl());

                String scheme = request.getUrl().toString();
                if (!StringUtil.isEmpty(scheme) && !scheme.contains("favicon")) {
                    //清除离线资源
                    ClearCacheMgr clear = new ClearCacheMgr();
                    clear.cleanWebResourceCache(null);
                }

                if (!StringUtil.isEmpty(scheme) && scheme.equals(view.getUrl())) {

                    if (webViewListener != null) {
                        webViewListener.onReceivedHttpError();
                    }
                }
            }
        }

        /**
         * Ends loading and the timeout, tells the host, and clears history 500 ms later.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogPrintUtil.webviewLog("onReceivedError, " + failingUrl + ", " + errorCode + ", " + description);
            stopTimer();
            onPageLoadOver();
            //稍后清空webView历史
            if (myWebView != null) {
                // The delayed post runs on the view; clearHistory failures are caught so a
                // torn-down view does not crash the app.
                myWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            myWebView.clearHistory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }

            if (webViewListener != null) {
                webViewListener.onReceivedError(errorCode, description, failingUrl);
            }
            log("onReceivedError: " + failingUrl);
        }

        /**
         * The bridge gets the first chance to answer each request; a null result means the engine
         * handles it as usual.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            MsWebResourceResponse msResponse = MsJsBridge.INSTANCE.
                    handleWebResourceRequest(view, new MsWebResourceRequest(
                            request.getUrl(), request.getMethod(), request.getRequestHeaders()));
            if (msResponse != null) {
                return new WebResourceResponse(msResponse.getMimeType(),
                        msResponse.getEncoding(), msResponse.getData());
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * Any SSL error cancels the load, so the page gets no content from that connection.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * A host listener can take over these decisions completely; the URL then never reaches
         * onShouldOverrideUrlLoading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (webViewListener != null && webViewListener.isUseSubOnShouldOverrideUrlLoading()) {
                return webViewListener.onShouldOverrideUrlLoading();
            }
            return onShouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * When the event says the page cannot go back, the second activity from the top is checked
     * instead. The method name is loaded as a URL exactly as given, and only when this presenter's
     * activity is that one or the host is a fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishCallBackEvent eventMsg) {
        LogPrintUtil.jsLog("onEvent(FinishCallBackEvent");
        Activity topA = AppManager.getAppManager().getTopActivity();
        if (topA != null&&!topA.isFinishing()) {
            if (!eventMsg.canBack()) {
                topA = AppManager.getAppManager().get2TopActivity();
            }
            if ((topA != null && mContext == topA) || isFragment) {
                if (eventMsg != null && myWebView != null && !Zutil.isEmpty(eventMsg.getMethodName())) {
                    String javascriptStr = eventMsg.getMethodName();
                    LogPrintUtil.zhangshi("FinishCallBackEvent：执行了");
                    myWebView.loadUrl(javascriptStr);
                }
            }
        }
    }

    /**
     * Asks the page to refresh through AppMesgTransportRefreshCallBack with an empty argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshYunliEvent eventMsg) {
        if (eventMsg != null && myWebView != null) {
            String javascriptStr = "javascript:AppMesgTransportRefreshCallBack('')";
            LogPrintUtil.zhangshi("RefreshYunliEvent");
            myWebView.loadUrl(javascriptStr);
        }
    }

    /**
     * Serializes the event with FastJson and passes it to the page as an escaped JSON string; the
     * later event handlers follow the same pattern with their own callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSuccessEventBean eventMsg) {
        //回调webView
        if ( myWebView != null) {
            LogPrintUtil.zhangshi("ShareSuccessEventBean");
            String javascriptStr = "javascript:AppJSApi_BackShareSuccess('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventMsg)) + "')";
            myWebView.loadUrl(javascriptStr);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YhqJ004Bean eventBean) {
        if ( myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_BackYhqGoodsId");
            String javascriptStr = "javascript:AppJSApi_BackYhqGoodsId('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventBean)) + "')";
            myWebView.loadUrl(javascriptStr);
        }
    }


    public void setWebInitEnd(long time) {
        mCreatH5Helper.setWebInitEnd(time);
    }
    public void setWebActviityStart(long time) {
        mCreatH5Helper.setWebActviityStart(time);
    }

    /**
     * Asks the page to refresh profit data, with an empty argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTransProfitEvent eventMsg) {
        if (myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_RefreshTransProfit");
            String javascriptStr = "javascript:AppJSApi_RefreshTransProfit('')";
            myWebView.loadUrl(javascriptStr);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileShareBean eventMsg) {
        if (myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_BackDownloadBillStatus");
            String javascriptStr = "javascript:AppJSApi_BackDownloadBillStatus('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventMsg)) + "')";
            myWebView.loadUrl(javascriptStr);
        }
    }
    /**
     * The try covers loadUrl throwing; the log message treats that as the page callback not being
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOwnerServiceEvent eventMsg) {
        if (myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_RefreshOwnerService");
            String javascriptStr = "javascript:AppJSApi_RefreshOwnerService('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventMsg)) + "')";
            try {
                myWebView.loadUrl(javascriptStr);
            } catch (Exception e) {
                LogPrintUtil.zhangshi("AppJSApi_RefreshOwnerService : 该JS未注册");
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshManagerProfitEvent eventMsg) {
        if (myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_RefreshManagerProfit");
            String javascriptStr = "javascript:AppJSApi_RefreshManagerProfit('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventMsg)) + "')";
            try {
                myWebView.loadUrl(javascriptStr);
            } catch (Exception e) {
                LogPrintUtil.zhangshi("AppJSApi_RefreshManagerProfit : 该JS未注册");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleShareEvent eventMsg) {
        if (myWebView != null) {
            LogPrintUtil.zhangshi("AppJSApi_BackSingleShareSuccess");
            String javascriptStr = "javascript:AppJSApi_BackSingleShareSuccess('" + StringEscapeUtils.escapeEcmaScript(FastJson.toJSONString(eventMsg)) + "')";
            try {
                myWebView.loadUrl(javascriptStr);
            } catch (Exception e) {
                LogPrintUtil.zhangshi("AppJSApi_BackSingleShareSuccess : 该JS未注册");
            }
        }
    }

    /**
     * The notice is not sent to pages with an empty URL or a URL containing &H5_AUTH_MOUDLE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsShootAuthNoticeEvent eventMsg) {
        if (myWebView != null && !TextUtils.isEmpty(myWebView.getUrl()) && !myWebView.getUrl().contains("&H5_AUTH_MOUDLE")) {
            String javascriptStr = "javascript:AppJSApi_BackAuthNotice('" + StringEscapeUtils.escapeEcmaScript(eventMsg.getH5Data()) + "')";
            myWebView.loadUrl(javascriptStr);
        }
    }

    /**
     * Same URL rule as the auth notice; the callback takes no argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsShootAuthStateChangeEvent eventMsg) {
        if (myWebView != null && !TextUtils.isEmpty(myWebView.getUrl()) && !myWebView.getUrl().contains("&H5_AUTH_MOUDLE")) {
            String javascriptStr = "javascript:AppJSApi_BackAuthStateChange()";
            myWebView.loadUrl(javascriptStr);
        }
    }


    //白屏检测已累计的时长
    private int HOW_LONG = 0;
    /**
     * 目标每0.4秒检测一次
     */
    Runnable runnable = new Runnable() {
        // Each run adds 400 ms, then reads the body text asynchronously. Any text ends the chain.
        // Empty text, either truly empty or the quoted "\"\"", posts another run until HOW_LONG
        // reaches 2000; polling then stops and, if progress is 100, a WebWhiteChecker is created
        // on the view. Runs at 400, 800, 1200 and 1600 ms keep polling, and the fifth reaches
        // 2000.
        @Override
        public void run() {
            // Logged before the increment, so it shows one run fewer than the log after it.
            LogPrintUtil.thduan("执行" + HOW_LONG / ONCE_TIME + "次");
            if (myWebView != null) {
                HOW_LONG = HOW_LONG + ONCE_TIME;
                LogPrintUtil.thduan("执行" + HOW_LONG / ONCE_TIME + "次");
                myWebView.evaluateJavascript("document.body.innerText;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            LogPrintUtil.thduan("获取到的html是：" + value + "----链接是：" + myWebView.getUrl());
                            LogPrintUtil.thduan("onHtml执行" + HOW_LONG / ONCE_TIME + "次");
                            if (TextUtils.isEmpty(value) || value.equals("\"\"")) {
                                if (HOW_LONG >= LONG) {
                                    HOW_LONG = 0;
                                    mHandler.removeCallbacks(runnable);
                                    LogPrintUtil.thduan("需要截屏检测的是：" + myWebView.getUrl());
                                    int pro = myWebView.getProgress();
                                    // The checker is created only after a full load; with progress
                                    // below 100 the poll ends without it.
                                    if (pro > 99) {
                                        WebWhiteChecker wt = new WebWhiteChecker(myWebView);
                                    }
                                } else {
                                    mHandler.postDelayed(runnable, ONCE_TIME);
                                }
                            } else {
                                HOW_LONG = 0;
                                mHandler.removeCallbacks(runnable);
                            }
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }

                    }
                });
            }
        }
    };

    private void log(String str) {
        LogPrintUtil.webviewLog(WEB_LOAD_TAG + str);
    }


    /**
     * isDoOpen true clears FLAG_SECURE, which allows screenshots and recording again; false sets
     * the flag. The change runs on the UI thread through mContext, even when the window belongs to
     * the fragment's activity.
     */
    private void doScreenSwitch(Activity activity, boolean isDoOpen) {
        mContext.runOnUiThread(() -> {
            if (isDoOpen) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE); //开启
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //关闭
            }
        });
    }
    /**
     * Start tracking runs at once and finish tracking 150 ms later; both set the page and opened
     * URLs, then read window.performance.timing. Start parses it into Extra and saves
     * navigationStart. Finish parses H5PerfBean and, for activity hosts only, inserts the built
     * event.
     */
    private void dealH5Tracking(final boolean isStart){
        // Returns when the URL is a part of "about:blank", which covers about:blank itself and the
        // empty initial value.
        if ("about:blank".contains(firstOnPageEndUrl)) {
            return;
        }
        // Handler() binds to the calling thread's looper; the client callbacks that call this run
        // on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(myWebView!=null){
                    mCreatH5Helper.setH5_url(firstOnPageEndUrl);
                    if (isFragment && mFragment != null) {
                        if(mFragment instanceof AbsWebviewFragment){
                            AbsWebviewFragment fragment =  (AbsWebviewFragment) mFragment;
                            mCreatH5Helper.setOpenH5Url(fragment.getPageLoadUrl());
                        }

                    } else {
                        if (mContext != null && mContext instanceof BaseWebviewActivity) {
                            BaseWebviewActivity activity = (BaseWebviewActivity) mContext;
                            mCreatH5Helper.setOpenH5Url(activity.getPageLoadUrl());
                        }
                    }

                    myWebView.evaluateJavascript("JSON.stringify(window.performance.timing)", value -> {
                        // The value arrives as a quoted JSON string. Removing backslashes and one
                        // outer quote pair turns "\"{\"a\":1}\"" into {"a":1} for FastJson.
                        String tempResult = value.replaceAll("\\\\", "");
                        if (tempResult.startsWith("\"") && tempResult.length() > 1) {
                            tempResult = tempResult.substring(1);
                        }
                        if (tempResult.endsWith("\"") && tempResult.length() > 1) {
                            tempResult = tempResult.substring(0, tempResult.length() - 1);
                        }

                        if(isStart){
                            Extra extra = FastJson.parseObject(tempResult, Extra.class);
                            mCreatH5Helper.setExtra(extra);
                            if(extra!=null){
                                LogPrintUtil.webviewImprove("onPageStarted：extra.getNavigationStart = "+extra.getNavigationStart());
                                mCreatH5Helper.setNavigationStart(extra.getNavigationStart());
                            }
                        } else {
                            H5PerfBean h5PerfBean = FastJson.parseObject(tempResult, H5PerfBean.class);
                            mCreatH5Helper.setH5PerfBean(h5PerfBean);
                            LogPrintUtil.webviewImprove("performance.timing: "+ tempResult+" -- thread:"+Thread.currentThread().getName());
                            // Fragment hosts fill the helper but never store the event.
                            if(!isFragment){
                                TrackHelper.getInstance().insert(mCreatH5Helper.createH5EventBean());
                            }
                        }
                    });
                }

            }
        },isStart?0:150);
    }


}
