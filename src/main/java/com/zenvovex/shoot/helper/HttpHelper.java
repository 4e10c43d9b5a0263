/*
 * Queues image uploads onto one background HandlerThread. For each queued file it compresses the
 * image, builds signed form parameters and posts them as a multipart request through
 * UploadFileHelper. A caller gets the lazily created singleton, sets the ShootApi and an
 * UploadCallback, then calls post. The Worker's handler later unpacks the FileInfoBean and runs
 * upload on its own thread. The api and callback fields are read on that worker thread, so they
 * should be set before posting. Every outcome, success or a numbered failure, reaches the listener
 * on the worker thread.
 */
package com.zenvovex.shoot.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvovex.shoot.ShootApi;
import com.zenvovex.shoot.bean.FileInfoBean;
import com.zenvovex.msutils.common.NetWorkUtil;
import com.zenvovex.shoot.http.SignUtil;
import com.zenvovex.shoot.http.UploadCallback;
import com.zenvovex.shoot.util.AppUtil;
import com.zenvovex.shoot.util.BitmapUtil;
import com.zenvovex.shoot.util.DevicesInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getName();
    private ShootApi api;
    private boolean isBusy;
    private UploadCallback callback;
    private static final int MSG_UPLOAD = 1;
    private static final String KEY_FILE_INFO = "FILE_INFO";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile HttpHelper instance;
    /**
     * Built with the singleton, so the worker thread starts on the first getInstance call and
     * lives as long as the singleton.
     */
    private Worker worker = new Worker();

    private HttpHelper() {
    }

    /**
     * Only the first caller takes the lock. The second null check stops two racing threads from
     * each creating an instance.
     */
    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    public ShootApi getApi() {
        return api;
    }

    public void setApi(ShootApi api) {
        this.api = api;
    }

    /**
     * A single listener receives the result of every queued upload, including uploads posted
     * before it was replaced.
     */
    public void setListener(UploadCallback listener) {
        this.callback = listener;
    }

    //队列线程
    private class Worker {
        private final Object lock = new Object();
        private Handler handler;

        Worker() {
            // The second argument is the thread priority. With one thread, uploads run one at a
            // time in the order they were posted.
            HandlerThread thread = new HandlerThread("com.zenvovex.shoot.HttpHelper.Worker", 1);
            thread.start();
            handler = new FlushMessageHandler(thread.getLooper());
        }

        /**
         * Sending under the lock ties enqueueing to the handler reference held at that moment.
         */
        void enqueue(Message message) {
            synchronized (lock) {
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }

        private class FlushMessageHandler extends Handler {

            FlushMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                // Messages with any other what value are ignored.
                if (MSG_UPLOAD == msg.what) {
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    FileInfoBean fileInfo = (FileInfoBean) bundle.getSerializable(KEY_FILE_INFO);
                    // A missing bean or an empty path is dropped silently, with no callback.
                    if (fileInfo == null || TextUtils.isEmpty(fileInfo.getUrlPath())) {
                        return;
                    }
                    upload(fileInfo);
                }
            }

        }

    }

    /**
     * Returns at once. The bean travels as a Serializable inside the message Bundle and is
     * uploaded later on the worker thread.
     */
    public void post(FileInfoBean fileInfoBean) {
        Message msg = Message.obtain();
        msg.what = MSG_UPLOAD;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FILE_INFO, fileInfoBean);
        msg.setData(bundle);
        worker.enqueue(msg);
    }

    /**
     * Checks run in order: api (1001), environment URL (1002), source file (1004) and compressed
     * file (1004). Later errors go through 1005 or the server wrapper.
     */
    private void upload(FileInfoBean bean) {
        String url;
        if (api == null) {
            if (callback != null) {
                callback.onFailed("1001", "api==null");
            }
            return;
        } else {
            // The upload URL comes from the environment selected by the configured flavor.
            url = AppUtil.getEnvironment(api.getConfig().getFlavor()).getUrl();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailed("1002", "url==null");
                }
                return;
            }
        }
        try {
            File uploadFile = null;
            // The default target size is 800. A pictureSize of "1024" gives 1024, while "abc"
            // fails to parse and leaves 800.
            int size = 800;
            if (!TextUtils.isEmpty(bean.getPictureSize())) {
                try {
                    size = Integer.parseInt(bean.getPictureSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File file = new File(bean.getUrlPath());
            if (!file.exists()) {
                if (callback != null) {
                    callback.onFailed("1004", "file==null");
                }
                return;
            } else {
                try {
                    // Compression errors are swallowed, so uploadFile stays null and the check
                    // below reports 1004.
                    uploadFile = BitmapUtil.compressImage(api.getContext(), bean.getUrlPath(), size);
                } catch (Exception e) {
                }
            }
            if (uploadFile == null || !uploadFile.exists()) {
                if (callback != null) {
                    callback.onFailed("1004", "file==null");
                }
                return;
            }

            Map<String, File> fileMap = new HashMap<>();
            // UploadFileHelper uses the map key as the part's filename, so this file is sent with
            // filename "image_files".
            fileMap.put("image_files", uploadFile);

            // Runs synchronously on the worker thread. Errors from the server side are forwarded
            // with a "ShootLuban onFailed:" prefix.
            UploadFileHelper.postRequest(url, buildParams(bean), fileMap, new UploadCallback() {
                @Override
                public void Success(String imageUrl) {
                    if (callback != null) {
                        callback.Success(imageUrl);
                    }
                }

                @Override
                public void onFailed(String code, String error) {
                    if (callback != null) {
                        callback.onFailed(code, "ShootLuban onFailed:" + error);
                    }
                }
            });

        } catch (Exception e) {
            // Also catches failures from buildParams, such as JSON errors while building ext.
            if (callback != null) {
                callback.onFailed("1005", "sendData Exception" + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * 构建请求参数
     */
    private Map<String, String> buildParams(FileInfoBean fileInfoBean) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Computed once, so the sign and the ts field carry the same timestamp.
        String ts = System.currentTimeMillis() + "";
        params.put("aid", api.getConfig().getAid());
        params.put("sid", AppUtil.getEnvironment(api.getConfig().getFlavor()).getSid());
        params.put("token", fileInfoBean.getToken());
        params.put("sceneId", fileInfoBean.getSceneId());
        params.put("fromType", fileInfoBean.getFromType());
        JSONObject jsonExt = new JSONObject();
        jsonExt.put("version", DevicesInfo.getVersion(api.getContext()));
        jsonExt.put("terminalType", "1");
        jsonExt.put("netState", NetWorkUtil.getNetInfo(api.getContext()));
        jsonExt.put("deviceVersion", DevicesInfo.getPhoneVersion());
        jsonExt.put("deviceModel", DevicesInfo.getPhoneBrand());
        jsonExt.put("lgDeviceId", api.getConfig().getLgId());
        params.put("ext", jsonExt.toString());
        String data = "";
        params.put("data", data);
        // The signature covers aid, sid, ts, token and data, keyed with the configured signKey.
        // Changing any of these fields without changing the sign inputs would break the match.
        params.put("sign", SignUtil.encrytSign(api.getConfig().getAid(),
                AppUtil.getEnvironment(api.getConfig().getFlavor()).getSid(),
                ts, fileInfoBean.getToken(), data, api.getConfig().getSignKey()));
        params.put("ts", ts);
        return params;
    }

}
