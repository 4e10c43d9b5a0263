/*
 * Uploads cached event files to a server on a background thread. flushData only posts an empty
 * Message to the Worker's HandlerThread, and the handler runs uploadFiles. uploadFiles lists
 * AnalyticsConstant.cachePath and posts each regular file, with freshly built and signed
 * parameters, through UploadFileHelper. uploadingFiles holds the paths of posts still waiting for
 * their callback, so an overlapping flush skips them. Success removes the path and deletes the
 * file; error only removes the path, which leaves the file for the next flush. getInstance creates
 * one instance lazily, and that construction starts the worker thread.
 */
package com.ms.analytics.android.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ms.analytics.android.sdk.utils.AppInfo;
import com.ms.analytics.android.sdk.utils.DevicesInfo;
import com.ms.analytics.android.sdk.utils.NetWorkUtil;
import com.ms.analytics.android.sdk.utils.SignUtil;
import com.ms.analytics.android.sdk.utils.UploadFileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FlushManager {
    private static final String CLASS_NAME = "com.ms.analytics.android.sdk.FlushManager";
    private Worker worker;
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private volatile static FlushManager instance = null;
    /**
     * Absolute paths of files whose upload request was posted but whose callback has not yet run.
     */
    private Set<String> uploadingFiles = new HashSet<>();

    private FlushManager() {
        worker = new Worker();
    }

    public static FlushManager getInstance() {
        if (instance == null) {
            synchronized (FlushManager.class) {
                if (instance == null) {
                    instance = new FlushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步上传缓存文件
     */
    public void flushData() {
        // The message carries no data because the handler ignores its fields, so every post simply
        // triggers one full scan of the cache directory.
        final Message message = Message.obtain();
        worker.post(message);
    }

    /**
     * The same ts value goes into the params and into the sign input. The sign is computed over
     * appId, getSign(), ts, gwToken and the int hashCode of the encoded data, concatenated in that
     * order.
     */
    private Map<String, String> buildUploadParams() throws Exception {
        Map<String, String> postParams = new HashMap<>();
        String ts = System.currentTimeMillis() + "";
        postParams.put("appId", EventTrackDataAPI.getInstance().getAppid());
        postParams.put("ts", ts);
        // A null callback throws here, and the exception escapes to uploadFiles, which then
        // abandons the rest of the scan.
        postParams.put("gwToken", EventTrackDataAPI.getInstance().getCallback().getGwToken());

        JSONObject extObject = new JSONObject();
        extObject.put("version", AppInfo.getVersion(EventTrackDataAPI.getInstance().getContext()));
        extObject.put("terminalType", "1");
        extObject.put("netState", NetWorkUtil.getNetInfo(EventTrackDataAPI.getInstance().getContext()));
        extObject.put("deviceVersion", DevicesInfo.getPhoneVersion());
        extObject.put("deviceBrand", DevicesInfo.getPhoneBrand());
        extObject.put("deviceModel", DevicesInfo.getPhoneModel());
        extObject.put("deviceUdid", EventTrackDataAPI.getInstance().getUserUniqueId());

        postParams.put("ext", extObject.toString());
        postParams.put("data", EventTrackDataAPI.getInstance().getEncodeData());
        postParams.put("sign", SignUtil.encryptToSHA(
                EventTrackDataAPI.getInstance().getAppid()
                        + EventTrackDataAPI.getInstance().getSign()
                        + ts + EventTrackDataAPI.getInstance().getCallback().getGwToken() +
                        EventTrackDataAPI.getInstance().getEncodeData().hashCode())
        );

        return postParams;
    }

    private void uploadFiles() {
        String url = EventTrackDataAPI.getInstance().getCallback().getUploadUrl();
        try {
            final File fs = new File(AnalyticsConstant.cachePath);
            File[] files = fs.listFiles();
            // listFiles returns null when the cache path is not a readable directory; that case
            // and an empty directory both do nothing.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    final File file = files[i];
                    if (!file.isDirectory()) {
                        Map<String, File> uploadFileMap = new HashMap<>();
                        uploadFileMap.put("file", file);
                        // Parameters are rebuilt for each file, so each request gets its own
                        // timestamp and signature; an exception here stops the loop for all
                        // remaining files.
                        Map<String, String> params = buildUploadParams();
                        if (!uploadingFiles.contains(file.getAbsolutePath())) {
                            uploadingFiles.add(file.getAbsolutePath());

                            UploadFileHelper.postRequest(url, params, uploadFileMap, new UploadFileHelper.UploadCallback() {
                                @Override
                                public void Success() {
                                    // 上传成功后删除该文件
                                    uploadingFiles.remove(file.getAbsolutePath());
                                    // The path is released before the delete, and a file leaves
                                    // the disk only after a successful upload.
                                    file.delete();
                                }

                                @Override
                                public void error() {
                                    // On failure the file stays in the cache directory and is
                                    // picked up again by the next flushData.
                                    uploadingFiles.remove(file.getAbsolutePath());
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部类，主要用于异步
     */
    private class Worker {
        private Handler handler;
        private final Object lock = new Object();

        private class FlushMessageHandler extends Handler {
            FlushMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                uploadFiles();
            }
        }

        Worker() {
            final HandlerThread thread =
                    new HandlerThread("com.ms.analytics.FlushManager.Worker",
                            Thread.MIN_PRIORITY);
            thread.start();
            // getLooper waits until the started thread has prepared its looper, which is why start
            // must come first.
            handler = new FlushMessageHandler(thread.getLooper());
        }

        void post(final Message message) {
            synchronized (lock) {
                if (null != handler) {
                    handler.sendMessage(message);
                }
            }
        }

    }
}
