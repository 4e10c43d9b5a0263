/*
 * Gathers the crash records held in the local database and uploads them as a text file to the
 * configured endpoint. The singleton comes from getInstance and needs a CrashApi through setApi
 * before any flush, since that object supplies the context, the configuration and the user
 * details. Each flushData call posts an empty message to a private background looper thread, whose
 * handler runs writeCrashFile there. That pass writes every stored row as one JSON line into a
 * file under the app's external files directory, then sends the file with signed form fields built
 * by buildUploadParams. Rows are deleted only after the upload reports success.
 */
package com.zenvovex.crash;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvovex.crash.db.Crash;
import com.zenvovex.crash.db.CrashDbManager;
import com.zenvovex.crash.devices.AppInfo;
import com.zenvovex.shoot.util.DevicesInfo;
import com.zenvovex.msutils.common.NetWorkUtil;
import com.zenvovex.crash.log.CrashLog;
import com.zenvovex.crash.sign.SignUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CrashFlushManager {

    private static final String CLASS_NAME = CrashFlushManager.class.getName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built object.
     */
    private static volatile CrashFlushManager instance;
    
    
    /**
     * Created together with the singleton, so the first getInstance call already starts the
     * background thread on which every queued pass runs.
     */
    private Worker worker = new Worker();

    /**
     * Null until setApi is called; writeCrashFile dereferences it before its try block, so it must
     * be set before the first flush.
     */
    private CrashApi crashApi;

    private CrashFlushManager(){
    }
    
    private String buildRequestJson(List<Crash> crashes) throws Exception{
        JSONArray array=new JSONArray();
        for (Crash s:
                crashes) {
            array.put(new JSONObject(s.json));
        }

        JSONObject logObject=new JSONObject();
        logObject.put("appName",crashApi.getConfig().getAppName());

        //用户信息
        JSONObject userObject=new JSONObject();
        userObject.put("uid",crashApi.getUserBean()!=null?crashApi.getUserBean().getUid():"");
        userObject.put("phone",crashApi.getUserBean()!=null?crashApi.getUserBean().getPhone():"");
        logObject.put("userInfo",userObject);
        //设备信息
        JSONObject device=new JSONObject();
        device.put("deviceName", Build.BRAND +Build.MODEL);
        device.put("systemVersion","Android"+ Build.VERSION.RELEASE);
        device.put("vendorVersion","");
        logObject.put("deviceInfo",device);

        logObject.put("logInfoList",array);

        JSONObject ext = new JSONObject();
        ext.put("version", AppInfo.getVersion(crashApi.getContext()));
        ext.put("terminalType", "1");
        ext.put("netState", NetWorkUtil.getNetInfo(crashApi.getContext()));
        ext.put("deviceVersion", DevicesInfo.getPhoneVersion());
        ext.put("deviceBrand",DevicesInfo.getPhoneBrand());
        ext.put("deviceModel", DevicesInfo.getPhoneModel());
        ext.put("deviceUDID", crashApi.getConfig().getDeviceUDID());


        JSONObject crashObjec=new JSONObject();
        crashObjec.put("sid", crashApi.getConfig().getEnvironment().getSid());
        crashObjec.put("data", logObject.toString());
        crashObjec.put("token", "");
        crashObjec.put("ts", System.currentTimeMillis() + "");
        crashObjec.put("aid", crashApi.getConfig().getEnvironment().getAid());
        crashObjec.put("sign", SignUtil.encrytSign(crashApi.getConfig().getEnvironment().getAid()
                , crashApi.getConfig().getEnvironment().getSid(),
                crashObjec.getString("ts"), "", crashObjec.getString("data"),crashApi.getConfig().getEnvironment()));
        crashObjec.put("ext", ext);
        return crashObjec.toString();
    }


    private void uploadCrashLogs(){
        String urlString = crashApi.getConfig().getEnvironment().getUrl();
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        OutputStreamWriter out = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("android_version", AppInfo.getVersion(crashApi.getContext()));
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            List<Crash> crashes = CrashDbManager.getInstance(crashApi.getContext()).queryAll();
            String requestData=buildRequestJson(crashes);
            CrashLog.i(CLASS_NAME,String.format("requestData is  %s",requestData));
            out.write(requestData);
            out.flush();

            byte[] bytes=this.readBytes(connection.getInputStream());
            String response=new String(bytes);

            if (!TextUtils.isEmpty(response)) {
                JSONObject resultObj=new JSONObject(response);
                String  reCode=resultObj.optString("reCode");
                if(TextUtils.isEmpty(reCode)){
                    CrashDbManager.getInstance(crashApi.getContext()).delete(crashes);
                }
            }

            CrashLog.i(CLASS_NAME,String.format("connection responseCode is %d ,response is %s",connection.getResponseCode(),response));
        } catch (Exception e) {
            CrashLog.info(CLASS_NAME,"上传崩溃信息出现异常",e);
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two managers, each with its own worker thread.
     */
    public static CrashFlushManager getInstance(){
        if(instance ==null){
            synchronized (CrashFlushManager.class){
                if(instance==null){
                    instance=new CrashFlushManager();
                }
            }
        }
        return instance;
    }


    /**
     * The message carries no data, so each call queues one full pass of writeCrashFile. Calls made
     * while a pass is running queue further passes. Those passes find only rows not yet uploaded,
     * and do nothing if there are none.
     */
    public void flushData() {
        // Message.obtain takes the message from the platform pool, which reclaims it after the
        // handler returns.
        Message message=Message.obtain();
        worker.enqueue(message);
    }


    /**
     * Call this before the first flushData, because the worker thread reads this field at each
     * step of writeCrashFile.
     */
    public void setApi(CrashApi crashApi) {
        this.crashApi = crashApi;
    }


    /**
     * Owns one background thread with a looper. Its messages are handled one at a time in order,
     * so passes started through flushData never overlap each other.
     */
    private class Worker {
        private final Object lock = new Object();
        private Handler handler;
        Worker() {
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to that thread and not to the caller's.
            HandlerThread thread = new HandlerThread("com.zenvovex.crash.CrashFlushManager.Worker", 1);
            thread.start();
            handler = new FlushMessageHandler(thread.getLooper());
        }

        /**
         * sendMessage only queues the message, so the caller returns at once and the pass runs
         * later on the worker thread.
         */
        void enqueue(Message message) {
            synchronized (lock) {
                if (this.handler != null) {
                    this.handler.sendMessage(message);
                }
            }
        }


        /**
         * Bound to the worker's looper, so the file and network work in writeCrashFile stays off
         * the thread that called flushData.
         */
        private class FlushMessageHandler extends Handler {
            FlushMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // Every message triggers the same full pass, whatever its what or data fields
                // hold.
                writeCrashFile();
            }
        }


    }

    /**
     * Does file and network work synchronously on whichever thread calls it; flushData is the
     * route that moves it onto the worker thread.
     */
    public  void writeCrashFile(){
        // This list is both what gets written and exactly what is deleted after success, so rows
        // stored while the upload runs survive for a later pass.
        final List<Crash> crashes = CrashDbManager.getInstance(crashApi.getContext()).queryAll();
        // An empty or null result ends the pass without touching the file or the network.
        if (crashes != null && crashes.size() > 0) {
            BufferedWriter bufferedWriter = null;
            try {
                String urlString = crashApi.getConfig().getEnvironment().getUrl();
                // getExternalFilesDir creates the app directory when needed, so mkdir below only
                // has to add the last folder.
                String savePath = crashApi.getContext().getExternalFilesDir("") + "/hyb";

                File saveFile = new File(savePath);
                if (!saveFile.exists()) {
                    saveFile.mkdir();
                }
                // Every pass reuses this one file name. Because the file is emptied first, each
                // upload carries only the rows of the current pass.
                File track_save = new File(savePath + "/track3.txt");

                if (!track_save.exists()) {
                    track_save.createNewFile();
                }else {
                    FileWriter fileWriter =new FileWriter(track_save);
                    fileWriter.write("");
                    fileWriter.flush();
                    fileWriter.close();
                }
                CrashLog.i(CLASS_NAME,"TrackHelper: 开始写入："+System.currentTimeMillis());
                // Encodes explicitly as UTF-8 instead of relying on the platform default charset.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(track_save.getPath()), "UTF-8"));
                for (Crash obj:
                        crashes) {

                    // Each row's stored JSON becomes one line shaped as {"logInfoList": <row
                    // object>}, so three rows give a three-line file. A row whose text is not a
                    // JSON object makes the constructor throw, ending the pass in the catch below
                    // with nothing uploaded or deleted.
                    JSONObject logObject=new JSONObject();
                    JSONObject logInfoListObject=new JSONObject(obj.getJson());
                    logObject.put("logInfoList",logInfoListObject);
                    bufferedWriter.write(logObject.toString());
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                }
                // Closed before the upload so every line is on disk when the file is streamed; the
                // second close in finally is then a no-op.
                bufferedWriter.close();

                CrashLog.i(CLASS_NAME,"TrackHelper: 写入结束："+System.currentTimeMillis());
                // UploadFileHelper sends this map key as the part's filename and streams the file
                // itself from disk.
                Map<String, File> params = new HashMap<>();
                params.put("fileData", track_save);
                // Sent synchronously on this thread. The records are deleted only once the upload
                // succeeded; otherwise they stay for the next flush.
                UploadFileHelper.postRequest(urlString, buildUploadParams(), params, new UploadFileHelper.IUpload() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        // postRequest also reports false after a non-200 reply or any exception it
                        // catches, so every one of those cases keeps the rows.
                        if (isSuccess) {
                            CrashDbManager.getInstance(crashApi.getContext()).delete(crashes);
                        }
                    }
                });
            } catch (Exception e) {
                // Covers file, JSON and form-building failures; the rows stay untouched because
                // delete runs only from the success callback.
                e.printStackTrace();
                CrashLog.info(CLASS_NAME, "写入出现异常", e);
            } finally {
                // Closes the writer when an exception skipped the close above.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private byte[] readBytes(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
        byte[] buffer = new byte[1024 * 8];
        int length = 0;
        try {
            while ((length = bufferedInputStream.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, length);
            }
            bufferedOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the text form fields sent alongside the file. The crash data travels in the file
     * part, so data is empty and the signature covers aid, sid, ts and two empty strings.
     */
    private Map<String, String> buildUploadParams() throws Exception{
        Map<String, String> headMap = new HashMap<>();

        // The same ts string is both signed and sent, so the two fields always agree within one
        // request.
        long timeStamp = System.currentTimeMillis();
        String data = "";
        String ts = timeStamp + "";
        headMap.put("aid", crashApi.getConfig().getEnvironment().getAid());
        headMap.put("sid", crashApi.getConfig().getEnvironment().getSid());
        headMap.put("token", "");

        // Carries app version, network state and device details, flattened to one JSON string
        // field below.
        JSONObject ext = new JSONObject();
        ext.put("version", AppInfo.getVersion(crashApi.getContext()));
        ext.put("terminalType", "1");
        ext.put("netState", NetWorkUtil.getNetInfo(crashApi.getContext()));
        ext.put("deviceVersion", DevicesInfo.getPhoneVersion());
        ext.put("deviceBrand", DevicesInfo.getPhoneBrand());
        ext.put("deviceModel", "");
        ext.put("deviceUDID", crashApi.getConfig().getDeviceUDID());

        headMap.put("ext", ext.toString());
        headMap.put("data", data);
        headMap.put("sign", SignUtil.encrytSign(crashApi.getConfig().getEnvironment().getAid()
                , crashApi.getConfig().getEnvironment().getSid(), ts, "", "",crashApi.getConfig().getEnvironment()));
        headMap.put("ts", ts);
        headMap.put("fileType", "3");


        // otherPra packs the app name, user and device details into one JSON string. With no user
        // set, uid and phone are both sent as empty strings.
        JSONObject paramJson = new JSONObject();
        JSONObject userInfo = new JSONObject();
        userInfo.put("uid", crashApi.getUserBean()!=null?crashApi.getUserBean().getUid():"");
        userInfo.put("phone", crashApi.getUserBean()!=null?crashApi.getUserBean().getPhone():data);
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("deviceName", DevicesInfo.getPhoneBrand());
        deviceInfo.put("systemVersion", DevicesInfo.getPhoneVersion());
        deviceInfo.put("vendorVersion", DevicesInfo.getPhoneBrand());
        paramJson.put("appName",crashApi.getConfig().getAppName());
        paramJson.put("userInfo", userInfo);
        paramJson.put("deviceInfo", deviceInfo);

        // Every value is a String because UploadFileHelper writes each one as a plain text part.
        headMap.put("otherPra", paramJson.toString());
        return headMap;

    }

}
