/*
 * Exposes native capabilities to H5 pages in the embedded WebView through methods marked
 * @JavascriptInterface. Each method logs its call for analytics and parses its JSON argument with
 * FastJson into a bean. It then either returns a JSON string at once or acts on the host Activity.
 * Results that reach the page later, such as location permission, the account switch outcome,
 * signed request bodies and stored data, return through the IJsAppListener given at construction.
 * Work that touches views, dialogs or permissions is posted to the main thread, and other outcomes
 * such as finish requests, OCR results and download status are broadcast over EventBus.
 */
package com.fentevik.lggcb.webview.js;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ms.analytics.android.sdk.AnalyticsConstant;
import com.zenvovex.crash.devices.AppInfo;
import com.zenvovex.shoot.util.DevicesInfo;
import com.zenvovex.deviceid.LgId;
import com.pingan.bank.kyb_sdk.KybSdk;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.baseapp.util.SignUtil;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.capacity.activity.LocalCapacityMapActivity;
import com.fentevik.lggcb.capacity.onway.OnWayCapacityActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.main.bean.ShareBean;
import com.fentevik.lggcb.nohttp.AbsByteRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.WxFileRequest;
import com.fentevik.lggcb.permissions.Description;
import com.fentevik.lggcb.permissions.PermissionDescDialog;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.request.ClipOcrBean;
import com.fentevik.lggcb.room.JsErrorHelper;
import com.fentevik.lggcb.room.bean.JsLogInfoBean;
import com.fentevik.lggcb.room.bean.LogInfoListBean;
import com.fentevik.lggcb.room.bean.LogInfoUploadBean;
import com.fentevik.lggcb.room.entity.H5ErrorBean;
import com.fentevik.lggcb.share.ShareDialog;
import com.fentevik.lggcb.share.WXFileShareUtil;
import com.fentevik.lggcb.share.bean.FileShareBean;
import com.fentevik.lggcb.share.single.ShareUtil;
import com.fentevik.lggcb.share.single.SingleShareBean;
import com.fentevik.lggcb.third.ImmersionBarUtil;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.ClearCacheMgr;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.FileUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.IsInstallWeChatOrAliPay;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.zenvovex.msutils.file.FileStorageUtils;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.PinganHelper;
import com.fentevik.lggcb.webview.ability.Cache;
import com.fentevik.lggcb.webview.bean.H5InitParam;
import com.fentevik.lggcb.webview.js.bean.AppInfoBean;
import com.fentevik.lggcb.webview.js.bean.ChoosePhotoParam;
import com.fentevik.lggcb.webview.js.bean.DownLoadByteImgParam;
import com.fentevik.lggcb.webview.js.bean.HeadBean;
import com.fentevik.lggcb.webview.js.bean.Js1009Bean;
import com.fentevik.lggcb.webview.js.bean.Js1030bean;
import com.fentevik.lggcb.webview.js.bean.Js1031Bean;
import com.fentevik.lggcb.webview.js.bean.Js1042bean;
import com.fentevik.lggcb.webview.js.bean.Js1046bean;
import com.fentevik.lggcb.webview.js.bean.Js1047Bean;
import com.fentevik.lggcb.webview.js.bean.Js1048Bean;
import com.fentevik.lggcb.webview.js.bean.Js1049Bean;
import com.fentevik.lggcb.webview.js.bean.OpenNewWebViewParam;
import com.fentevik.lggcb.webview.js.bean.RequestBean;
import com.fentevik.lggcb.webview.js.bean.SelectPhotoParam;
import com.fentevik.lggcb.webview.js.event.FinishCallBackEvent;
import com.fentevik.lggcb.webview.js.event.H5ocrParam;
import com.fentevik.lggcb.webview.js.util.LocationPermissionUtil;
import com.fentevik.lggcb.webview.utils.JsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge exposed to H5 pages.
 */

public class JsApp {

    /**
     * Host Activity, used for dialogs, intents, runOnUiThread and finishing. It is cast to
     * FragmentActivity when location permission is requested, so the host must be one for that
     * path to work.
     */
    Activity mContext;

    /**
     * Receiver for results that reach the page later. It may be null, and then most methods drop
     * their result and the page gets no answer.
     */
    private IJsAppListener mListener;

    /**
     * Used only to tag each analytics call record with this WebView.
     */
    private WebView webView;

    /**
     * Stores the three references as given. Nothing runs until the page calls a bridge method.
     */
    public JsApp(Activity context, IJsAppListener listener, WebView webView) {
        mContext = context;
        this.mListener = listener;
        this.webView = webView;
    }

    /**
     * Reports the location permission result to the H5 page.
     * @param openFlag whether location permission is granted
     */
    private void callBackLocationToH5(boolean openFlag) {
        // With no listener attached this does nothing, so the page is never answered.
        if (mListener != null) {
            mListener.onLocationPermission(openFlag);
        }
    }

    /**
     * Handles location that is not granted after an earlier prompt. If the system allows a
     * rationale, meaning the user denied but did not block further requests, the permission is
     * requested again. Otherwise the page is answered false and a dialog offers the app settings
     * screen, the only place left to grant it. locationPermission is passed through to the request
     * untouched.
     */
    private void dealLocationSystemDilg(boolean permissionFlag, boolean locationPermission) {
        AnalyseHelper.ms_log_js_api_call("dealLocationSystemDilg", webView);
        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermisstion(permissionFlag, locationPermission);
        } else {
            // The page is answered before the dialog appears, so it does not wait on the user's
            // choice in the dialog.
            callBackLocationToH5(false);
            CommonDialog businessDialog = new CommonDialog(mContext, "\u60a8\u7684\u5b9a\u4f4d\u670d\u52a1\u672a\u5f00\u542f\uff0c\u65e0\u6cd5\u5b8c\u6210\u6b64\u64cd\u4f5c\uff01", new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    // Opens this app's system settings page. Whatever the user changes there is
                    // not reported back to the page from here.
                    AppUtil.goAppDetailSettingActivity(mContext);
                }

                @Override
                public void onCancelLeftBtnClick(boolean isChecked) {

                }
            });
            businessDialog.setTitle("\u63d0\u793a").setCancleBtn("\u53d6\u6d88").setConfirmBtn("\u53bb\u8bbe\u7f6e").show();
        }
    }

    /**
     * Shows the explanatory PermissionDescDialog only when permissionFlag is set, then starts the
     * system request through LocationPermissionUtil. Each of the three outcomes dismisses that
     * dialog and reports granted or not to the page.
     */
    private void requestLocationPermisstion(boolean permissionFlag, boolean locationPermission) {
        AnalyseHelper.ms_log_js_api_call("requestLocationPermisstion", webView);
        PermissionDescDialog permisstionDesc = new PermissionDescDialog(mContext, Description.LOCATION);
        if (permissionFlag) {
            permisstionDesc.show();
        }
        // This cast needs the host Activity to be a FragmentActivity.
        new LocationPermissionUtil((FragmentActivity) mContext, new LocationPermissionUtil.ILocationPermissionListener() {
            @Override
            public void onPermissionForbid() {
                LogPrintUtil.jsLog("checkLocationPermission, onPermissionForbid:");
                // dismiss is called even when permissionFlag was false and the dialog was never
                // shown.
                permisstionDesc.dismiss();
                callBackLocationToH5(false);
            }
            @Override
            public void onPermissionGranted() {
                LogPrintUtil.jsLog("checkLocationPermission, onPermissionGranted:");
                permisstionDesc.dismiss();
                callBackLocationToH5(true);
            }
            @Override
            public void onUserCancel() {
                LogPrintUtil.jsLog("checkLocationPermission, onUserCancel:");
                permisstionDesc.dismiss();
                callBackLocationToH5(false);
            }
        }).checkLocationPermission();
    }

    @JavascriptInterface
    public void changeBelongActSys(final String json) {

    }

    /**
     * Forwards the parsed bean to the listener on the calling thread. Nothing is posted to the
     * main thread here, so the listener has to handle threading itself.
     */
    @JavascriptInterface
    public void prohibitScreenRecording(String json){
        AnalyseHelper.ms_log_js_api_call("prohibitScreenRecording", webView);
        LogPrintUtil.jsLog("prohibitScreenRecording: "+json + "\nthread:"+Thread.currentThread().getName());
        if (!TextUtils.isEmpty(json)){
            Js1030bean bean = FastJson.parseObject(json, Js1030bean.class);
            if (mListener != null && bean != null){
                mListener.prohibitScreenRecording(bean);
            }
        }
    }

    /**
     * Hands the page's init parameters to the host. Empty JSON, or JSON that parses to null, is
     * ignored.
     */
    @JavascriptInterface
    public void initParams(String json) {
        AnalyseHelper.ms_log_js_api_call("initParams", webView);
        LogPrintUtil.jsLog("initParams: " + json);
        if (!TextUtils.isEmpty(json)) {
            H5InitParam h5InitParam = FastJson.parseObject(json, H5InitParam.class);
            if (h5InitParam != null && mListener != null) {
                mListener.onInitParams(h5InitParam);
            }
        }
    }

    /**
     * Adds the tel: scheme to the raw number before dialing. For example, 12345 becomes tel:12345.
     * An empty number does nothing.
     */
    @JavascriptInterface
    public void callPhone(String phoneNum) {
        AnalyseHelper.ms_log_js_api_call("callPhone", webView);
        LogPrintUtil.jsLog("callPhone:" + phoneNum);
        if (!TextUtils.isEmpty(phoneNum)) {
            IntentUtil.makeCall(mContext, "tel:" + phoneNum);
        }
    }

    /**
     * The argument is ignored. The finish call is posted to the UI thread, where Activity
     * lifecycle calls belong.
     */
    @JavascriptInterface
    public void finish(String assess_key) {
        AnalyseHelper.ms_log_js_api_call("finish", webView);
        LogPrintUtil.jsLog("finish");
        if (mContext != null) {
            mContext.runOnUiThread(() -> {
                mContext.finish();
            });
        }
    }

    /**
     * Finishes the Activity only when the parsed event's canBack() is true. The event is then
     * posted on EventBus whether or not a finish was queued, so subscribers see every request. The
     * finish is queued for the UI thread, while the EventBus post happens straight away on the
     * calling thread.
     */
    @JavascriptInterface
    public void finishCallBack(String json) {
        AnalyseHelper.ms_log_js_api_call("finishCallBack", webView);
        LogPrintUtil.jsLog("finishCallBack :" + json);
        if (!Zutil.isEmpty(json)) {
            FinishCallBackEvent callBackEvent = FastJson.parseObject(json, FinishCallBackEvent.class);
            if (callBackEvent != null) {
                if (callBackEvent.canBack() && mContext != null) {
                    LogPrintUtil.zhangshi("FinishCallBackEvent: activity.finish");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.finish();
                        }
                    });
                }
            }
            EventBus.getDefault().post(callBackEvent);
        }
    }

    @JavascriptInterface
    public void gotoLogin() {
        AnalyseHelper.ms_log_js_api_call("gotoLogin", webView);
        LogPrintUtil.jsLog("gotoLogin");
        IntentUtil.goLogin(mContext);
    }

    /**
     * Clears the login state through UserInfoUtil. No reply is sent to the page.
     */
    @JavascriptInterface
    public void loginOutApp() {
        AnalyseHelper.ms_log_js_api_call("loginOutApp", webView);
        LogPrintUtil.jsLog("loginOutApp");
        UserInfoUtil.onLoginOut();
    }

    /**
     * Parsing runs on the bridge thread. Only the listener call moves to the UI thread, because it
     * changes the status bar.
     */
    @JavascriptInterface
    public void changeStatusBar(String json) {
        AnalyseHelper.ms_log_js_api_call("changeStatusBar", webView);
        LogPrintUtil.jsLog("changeStatusBar: " + json);
        if (!TextUtils.isEmpty(json)) {
            Js1048Bean js1048Bean = FastJson.parseObject(json, Js1048Bean.class);
            if (js1048Bean != null) {
                JsUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onChangeStatusBar(js1048Bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Switches the user's organization. On the UI thread it parses an org bean and, if the bean
     * has an orgId, runs LoginManager.loginConfig again with the current user id and token.
     * Success clears the page cache and replies with reCode 0; failure replies with reCode 1. A
     * bean without an orgId gets no reply at all.
     */
    @JavascriptInterface
    public void changeAccountSystem(String json) {
        AnalyseHelper.ms_log_js_api_call("changeAccountSystem", webView);
        LogPrintUtil.jsLog("changeAccountSystem: " + json + "\nthred:" + Thread.currentThread().getName());
        // Stops early when the host is gone or finishing, so no dialog or request is started on a
        // dead Activity.
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    OrgListResultBean.OrgBean orgBean = FastJson.parseObject(json, OrgListResultBean.OrgBean.class);
                    if (orgBean != null && !Zutil.isEmpty(orgBean.getOrgId())) {
                        LoginManager.loginConfig(mContext, "", UserInfoUtil.getUserId(), UserInfoUtil.getToken(), orgBean.getOrgId(), new LoginManager.LoginConfigCallback() {
                            @Override
                            public void onSuccess() {
                                if (mListener != null) {
                                    // The cache is cleared before the reply, so requests the page
                                    // makes after hearing of the switch do not hit entries cached
                                    // before it.
                                    Cache.Companion.get().removeAll();
                                    HttpResult result = new HttpResult();
                                    result.setReCode("0");
                                    result.setReInfo("\u5207\u6362\u9879\u76ee\u6210\u529f");
                                    mListener.onChangeAccountSystem(FastJson.toJSONString(result));
                                }
                            }

                            @Override
                            public void onFailed(String code) {
                                if (mListener != null) {
                                    HttpResult result = new HttpResult();
                                    result.setReCode("1");
                                    // An empty failure code falls back to a fixed message text.
                                    result.setReInfo(TextUtils.isEmpty(code) ? "\u64cd\u4f5c\u5931\u8d25" : code);
                                    mListener.onChangeAccountSystem(FastJson.toJSONString(result));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns app, device and network fields as a JSON string for page-side tracking; the argument
     * is ignored. terminalType is fixed at 3, the same client type that writeAppLog records. If a
     * put throws, the fields added so far are still returned.
     */
    @JavascriptInterface
    public String getDataTrackParams(String json) {
        AnalyseHelper.ms_log_js_api_call("getDataTrackParams", webView);
        LogPrintUtil.jsLog("H5\u8c03\u7528getDataTrackParams");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", AppInfo.getVersion(mContext));
            jsonObject.put("terminalType", "3");
            jsonObject.put("netState", NetWorkUtil.getNetInfo());
            jsonObject.put("deviceBrand", DevicesInfo.getPhoneBrand());
            jsonObject.put("deviceVersion", DevicesInfo.getPhoneVersion());
            jsonObject.put("deviceModel", DevicesInfo.getPhoneModel());
            // deviceUdid and userUniqueId are filled from the same getUmId value.
            jsonObject.put("deviceUdid", Util.getUmId(App.getInstance()));
            jsonObject.put("lgDeviceId", LgId.getLgId(App.getInstance()));
            jsonObject.put("userUniqueId", Util.getUmId(App.getInstance()));
            jsonObject.put("userUniqueIdType", "youmeng");
            jsonObject.put("openedUniqueId", AnalyticsConstant.UUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns statusBarHeight as a string. It comes from getStatusBarHeightDp when immersive mode
     * is supported and is "0" otherwise, so the page adds header padding only when content draws
     * under the bar.
     */
    @JavascriptInterface
    public String getStatusBarParam(String json) {
        AnalyseHelper.ms_log_js_api_call("getStatusBarParam", webView);
        LogPrintUtil.jsLog("getStatusBarParam" + json);
        Js1049Bean js1049Bean = new Js1049Bean();
        if (ImmersionBarUtil.isSupportImmersionBar()) {
            js1049Bean.setStatusBarHeight("" + Util.getStatusBarHeightDp(mContext));
        } else {
            js1049Bean.setStatusBarHeight("0");
        }
        return FastJson.toJSONString(js1049Bean);
    }

    /**
     * The argument is ignored. The reply is whatever a newly built Js1031Bean serializes to.
     */
    @JavascriptInterface
    public String getDeviceInfo(String deviceInfo) {
        AnalyseHelper.ms_log_js_api_call("getDeviceInfo", webView);
        String s = FastJson.toJSONString(new Js1031Bean());
        LogPrintUtil.jsLog("deviceInfo:" + s);
        return s;
    }

    /**
     * Returns the app version and a fixed client_aid value as JSON. The bean is serialized twice,
     * once for the log and once for the return value.
     */
    @JavascriptInterface
    public String getClientVersion() {
        AnalyseHelper.ms_log_js_api_call("getClientVersion", webView);
        AppInfoBean infoBean = new AppInfoBean();
        infoBean.setApp_version(App.getInstance().getAppVersion());
        infoBean.setClient_aid("YOUR_CLIENT_AID");
        LogPrintUtil.jsLog(FastJson.toJSONString(infoBean));
        return FastJson.toJSONString(infoBean);
    }

    /**
     * The listener is checked on the bridge thread but called later on the main looper.
     */
    @JavascriptInterface
    public void getPhotos(String arg) {
        AnalyseHelper.ms_log_js_api_call("getPhotos", webView);
        LogPrintUtil.jsLog("getPhotos : " + arg);
        if (!TextUtils.isEmpty(arg)) {
            ChoosePhotoParam choosePhotoParam = FastJson.parseObject(arg, ChoosePhotoParam.class);
            if (choosePhotoParam != null && mListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mListener.getPhotos(choosePhotoParam);
                });
            }
        }

    }

    @JavascriptInterface
    public void isOpenLocationPermission() {

    }

    /**
     * Checks the location permission and reports the result to the H5 page.
     * When not granted, the permission request is repeated at most once every two days.
     */
    @JavascriptInterface
    public void checkLocationPermission(String json) {
        AnalyseHelper.ms_log_js_api_call("checkLocationPermission", webView);
        // This flag controls both whether the explanatory dialog is shown and whether the time
        // throttle applies. It is true only when the page sends isPage.
        boolean hasPermissionDialog = false;
        if (!Zutil.isEmpty(json)) {
            Js1009Bean js1009Bean = FastJson.parseObject(json, Js1009Bean.class);
            if (js1009Bean != null && js1009Bean.isPage()) {
                hasPermissionDialog = true;
            }
        }
        boolean finalHasPermissionDialog = hasPermissionDialog;
        // Checks and dialogs run on the UI thread. The caller returns at once and gets its answer
        // through onLocationPermission.
        mContext.runOnUiThread(() -> {
            // Location counts as granted only when both fine and coarse location are granted.
            boolean locationPermission = new RxPermissions(mContext).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && new RxPermissions(mContext).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            LogPrintUtil.jsLog("checkLocationPermission, locationPermission: " + locationPermission);
            if (locationPermission) {
                callBackLocationToH5(true);
                return;
            }
            String lastDateStr = AppPreference.getString("address_permision");
            if (!Zutil.isEmpty(lastDateStr)) {
                // Starts as true, so a stored value that is not a number allows the prompt instead
                // of blocking it.
                boolean isPermision = true;
                try {
                    isPermision = DateUtil.isAfterTowDays(Long.parseLong(lastDateStr));
                } catch (Exception ee) {

                }
                if (finalHasPermissionDialog) {
                    if (isPermision) {
                        // The timestamp is refreshed only when a prompt actually happens, which
                        // starts the next waiting period.
                        AppPreference.put("address_permision", String.valueOf(System.currentTimeMillis()));
                        dealLocationSystemDilg(finalHasPermissionDialog, locationPermission);
                    } else {
                        callBackLocationToH5(false);
                    }
                    return;
                } else {
                    // Without isPage no throttle applies, and the stored time is not updated.
                    dealLocationSystemDilg(finalHasPermissionDialog, locationPermission);
                    return;
                }
            } else {
                // First prompt: recording the time here starts the throttle for later calls.
                AppPreference.put("address_permision", String.valueOf(System.currentTimeMillis()));
                // locationPermission is false at this point because the granted case returned
                // above, so the request branch runs.
                if (locationPermission) {
                    callBackLocationToH5(true);
                } else {
                    requestLocationPermisstion(finalHasPermissionDialog, locationPermission);
                }
            }
        });
    }

    @JavascriptInterface
    public String getToken() {
        AnalyseHelper.ms_log_js_api_call("getToken", webView);
        LogPrintUtil.jsLog("H5getToken");
        return UserInfoUtil.getToken();
    }

    /**
     * Returns the same stored token as getToken. No refresh happens here.
     */
    @JavascriptInterface
    public String getNewH5Token() {
        AnalyseHelper.ms_log_js_api_call("getNewH5Token", webView);
        LogPrintUtil.jsLog("getNewH5Token:");
        return UserInfoUtil.getToken();
    }

    /**
     * Serializes the stored login result to JSON. The same string is also written to the js log.
     */
    @JavascriptInterface
    public String getUserInfo() {
        AnalyseHelper.ms_log_js_api_call("getUserInfo", webView);
        String getUserInfoStr = FastJson.toJSONString(UserInfoUtil.getLoginAuthRes());
        LogPrintUtil.jsLog("getUserInfo:" + getUserInfoStr);
        return getUserInfoStr;
    }


    /**
     * Forwards the parsed bean on the calling thread, unlike getPhotos, which posts to the main
     * looper.
     */
    @JavascriptInterface
    public void selectPhotoUpload(String json) {
        AnalyseHelper.ms_log_js_api_call("selectPhotoUpload", webView);
        LogPrintUtil.jsLog("selectPhotoUpload: " + json);
        if (!Zutil.isEmpty(json)) {
            SelectPhotoParam photoParam = FastJson.parseObject(json, SelectPhotoParam.class);
            if (mListener != null && photoParam != null) {
                mListener.onSelectPhoto(photoParam);
            }
        }
    }

    /**
     * Copies the page's recognition state and driver fields into an OcrCommitResultBean. The bean
     * is posted on EventBus after 100 ms through a Handler created on the calling thread.
     */
    @JavascriptInterface
    public void updateCertificateState(String json) {
        AnalyseHelper.ms_log_js_api_call("updateCertificateState", webView);
        LogPrintUtil.jsLog("updateCertificateState: " + json);
        if (!Zutil.isEmpty(json)) {
            H5ocrParam param = FastJson.parseObject(json, H5ocrParam.class);
            if (param != null) {
                OcrCommitResultBean resultBean = new OcrCommitResultBean();
                resultBean.setState(param.getRecState());
                resultBean.setCartBadgeNo(param.getCartBadgeNo());
                resultBean.setDriverName(param.getDriverName());
                resultBean.setMobileNo(param.getMobileNo());
                new Handler().postDelayed(()->{
                    EventBus.getDefault().post(resultBean);
                }, 100);
            }
        }
    }

    /**
     * Opens the given URL in a new WebView activity. A missing url is ignored.
     */
    @JavascriptInterface
    public void openNewWebView(String json) {
        AnalyseHelper.ms_log_js_api_call("openNewWebView", webView);
        if (!TextUtils.isEmpty(json)) {
            OpenNewWebViewParam newWebViewParam = FastJson.parseObject(json, OpenNewWebViewParam.class);
            if (newWebViewParam != null && !TextUtils.isEmpty(newWebViewParam.getUrl())) {
                IntentUtil.goWebViewActivity(mContext, newWebViewParam.getUrl());
            }
        }
    }

    /**
     * An empty package name returns false without any lookup.
     */
    @JavascriptInterface
    public boolean hasInstallApp(String packageName) {
        AnalyseHelper.ms_log_js_api_call("hasInstallApp", webView);
        LogPrintUtil.jsLog("hasInstallApp:" + packageName);
        if (Zutil.isEmpty(packageName)) {
            return false;
        }
        boolean flag = IsInstallWeChatOrAliPay.hasInstallApp(App.getInstance(), packageName);
        LogPrintUtil.jsLog("hasInstallApp: flag-:" + flag);
        return flag;
    }

    /**
     * Stores a page log entry only when logInfo is present and the point flag is set. The record
     * gets the current time, app version, client type 3 and the user id and phone. It is wrapped
     * in an upload bean, serialized into an H5ErrorBean and passed to JsErrorHelper along with the
     * page's isUploadNow flag.
     */
    @JavascriptInterface
    public void writeAppLog(String json) {
        LogPrintUtil.jsLog("writeAppLog: " + json + "\nthread:" + Thread.currentThread().getName());
        AnalyseHelper.ms_log_js_api_call("writeAppLog", webView);
        if (!TextUtils.isEmpty(json) && mContext != null) {
            JsLogInfoBean jsLogInfoBean = FastJson.parseObject(json, JsLogInfoBean.class);
            if (jsLogInfoBean != null && jsLogInfoBean.getLogInfo() != null && jsLogInfoBean.isPoint()) {
                LogInfoListBean logInfoListBean = new LogInfoListBean();
                logInfoListBean.setLogTime(String.valueOf(System.currentTimeMillis()));
                logInfoListBean.setAppVersion(App.getInstance().getAppVersion());
                logInfoListBean.setClientType("3");
                logInfoListBean.setLogInfo(jsLogInfoBean.getLogInfo());
                logInfoListBean.setUserInfo(new LogInfoListBean.UserInfoBean(CommonConfigUtil.getHybUserid(), CommonConfigUtil.getHybPhone()));
                // Device and network details are added only when the page sent expandInfo. For
                // example, "a" becomes "a,deviceVersion:" followed by the OS release and the other
                // fields, while a null expandInfo becomes "" with no device fields.
                logInfoListBean.setExpandInfo(jsLogInfoBean.getExpandInfo() == null ? "" :
                        jsLogInfoBean.getExpandInfo() + ",deviceVersion:" + Build.VERSION.RELEASE + ",deviceBrand:" + Build.BRAND + ",deviceModel:" +
                                Build.MODEL + ",netState:" + NetWorkUtil.getNetInfo() + ",deviceUdid" + Util.getUmId(App.getInstance()));
                LogInfoUploadBean logInfoUploadBean = new LogInfoUploadBean(logInfoListBean);
                JsErrorHelper.getInstance().insert(new H5ErrorBean(FastJson.toJSONString(logInfoUploadBean)), jsLogInfoBean.isUploadNow());
            }
        }
    }

    /**
     * Returns the stored clipboard text wrapped in a ClipOcrBean as JSON. With type "1" the stored
     * value is cleared after it is read, so it is handed out once; any other type leaves it in
     * place. Empty or invalid JSON returns a bean holding an empty string.
     */
    @JavascriptInterface
    public String getcpClipText(String json) {
        AnalyseHelper.ms_log_js_api_call("getcpClipText", webView);
        LogPrintUtil.jsLog("getcpClipText: " + json + "\nthread:" + Thread.currentThread().getName());
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The value is read before it is cleared, so the current call still receives it.
                String clipText = AppPreference.getString("cp_clip_board");
                String type = jsonObject.optString("type");
                if ("1".equals(type)) {
                    AppPreference.put("cp_clip_board", "");
                }
                return FastJson.toJSONString(new ClipOcrBean(clipText));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FastJson.toJSONString(new ClipOcrBean(""));
    }

    /**
     * cleanCache is given a null callback, so no completion is reported to the page.
     */
    @JavascriptInterface
    public void clearCache() {
        AnalyseHelper.ms_log_js_api_call("clearCache", webView);
        LogPrintUtil.jsLog("clearCache");
        new ClearCacheMgr().cleanCache(null);
    }

    /**
     * On the UI thread, starts the SDK flow at the page's URL. If a platform token is present, it
     * is first stored in the helper singleton. A missing URL shows a toast instead.
     */
    @JavascriptInterface
    public void openPingan(String json) {
        AnalyseHelper.ms_log_js_api_call("openPingan", webView);
        LogPrintUtil.jsLog("openPingan : " + json);
        mContext.runOnUiThread(() -> {
            if(TextUtils.isEmpty(json)){
                return;
            }
            Js1042bean js1042bean = FastJson.parseObject(json, Js1042bean.class);
            if(js1042bean!= null && !Zutil.isEmpty(js1042bean.getUrl())){
                // The token is set only when one is present, so otherwise the helper keeps the
                // token it already holds.
                if(!Zutil.isEmpty(js1042bean.getPlatformToken())){
                    PinganHelper.getInstance().setPaltformToken(js1042bean.getPlatformToken());
                }
                KybSdk.startWithYunReceiveMoney(mContext, js1042bean.getUrl());
            } else {
                Util.toastCenter("url \u4e3a\u7a7a");
            }
        });

    }

    /**
     * Tells the host whether to show its native header. The call is ignored when there is no
     * listener or the JSON is empty.
     */
    @JavascriptInterface
    public void setNativeHead(String json) {
        AnalyseHelper.ms_log_js_api_call("setNativeHead", webView);
        LogPrintUtil.jsLog("setNativeHead:" + json);
        if(mListener != null){
            if(!Zutil.isEmpty(json)){
                HeadBean  headBean = FastJson.parseObject(json, HeadBean.class);
                if(headBean != null){
                    mListener.setNativeHead(headBean.isShowHead());
                }
            }
        }
    }

    /**
     * Opens the given URL with an external browser.
     * @param json the URL to open
     */
    @JavascriptInterface
    public void downloadFile(String json) {
        AnalyseHelper.ms_log_js_api_call("downloadFile", webView);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(json));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the type field from the JSON and hands it to the host as the back behaviour. Malformed
     * JSON is caught and ignored.
     */
    @JavascriptInterface
    public void howToBack(String json) {
        AnalyseHelper.ms_log_js_api_call("howToBack", webView);
        LogPrintUtil.jsLog("howToBack:" + json);
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            String type = JSON.parseObject(json).getString("type");
            if(mListener != null){
                mListener.onSetH5TitleBarParam(type);
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * The focused view is looked up when the delayed task runs, 100 ms after the call, not at call
     * time. The Handler is created on the calling thread.
     */
    @JavascriptInterface
    public void hideKeyboard() {
        AnalyseHelper.ms_log_js_api_call("hideKeyboard", webView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideKeyboard(mContext.getCurrentFocus());
            }
        }, 100);

        LogPrintUtil.jsLog("hideKeyboard");
    }

    /**
     * Shows ShareDialog on the UI thread with the parsed bean and an empty third argument.
     */
    @JavascriptInterface
    public void goToShare(String json) {
        AnalyseHelper.ms_log_js_api_call("goToShare", webView);
        LogPrintUtil.jsLog("goToShare :" + json);
        if (!TextUtils.isEmpty(json)) {
            ShareBean bean = FastJson.parseObject(json, ShareBean.class);
            if (bean != null) {
                mContext.runOnUiThread(() -> {
                    ShareDialog dialog = new ShareDialog(mContext, bean, "");
                    dialog.show();
                });
            }
        }
    }

    /**
     * Hands the parsed bean to the ShareUtil singleton on the calling thread.
     */
    @JavascriptInterface
    public void goToSingleShare(String json) {
        AnalyseHelper.ms_log_js_api_call("goToSingleShare", webView);
        LogPrintUtil.jsLog("goToSingleShare :" + json);
        if (!TextUtils.isEmpty(json)) {
            SingleShareBean singleShareBean = FastJson.parseObject(json, SingleShareBean.class);
            if (singleShareBean != null) {
                ShareUtil.getInstance().shareByJson(singleShareBean);
            }
        }
    }

    /**
     * Requests storage read and write permissions on the UI thread first. When granted, it reads
     * fileName from the JSON and shares that file with WXFileShareUtil. If the permission is
     * denied, a toast is shown; a missing fileName or invalid JSON does nothing.
     */
    @JavascriptInterface
    public void shareBillsFile(String json) {
        AnalyseHelper.ms_log_js_api_call("shareBillsFile", webView);
        LogPrintUtil.jsLog("shareBillsFile: "+json);
        if (!TextUtils.isEmpty(json)){
            mContext.runOnUiThread(() -> new RxPermissions(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean flag) {
                    if(flag){
                        String fileName = null;
                        try {
                            fileName = new JSONObject(json).optString("fileName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(Zutil.isEmpty(fileName)){
                            return;
                        }
                        WXFileShareUtil.share(fileName);
                    }else{
                        Util.toastCenter("\u8bf7\u5148\u6388\u4e88\u50a8\u5b58\u6743\u9650\u540e\u518d\u8bd5");
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Saves an image after storage permission is granted. For the base64 type, the text after
     * "base64," in img_url is saved by FileStorageUtils; for example, "data:image/png;base64,XYZ"
     * saves "XYZ". Any other URL is downloaded into the klb folder under IMAGE_LOCATION. A missing
     * img_url shows a toast at once.
     */
    @JavascriptInterface
    public void downloadByteImg(String json) {
        AnalyseHelper.ms_log_js_api_call("downloadByteImg", webView);
        LogPrintUtil.jsLog("downloadByteImg: " + json);
        if (!Zutil.isEmpty(json)) {
            DownLoadByteImgParam param = FastJson.parseObject(json, DownLoadByteImgParam.class);
            if (param != null && !Zutil.isEmpty(param.getImg_url())) {
                mContext.runOnUiThread(()->{
                    new RxPermissions(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean flag) {
                            if(flag){
                                if (param.isBase64Type()) {
                                    String base64Data = param.getImg_url().split("base64,")[1];
                                    if (!Zutil.isEmpty(base64Data)) {
                                        FileStorageUtils.saveBase64Image(mContext, base64Data);
                                    }
                                } else {
                                    Zutil.requestDownload(mContext, param.getImg_url(), FileUtil.IMAGE_LOCATION + "klb/");
                                }
                            }else{
                                Util.toastCenter("\u8bf7\u5148\u6388\u4e88\u50a8\u5b58\u6743\u9650\u540e\u518d\u8bd5");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                });
            } else {
                Util.toastCenter("\u56fe\u7247\u6570\u636e\u4e3a\u7a7a\uff01");
            }
        }
    }

    /**
     * After storage permission is granted, sends a WxFileRequest built from the parsed
     * FileShareBean. The bean is posted on EventBus on failure, on error and on success, and
     * success marks it downloaded first. Success also opens a WebView at H5Api.TO_SHARE followed
     * by the reInfo of the response.
     */
    @JavascriptInterface
    public void downloadBillsFile(String json) {
        AnalyseHelper.ms_log_js_api_call("downloadBillsFile", webView);
        LogPrintUtil.jsLog("downloadBillsFile: "+json);
        if (!TextUtils.isEmpty(json)){
            FileShareBean bean = FastJson.parseObject(json,FileShareBean.class);
            mContext.runOnUiThread(()->{
                new RxPermissions(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean flag) {
                        if(flag){
                            NoHttpUtil.sendRequest(new WxFileRequest(new AbsByteRequest.ApiListener() {
                                @Override
                                public void onFailed(HttpResult httpResult) {
                                    // Only the toast is posted to the UI thread; the EventBus post
                                    // runs on the callback's own thread.
                                    mContext.runOnUiThread(()-> Util.toastCenter(httpResult.getReInfo()));
                                    EventBus.getDefault().post(bean);
                                    LogPrintUtil.zhangshi("toResponseString: onFailed");
                                }

                                @Override
                                public void onSuccess(HttpResult result) {
                                    LogPrintUtil.zhangshi("toResponseString: onSuccess");
                                    bean.setDownloadSuccess();
                                    EventBus.getDefault().post(bean);
                                    IntentUtil.goWebViewActivity(mContext, H5Api.TO_SHARE + result.getReInfo());
                                }

                                @Override
                                public void onStart() {
                                    LogPrintUtil.zhangshi("toResponseString: onStart");
                                }

                                @Override
                                public void onFinish() {
                                    LogPrintUtil.zhangshi("toResponseString: onFinish");
                                }

                                @Override
                                public void onError(Exception error) {
                                    EventBus.getDefault().post(bean);
                                    LogPrintUtil.zhangshi("toResponseString: onError");
                                }
                            },bean));
                        }else{
                            Util.toastCenter("\u8bf7\u5148\u6388\u4e88\u50a8\u5b58\u6743\u9650\u540e\u518d\u8bd5");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            });
        }
    }

    /**
     * Saves H5 data under a key, or reads it back and returns it through the listener.
     * @param json request describing key, data and storage mode
     */
    @JavascriptInterface
    public void manageH5Data(String json) {
        AnalyseHelper.ms_log_js_api_call("manageH5Data", webView);
        LogPrintUtil.jsLog("manageH5Data: " + json);
        if (!TextUtils.isEmpty(json)) {
            Js1047Bean js1047Bean = FastJson.parseObject(json, Js1047Bean.class);
            if (js1047Bean != null && !TextUtils.isEmpty(js1047Bean.getKey())) {
                if (js1047Bean.isSave()) {
                    if(js1047Bean.isPermanentSave()){
                        AppPreference.saveSharedH5DataPermanent(mContext, js1047Bean.getKey(), js1047Bean.getData());
                    }else{
                        AppPreference.saveSharedH5Data(mContext, js1047Bean.getKey(), js1047Bean.getData());
                    }
                } else {
                    String data = js1047Bean.isPermanentSave()? AppPreference.getSharedH5DataPermanent(mContext, js1047Bean.getKey()) :
                            AppPreference.getSharedH5Data(mContext, js1047Bean.getKey());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", js1047Bean.getKey());
                        // Parsing into a JSONObject nests data as an object in the reply rather
                        // than as an escaped string.
                        jsonObject.put("data", new JSONObject(data));
                        if(mListener != null){
                            mListener.onSearchDataBack(jsonObject.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(mListener != null){
                            mListener.onSearchDataBack("");
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void isOpenByKlbApp(String isOpenKlbApp) {
        LogPrintUtil.jsLog("isOpenByKlbApp:");
    }

    /**
     * Type "1" opens LocalCapacityMapActivity and "2" opens OnWayCapacityActivity. Any other or
     * missing type does nothing.
     */
    @JavascriptInterface
    public void openTransportMap(String json){
        AnalyseHelper.ms_log_js_api_call("openTransportMap", webView);
        LogPrintUtil.jsLog("openTransportMap : " + json);
        if (!TextUtils.isEmpty(json)){
            Js1046bean js1046bean = FastJson.parseObject(json, Js1046bean.class);
            if (js1046bean != null){
                if (!TextUtils.isEmpty(js1046bean.getType())){
                    if ("1".equals(js1046bean.getType())){
                        LocalCapacityMapActivity.startActivity(mContext);
                    }else if ("2".equals(js1046bean.getType())){
                        OnWayCapacityActivity.startToOnWayCapacity(mContext);
                    }
                }
            }
        }
    }

    /**
     * Replaces the bean's data with the output of SignUtil.encryptToRSA on the bridge thread. The
     * whole bean is then sent as JSON to the listener on the UI thread; its other fields are not
     * modified. Nothing happens when there is no listener.
     */
    @JavascriptInterface
    public void signRequestBody(String json){
        AnalyseHelper.ms_log_js_api_call("signRequestBody", webView);
        LogPrintUtil.jsLog("signRequestBody: "+json + "\nthread:"+Thread.currentThread().getName());
        if (!TextUtils.isEmpty(json)){
            if (mContext != null){
                RequestBean bean = FastJson.parseObject(json,RequestBean.class);
                if (bean != null){
                    if (mListener != null){
                        String newStr = SignUtil.encryptToRSA(bean.getData(), true, false);
                        bean.setData(newStr);
                        mContext.runOnUiThread(()->{
                            LogPrintUtil.jsLog("signRequestBody thred:"+Thread.currentThread().getName());
                            mListener.onSignRequestBody(FastJson.toJSONString(bean));
                        });
                    }
                }
            }
        }
    }

    /**
     * Implemented by the WebView host as the reply path for the bridge methods.
     * prohibitScreenRecording, onInitParams, onSelectPhoto, onSearchDataBack, setNativeHead and
     * onSetH5TitleBarParam are called on whatever thread ran the bridge method. onChangeStatusBar,
     * getPhotos and onSignRequestBody are posted to the UI thread first.
     */
    public interface IJsAppListener {
        /**
         * Receives the type field passed to howToBack.
         */
        void onSetH5TitleBarParam(String backKey);

        /**
         * True from the already-granted check or from a granted request, false for every denied,
         * cancelled or throttled path.
         */
        void onLocationPermission(boolean openFlag);

        void onChangeStatusBar(Js1048Bean json);

        void onSignRequestBody(String auth);

        void onInitParams(H5InitParam h5InitParam);

        void onSelectPhoto(SelectPhotoParam photoParam);

        /**
         * Receives the key and data JSON, or an empty string when the stored value could not be
         * read as an object.
         */
        void onSearchDataBack(String dataStr);

        void setNativeHead(boolean isShow);

        void prohibitScreenRecording(Js1030bean bean);

        void getPhotos(ChoosePhotoParam choosePhotoParam);

        /**
         * Receives a serialized HttpResult with reCode 0 after a successful switch and 1 after a
         * failed one.
         */
        void onChangeAccountSystem(String flag);
    }
}
