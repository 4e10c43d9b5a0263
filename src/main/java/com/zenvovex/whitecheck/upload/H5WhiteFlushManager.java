/*
 * Uploads the files kept in the white_check_track folder under the app's external files directory,
 * working on one background thread. flushData posts a message to the HandlerThread owned by the
 * lazily created singleton, and the handler scans the folder and sends each regular file through
 * UploadFileHelper with freshly built form fields. A file is deleted only after the server
 * confirms the upload, so a failed file stays on disk for the next flush. The URL, context and
 * identifiers are read from WebCheckApi's params when each flush runs.
 */
package com.zenvovex.whitecheck.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zenvovex.msutils.common.NetWorkUtil;
import com.zenvovex.whitecheck.WebCheckApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5WhiteFlushManager {
    private static final String TAG = H5WhiteFlushManager.class.getName();
    /**
     * Created together with the singleton, so the worker thread starts on the first getInstance
     * call; every flush goes through this one thread and runs in order.
     */
    private Worker worker = new Worker();
    private static volatile H5WhiteFlushManager instance;

    private H5WhiteFlushManager() {}

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the inner check stops two threads from each creating one.
     */
    public static H5WhiteFlushManager getInstance() {
        if (instance == null) {
            synchronized (H5WhiteFlushManager.class) {
                if (instance == null) {
                    instance = new H5WhiteFlushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the app's versionName. On any exception it returns a fixed fallback text instead of
     * throwing, so building the upload fields goes on.
     */
    public static String getVersion(Context context) {//获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "无法获取到版本号";
        }
    }

    public void flushData() {
        // The message carries no data because the handler ignores it; each call queues one full
        // scan of the folder, and repeated calls queue repeated scans.
        Message message = Message.obtain();
        worker.enqueue(message);
    }

    private Map<String, String> buildUploadParams() throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        JSONObject extJson = new JSONObject();
        // The same millisecond timestamp goes into ts and into getSign, so the sign matches the ts
        // sent with it.
        String time = (System.currentTimeMillis()) + "";
        extJson
                .put("version", getVersion(WebCheckApi.getInstance().getParams().getContext())).put("terminalType", "1")//终端类型
                .put("netState", NetWorkUtil.getNetInfo(WebCheckApi.getInstance().getParams().getContext()))//联网状态
                .put("deviceVersion", DevicesInfo.getPhoneVersion())//设备版本
                .put("deviceBrand", DevicesInfo.getPhoneBrand())//设备品牌
                .put("deviceModel", DevicesInfo.getPhoneModel())//设备型号
                .put("deviceUdid", WebCheckApi.getInstance().getParams().getDeviceUdid());//设备唯一标识
        data.put("aid", WebCheckApi.getInstance().getParams().getAid());
        data.put("sid", WebCheckApi.getInstance().getParams().getSid());
        data.put("ts", time);
        // Always sent as an empty field.
        data.put("gwToken", "");
        data.put("sign", WebCheckApi.getInstance().getParams().getSign(time));
        // The app and device details travel as one JSON string in the single ext field.
        data.put("ext", extJson.toString());
        return data;
    }

    private void uploadTrackedFiles() {
        String url = WebCheckApi.getInstance().getParams().geUrl();
        try {
            // listFiles returns null when the folder is missing or cannot be read, and the null
            // check below covers that case.
            File[] files = new File(WebCheckApi.getInstance().getParams().getContext().getExternalFilesDir("") + "/white_check_track").listFiles();
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    final File file = files[index];
                    // Subfolders are skipped, not walked.
                    if (file.isDirectory()) {
                        continue;
                    }
                    Map<String, File> filesParams = new HashMap<String, File>();
                    filesParams.put("file", file);
                    // postRequest blocks until it finishes, so files go up one after another on
                    // the worker thread; the fields are rebuilt for each file, giving each request
                    // its own ts and sign. Since the map key becomes the multipart filename, every
                    // upload is named "file".
                    UploadFileHelper.postRequest(url, buildUploadParams(), filesParams, new UploadFileHelper.UploadCallback() {
                        @Override
                        public void Success() {
                            // Runs only when the server answers HTTP 200 with reCode "0"; any
                            // other outcome leaves the file in place.
                            file.delete();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class Worker {
        private final Object lock = new Object();
        private Handler handler;

        Worker() {
            HandlerThread thread = new HandlerThread(
                    "com.ms.whitecheck.H5WhiteFlushManager.Worker",
                    1
            );
            thread.start();
            handler = new FlushMessageHandler(thread.getLooper());
        }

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
                // Every message triggers the same scan, whatever it contains.
                uploadTrackedFiles();
            }
        }
    }
}
