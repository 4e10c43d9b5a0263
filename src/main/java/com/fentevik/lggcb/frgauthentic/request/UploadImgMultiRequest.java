/*
 * Builds a multipart upload to "/luge/upload.do" that sends every path as uncompressed files under
 * the single key "imageFileList" and parses the reply as UploadBase64Bean. getRequest runs the
 * same order of steps as the single-mark upload: create the request, add the signed common fields
 * in postParamWrap, call the empty addBody, then add the file list and timeouts in specifyRequest.
 * The sid is fixed at "25061" unless a subclass overrides getSid, and it is read only while
 * getRequest runs. On success, the raw response is re-parsed with a TypeReference and passed to
 * postSuccess.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.os.Build;

import com.alibaba.fastjson.TypeReference;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.consts.Api;
import com.fentevik.lggcb.webview.js.bean.UploadBase64Bean;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgMultiRequest extends AbsRequest<UploadBase64Bean> {
    /**
     * Service id sent as "sid" and included in the signed string.
     */
    private String sid = "25061";
    private List<String> imagePaths;//照片path
    /**
     * Connect and read timeout in milliseconds, that is 40 seconds.
     */
    private static final int timeoutMs = 40000;

    /**
     * Lower-case suffixes that ensureImageSuffix accepts without change.
     */
    public interface IImagType {
        String GIF = ".gif";
        String PNG = ".png";
        String JPEG = ".jpeg";
        String JPG = ".jpg";
    }

    public UploadImgMultiRequest(List<String> imagePaths, ApiListener<UploadBase64Bean> apiListener) {
        super(apiListener);
        this.imagePaths = imagePaths;
    }

    @Override
    protected void addGlobalParams(Request request) {

    }

    @Override
    protected Class<UploadBase64Bean> getDataTClass() {
        return UploadBase64Bean.class;
    }

    @Override
    public Request getRequest() {
        // The URL is Api.BASE_URL plus getApi, and the HTTP method comes from getMethod.
        mRequest = NoHttp.createStringRequest(Api.BASE_URL + getApi(), getMethod());
        postParamWrap(mRequest);

        addBody();
        specifyRequest(mRequest);
        return mRequest;
    }

    @Override
    protected void onResultSuccess(HttpResult<UploadBase64Bean> httpResult, Response<String> response) {
        // Typed re-parse of the raw body, so the result field is a UploadBase64Bean rather than an
        // untyped map.
        HttpResult<UploadBase64Bean> imgUrlsHttpResult = FastJson.parseTypeObject(response.get(), new TypeReference<HttpResult<UploadBase64Bean>>() {
        });
        postSuccess(imgUrlsHttpResult);
    }

    @Override
    protected void addBody() {

    }

    @Override
    protected String getApi() {
        return "/luge/upload.do";
    }


    @Override
    protected void setSendParams(JSONObject params) throws JSONException {

    }

    protected String getSid() {
        return sid;
    }

    /**
     * Adds aid, sid, ts, token, an empty "{}" data field, sign and ext, all as form fields.
     */
    private Request postParamWrap(Request request) {
        String aid = "YOUR_APP_AID";
        request.add("aid", aid);
        request.add("sid", getSid());
        String ts = String.valueOf(System.currentTimeMillis());
        request.add("ts", ts);
        request.add("token", UserInfoUtil.getToken());

        JSONObject data = new JSONObject();
        request.add("data", data.toString());
        try {
            // Example: aid "A", sid "25061", ts "123" and token "t" give "A25061123t" before
            // hashing; if hashing fails, the sign field is left out.
            String sign = aid + getSid() + ts + UserInfoUtil.getToken();
            sign = sign.trim();
            request.add("sign", RSAToolkit.encryptToSHA(sign));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
        JSONObject ext = new JSONObject();
        try {
            //版本
            ext.put("version", App.getInstance().getAppVersion());
            //终端类型  1android
            ext.put("terminalType", "1");

            //添加手机型号和品牌
            String phoneInfo = Build.MODEL + "$" + Build.BRAND;
            ext.put("userAgent", phoneInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.add("ext", ext.toString());
        return request;
    }

    @Override
    protected void specifyRequest(Request request) {

        // One FileBinary per path, in list order, with no compression and no upload listener; an
        // empty list still adds the key with no files.
        List<Binary> byteGroup = new ArrayList<>();
        for (String photo : imagePaths) {
            byteGroup.add(new FileBinary(new File(photo)));
        }
        request.add("imageFileList", byteGroup);

        request.setConnectTimeout(timeoutMs);
        request.setReadTimeout(timeoutMs);
    }

    /**
     * 格式化图片名称
     */
    private String ensureImageSuffix(String photoFilePath) {
        // A null or empty path comes back unchanged; for a path with no dot, the substring throws,
        // the suffix stays empty and ".png" is appended, so "a/photo" becomes "a/photo.png".
        if (StringUtil.isEmpty(photoFilePath)) {
            return photoFilePath;
        }
        String suffixName = "";
        try {
            String fileName = photoFilePath.substring(photoFilePath.lastIndexOf("."));
            suffixName = fileName;
            LogPrintUtil.yangshirong("checkPhotoName, photoFilePath: " + photoFilePath + ", suffixName: " + suffixName);
        } catch (Exception e) {

        }
        // A known suffix in any case, such as ".PNG", keeps the path; any other suffix, such as
        // ".webp", gets ".png" appended.
        if (!StringUtil.isEmpty(suffixName)) {
            if (IImagType.GIF.equals(suffixName.toLowerCase())
                    || IImagType.PNG.equals(suffixName.toLowerCase())
                    || IImagType.JPEG.equals(suffixName.toLowerCase())
                    || IImagType.JPG.equals(suffixName.toLowerCase())) {
                return photoFilePath;
            } else {
                return photoFilePath + ".png";
            }
        } else {
            return photoFilePath + ".png";
        }
    }

    // 上传文件的时候要设置是哪个文件的哪个进度。
    private OnUploadListener createUploadListener(final String fileName) {
        // Logs start, finish and error for one file by name; cancel and progress do nothing.
        return new OnUploadListener() {
            @Override
            public void onStart(int what) {
                LogPrintUtil.httpLog("upload onStart: " + fileName + ", " + what);
            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {
            }

            @Override
            public void onFinish(int what) {
                LogPrintUtil.httpLog("upload onFinish: " + fileName + ", " + what);
            }

            @Override
            public void onError(int what, Exception exception) {
                LogPrintUtil.httpLog("onError : " + fileName + ", " + what + ", " + exception.getMessage());
            }
        };
    }

}
