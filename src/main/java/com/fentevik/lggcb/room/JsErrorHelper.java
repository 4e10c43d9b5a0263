/*
 * Buffers H5 error records in a Room table and sends them as text files to a fixed upload
 * endpoint. insert and uploadMax only post messages to a dedicated worker thread. That thread's
 * callback inserts rows, moves them into timestamped files under a per-app directory and deletes
 * the moved rows, so database and file steps run in message order. Each file is uploaded in its
 * own request and deleted only when the upload callback reports success. Failed files stay on disk
 * for the next upload-all pass.
 */
package com.fentevik.lggcb.room;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zenvovex.crash.UploadFileHelper;
import com.zenvovex.shoot.util.DevicesInfo;
import com.zenvovex.crash.environment.Environment;
import com.zenvovex.crash.sign.SignUtil;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.room.dao.H5ErrorDao;
import com.fentevik.lggcb.room.entity.H5ErrorBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsErrorHelper {
    private static final int MSG_INSERT = 1;
    private static final int MSG_UPLOAD_ALL = 2;
    private static final int MSG_INSERT_AND_UPLOAD = 3;

    private static JsErrorHelper sInstance;
    private H5ErrorDao dao;
    private Handler handler;
    private RequestQueue requestQueue;

    /**
     * Shared by writeToFile and uploadAllFiles, and every file in it counts as an upload
     * candidate; it is resolved once when the class loads, so App.getInstance() must already be
     * usable by then.
     */
    private static final String ERROR_DIR_PATH = App.getInstance().getExternalFilesDir("") + "/klb_h5track";
    private static final String TRACK_FILE_NAME = "h5track.txt";
    /**
     * Raised when an upload starts and lowered by its completion callback or by the catch in
     * uploadFile; uploadMax only proceeds while it is zero.
     */
    private int pendingUploadCount; //文件的数量
    private final static int BATCH_SIZE = 10;

    public JsErrorHelper() {
        dao = AppDatabase.Companion.getDatabase(App.getInstance()).h5ErrorDao();
        HandlerThread handlerThread = new HandlerThread("jsErrorWorkThread");
        handlerThread.start();
        // Field initialisers, including callback, run before this constructor body, so the handler
        // receives a non-null callback.
        handler = new Handler(handlerThread.getLooper(), callback);
        requestQueue = NoHttp.newRequestQueue(1);
    }

    /**
     * With 9 stored rows, an MSG_INSERT brings the count to 10, so the 10 rows from loadLastRaws
     * are written to a file and deleted without uploading; at 5 rows nothing is written.
     */
    private Handler.Callback callback = msg -> {
        switch (msg.what) {
            case MSG_INSERT:
                H5ErrorBean traceMsg = (H5ErrorBean) msg.obj;
                if (dao != null) {
                    dao.insert(traceMsg);
                    if (dao.getCount() >= BATCH_SIZE) {
                        writeToFile(dao.loadLastRaws(BATCH_SIZE), false);
                    }
                }
                break;
            case MSG_INSERT_AND_UPLOAD:
                H5ErrorBean traceMsg2 = (H5ErrorBean) msg.obj;
                if (dao != null) {
                    dao.insert(traceMsg2);
                    // The uploading insert writes whatever is stored, capped at BATCH_SIZE rows,
                    // so even a single new row goes out at once; rows beyond the cap stay in the
                    // table.
                    List<H5ErrorBean> w = dao.getCount() >= BATCH_SIZE ? dao.loadLastRaws(BATCH_SIZE) : dao.loadAll();
                    writeToFile(w, true);
                }
                break;
            case MSG_UPLOAD_ALL:
                if (dao != null && dao.getCount() > 0) {
                    // Remaining rows are flushed into a new file first, so the directory scan
                    // below uploads it together with files left by earlier failed uploads.
                    writeToFile(dao.loadAll(), false);
                }
                uploadAllFiles();
                break;
        }
        return false;
    };

    private void uploadAllFiles() {
        File file = new File(ERROR_DIR_PATH);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] list = file.listFiles();
        if (list == null || list.length <= 0) return;
        for (File f : list) {
            if (f.exists()) {
                uploadFile(f);
            }
        }
    }

    public static JsErrorHelper getInstance() {
        if (sInstance == null) {
            synchronized (JsErrorHelper.class) {
                if (sInstance == null) {
                    sInstance = new JsErrorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the record when JS error collection is disabled by config; b chooses whether it is
     * uploaded right away or only batched.
     */
    public void insert(H5ErrorBean object, boolean b) {
        if (!CommonConfigUtil.canCollJsError()) {
            return;
        }
        LogPrintUtil.zhangshi("JsErrorHelper: insert: " + object.toString());
        if (handler != null) {
            Message msg = Message.obtain();
            if (b) {
                msg.what = MSG_INSERT_AND_UPLOAD;
            } else {
                msg.what = MSG_INSERT;
            }
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * 上传文件
     */
    @SuppressWarnings("ConstantConditions")
    public void uploadFile(File file) {
        if (!file.exists()) return;
        // Counted before the request so uploadMax sees it as in flight; the completion callback
        // lowers it, or the catch does when building or posting the request throws.
        pendingUploadCount++;
        try {
            Map fileMap = new HashMap<>();
            fileMap.put("fileData", file);

            Map<String, String> params = this.buildRequestParams("2");
            UploadFileHelper.postRequest(this.getEnvironment().getUrl(), params, fileMap, flag -> {
                pendingUploadCount--;
                if (flag) {
                    // Only a successful upload deletes the file; a failed one is retried by the
                    // next uploadAllFiles pass.
                    LogPrintUtil.jsErrorHelper("uploadFile deleteFlag:" + file.delete() + ",fileCount:" + pendingUploadCount);
                } else {
                    LogPrintUtil.jsErrorHelper("uploadFile fail:,fileCount:" + pendingUploadCount);
                }
            });
        } catch (Exception e) {
            pendingUploadCount--;
            e.printStackTrace();
            LogPrintUtil.jsErrorHelper("uploadFile deleteFlag: catch");
        }
    }

    public void uploadMax() {
        // A new pass is refused while uploads are pending, so the same file is not sent twice at
        // once.
        if (pendingUploadCount != 0) return;
        LogPrintUtil.zhangshi("JsErrorHelper: uploadMax: ");
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_ALL;
            handler.sendMessage(msg);
        }
    }

    /**
     * 写入文件
     */
    private void writeToFile(List<H5ErrorBean> traceList, boolean isUpload) {
        LogPrintUtil.jsErrorHelper("createFile");
        if (Zutil.isEmpty(traceList)) return;
        File chunkFile;
        try {
            File file = new File(ERROR_DIR_PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            // The millisecond timestamp prefix keeps successive chunk files under distinct names.
            chunkFile = new File(ERROR_DIR_PATH + "/" + System.currentTimeMillis() + TRACK_FILE_NAME);
            if (!chunkFile.exists()) {
                chunkFile.createNewFile();
            }
            try (BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(chunkFile.getPath()), "UTF-8")
            )) {
                for (H5ErrorBean traceMsg : traceList) {
                    writer.write(traceMsg.getEvent());
                    writer.newLine();
                    writer.flush();
                }
                writer.close();
            }

            //删除该数据
            dao.delete(traceList);
            //上传该文件
            if (isUpload) {
                uploadFile(chunkFile);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //构建请求的参数
    private Map<String, String> buildRequestParams(String fileType) throws Exception {
        Map<String, String> inParams = new HashMap<>();

        // The same ts string feeds both the signature and the ts field, so the two always agree.
        String ts = System.currentTimeMillis() + "";
        String token = "";

        inParams.put("aid", getEnvironment().getAid());
        inParams.put("sid", "894004");
        inParams.put("token", token);
        JSONObject ext = new JSONObject();
        ext.put("version", App.getInstance().getAppVersion());
        ext.put("terminalType", "1");
        ext.put("netState", NetWorkUtil.getNetInfo());
        ext.put("deviceVersion", DevicesInfo.getPhoneVersion());
        ext.put("deviceBrand", DevicesInfo.getPhoneBrand());
        ext.put("deviceModel", "");
        ext.put("deviceUDID", Util.getUmId(App.getInstance()));
        inParams.put("ext", ext.toString());
        inParams.put("data", "");
        inParams.put("sign", SignUtil.encrytSign(this.getEnvironment().getAid(), "894004", ts, token, "", this.getEnvironment()));
        inParams.put("ts", ts);
        inParams.put("fileType", fileType);
        JSONObject otherPra = new JSONObject();
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("deviceName", DevicesInfo.getPhoneBrand());
        deviceInfo.put("systemVersion", DevicesInfo.getPhoneVersion());
        deviceInfo.put("vendorVersion", DevicesInfo.getPhoneBrand());
        otherPra.put("appName", "LG_KLB");

        otherPra.put("deviceInfo", deviceInfo);
        inParams.put("otherPra", otherPra.toString());
        return inParams;
    }

    /**
     * Always the production environment, so URL, aid and signature inputs never vary.
     */
    private Environment getEnvironment() {
        return Environment.PRO;
    }
}
