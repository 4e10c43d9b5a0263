/*
 * Bridges JavaScript calls from a WebView page to native Android features: permission checks and
 * requests, photo capture or album selection, phone calls, a key-value cache and closing the host
 * activity. Each bridge method first reports the called name through onJsNameBack (postJs does so
 * once it finds a methodName), then either answers at once with a JSON string or hands the work to
 * the host's IJsShootListener. selectPhoto stores the parsed request in photoParam, and the host
 * must forward onActivityResult here so captured or picked images are uploaded or converted to
 * Base64 using that stored request. Results go back to the page through listener.backUrl.
 */
package com.zenvovex.shoot.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zenvovex.shoot.bean.AliCertificationBean;
import com.zenvovex.shoot.bean.ApplyPermissionBean;
import com.zenvovex.shoot.bean.BackCheckPermissionBean;
import com.zenvovex.shoot.bean.BackH5Bean;
import com.zenvovex.shoot.bean.CheckPermissionBean;
import com.zenvovex.shoot.bean.ChoosePhotoParam;
import com.zenvovex.shoot.bean.FileInfoBean;
import com.zenvovex.shoot.bean.LocalMedia;
import com.zenvovex.shoot.bean.PermissionBackBean;
import com.zenvovex.shoot.bean.ResultPhotoUrlBean;
import com.zenvovex.shoot.bean.TellInfoBean;
import com.zenvovex.shoot.dlg.ProgressDlg;
import com.zenvovex.shoot.dlg.TipDialog;
import com.zenvovex.shoot.helper.HttpHelper;
import com.zenvovex.shoot.helper.IDCardCamera;
import com.zenvovex.shoot.helper.ImgToBase64Helper;
import com.zenvovex.shoot.http.UploadCallback;
import com.zenvovex.shoot.util.JsShootDataHelper;
import com.zenvovex.shoot.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class JsShoot {

    private IJsShootListener listener;
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * Request from the latest selectPhoto call; it is read again when results arrive, so results
     * are dropped while it is null.
     */
    private ChoosePhotoParam photoParam;


    /**
     * fragment may be null, in which case the camera is opened from the activity.
     */
    public JsShoot(FragmentActivity activity, Fragment fragment, IJsShootListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }


    /**
     * Returns "1" or "0" rather than a boolean because the value is stored as a string field in
     * PermissionBackBean.
     */
    public static String gps(Context mContext) {
        boolean flag = isGpsEnable(mContext);
        if (flag) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Tests whether the GPS location provider is switched on in settings, not whether location
     * permission is held.
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Checks the network location provider, not data connectivity.
     */
    public static boolean isNetworkEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String network(Context mContext) {
        boolean flag = isNetworkEnable(mContext);
        if (flag) {
            return "1";
        } else {
            return "0";
        }
    }


    /**
     * Only RESULT_OK results are handled, and only for the camera and album request codes;
     * anything else is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChoosePhotoParam.ShootCode.SHOOT_FRONT_REQUEST_CODE) {
                ResultPhotoUrlBean resultPhotoBean = Util.obtainMultipleResult(data);
                // fileType "1" passes the camera result to the page unchanged, "2" converts its
                // first image to Base64, and any other value sends nothing.
                if (("1").equals(resultPhotoBean.getFileType())) {
                    if (listener != null) {
                        listener.backUrl(resultPhotoBean);
                    }
                } else if (("2").equals(resultPhotoBean.getFileType())) {
                    // convertToBase64 reads the size limit, fileType and jsData from photoParam,
                    // so nothing can be built without it.
                    if (photoParam == null) {
                        return;
                    }

                    // Only the first image path is used; it is wrapped as a LocalMedia so it can
                    // share the album's conversion path.
                    if (resultPhotoBean.getImgData() != null && resultPhotoBean.getImgData().size() > 0) {
                        String url = resultPhotoBean.getImgData().get(0);
                        List<LocalMedia> selectList = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(url);
                        selectList.add(localMedia);

                        convertToBase64(selectList);
                    }

                }
            } else if (requestCode == ChoosePhotoParam.ShootCode.SELECT_PHOTO_REQUEST_CODE) {
                if (photoParam == null) {
                    return;
                }
                // Serialising and reparsing the result yields a list typed as LocalMedia.
                List<LocalMedia> selectList = JSON.parseArray(Util.toJSONString(Util.obtainMultipleLocalMediaResult(data)),
                        LocalMedia.class);
                if (selectList != null && selectList.size() > 0) {
                    // The URL and Base64 flags are checked separately, so if both are set the
                    // image is uploaded and also converted.
                    if (photoParam.isPhotoUrlType()) {
                        String androidQToPath = selectList.get(0).getAndroidQToPath();
                        // The Android Q copy path is preferred when present; for example, an empty
                        // androidQToPath falls back to getPath().
                        String filePath = TextUtils.isEmpty(androidQToPath) ? selectList.get(0).getPath() : androidQToPath;
                        FileInfoBean fileInfo = new FileInfoBean();

                        fileInfo.setToken(photoParam.getUserInfo().getToken());

                        fileInfo.setFromType(photoParam.getFromType());

                        fileInfo.setSceneId(photoParam.getSceneId());

                        fileInfo.setPictureSize(photoParam.getPictureSize());

                        fileInfo.setUrlPath(filePath);

                        // The dialog can be cancelled by the user, which only hides it; the upload
                        // callback still runs later.
                        ProgressDlg progressDlg = new ProgressDlg(activity, "正在请求中…");
                        progressDlg.setCancelable(true);
                        progressDlg.show();

                        HttpHelper.getInstance().post(fileInfo);

                        // This callback reads photoParam when it fires, not when the upload
                        // starts, so a selectPhoto call in between changes the fileType and jsData
                        // sent.
                        HttpHelper.getInstance().setListener(new UploadCallback() {
                            @Override
                            public void Success(String urlPath) {
                                progressDlg.dismiss();
                                ResultPhotoUrlBean base64Bean = new ResultPhotoUrlBean();
                                base64Bean.setFileType(photoParam.getFileType());
                                base64Bean.setJsData(photoParam.getJsData());
                                // The upload returns one URL, sent as a one-item imgData list
                                // without a position.
                                base64Bean.setImgData(Arrays.asList(urlPath));
                                if (listener != null) {
                                    listener.backUrl(base64Bean);
                                }
                            }

                            @Override
                            public void onFailed(String errorCode, String msg) {
                                progressDlg.dismiss();
                                // On failure the user only sees a toast; the page receives no
                                // callback.
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    if (photoParam.isPhotoBase64Type()) {
                        convertToBase64(selectList);
                    }
                }
            }
        }
    }

    /**
     * Expects an envelope like {"methodName":"CheckPermission","data":"..."}; optString gives ""
     * for a missing key. Only CheckPermission returns a non-empty answer, and any parse error is
     * swallowed and yields "".
     */
    @JavascriptInterface
    public String postJs(final String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String methodName = jsonObject.optString("methodName");
                final String data = jsonObject.optString("data");
                if (!TextUtils.isEmpty(methodName)) {
                    if (listener != null) {
                        listener.onJsNameBack(methodName);
                    }

                    // The permission request runs on a new thread and answers later through
                    // onApplyPermissionBack, so the page gets "" right away; empty data skips it
                    // and falls through to the final return.
                    if (methodName.equals("ApplyPermission") && !TextUtils.isEmpty(data)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                requestPermissions(data);
                            }
                        }).start();
                        return "";
                    } else if (methodName.equals("savePhoto")) {
                        if (listener != null && !TextUtils.isEmpty(data)) {
                            listener.saveImage(data);
                        }
                        return "";
                    } else if (methodName.equals("getDeviceInfo")) {
                        if (listener != null) {
                            listener.getDeviceInfo(data);
                        }
                        return "";
                    } else if (methodName.equals("CheckPermission")) {
                        // With empty data, CheckPermission falls through and returns "".
                        if (!TextUtils.isEmpty(data)) {
                            return checkPermission(data);
                        }
                    } else if (methodName.equals("goAppSetting")) {
                        Util.openSysSetting(activity);
                    } else if (methodName.equals("getSignRequestBody")) {
                        // data must itself be a JSON object string; an empty or malformed value
                        // throws, is caught, and the call returns "". Without a backJsName the
                        // listener is not called.
                        JSONObject req = new JSONObject(data);
                        String backJsName = req.optString("backJsName");
                        if (!TextUtils.isEmpty(backJsName)) {
                            if (listener != null) {
                                listener.getSignRequestBody(backJsName, data);
                            }
                        }
                        return "";
                    } else if (methodName.equals("getTemporaryUserInfo")) {
                        if (listener != null) {
                            listener.getTemporaryUserInfo(data);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void aliCertificat(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("aliCertificat");
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        if (listener != null) {
            // The JSON is parsed only when a listener exists to receive the bean.
            AliCertificationBean bean = JSON.parseObject(jsonStr, AliCertificationBean.class);
            listener.aliCertificat(bean);
        }
    }

    @JavascriptInterface
    public void getTokenNew(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("getTokenNew");
        }

        if (listener != null) {
            // The raw string is passed on even when it is empty or null.
            listener.getTokenNew(jsonStr);
        }
    }

    @JavascriptInterface
    public void getCacheParameter(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("getCacheParameter");
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject bean = new JSONObject(jsonStr);
            String actType = bean.optString("actType");
            String cacheKey = bean.optString("cacheKey");
            // opt returns null when cacheValue is absent, so a write without a value stores null.
            Object cacheValue = bean.opt("cacheValue");
            // An empty cacheKey means nothing is read or stored and backData is not called.
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }
            // actType "1" reads; any other value, including a missing one, writes.
            if ("1".equals(actType)) {
                //读取数据
                Object dataAppInfo = JsShootDataHelper.getDataAppInfo(cacheKey);
                JSONObject bean1 = new JSONObject();
                // The answer is shaped as {cacheKey: value}; a null value is dropped by org.json's
                // put, so backData then receives "{}".
                bean1.put(cacheKey, dataAppInfo);
                if (listener != null) {
                    listener.backData(bean1.toString());
                }
            } else {
                //存数据
                JsShootDataHelper.recordDataInfo(cacheKey, cacheValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getSignBody(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("getSignBody");
        }

        if (listener != null) {
            listener.getSignBody(jsonStr);
        }
    }

    @JavascriptInterface
    public String getAuthSDKVersion(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("getAuthSDKVersion");
        }
        // The version string is fixed and the argument is ignored.
        return "4.0.0";
    }

    @JavascriptInterface
    public void getMetaInfo(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("getMetaInfo");
        }

        if (listener != null) {
            listener.getMetaInfo(jsonStr);
        }
    }

    @JavascriptInterface
    public void noticeApp(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("noticeApp");
        }

        if (listener != null) {
            listener.noticeApp(jsonStr);
        }
    }

    @JavascriptInterface
    public void gotoTell(final String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("gotoTell");
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        TellInfoBean tellInfoBean = JSON.parseObject(jsonStr, TellInfoBean.class);
        // Only a non-empty, numeric mobileNo is dialled; for example {"mobileNo":"12345"} becomes
        // "tel:12345", while "123-45" does nothing if isNumeric rejects it.
        if (!TextUtils.isEmpty(tellInfoBean.getMobileNo()) && Util.isNumeric(tellInfoBean.getMobileNo())) {
            Util.makeCall(activity, "tel:" + tellInfoBean.getMobileNo());
        }
    }

    //选择照片
    @JavascriptInterface
    public void selectPhoto(String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("selectPhoto");
        }

        // Cleared first so an empty request leaves no earlier parameters for onActivityResult to
        // reuse.
        photoParam = null;

        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        photoParam = JSON.parseObject(jsonStr, ChoosePhotoParam.class);
        if (photoParam != null) {

            // Album picking is left to the host with the raw JSON; otherwise the camera opens,
            // preferring the fragment when one was given.
            if (photoParam.isAlbum()) {
                if (listener != null) {
                    listener.selectAlbum(jsonStr);
                }
            } else {
                if (fragment != null) {
                    IDCardCamera.create(fragment).openCamera(photoParam);
                } else {
                    IDCardCamera.create(activity).openCamera(photoParam);
                }
            }
        }
    }

    @JavascriptInterface
    public void finishWebView(final String jsonStr) {
        if (listener != null) {
            listener.onJsNameBack("finishWebView");
        }

        if (activity != null) {
            // Bridge calls arrive off the main thread, so the listener call and finish() are
            // posted to the UI thread, with the listener told before the activity closes. If
            // activity is null, only onJsNameBack runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.finishWebView(jsonStr);
                    }
                    activity.finish();
                }
            });
        }

    }


    private void convertToBase64(List<LocalMedia> selectList) {
        // The default limit is 800 and pictureSize overrides it when it parses as an int; for
        // example "1024" gives 1024, while "abc" keeps 800.
        int maxSize = 800;
        try {
            if (!TextUtils.isEmpty(photoParam.getPictureSize())) {
                try {
                    maxSize = Integer.parseInt(photoParam.getPictureSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示等到圈
        ProgressDlg progressDlg = new ProgressDlg(activity, "正在请求中…");
        progressDlg.setCancelable(true);

        // The progress dialog is shown only when the helper signals onStart.
        new ImgToBase64Helper(selectList, new ImgToBase64Helper.IImgToBase64Listener() {
            @Override
            public void onError() {
                // On error the dialog is closed and nothing is sent to the page.
                progressDlg.dismiss();
            }

            @Override
            public void onFinish(List<String> urls) {
                // Each converted image goes out in its own backUrl call, with position "0", "1"
                // and so on in list order.
                int index = 0;
                for (String base64 : urls) {
                    //回调
                    ResultPhotoUrlBean base64Bean = new ResultPhotoUrlBean();
                    base64Bean.setFileType(photoParam.getFileType());
                    base64Bean.setJsData(photoParam.getJsData());
                    base64Bean.setPosition(index + "");
                    base64Bean.setImgData(Arrays.asList(base64));
                    if (listener != null) {
                        listener.backUrl(base64Bean);
                    }

                    index++;
                }

                progressDlg.dismiss();
            }

            @Override
            public void onStart() {
                progressDlg.show();
            }
        }).start(maxSize);
    }

    /**
     * Runs on the worker thread started by postJs. Unparseable data or an empty permission list
     * returns silently, so the page gets no answer.
     */
    private void requestPermissions(final String data) {
        ApplyPermissionBean applyBean = JSON.parseObject(data, ApplyPermissionBean.class);
        if (applyBean == null) {
            return;
        }

        if (applyBean.getAndroidPermissionList() == null) {
            return;
        }

        if (applyBean.getAndroidPermissionList().size() <= 0) {
            return;
        }

        // One result bean is shared by both callbacks; each result also carries the current GPS
        // and network-provider flags.
        PermissionBackBean backBean = new PermissionBackBean();

        XXPermissions.with(activity)
                .permission(applyBean.getAndroidPermissionList())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (listener != null) {
                            // Full grant reports statue "1" with the granted list; a partial grant
                            // reports "0" and may first show the settings tip.
                            if (allGranted) {
                                backBean.setGps(gps(activity));
                                backBean.setNetwork(network(activity));
                                backBean.setAndroidPermissionList(permissions);
                                backBean.setStatue("1");
                                BackH5Bean<PermissionBackBean> backH5Bean = new BackH5Bean<>();
                                backH5Bean.setResult(backBean);
                                listener.onApplyPermissionBack(Util.toJSONSerializerString(backH5Bean));
                            } else {
                                if (applyBean.isShowDlg()) {
                                    //提示用户去设置打开权限
                                    showTipDialog(activity, applyBean.getTitle(), applyBean.getContent());
                                }

                                backBean.setGps(gps(activity));
                                backBean.setNetwork(network(activity));
                                backBean.setAndroidPermissionList(permissions);
                                backBean.setStatue("0");
                                BackH5Bean<PermissionBackBean> backH5Bean = new BackH5Bean<>();
                                backH5Bean.setResult(backBean);
                                listener.onApplyPermissionBack(Util.toJSONSerializerString(backH5Bean));
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (listener != null) {
                            if (applyBean.isShowDlg()) {
                                //提示用户去设置打开权限
                                showTipDialog(activity, applyBean.getTitle(), applyBean.getContent());
                            }

                            backBean.setGps(gps(activity));
                            backBean.setNetwork(network(activity));
                            backBean.setAndroidPermissionList(permissions);
                            backBean.setStatue("0");
                            BackH5Bean<PermissionBackBean> backH5Bean = new BackH5Bean<>();
                            backH5Bean.setResult(backBean);
                            listener.onApplyPermissionBack(Util.toJSONSerializerString(backH5Bean));
                        }
                    }
                });

    }

    /**
     * The confirm button opens the app's system settings page, where the user can enable what was
     * refused.
     */
    private void showTipDialog(final Context context, String title, String content) {
        new TipDialog(context, new TipDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick() {
                Util.openSysSetting(context);
            }
        })
                .setTitle(title)
                .setTip(content)
                .setConfirmBtn("去设置")
                .show();
    }

    /**
     * Returns "" for missing or empty input; otherwise it answers "1" only when XXPermissions
     * reports every listed permission as granted, else "0", wrapped in BackH5Bean JSON.
     */
    public String checkPermission(String data) {
        CheckPermissionBean checkPermissionBeans = JSON.parseObject(data, CheckPermissionBean.class);
        if (checkPermissionBeans == null
                || checkPermissionBeans.getAndroidPermissionList() == null
                || checkPermissionBeans.getAndroidPermissionList().size() <= 0) {
            return "";
        }
        boolean granted = XXPermissions.isGranted(activity, checkPermissionBeans.getAndroidPermissionList());

        BackH5Bean<BackCheckPermissionBean> stringBackH5Bean = new BackH5Bean<>();
        if (granted) {
            stringBackH5Bean.setResult(new BackCheckPermissionBean("1"));
        } else {
            stringBackH5Bean.setResult(new BackCheckPermissionBean("0"));
        }
        return Util.toJSONSerializerString(stringBackH5Bean);
    }


    /**
     * Host callbacks. Calls made directly from bridge methods run on the WebView bridge thread,
     * not the main thread; finishWebView is posted to the UI thread.
     */
    public interface IJsShootListener {
        //1.根据权限数组获取权限状态------>ApplyPermission
        void onApplyPermissionBack(String data);

        //保存图片
        void saveImage(String data);

        /**
         * imgData holds either uploaded URLs or Base64 strings, depending on the path taken;
         * position is set only for Base64 results.
         */
        void backUrl(ResultPhotoUrlBean bean);

        //查看设备信息
        void getDeviceInfo(String data);

        //根据requestBody获取sign
        void getSignRequestBody(String backName, String data);

        //获取userInfo
        void getTemporaryUserInfo(String data);

        void aliCertificat(AliCertificationBean bean);

        /**
         * Called before each bridge action with the method name, or with postJs's methodName.
         */
        void onJsNameBack(String callJsName);

        //获取存取的值
        void backData(String data);

        void getTokenNew(String data);

        void getSignBody(String data);

        void getMetaInfo(String data);

        void noticeApp(String data);

        //调用原生相册
        void selectAlbum(String data);

        //关闭H5webView
        void finishWebView(String data);
    }

}
