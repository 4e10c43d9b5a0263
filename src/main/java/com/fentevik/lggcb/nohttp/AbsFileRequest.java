/*
 * Builds a NoHttp POST request whose JSON body is a fixed data object, and saves the byte response
 * as a file named from Content-Disposition. getRequest runs the chain URL, SSL, header, common
 * params, body, then the subclass hook. The object is its own response listener. Start, error and
 * finish events go to the ApiListener, while a successful download goes to WXFileShareUtil with no
 * listener. It also holds a dispatcher that maps server result codes to success, upgrade, token
 * refresh, forced logout or failure handling.
 */
package com.fentevik.lggcb.nohttp;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.login.event.UserExitEvent;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.UpgradeAppEvent;
import com.fentevik.lggcb.main.request.GetNewTokeRequest;
import com.fentevik.lggcb.share.WXFileShareUtil;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.Api;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T only types HttpResult in the result hooks; the response itself is raw bytes.
 */
public abstract class AbsFileRequest<T> implements OnResponseListener<byte[]> {
    protected static final String BSLASH = "/";
    protected static final String ANDROID_CLIENT_TYPE = "1";
    protected Context mContext;
    protected ApiListener mListener;
    /**
     * Created in getRequest and read by addBody, onStart and getUrlParams, so getRequest must come
     * first.
     */
    protected ByteRequest mRequest;

    private String postBodyJson;

    public AbsFileRequest(ApiListener listener) {
        mListener = listener;
        mContext = App.getInstance();
    }

    public Request getRequest() {
        // mRequest must be assigned before addBody, which uses the field; specifyRequest runs last
        // so subclasses can override earlier settings.
        mRequest = new ByteRequest(Api.BASE_URL + getApi(), getMethod());
        addHttps(mRequest);
        addGlobalHeader(mRequest);
        addGlobalParams(mRequest);
        addBody();
        specifyRequest(mRequest);
        return mRequest;
    }


    /**
     * https 支持
     *
     * @param request request
     */
    private void addHttps(Request request) {
        // With no SSL context the library's default socket factory and hostname check stay in
        // place.
        SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
            request.setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        }
    }

    protected void addBody() {
        // js1 is the envelope and jsonObject its data member, so the body is {"data":{...}} with
        // these literal values and no ext, ts or sign; setSendParams plays no part here.
        JSONObject js1 =new JSONObject();
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("pageIdx","1");
            jsonObject.put("type","0");
            jsonObject.put("carrierOrgId","");
            jsonObject.put("orgId","88213501");
            jsonObject.put("screenTime","2020-06");
            jsonObject.put("carrierOrgName","全部");
            js1.put("data",jsonObject);

        } catch (JSONException e) {
            // If a put fails, whatever was already built is still sent.
            e.printStackTrace();
        }
        postBodyJson = js1.toString();

        mRequest.setDefineRequestBodyForJson(postBodyJson);
        LogPrintUtil.httpLog("参数：" + postBodyJson);
    }

    /**
     * 添加body
     *
     * @param postBean postBean
     */
    private String postParamWrap(Request postBean) {
        // Builds a signed envelope of ext device info, ts, subclass fields and sign. sign is made
        // from aid, sid, ts, token and data joined as strings, and absent keys add empty text.
        JSONObject jsonObject = new JSONObject();
        try {
            //ext
            JSONObject ext = new JSONObject();
            ext.put("version", App.getInstance().getAppVersion());
            ext.put("terminalType", ANDROID_CLIENT_TYPE);
            ext.put("userAgent", NetWorkUtil.getDeviceInfo());
            ext.put("deviceVersion", Build.VERSION.RELEASE);
            ext.put("deviceBrand", Build.BRAND);
            ext.put("deviceModel", Build.MODEL);
            ext.put("deviceUdid", Util.getUmId(App.getInstance()));
            ext.put("n_state", NetWorkUtil.getNetInfo());
            ext.put("netState", NetWorkUtil.getNetInfo());

            jsonObject.put("ext", ext);
            //ts
            jsonObject.put("ts", String.valueOf(System.currentTimeMillis()));
            //子类拓展 拼接数据
            setSendParams(jsonObject);

            //签名
            String signContent = jsonObject.optString("aid") + jsonObject.optString("sid") +
                    jsonObject.optString("ts") +
                    jsonObject.optString( "token") +
                    jsonObject.optString("data");

            jsonObject.put("sign", RSAToolkit.encryptToSHA(signContent));


        } catch (JSONException e) {
            // The object built so far is returned even after an exception, possibly without sign.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 设置请求方式，默认为post
     *
     * @return RequestMethod
     */
    protected RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * 获取url api地址
     *
     * @return String
     */
    protected abstract String getApi();

    /**
     * 子类拓展 拼接发送数据
     *
     * @param jsonObject jsonObject
     * @throws JSONException JSONException
     */
    protected abstract void setSendParams(JSONObject jsonObject) throws JSONException;

    /**
     * 添加全局header
     */
    protected void addGlobalHeader(Request request) {
        request.addHeader("android_version", App.getInstance().getAppVersion());

    }

    /**
     * 添加公共参数
     *
     * @param request request
     */
    protected void addGlobalParams(Request request) {
        // Added as request params rather than body fields; onStart logs them through getUrlParams.
        request.add("times", String.valueOf(System.currentTimeMillis()));
        request.add("app_ver", App.getInstance().getAppVersion());


        // Subclass hook that runs after the two common params.
        addUrlExtraSuffix(request);
    }

    /**
     * 拓展公共参数
     *
     * @param request request
     */
    protected void addUrlExtraSuffix(Request request) {

    }

    /**
     * 修改待签名的参数，重载修改
     *
     * @param paramsMap 待签名参数
     */
    protected void addUrlExtraSignMap(TreeMap<String, String> paramsMap) {

    }

    /**
     * 构造特定请求
     *
     * @param request request
     */
    protected void specifyRequest(Request request) {
    }

    @Override
    public void onStart(int what) {
        // Logs the URL followed by the params as &key=value pairs.
        LogPrintUtil.httpLog("发起请求：" + mRequest.url() + getUrlParams());
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void onSucceed(int what, Response<byte[]> response) {
        byte[] arrayElement = response.get();
        LogPrintUtil.httpLog("接口返回：接口：" + response.request().url() + "\n；返回包: " + arrayElement);

        // Without a Content-Disposition header the response is dropped, and the listener gets no
        // success call.
        String disposition = response.getHeaders().getContentDisposition();
        if (disposition == null) {
            return;
        }
        // From attachment; filename="x/y.xlsx" the regex keeps x/y.xlsx and baseFileName gives
        // y.xlsx. A header lacking filename= is used whole. The null argument means
        // WXFileShareUtil gets no listener to report to.
        WXFileShareUtil.sdcardPermision(arrayElement,baseFileName(disposition.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1")),null);

    }

    /**
     * Keeps the text after the last / or \, or the whole name when neither occurs, since
     * max(-1,-1)+1 is 0; . and .. become empty.
     */
    private static String baseFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    @Override
    public void onFailed(int what, Response<byte[]> response) {
        // The message is empty when no exception is attached, and the listener then gets a null
        // exception.
        String errorMsg = response.getException() != null ? response.getException().getMessage() : "";
        LogPrintUtil.httpLog("接口请求失败：接口：" + response.request().url() + "\n; 异常：" + errorMsg);
        if (mListener != null) {
            mListener.onError(response.getException());
        }
    }

    @Override
    public void onFinish(int what) {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * Joins params as &key=value for the onStart log, for example
     * &times=<millis>&app_ver=<version>.
     */
    private String getUrlParams() {
        StringBuffer stringBuffer = new StringBuffer();
        MultiValueMap valueMap = mRequest.getParamKeyValues();
        Set keys = valueMap.keySet();
        if (keys != null) {
            for (String key : (Set<String>) keys) {
                stringBuffer.append("&" + key + "=" + valueMap.getValue(key));
            }
        }
        return stringBuffer.toString();
    }


    /**
     * 结果成功
     *
     * @param result      HttpResult
     * @param cacheString String
     */
    protected abstract void onResultSuccess(HttpResult<T> result, Response<String> cacheString);

    /**
     * 结果失败
     *
     * @param result HttpResult
     */
    protected void onResultFail(HttpResult result, Response<String> response) {
        // Default failure path just forwards to postFailed.
        postFailed(result);
    }

    /**
     * 错误处理
     *
     * @param result HttpResult
     */
    private void responseParse(HttpResult<T> result, Response<String> response) {
        // 0 calls onResultSuccess and 5 stores upgrade info. 3 sends a GetNewTokeRequest with no
        // listener and returns at once. 4 shows the message, logs out, opens the login route and
        // posts UserExitEvent.
        if ("0".equals(result.getReCode())) {
            onResultSuccess(result, response);
        } else if ("5".equals(result.getReCode())) {// 升级
            onUpdateApp(response);
        } else if ("3".equals(result.getReCode())) {// token过期，重新获取token
            NoHttpUtil.sendRequest(new GetNewTokeRequest(null));
            return;
        } else if ("4".equals(result.getReCode())) {
            //账号状态无效
            Util.toastCenter(result.getReInfo());
            UserInfoUtil.onLoginOut();
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            EventBus.getDefault().post(new UserExitEvent());
        }
        // Codes 4 and 5 stop here; every other code that reaches this check, including 0 and
        // unknown ones such as 7, also runs onResultFail.
        if(!"4".equals(result.getReCode()) && !"5".equals(result.getReCode())) {
            onResultFail(result, response);
        }
    }
    /**
     * 升级
     */
    private void onUpdateApp(Response<String> response) {
        // The raw response text is stored before the event is posted, so a subscriber handling
        // UpgradeAppEvent can already read it from AppPreference.
        AppPreference.put("app_upgrade_info_json",response.get());
        EventBus.getDefault().post(new UpgradeAppEvent());
    }



    /**
     * 请求成功
     *
     * @param result HttpResult
     */
    protected void postSuccess(HttpResult<T> result) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    /**
     * 请求失败
     *
     * @param result HttpResult
     */
    protected void postFailed(HttpResult result) {
        if (mListener != null) {
            mListener.onFailed(result);
        }
    }

    /**
     * 回调接口
     *
     * @param <T>
     */
    public interface ApiListener<T> {
        /**
         * Receives a parsed result on success.
         */
        void onSuccess(HttpResult<T> result);

        void onFailed(HttpResult result);

        /**
         * Transport errors arrive here, and the exception may be null when the response had none.
         */
        void onError(Exception exception);

        void onStart();

        void onFinish();

    }
}
