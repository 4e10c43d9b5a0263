/*
 * Stores H5 tracking events as JSON rows in a Room table and uploads them in batches as text
 * files. insert and uploadMax only post messages to a dedicated worker thread. On that thread an
 * upload pass loads all rows, splits them into batches of CommonConfigUtil.getMaxUploads() rows
 * and writes one file per batch, sending each file through the request queue. A batch's rows are
 * deleted only after its request succeeds, but its file is removed when the request finishes
 * either way, so failed rows are rewritten on a later pass. pendingUploadCount blocks a new pass
 * until every file of the previous one has finished.
 */
package com.fentevik.lggcb.room;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.room.dao.H5TrackingDao;
import com.fentevik.lggcb.room.entity.Tracking;
import com.fentevik.lggcb.room.h5.H5EventBean;
import com.fentevik.lggcb.room.request.UploadTrackingFileRequest;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class TrackHelper {
    private static final int DEFAULT_BATCH_SIZE = 50;
    private static final int DEFAULT_MAX_UPLOADS = 50;
    private static final int MSG_INSERT = 1;
    private static final int MSG_UNUSED_TWO = 2;
    private static final int MSG_UPLOAD_MAX = 3;
    private RequestQueue requestQueue;
    private Handler handler;
    private H5TrackingDao trackingDao;
    /**
     * Number of batch files whose requests have not yet finished; a new pass starts only at zero.
     */
    private int pendingUploadCount = 0;
    private static TrackHelper sInstance;

    private static final String TRACK_DIR_PATH = App.getInstance().getExternalFilesDir("") + "/klb";
    private static final String TRACK_FILE_NAME = "track.txt";

    public TrackHelper() {
        AppDatabase db = AppDatabase.Companion.getDatabase(App.getInstance());
        trackingDao = db.trackingDao();
        HandlerThread handlerThread = new HandlerThread("WorkThread");
        handlerThread.start();
        // Field initialisers, including callback, run before this body, so the handler gets a
        // non-null callback.
        handler = new Handler(handlerThread.getLooper(), callback);
        requestQueue = NoHttp.newRequestQueue(1);
    }

    private Handler.Callback callback = msg -> {
        switch (msg.what) {
            case MSG_INSERT:
                Tracking traceMsg = (Tracking) msg.obj;
                if (trackingDao != null) {
                    trackingDao.insert(traceMsg);
                }
                break;
            case MSG_UPLOAD_MAX:
                if (trackingDao != null) {
                    uploadPendingTracking();
                }
                break;
        }
        return false;
    };

    public static TrackHelper getInstance() {
        if (sInstance == null) {
            synchronized (TrackHelper.class) {
                if (sInstance == null) {
                    sInstance = new TrackHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Serialises the event with FastJson at call time into one row; nothing is queued when
     * collection is disabled by config.
     */
    public void insert(H5EventBean event) {
        if (!CommonConfigUtil.canCollectUpload()) {
            return;
        }
        LogPrintUtil.zhangshi("TrackHelper: insert: " + event.toString());
        Tracking tracking = new Tracking(FastJson.toJSONString(event));
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_INSERT;
            msg.obj = tracking;
            handler.sendMessage(msg);
        }
    }

    /**
     * Neither config nor the pending count is checked here; uploadPendingTracking checks both on
     * the worker thread.
     */
    public void uploadMax() {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_MAX;
            handler.sendMessage(msg);
        }
    }

    /***********************以下是上传埋点数据*************************/
    private synchronized void removeUploadedFile(File file) {
        pendingUploadCount--;
        if (file.exists()) {
            file.delete();
        }
    }

    private synchronized void uploadPendingTracking() {
        LogPrintUtil.webviewImprove("upload:fileCound:" + pendingUploadCount);
        // Ignored while a previous batch is pending, which keeps rows still awaiting their success
        // delete from being loaded and sent again.
        if (pendingUploadCount == 0) {
            if (!CommonConfigUtil.canCollectUpload()) {
                return;
            }
            //从数据库取数据
            List<Tracking> weatherList = trackingDao.loadAll();
            //判空
            if (weatherList == null || weatherList.size() == 0) {
                return;
            }
            // A max-upload value below 1 makes splitIntoBatches return null, which
            // writeBatchesToFiles treats as nothing to do.
            List<List<Tracking>> batches = splitIntoBatches(weatherList, CommonConfigUtil.getMaxUploads());
            writeBatchesToFiles(batches);
        }
    }

    private void writeBatchesToFiles(List<List<Tracking>> batches) {
        LogPrintUtil.webviewImprove("createFile");
        if (batches == null) return;
        // Reset before the loop; each successfully written file then raises it once in
        // uploadTrackingFile.
        pendingUploadCount = 0;
        for (int i = 0; i < batches.size(); i++) {
            File chunkFile;
            try {
                File file = new File(TRACK_DIR_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The batch index after the timestamp keeps names distinct when several batches
                // are written in the same millisecond.
                chunkFile = new File(TRACK_DIR_PATH + "/" + System.currentTimeMillis() + "_" + i + TRACK_FILE_NAME);
                if (!chunkFile.exists()) {
                    chunkFile.createNewFile();
                }
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(chunkFile.getPath()), "UTF-8")
                );
                try {
                    for (Tracking traceMsg : batches.get(i)) {
                        writer.write(traceMsg.getEvent());
                        writer.newLine();
                        writer.flush();
                    }
                } finally {
                    writer.close();
                }
                uploadTrackingFile(chunkFile, batches.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadTrackingFile(File file, List<Tracking> weatherList) {
        if (!file.exists()) return;
        List<String> pathList = new ArrayList<>();
        pathList.add(file.getPath());
        // The count is raised before the request is queued; the batch's rows are deleted only
        // after the upload succeeds.
        pendingUploadCount++;
        NoHttpUtil.sendRequest(requestQueue, new UploadTrackingFileRequest(pathList, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                LogPrintUtil.zhangshi("TrackHelper onSuccess");
                // Posted to the worker handler so the delete runs on the same thread as inserts
                // and loads, in order with them.
                handler.post(() -> trackingDao.delete(weatherList));
            }

            @Override
            public void onFailed(HttpResult result) {
                LogPrintUtil.zhangshi("TrackHelper onFailed");
            }

            @Override
            public void onError(Exception e) {
                LogPrintUtil.zhangshi("TrackHelper onError");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogPrintUtil.zhangshi("TrackHelper onFinish");
                removeUploadedFile(file);
            }
        }));
    }

    /**
     * 分批
     */
    private List<List<Tracking>> splitIntoBatches(List<Tracking> list, int batchSize) {
        if (list == null || list.size() == 0 || batchSize < 1) {
            return null;
        }
        List<List<Tracking>> batches = new ArrayList<>();
        int size = list.size();
        // Ceiling division: 23 rows with batchSize 10 give (23 + 9) / 10 = 3 batches covering
        // 0-10, 10-20 and 20-23.
        int batchCount = (size + batchSize - 1) / batchSize; // 计算批次数量

        for (int i = 0; i < batchCount; i++) {
            int fromIndex = i * batchSize;
            int toIndex = Math.min((i + 1) * batchSize, size);
            // subList gives views over the loaded list rather than copies, and each view is later
            // passed to delete on success.
            List<Tracking> subList = list.subList(fromIndex, toIndex);
            batches.add(subList);
        }

        return batches;
    }
    /***********************以上是上传埋点数据*************************/
}
