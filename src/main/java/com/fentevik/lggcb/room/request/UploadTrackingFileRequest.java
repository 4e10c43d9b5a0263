/*
 * Uploads a list of local files to the server path /luge/upload.do and hands the parsed result to
 * the listener. getRequest fixes the order of steps. It creates a NoHttp string request on
 * Api.BASE_URL plus the path, adds the signed common parameters in postParamWrap and calls
 * addBody. Then specifyRequest attaches one file part per path and sets the timeouts. The reply is
 * parsed into HttpResult<ImgUrlBean> and passed to postSuccess.
 */
package com.fentevik.lggcb.room.request;

import android.os.Build;

import com.alibaba.fastjson.TypeReference;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgauthentic.bean.ImgUrlBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.consts.Api;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTrackingFileRequest extends AbsRequest<ImgUrlBean> {

    /**
     * Applied to both connect and read, so each phase may take up to 20 seconds.
     */
    private static final int timeoutMs = 20000;
    private List<String> filePaths;

    /**
     * Default sid. setSid must run before getRequest, because postParamWrap reads the sid both as
     * a parameter and inside the signature.
     */
    private String sid = "1253001";

    public UploadTrackingFileRequest(List<String> filePaths, AbsRequest.ApiListener listener) {
        super(listener);
        this.filePaths = filePaths;
    }

    @Override
    public Request getRequest() {
        mRequest = NoHttp.createStringRequest(Api.BASE_URL + getApi(), getMethod());
        postParamWrap(mRequest);
        addBody();
        specifyRequest(mRequest);
        return mRequest;
    }

    @Override
    protected void addGlobalParams(Request request) {
    }

    @Override
    protected String getApi() {
        return "/luge/upload.do";
    }

    @Override
    protected Class<ImgUrlBean> getDataTClass() {
        return ImgUrlBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<ImgUrlBean> body, Response<String> rsp) {
        HttpResult<ImgUrlBean> httpResult = FastJson.parseTypeObject(rsp.get(), new TypeReference<HttpResult<ImgUrlBean>>() {
        });
        postSuccess(httpResult);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {

    }

    private Request postParamWrap(Request request) {
        request.add("aid", "YOUR_APP_ID");
        request.add("sid", getSid());
        // One timestamp is read and reused for both the ts parameter and the signature input, so
        // the two always match.
        String ts = String.valueOf(System.currentTimeMillis());
        request.add("ts", ts);
        request.add("token", UserInfoUtil.getToken());
        JSONObject jsonObject = new JSONObject();
        request.add("data", jsonObject.toString());
        try {
            // The signature input is aid, sid, ts and token joined in that order and trimmed. If
            // hashing throws, the sign parameter is left out but the request is still built.
            String sign = RSAToolkit.encryptToSHA(("YOUR_APP_ID" + getSid() + ts + UserInfoUtil.getToken()).trim());
            request.add("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }

        JSONObject ext = new JSONObject();
        try {
            ext.put("version", App.getInstance().getAppVersion());
            ext.put("terminalType", "1");
            // userAgent is built from the device model and brand, joined by a dollar sign.
            ext.put("userAgent", Build.MODEL + "$" + Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.add("ext", ext.toString());
        return request;
    }

    @Override
    protected void addBody() {

    }

    @Override
    protected void specifyRequest(Request request) {
        // Each path becomes its own part under the repeated key file. A path whose FileBinary
        // cannot be created is logged and skipped while the others still go, and an empty list
        // adds no file parts.
        for (String filePath : filePaths) {
            try {
                BasicBinary fileBinary = new FileBinary(new File(filePath));
                // Every part gets what 0, so the listener tells files apart only by the path it
                // captured.
                fileBinary.setUploadListener(0, createUploadListener(filePath));
                request.add("file", fileBinary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        request.setConnectTimeout(timeoutMs);
        request.setReadTimeout(timeoutMs);
    }

    private OnUploadListener createUploadListener(String filePath) {
        return new OnUploadListener() {
            @Override
            public void onStart(int what) {
                LogPrintUtil.httpLog("upload onStart: " + filePath + ", " + what);
            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {

            }

            @Override
            public void onFinish(int what) {
                LogPrintUtil.httpLog("upload onFinish: " + filePath + ", " + what);
            }

            @Override
            public void onError(int what, Exception e) {
                LogPrintUtil.httpLog("onError : " + filePath + ", " + what + ", " + e.getMessage());
            }
        };
    }

    protected String getSid() {
        return sid;
    }

    public UploadTrackingFileRequest setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
