/*
 * Bridges JavaScript in a WebView page to native actions. Each @JavascriptInterface method logs
 * the call through AnalyseHelper and LogPrintUtil, and most parse their JSON string argument into
 * a bean with FastJson. The result is then posted on EventBus, or used to start an activity, show
 * a dialog or finish activities. Bridge calls arrive on a background thread, so methods that
 * finish activities, load a page or run the location check first move to the UI thread with
 * runOnUiThread or a main-looper Handler. A location request runs getNewAppLocation → appLocation
 * → gotoLocatino, or first through gotoRequestLocationPermission and the settings dialog, and the
 * page learns the outcome only through JsCommonListener callbacks.
 */
package com.fentevik.lggcb.webview.js;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.map.LocationHelper;
import com.fentevik.lggcb.map.bean.LocationInfo;
import com.fentevik.lggcb.permissions.Description;
import com.fentevik.lggcb.permissions.PermissionDescDialog;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.third.map.MapHelper;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.bean.CloseAllWebviewBean;
import com.fentevik.lggcb.webview.js.bean.H5LocationParam;
import com.fentevik.lggcb.webview.js.bean.H5LocationTransferInfo;
import com.fentevik.lggcb.webview.js.bean.H5PreviewPhotoParam;
import com.fentevik.lggcb.webview.js.bean.JS1029Bean;
import com.fentevik.lggcb.webview.js.bean.JS1039Bean;
import com.fentevik.lggcb.webview.js.bean.JSMapNaviBean;
import com.fentevik.lggcb.webview.js.bean.JumpWechatMiniProgramBean;
import com.fentevik.lggcb.webview.js.util.LocationPermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通用JS接口
 */
public class JsCommon {

    /**
     * Host activity used to start activities, reach the UI thread, anchor dialogs and check
     * permissions.
     */
    private FragmentActivity mContext;
    /**
     * Receives the location result or a denial message for getNewAppLocation.
     */
    private JsCommonListener mListener;
    /**
     * Only passed to AnalyseHelper to tag each logged bridge call.
     */
    private WebView mWebview;

    /**
     * Callbacks that carry the outcome of getNewAppLocation, since the bridge method itself
     * returns nothing to JavaScript.
     */
    public interface JsCommonListener {

        /**
         * 获取到定位信息
         * @param data
         */
        void onGetNewAppLocationBack(H5LocationParam data);

        /**
         * 未获取到定位信息
         * @param errorMsg
         */
        void onGetNewAppLocationPermissionForbidBack(String errorMsg);
    }

    /**
     * Only stores the references; nothing runs until JavaScript calls a bridge method.
     */
    public JsCommon(FragmentActivity context, JsCommonListener listener, WebView webView) {
        mContext = context;
        mListener = listener;
        mWebview = webView;
    }

    /**
     * 获取APP最新的定位信息接口
     */
    @JavascriptInterface
    public void getNewAppLocation(final String param) {
        AnalyseHelper.ms_log_js_api_call("getNewAppLocation", mWebview);
        LogPrintUtil.jsLog("getNewAppLocation：" + param);
        // Posted to the main looper so appLocation runs on the UI thread; the bridge thread
        // returns at once and the answer arrives later through mListener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appLocation(param);
            }
        });
    }

    /**
     * h5 回调菜单码，通过 EventBus 分发
     *
     * @param param
     */
    @JavascriptInterface
    public void useMenuCodeCallBack(String param) {
        AnalyseHelper.ms_log_js_api_call("useMenuCodeCallBack", mWebview);
        LogPrintUtil.jsLog("useMenuCodeCallBack:" + param);
        // A null bean is dropped; otherwise the bean itself is the EventBus event, so any
        // subscriber to JS1029Bean receives it.
        if (!Zutil.isEmpty(param)) {
            JS1029Bean bean = FastJson.parseObject(param, JS1029Bean.class);
            if (bean != null) {
                EventBus.getDefault().post(bean);
            }
        }
    }

    /**
     * 打开浏览器链接
     */
    @JavascriptInterface
    public void openBrowserUrl(String url) {
        AnalyseHelper.ms_log_js_api_call("openBrowserUrl", mWebview);
        LogPrintUtil.jsLog("openBrowser: " + url);
        try {
            // The argument is a JSON object with a "url" field, not a bare URL; a non-JSON string
            // throws and is only printed by the catch.
            JSONObject obj = new JSONObject(url);
            String urlFinal = obj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(urlFinal);
                String scheme = uri.getScheme();
                // Only http and https are opened; any other scheme, or none at all (getScheme
                // gives null), returns without action.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                // NEW_TASK lets the browser open in its own task; any app handling VIEW with the
                // BROWSABLE category can take the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图跳转
     */
    @JavascriptInterface
    public void openAppMap(String data) {
        AnalyseHelper.ms_log_js_api_call("openAppMap", mWebview);
        LogPrintUtil.jsLog("openAppMap: " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // The parsed bean goes straight to MapHelper, which shows its map choice window.
        JSMapNaviBean jsBean = FastJson.parseObject(data, JSMapNaviBean.class);
        MapHelper helper = new MapHelper(mContext, jsBean);
        helper.showMapWindow();
    }

    /**
     * 大图预览图片接口
     */
    @JavascriptInterface
    public void previewBigPhoto(String data) {
        AnalyseHelper.ms_log_js_api_call("previewBigPhoto", mWebview);
        LogPrintUtil.jsLog("previewBigPhoto: " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        H5PreviewPhotoParam param = FastJson.parseObject(data, H5PreviewPhotoParam.class);
        if (param == null || TextUtils.isEmpty(param.getImgUrls())) {
            return;
        }

        // 图片地址以逗号(,)拼接
        String[] imgUrls = param.getImgUrls().split(",");
        List<LocalMedia> selectList = new ArrayList<>();
        // split drops trailing empty strings, so an input of only commas such as "," gives a
        // zero-length array and no preview opens.
        if (imgUrls.length > 0) {
            for (int i = 0; i < imgUrls.length; i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(imgUrls[i]);
                // For "a.jpg,b.jpg" this gives two entries with positions 0 and 1; getIndex then
                // picks which one the preview starts on.
                media.setPosition(i);
                selectList.add(media);
            }

            // Opens PictureSelector's external preview over the list, loading images with
            // GlideImageEngine.
            PictureSelector.create(mContext)
                    .themeStyle(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .openExternalPreview(param.getIndex(), "/custom_file", selectList);
        }
    }

    /**
     * 直接关闭所有 h5 的webview
     */
    @JavascriptInterface
    public void closeAllWebview(String data) {
        AnalyseHelper.ms_log_js_api_call("closeAllWebview", mWebview);
        LogPrintUtil.jsLog("closeAllWebview: " + data);

        // Empty input closes nothing, while a null parse result below does close.
        if (Zutil.isEmpty(data)) {
            return;
        }
        CloseAllWebviewBean webviewBean = FastJson.parseObject(data, CloseAllWebviewBean.class);
        // Only a parsed bean whose doClose() returns false prevents closing.
        if (webviewBean == null || webviewBean.doClose()) {
            mContext.runOnUiThread(() -> {

                Stack<Activity> stackTmp = AppManager.getAppManager().getActivityStack();
                // Iterates over a copy so the loop is not affected if AppManager's stack changes
                // as activities finish.
                Stack<Activity> stack = new Stack<>();
                stack.addAll(stackTmp);

                // Every BaseWebviewActivity is finished; other activities stay open.
                for (Activity activity : stack) {
                    if (activity instanceof BaseWebviewActivity) {
                        activity.finish();
                    }
                }
            });

        }
    }

    /**
     * 关闭若干 webview 返回上一个页面，并执行web页面中的方法
     * @param data
     */
    @JavascriptInterface
    public void finishWebviewsBackPrevious(String data) {
        AnalyseHelper.ms_log_js_api_call("finishWebviewsBackPrevious", mWebview);
        LogPrintUtil.jsLog("finishWebviewsBackPrevious: " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }
        JS1039Bean receiveBean = FastJson.parseObject(data, JS1039Bean.class);
        if (receiveBean == null) {
            return;
        }

        // Finishing activities and loading the callback URL are done on the UI thread.
        mContext.runOnUiThread(() -> {

            Stack<Activity> stackTmp = AppManager.getAppManager().getActivityStack();
            Stack<Activity> stack = new Stack<>();
            stack.addAll(stackTmp);

            int top = stack.size() - 1;
            // Index top is the most recently added activity. With 5 activities and count 2, top is
            // 4 and backStopNo is 2, so indexes 4 and 3 are examined; a count above top clamps
            // backStopNo to 0, and index 0 is never finished.
            int backStopNo = Math.max(top-receiveBean.getCount(), 0);

            int currTop = top;
            for (int i=top; i>backStopNo; i--) {
                if (stack.get(i) instanceof BaseWebviewActivity) {
                    Activity activity = stack.get(i);
                    activity.finish();
                    // currTop ends one below the lowest finished webview, or stays at top if none
                    // was finished.
                    currTop = i-1;
                }
            }
            // Reached with a negative value only for an empty stack: size 0 gives top -1 and the
            // loop does not run.
            if (currTop < 0) {
                return;
            }
            Activity topActivity = stack.get(currTop);
            // The activity now on top gets the callback only if it is itself a webview page that
            // is not finishing.
            if (topActivity instanceof  BaseWebviewActivity) {

                WebView webView = ((BaseWebviewActivity) topActivity).getWebView();
                if (!topActivity.isFinishing() && webView != null) {
                    if (Zutil.isEmpty(receiveBean.getBackMethod())) {
                        return;
                    }

                    // getBackMethod goes to loadUrl unchanged, so it must be a URL loadUrl
                    // accepts, such as a javascript: call, to run code in that page.
                    webView.loadUrl(receiveBean.getBackMethod());
                }
            }
        });
    }

    /**
     * 定位
     */
    private void appLocation(String data) {
        AnalyseHelper.ms_log_js_api_call("appLocation", mWebview);
        boolean neverAskAgain = false;
        String permissionTip = "";
        if (!TextUtils.isEmpty(data)) {
            H5LocationTransferInfo locationCB = FastJson.parseObject(data, H5LocationTransferInfo.class);

            if (locationCB != null) {
                permissionTip = locationCB.getTip();
                // Without parameters, or when isUserClick is true, the request goes straight to
                // the permission dialog; a call not made by a click is throttled through the
                // stored timestamp below.
                neverAskAgain = !locationCB.isUserClick();
            }
        }

        String finalPermissionTip = permissionTip;
        // Final copies so the lambda can capture them.
        boolean isFinalNeverAskAgain = neverAskAgain;
        mContext.runOnUiThread(() -> {
            boolean locationPermission = false;
            boolean locationGps = new RxPermissions(mContext).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);

            boolean coarseLocation = new RxPermissions(mContext).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            // Location counts as granted only when both fine and coarse permissions are held;
            // either one missing leads to the request path.
            if (locationGps && coarseLocation) {
                locationPermission = true;
            }
            LogPrintUtil.jsLog("getNewAppLocation, locationPermission: " + locationPermission);
            if (locationPermission) {
                gotoLocatino();
            } else {

                if (isFinalNeverAskAgain) {
                    // For a non-click call, the first one only stores the current time and falls
                    // through to the request; later ones test the stored time with
                    // DateUtil.isAfterTowDays.
                    String last = AppPreference.getString("address_permision_js1040");
                    if (Zutil.isEmpty(last)) {
                        AppPreference.put("address_permision_js1040", System.currentTimeMillis() + "");
                    } else {
                        boolean isSameDay = true;
                        try {

                            // A stored value that is not a number throws here and leaves isSameDay
                            // true, so the call proceeds as if allowed.
                            isSameDay = DateUtil.isAfterTowDays(Long.parseLong(last));
                        } catch (Exception e) {

                        }

                        // When allowed, the timestamp is refreshed; if a rationale would still be
                        // shown for coarse location the permission dialog opens, otherwise the
                        // page gets a denial and the settings dialog appears. When not allowed,
                        // only the denial message is sent.
                        if (isSameDay) {
                            AppPreference.put("address_permision_js1040", System.currentTimeMillis() + "");
                            // 判断是否需要拒绝截止后不再询问的情况
                            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                gotoRequestLocationPermission(finalPermissionTip);
                            } else {
                                if (mListener != null) {
                                    mListener.onGetNewAppLocationPermissionForbidBack("定位失败：用户去设置开启定位权限！");
                                }
                                showLocationCustomDilg();
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onGetNewAppLocationPermissionForbidBack("进入页面申请权限，48小时不可多次申请!");
                            }
                        }
                        // Once a timestamp exists, a non-click call never reaches the
                        // unconditional request below.
                        return;
                    }
                }

                // Reached by user clicks, by calls without parameters and by the first non-click
                // call.
                gotoRequestLocationPermission(finalPermissionTip);
            }
        });
    }

    /**
     * 开启定位
     */
    private void gotoLocatino() {
        // A new LocationHelper per call; the location, or null when none came back, goes to
        // onGetNewAppLocationBack.
        new LocationHelper().setListener(new LocationHelper.SimpleLocationListener() {
            @Override
            public void onGetLocation(LocationInfo loc) {
                if (loc != null) {
                    LogPrintUtil.jsLog("定位成功 getNewAppLocation:" + FastJson.toJSONString(loc));
                    mListener.onGetNewAppLocationBack(new H5LocationParam(loc));
                } else {
                    LogPrintUtil.jsLog("定位失败 getNewAppLocation:" + FastJson.toJSONString(loc));
                    mListener.onGetNewAppLocationBack(null);
                }
            }
        }).startLocation();
    }

    /**
     * 去申请定位权限
     */
    private void gotoRequestLocationPermission(String permissionTip) {

        Description description = Description.LOCATION;
        // A non-empty tip from the page replaces the text of the explanation dialog.
        if (!Zutil.isEmpty(permissionTip)) {
            description.setDesc(permissionTip);
        }
        PermissionDescDialog permisstionDesc = new PermissionDescDialog(mContext, description);
        // The explanation dialog stays up while the permission check runs and is dismissed in each
        // of the three callbacks.
        permisstionDesc.show();
        LocationPermissionUtil cameraUtil = new LocationPermissionUtil(mContext, new LocationPermissionUtil.ILocationPermissionListener() {
            @Override
            public void onPermissionForbid() {
                LogPrintUtil.jsLog("getNewAppLocation, onPermissionForbid:");
                permisstionDesc.dismiss();
                if (mListener != null) {
                    mListener.onGetNewAppLocationPermissionForbidBack("定位失败：用户去设置开启定位权限！");
                }
                showLocationCustomDilg();
            }

            @Override
            public void onPermissionGranted() {
                LogPrintUtil.jsLog("getNewAppLocation, onPermissionGranted:");
                permisstionDesc.dismiss();
                gotoLocatino();
            }

            @Override
            public void onUserCancel() {
                LogPrintUtil.jsLog("getNewAppLocation, onUserCancel:");
                permisstionDesc.dismiss();
                if (mListener != null) {
                    mListener.onGetNewAppLocationPermissionForbidBack("定位失败：用户拒绝去设置开启定位权限！");
                }
            }
        });
        cameraUtil.checkLocationPermission();
    }

    /**
     * Confirm opens this app's detail settings page so the user can grant location; the cancel
     * button has no action.
     */
    private void showLocationCustomDilg() {
        CommonDialog dialog = new CommonDialog(mContext, "您的定位服务未开启，无法完成此操作！", new CommonDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick(boolean byKeyBack) {
                AppUtil.goAppDetailSettingActivity(mContext);
            }

            @Override
            public void onCancelLeftBtnClick(boolean byKeyBack) {

            }
        });
        dialog.setTitle("提示").setCancleBtn("取消").setConfirmBtn("去设置").show();
    }

    /**
     * JS 2056 退出登录接口
     */
    @JavascriptInterface
    public void goLogin(String data) {
        AnalyseHelper.ms_log_js_api_call("goLogin", mWebview);
        LogPrintUtil.jsLog("goLogin:" + data);
        try {
            // Any failure, such as null or non-JSON data, skips the logout and only logs; on
            // success reInfo is shown as a toast before the session is cleared and the login
            // screen opened.
            JSONObject obj = new JSONObject(data);
            String reInfo = obj.optString("reInfo");
            obj.optString("expandInfo");
            Util.toastCenter(reInfo);
            // logout reads the user id before UserInfoUtil.onLoginOut runs.
            LoginManager.logout(UserInfoUtil.getUserId(), "");
            UserInfoUtil.onLoginOut();
            IntentUtil.goLogin(mContext);
        } catch (Exception e) {
            LogPrintUtil.jsLog("【JS2056】弹出登录界面");
        }
    }

    /**
     * 跳转小程序接口
     * @param data
     */
    @JavascriptInterface
    public void jumpWechatMiniProgram(final String data) {
        AnalyseHelper.ms_log_js_api_call("jumpWechatMiniProgram", mWebview);
        LogPrintUtil.jsLog("jumpWechatMiniProgram: " + data);
        try {
            // A null bean ends the call; other failures inside, including a null getProgramType
            // reaching the switch, are caught and printed.
            JumpWechatMiniProgramBean mp = FastJson.parseObject(data, JumpWechatMiniProgramBean.class);
            if (mp == null) {
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID");
            // Checks run in order, app installed and then the minimum supported API level, and
            // each failure shows a toast and stops.
            if (!api.isWXAppInstalled()) {
                Util.toastCenter("当前手机暂未安装微信，请先安装微信");
                return;
            }
            if (api.getWXAppSupportAPI() < 620757000) {
                Util.toastCenter("当前微信版本不支持外部启动小程序，请先升级");
                return;
            }


            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mp.getUserName();
            // "0", "1" and "2" select the release, test and preview builds; any other value leaves
            // miniprogramType unset.
            switch (mp.getProgramType()) {
                case "0":
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    break;
                case "1":
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                    break;
                case "2":
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                    break;
            }

            String path = mp.getPath();
            // An empty path leaves req.path unset.
            if (!TextUtils.isEmpty(path)) {
                //可带参数 例如：pages/index/index?key=value　等
                req.path = path;
            }
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
