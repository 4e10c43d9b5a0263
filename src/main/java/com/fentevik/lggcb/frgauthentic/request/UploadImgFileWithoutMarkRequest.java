/*
 * Builds a multipart upload that posts local image files to "/luge/upload.do" and hands the parsed
 * ImgUrlBean reply to the listener. getRequest fixes the order of steps: it creates the string
 * request, postParamWrap adds the signed common form fields, addBody runs (it adds nothing), and
 * specifyRequest appends one file part per path plus the timeouts. The sid is read while
 * getRequest runs, both as a field and inside the signature, so setSid has effect only if it is
 * called before getRequest. Each image is compressed with Luban when possible, and the original
 * file is sent otherwise.
 */
package com.fentevik.lggcb.frgauthentic.request;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.entity.LocalMedia;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgauthentic.bean.ImgUrlBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.consts.Api;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgFileWithoutMarkRequest extends AbsRequest<ImgUrlBean> {
    /**
     * Default service id, sent as "sid" and concatenated into the sign string; setSid replaces it.
     */
    private String sid = "5008";
    private List<String> imagePaths;//照片path
    /**
     * Used for both the connect and the read timeout, in milliseconds: 40000 ms is 40 seconds.
     */
    private static final int timeoutMs = 40000;

    /**
     * Suffixes that ensureImageSuffix keeps as they are; it compares them with the lower-cased
     * text from the last dot onward.
     */
    public interface IImagType {
        String GIF = ".gif";
        String PNG = ".png";
        String JPEG = ".jpeg";
        String JPG = ".jpg";
    }

    public UploadImgFileWithoutMarkRequest(Context context, List<String> imagePaths, ApiListener apiListener) {
        super(apiListener);
        this.imagePaths = imagePaths;
    }

    @Override
    protected void addGlobalParams(Request request) {

    }

    @Override
    protected Class<ImgUrlBean> getDataTClass() {
        return ImgUrlBean.class;
    }

    @Override
    public Request getRequest() {
        mRequest = NoHttp.createStringRequest(Api.BASE_URL + getApi(), getMethod());
        // Common fields go in first, so the file parts added by specifyRequest share the same
        // multipart body.
        postParamWrap(mRequest);

        addBody();
        specifyRequest(mRequest);
        return mRequest;
    }

    @Override
    protected void onResultSuccess(HttpResult<ImgUrlBean> httpResult, Response<String> response) {
        // Re-parses the raw response string with a TypeReference so the generic result is typed as
        // ImgUrlBean, instead of using the httpResult argument.
        HttpResult<ImgUrlBean> imgUrlsHttpResult = FastJson.parseTypeObject(response.get(), new TypeReference<HttpResult<ImgUrlBean>>() {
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
     * Returns this for chaining; it must be called before getRequest, because postParamWrap reads
     * getSid at that point.
     */
    public UploadImgFileWithoutMarkRequest setSid(String sid) {
        this.sid = sid;
        return this;
    }

    /**
     * Adds aid, sid, ts, token, data, sign and ext as form fields and returns the same request.
     */
    private Request postParamWrap(Request request) {
        String aid = "YOUR_APP_AID";
        request.add("aid", aid);
        request.add("sid", getSid());
        // Read once so that the "ts" field and the signed string carry the same timestamp.
        String ts = String.valueOf(System.currentTimeMillis());
        request.add("ts", ts);
        request.add("token", UserInfoUtil.getToken());

        JSONObject data = new JSONObject();
        // The data field is always the text of an empty JSON object, "{}".
        request.add("data", data.toString());
        try {
            // Example: aid "A", sid "5008", ts "123" and token "t" give "A5008123t"; this string
            // is trimmed and then hashed. If hashing throws, no sign field is added and the
            // request still goes out.
            String sign = aid + getSid() + ts + UserInfoUtil.getToken();
            sign = sign.trim();
            request.add("sign", RSAToolkit.encryptToSHA(sign));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
        // The ext field carries the app version, the terminal type and "model$brand", for example
        // "Pixel 7$google".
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

        // One "imageFile" part per path, in list order, all under the same key. A path whose
        // compression fails is sent as the original file.
        for (String photo : imagePaths) {
            // The suffix-checked name only labels this file's upload log lines; the file that is
            // sent still comes from the unmodified path.
            String checkPhoto = ensureImageSuffix(photo);
            OnUploadListener uploadListener = createUploadListener(checkPhoto);
            File file = new File(photo);
            try {
                // ignoreBy(500) leaves images of 500 KB or less uncompressed. The served Luban
                // compresses a path only as a picked item (its get(String) has none and throws).
                LocalMedia media = new LocalMedia();
                media.setPath(photo);
                // Wraps the path in a one-item list, takes the first result and reads its compress
                // path; if that path is empty, the original file is kept.
                String compressPath = Luban.with(App.getInstance()).ignoreBy(500)
                        .loadMediaData(Collections.singletonList(media)).get().get(0).getCompressPath();
                if (!StringUtil.isEmpty(compressPath)) {
                    file = new File(compressPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BasicBinary binary = new FileBinary(file);
            // Every part registers its listener with what = 0, so the log lines tell parts apart
            // only by file name.
            binary.setUploadListener(0, uploadListener);
            request.add("imageFile", binary);
        }

        request.setConnectTimeout(timeoutMs);
        request.setReadTimeout(timeoutMs);
    }

    /**
     * 格式化图片名称
     */
    private String ensureImageSuffix(String photoFilePath) {
        // A null or empty path is returned unchanged. With no dot, lastIndexOf gives -1 and
        // substring throws; the catch leaves the suffix empty, so ".png" is appended. Examples:
        // "a/b.JPG" is kept; "a/b.webp" becomes "a/b.webp.png"; "a/photo" becomes "a/photo.png";
        // "x.d/photo" yields the suffix ".d/photo" and so also gets ".png".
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

    /**
     * Logs the start, finish and error of one part, labelled with fileName; cancel and progress
     * events are ignored.
     */
    private OnUploadListener createUploadListener(String fileName) {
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
                // When getMessage returns null, string concatenation prints it as "null".
                LogPrintUtil.httpLog("onError : " + fileName + ", " + what + ", " + exception.getMessage());
            }
        };
    }
}
