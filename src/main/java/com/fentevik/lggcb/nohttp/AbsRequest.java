package com.fentevik.lggcb.nohttp;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.zenvovex.deviceid.LgId;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.login.event.UserExitEvent;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginRes;
import com.fentevik.lggcb.main.bean.UpgradeAppEvent;
import com.fentevik.lggcb.main.request.GetNewTokeRequest;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.Api;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.util.Set;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * nohttp请求基类
 * <p>
 * Builds the gateway call (POST {@link Api#BASE_URL} + {@link #getApi()} with the JSON envelope
 * {aid, sid, token, data, ts, sign, ext}; subclasses fill it in {@link #setSendParams}), is its own
 * {@link OnResponseListener} when sent through {@link NoHttpUtil}, reads the answer {reCode, reInfo, result}
 * and tells the {@link ApiListener}: "0" → {@link #onResultSuccess}; "3" (token expired) → a new token is
 * fetched and the same call sent once more; "4" (account invalid) → logout and login screen; "5" → an
 * {@link UpgradeAppEvent}; any other code → {@link ApiListener#onFailed}. Network and parse errors go to
 * {@link ApiListener#onError}. All callbacks arrive on the main thread.
 */
public abstract class AbsRequest<T> implements OnResponseListener<String> {
    private static final String ANDROID_CLIENT_TYPE = "1";
    private static final String RE_CODE_SUCCESS = "0";
    private static final String RE_CODE_TOKEN_EXPIRED = "3";
    private static final String RE_CODE_ACCOUNT_INVALID = "4";
    private static final String RE_CODE_UPGRADE = "5";
    /**
     * The code reported to analytics for a call that got no HTTP answer.
     */
    private static final int NO_HTTP_CODE = -1;

    protected ApiListener mListener;
    protected Request<String> mRequest;
    /**
     * Set by subclasses in {@link #setEncryPt()}. The envelope is sent the same either way: nothing in the
     * app says how an encrypted call differs.
     */
    protected boolean isEncryPt;

    private String postBodyJson;
    /**
     * Analytics id of the page that sends this call; when set, the outcome is reported under it.
     */
    private String resourceId;
    /**
     * A new token is being fetched after reCode "3"; the listener's onFinish waits for the second send.
     */
    private boolean renewingToken;
    /**
     * This call is being sent for the second time, after a new token was fetched.
     */
    private boolean resent;

    public AbsRequest(ApiListener listener) {
        mListener = listener;
    }

    /**
     * Builds the request to send (again on each call, so a resend carries the current token and ts).
     */
    public Request getRequest() {
        mRequest = NoHttp.createStringRequest(Api.BASE_URL + getApi(), getMethod());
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
        SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
            request.setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        }
    }

    /**
     * 添加body：the JSON envelope.
     */
    protected void addBody() {
        postBodyJson = postParamWrap();
        mRequest.setDefineRequestBodyForJson(postBodyJson);
        LogPrintUtil.httpLog("参数：" + postBodyJson);
    }

    /**
     * The envelope: ext and ts from here, aid/sid/token/data from {@link #setSendParams}, and sign =
     * SHA-1 of aid + sid + ts + token + data (replacing any sign the subclass put).
     */
    private String postParamWrap() {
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
            ext.put("lgDeviceId", LgId.getLgId(App.getInstance()));
            ext.put("appTag", "XDL");
            ext.put("appVersionCode", "21");

            jsonObject.put("ext", ext);
            //ts
            jsonObject.put("ts", String.valueOf(System.currentTimeMillis()));
            setEncryPt();
            //子类拓展 拼接数据
            setSendParams(jsonObject);

            //签名
            String signContent = jsonObject.optString("aid") + jsonObject.optString("sid")
                    + jsonObject.optString("ts")
                    + jsonObject.optString("token")
                    + jsonObject.optString("data");
            jsonObject.put("sign", RSAToolkit.encryptToSHA(signContent));
        } catch (JSONException e) {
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
     * 是否加密：called before {@link #setSendParams}; subclasses set {@link #isEncryPt}.
     */
    protected void setEncryPt() {
        isEncryPt = false;
    }

    /**
     * 添加全局header
     */
    protected void addGlobalHeader(Request request) {
        request.addHeader("android_version", App.getInstance().getAppVersion());
    }

    /**
     * 添加公共参数（sent in the query string）
     *
     * @param request request
     */
    protected void addGlobalParams(Request request) {
        request.add("times", String.valueOf(System.currentTimeMillis()));
        request.add("app_ver", App.getInstance().getAppVersion());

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
     * 构造特定请求
     *
     * @param request request
     */
    protected void specifyRequest(Request request) {
    }

    /**
     * 埋点：reports this call's outcome under the sending page's analytics id.
     *
     * @param resourceId the page's id (its getAnalyseTagId())
     * @return this request
     */
    public AbsRequest<T> setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * 结果类型
     */
    protected abstract Class<T> getDataTClass();

    @Override
    public void onStart(int what) {
        LogPrintUtil.httpLog("发起请求：" + mRequest.url() + getUrlParams());
        // A resend after a token renewal is the same call to the listener: it started already.
        if (!resent && mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String body = response.get();
        LogPrintUtil.httpLog("接口返回：接口：" + response.request().url() + "\n；返回包: " + body);
        HttpResult<T> result = parseResult(body);
        if (result == null) {
            reportInterface(response.responseCode(), null, "返回数据无法解析");
            postError(new Exception("返回数据无法解析：" + response.request().url()));
            return;
        }
        reportInterface(response.responseCode(), result.getReCode(), result.getReInfo());
        responseParse(result, response);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        Exception exception = response.getException();
        String errorMsg = exception != null ? exception.getMessage() : "";
        LogPrintUtil.httpLog("接口请求失败：接口：" + response.request().url() + "\n; 异常：" + errorMsg);
        reportInterface(response.responseCode() > 0 ? response.responseCode() : NO_HTTP_CODE, null, errorMsg);
        postError(exception);
    }

    @Override
    public void onFinish(int what) {
        // While a new token is fetched, the call is not over for the listener.
        if (renewingToken) {
            return;
        }
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * The answer as HttpResult, its result read as {@link #getDataTClass()}; null when it is no such JSON.
     */
    private HttpResult<T> parseResult(String body) {
        Class<T> dataClass = getDataTClass();
        try {
            if (dataClass == null || dataClass == Void.class) {
                HttpResult<T> result = FastJson.parseTypeObject(body, new TypeReference<HttpResult<T>>() {
                });
                if (result != null && dataClass == Void.class) {
                    result.setResult(null);
                }
                return result;
            }
            return FastJson.parseTypeObject(body, new TypeReference<HttpResult<T>>(dataClass) {
            });
        } catch (Exception e) {
            LogPrintUtil.httpLog("返回数据解析失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 错误处理
     *
     * @param result   HttpResult
     * @param response the raw answer
     */
    private void responseParse(HttpResult<T> result, Response<String> response) {
        String reCode = result.getReCode();
        if (RE_CODE_SUCCESS.equals(reCode)) {
            onResultSuccess(result, response);
        } else if (RE_CODE_TOKEN_EXPIRED.equals(reCode)) {// token过期，重新获取token
            renewToken(result, response);
        } else if (RE_CODE_ACCOUNT_INVALID.equals(reCode)) {//账号状态无效
            Util.toastCenter(result.getReInfo());
            UserInfoUtil.onLoginOut();
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            EventBus.getDefault().post(new UserExitEvent());
        } else if (RE_CODE_UPGRADE.equals(reCode)) {// 升级
            EventBus.getDefault().post(new UpgradeAppEvent());
        } else {
            onResultFail(result, response);
        }
    }

    /**
     * Fetches a new token (sid 1004), then sends this call again, once. When the token call fails, this call
     * fails with its own answer.
     */
    private void renewToken(final HttpResult<T> expired, Response<String> response) {
        if (resent || this instanceof GetNewTokeRequest) {
            onResultFail(expired, response);
            return;
        }
        renewingToken = true;
        send(new GetNewTokeRequest(new SimpleApiListener<LoginRes>() {
            private boolean renewed;

            @Override
            public void onSuccess(HttpResult<LoginRes> result) {
                renewed = true;
            }

            @Override
            public void onFailed(HttpResult result) {
                postFailed(expired);
            }

            @Override
            public void onError(Exception exception) {
                postError(exception);
            }

            @Override
            public void onFinish() {
                renewingToken = false;
                if (renewed) {
                    resent = true;
                    send(AbsRequest.this);
                } else {
                    AbsRequest.this.onFinish(0);
                }
            }
        }));
    }

    /**
     * Sends a request on the shared queue, as {@link NoHttpUtil#sendRequest(AbsRequest)} does.
     */
    private static void send(AbsRequest<?> request) {
        CallServer.getInstance().request(0, request.getRequest(), request);
    }

    private void reportInterface(int httpCode, String reCode, String msg) {
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        AnalyseHelper.buildNetInterfacePoint(httpCode, reCode, resourceId, postBodyJson, msg);
    }

    private String getUrlParams() {
        StringBuilder builder = new StringBuilder();
        MultiValueMap<String, Object> valueMap = mRequest.getParamKeyValues();
        Set<String> keys = valueMap.keySet();
        for (String key : keys) {
            builder.append("&").append(key).append("=").append(valueMap.getValue(key));
        }
        return builder.toString();
    }

    /**
     * 结果成功（reCode "0"）
     *
     * @param result   HttpResult
     * @param response the raw answer
     */
    protected abstract void onResultSuccess(HttpResult<T> result, Response<String> response);

    /**
     * 结果失败
     *
     * @param result HttpResult
     */
    protected void onResultFail(HttpResult result, Response<String> response) {
        postFailed(result);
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
     * 请求成功：the raw answer, for listeners that keep it.
     *
     * @param response the raw answer
     */
    protected void postSuccessResponse(Response<String> response) {
        if (mListener != null) {
            mListener.onSuccessResponse(response);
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

    private void postError(Exception exception) {
        if (mListener != null) {
            mListener.onError(exception);
        }
    }

    /**
     * 回调接口 (all calls on the main thread)
     *
     * @param <T> type of the answer's result
     */
    public interface ApiListener<T> {
        void onStart();

        /**
         * reCode "0"
         */
        void onSuccess(HttpResult<T> result);

        /**
         * The server answered with another reCode.
         */
        void onFailed(HttpResult<T> result);

        /**
         * No usable answer: network failure, HTTP error or unreadable body.
         */
        void onError(Exception exception);

        /**
         * The raw answer, from requests that hand it on.
         */
        void onSuccessResponse(Response<String> response);

        void onFinish();
    }
}
